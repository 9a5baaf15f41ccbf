/*
 * Gives typed, named access to the views of the activity_einzeltier layout, whose root must be a
 * ScrollView. The inflate overloads inflate that layout without letting the inflater attach it,
 * add it to the parent themselves if asked, and then pass the layout's own root to bind. bind
 * looks up every required ID below that root, wraps the view found under include2 in a
 * ServerstateBinding, and passes everything to the private constructor in one call. All fields are
 * final and set only there, so a binding either holds every view or is never created: the first ID
 * that cannot be found ends bind with a NullPointerException.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each public field refers to the same view object that bind found, so changes made through a
 * field act on the live view hierarchy.
 */
public final class ActivityEinzeltierBinding implements ViewBinding {
  /**
   * The layout root that bind received and then cast to ScrollView; getRoot returns this exact
   * object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dropDownBtnBucht;

  @NonNull
  public final ImageView dropDownBtnStall;

  @NonNull
  public final ImageButton editOM;

  @NonNull
  public final ImageButton editOM2;

  @NonNull
  public final ImageButton editProbenId;

  /**
   * A ViewStub reference stays the same object after ViewStub.inflate has run, but the stub is
   * then removed from the hierarchy, so this field does not give the inflated content.
   */
  @NonNull
  public final ViewStub einzeltierInfo;

  @NonNull
  public final Button etBtnAusgeschieden;

  @NonNull
  public final ImageButton etBtnDeleteAusgeschieden;

  @NonNull
  public final ImageButton etCameraButton;

  @NonNull
  public final ImageButton etDeleteBildButton;

  @NonNull
  public final Spinner etFieldAnomalie1;

  @NonNull
  public final Spinner etFieldAnomalie2;

  @NonNull
  public final Spinner etFieldAusgeschiedenKommentar;

  @NonNull
  public final EditText etFieldBild;

  /**
   * Declared as AutoCompleteTextView rather than plain EditText, so callers can attach an adapter
   * and call its dropdown methods through this field.
   */
  @NonNull
  public final AutoCompleteTextView etFieldBuchtNr;

  @NonNull
  public final Spinner etFieldFehler;

  @NonNull
  public final EditText etFieldFehltaetowierung;

  @NonNull
  public final Spinner etFieldFerkelgroesse;

  @NonNull
  public final EditText etFieldFreitext;

  @NonNull
  public final Spinner etFieldGeschlecht;

  @NonNull
  public final EditText etFieldMhs;

  @NonNull
  public final EditText etFieldOmPrefix;

  @NonNull
  public final EditText etFieldOmlfdnr;

  @NonNull
  public final EditText etFieldOmlfdnr2;

  /**
   * Typed as TextView, unlike the EditText fields around it, so only TextView methods are
   * reachable through this reference without a cast.
   */
  @NonNull
  public final TextView etFieldSpitzenNr;

  /**
   * AutoCompleteTextView in the same way as etFieldBuchtNr, so adapter and dropdown calls are
   * available here too.
   */
  @NonNull
  public final AutoCompleteTextView etFieldStallnummer;

  @NonNull
  public final EditText etFieldZitzenL;

  @NonNull
  public final EditText etFieldZitzenR;

  /**
   * CheckBox, so its checked state can be read and set directly through this reference.
   */
  @NonNull
  public final CheckBox etKzKatalog;

  @NonNull
  public final TextView etLabelAnomalie;

  @NonNull
  public final TextView etLabelAnomalie2;

  @NonNull
  public final TextView etLabelAusgeschieden;

  @NonNull
  public final TextView etLabelBild;

  @NonNull
  public final TextView etLabelBuchtNr;

  @NonNull
  public final TextView etLabelFerkelgroesse;

  @NonNull
  public final TextView etLabelFreitext;

  @NonNull
  public final TextView etLabelGeschlecht;

  @NonNull
  public final TextView etLabelKategorie;

  @NonNull
  public final TextView etLabelKzKatalog;

  @NonNull
  public final TextView etLabelMhs;

  @NonNull
  public final TextView etLabelStallnummer;

  @NonNull
  public final TextView etLabelZitzen;

  /**
   * A nested binding rather than a View: bind found the included root under R.id.include2 and
   * passed it to ServerstateBinding.bind, so the included views are reached through this object.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelFehltaetowierung;

  @NonNull
  public final TextView labelOm2;

  @NonNull
  public final TextView labelOmlfdnr;

  @NonNull
  public final TextView labelProbenId;

  @NonNull
  public final TextView labelPvcNummer;

  @NonNull
  public final TextView labelSpitzenNr;

  @NonNull
  public final TextView labelVerlustgewicht;

  /**
   * Second ViewStub in the layout; the same rule as for einzeltierInfo applies, so after inflation
   * this reference still points at the removed stub.
   */
  @NonNull
  public final ViewStub orgContentView;

  /**
   * Unlike most input fields here, this one has no et prefix; its ID in bind is R.id.probenId.
   */
  @NonNull
  public final EditText probenId;

  @NonNull
  public final EditText pvcNummer;

  @NonNull
  public final LinearLayout rowAnomalie1;

  @NonNull
  public final LinearLayout rowAnomalie2;

  @NonNull
  public final LinearLayout rowAusgeschieden;

  @NonNull
  public final LinearLayout rowAusgeschiedenKommentar;

  @NonNull
  public final LinearLayout rowBild;

  @NonNull
  public final LinearLayout rowBucht;

  @NonNull
  public final LinearLayout rowFehltaetowierung;

  @NonNull
  public final LinearLayout rowFerkelgroesse;

  @NonNull
  public final LinearLayout rowFreitext;

  @NonNull
  public final LinearLayout rowGeschlecht;

  @NonNull
  public final LinearLayout rowKatalogfreigabe;

  @NonNull
  public final LinearLayout rowKategorie;

  @NonNull
  public final LinearLayout rowMhs;

  @NonNull
  public final LinearLayout rowOM;

  @NonNull
  public final LinearLayout rowOM2;

  @NonNull
  public final LinearLayout rowProbenId;

  @NonNull
  public final LinearLayout rowPvcNummer;

  @NonNull
  public final LinearLayout rowSpitzenNr;

  @NonNull
  public final LinearLayout rowStallnr;

  @NonNull
  public final LinearLayout rowVerlustgewicht;

  @NonNull
  public final LinearLayout rowZitzen;

  @NonNull
  public final ImageButton scanQrButton;

  @NonNull
  public final EditText verlustGewicht;

  private ActivityEinzeltierBinding(@NonNull ScrollView rootView,
      @NonNull ImageView dropDownBtnBucht, @NonNull ImageView dropDownBtnStall,
      @NonNull ImageButton editOM, @NonNull ImageButton editOM2,
      @NonNull ImageButton editProbenId, @NonNull ViewStub einzeltierInfo,
      @NonNull Button etBtnAusgeschieden, @NonNull ImageButton etBtnDeleteAusgeschieden,
      @NonNull ImageButton etCameraButton, @NonNull ImageButton etDeleteBildButton,
      @NonNull Spinner etFieldAnomalie1, @NonNull Spinner etFieldAnomalie2,
      @NonNull Spinner etFieldAusgeschiedenKommentar, @NonNull EditText etFieldBild,
      @NonNull AutoCompleteTextView etFieldBuchtNr, @NonNull Spinner etFieldFehler,
      @NonNull EditText etFieldFehltaetowierung, @NonNull Spinner etFieldFerkelgroesse,
      @NonNull EditText etFieldFreitext, @NonNull Spinner etFieldGeschlecht,
      @NonNull EditText etFieldMhs, @NonNull EditText etFieldOmPrefix, @NonNull EditText etFieldOmlfdnr,
      @NonNull EditText etFieldOmlfdnr2, @NonNull TextView etFieldSpitzenNr,
      @NonNull AutoCompleteTextView etFieldStallnummer, @NonNull EditText etFieldZitzenL,
      @NonNull EditText etFieldZitzenR, @NonNull CheckBox etKzKatalog,
      @NonNull TextView etLabelAnomalie, @NonNull TextView etLabelAnomalie2,
      @NonNull TextView etLabelAusgeschieden, @NonNull TextView etLabelBild,
      @NonNull TextView etLabelBuchtNr, @NonNull TextView etLabelFerkelgroesse,
      @NonNull TextView etLabelFreitext, @NonNull TextView etLabelGeschlecht,
      @NonNull TextView etLabelKategorie, @NonNull TextView etLabelKzKatalog,
      @NonNull TextView etLabelMhs, @NonNull TextView etLabelStallnummer,
      @NonNull TextView etLabelZitzen, @NonNull ServerstateBinding include2,
      @NonNull TextView labelFehltaetowierung, @NonNull TextView labelOm2,
      @NonNull TextView labelOmlfdnr, @NonNull TextView labelProbenId,
      @NonNull TextView labelPvcNummer, @NonNull TextView labelSpitzenNr,
      @NonNull TextView labelVerlustgewicht, @NonNull ViewStub orgContentView,
      @NonNull EditText probenId, @NonNull EditText pvcNummer, @NonNull LinearLayout rowAnomalie1,
      @NonNull LinearLayout rowAnomalie2, @NonNull LinearLayout rowAusgeschieden,
      @NonNull LinearLayout rowAusgeschiedenKommentar, @NonNull LinearLayout rowBild,
      @NonNull LinearLayout rowBucht, @NonNull LinearLayout rowFehltaetowierung,
      @NonNull LinearLayout rowFerkelgroesse, @NonNull LinearLayout rowFreitext,
      @NonNull LinearLayout rowGeschlecht, @NonNull LinearLayout rowKatalogfreigabe,
      @NonNull LinearLayout rowKategorie, @NonNull LinearLayout rowMhs, @NonNull LinearLayout rowOM,
      @NonNull LinearLayout rowOM2, @NonNull LinearLayout rowProbenId,
      @NonNull LinearLayout rowPvcNummer, @NonNull LinearLayout rowSpitzenNr,
      @NonNull LinearLayout rowStallnr, @NonNull LinearLayout rowVerlustgewicht,
      @NonNull LinearLayout rowZitzen, @NonNull ImageButton scanQrButton,
      @NonNull EditText verlustGewicht) {
    // Every parameter is assigned to the field of the same name, unchanged, and nothing else is
    // done, so the binding owns no state beyond these references.
    this.rootView = rootView;
    this.dropDownBtnBucht = dropDownBtnBucht;
    this.dropDownBtnStall = dropDownBtnStall;
    this.editOM = editOM;
    this.editOM2 = editOM2;
    this.editProbenId = editProbenId;
    this.einzeltierInfo = einzeltierInfo;
    this.etBtnAusgeschieden = etBtnAusgeschieden;
    this.etBtnDeleteAusgeschieden = etBtnDeleteAusgeschieden;
    this.etCameraButton = etCameraButton;
    this.etDeleteBildButton = etDeleteBildButton;
    this.etFieldAnomalie1 = etFieldAnomalie1;
    this.etFieldAnomalie2 = etFieldAnomalie2;
    this.etFieldAusgeschiedenKommentar = etFieldAusgeschiedenKommentar;
    this.etFieldBild = etFieldBild;
    this.etFieldBuchtNr = etFieldBuchtNr;
    this.etFieldFehler = etFieldFehler;
    this.etFieldFehltaetowierung = etFieldFehltaetowierung;
    this.etFieldFerkelgroesse = etFieldFerkelgroesse;
    this.etFieldFreitext = etFieldFreitext;
    this.etFieldGeschlecht = etFieldGeschlecht;
    this.etFieldMhs = etFieldMhs;
    this.etFieldOmPrefix = etFieldOmPrefix;
    this.etFieldOmlfdnr = etFieldOmlfdnr;
    this.etFieldOmlfdnr2 = etFieldOmlfdnr2;
    this.etFieldSpitzenNr = etFieldSpitzenNr;
    this.etFieldStallnummer = etFieldStallnummer;
    this.etFieldZitzenL = etFieldZitzenL;
    this.etFieldZitzenR = etFieldZitzenR;
    this.etKzKatalog = etKzKatalog;
    this.etLabelAnomalie = etLabelAnomalie;
    this.etLabelAnomalie2 = etLabelAnomalie2;
    this.etLabelAusgeschieden = etLabelAusgeschieden;
    this.etLabelBild = etLabelBild;
    this.etLabelBuchtNr = etLabelBuchtNr;
    this.etLabelFerkelgroesse = etLabelFerkelgroesse;
    this.etLabelFreitext = etLabelFreitext;
    this.etLabelGeschlecht = etLabelGeschlecht;
    this.etLabelKategorie = etLabelKategorie;
    this.etLabelKzKatalog = etLabelKzKatalog;
    this.etLabelMhs = etLabelMhs;
    this.etLabelStallnummer = etLabelStallnummer;
    this.etLabelZitzen = etLabelZitzen;
    // include2 receives the nested ServerstateBinding that bind built, not the raw included View.
    this.include2 = include2;
    this.labelFehltaetowierung = labelFehltaetowierung;
    this.labelOm2 = labelOm2;
    this.labelOmlfdnr = labelOmlfdnr;
    this.labelProbenId = labelProbenId;
    this.labelPvcNummer = labelPvcNummer;
    this.labelSpitzenNr = labelSpitzenNr;
    this.labelVerlustgewicht = labelVerlustgewicht;
    this.orgContentView = orgContentView;
    this.probenId = probenId;
    this.pvcNummer = pvcNummer;
    this.rowAnomalie1 = rowAnomalie1;
    this.rowAnomalie2 = rowAnomalie2;
    this.rowAusgeschieden = rowAusgeschieden;
    this.rowAusgeschiedenKommentar = rowAusgeschiedenKommentar;
    this.rowBild = rowBild;
    this.rowBucht = rowBucht;
    this.rowFehltaetowierung = rowFehltaetowierung;
    this.rowFerkelgroesse = rowFerkelgroesse;
    this.rowFreitext = rowFreitext;
    this.rowGeschlecht = rowGeschlecht;
    this.rowKatalogfreigabe = rowKatalogfreigabe;
    this.rowKategorie = rowKategorie;
    this.rowMhs = rowMhs;
    this.rowOM = rowOM;
    this.rowOM2 = rowOM2;
    this.rowProbenId = rowProbenId;
    this.rowPvcNummer = rowPvcNummer;
    this.rowSpitzenNr = rowSpitzenNr;
    this.rowStallnr = rowStallnr;
    this.rowVerlustgewicht = rowVerlustgewicht;
    this.rowZitzen = rowZitzen;
    this.scanQrButton = scanQrButton;
    this.verlustGewicht = verlustGewicht;
  }

  /**
   * Covers the ViewBinding contract; the return type is narrowed to ScrollView, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object bind received, so it is the inflated layout root itself and never a
    // parent passed to inflate.
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The root then has no parent, and the LayoutInflater
   * does not apply the root element's layout parameters against one.
   */
  @NonNull
  public static ActivityEinzeltierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload; attachToParent is false, so the null parent is
    // never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the inflater use that parent to build layout
   * parameters for the root while leaving it detached.
   */
  @NonNull
  public static ActivityEinzeltierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller wants the view attached. With
    // true, LayoutInflater.inflate returns the parent instead of the layout root, and bind would
    // then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_einzeltier, parent, false);
    // When attachToParent is true, parent must not be null; with a null parent the addView call
    // below throws NullPointerException.
    if (attachToParent) {
      // addView runs before bind, so once attached, the lookups still search the layout's own root
      // and ignore the parent's other children.
      parent.addView(root);
    }
    // Any lookup failure in bind propagates from here; an attached root stays in the parent even
    // when bind throws.
    return bind(root);
  }

  /**
   * Accepts any View whose subtree holds all required IDs, but it must be a ScrollView to pass the
   * cast when the binding is built. That cast runs only after every lookup has succeeded, so a
   * wrong root type fails late with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static ActivityEinzeltierBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // to the exception below, naming its resource ID.
    int id;
    // Labelled block: a break jumps past the return to the lines after the block, and id still
    // holds the last value assigned, the ID that failed.
    missingId: {
      // id is updated before each lookup so that the error path always reports the view being
      // looked up. Lookups follow the field order, so if editOM and rowZitzen were both missing,
      // the message would name editOM.
      id = R.id.dropDownBtnBucht;
      // The generic return type is inferred from the assignment, so a view with this ID but of an
      // incompatible class throws ClassCastException here rather than taking the null path.
      ImageView dropDownBtnBucht = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnBucht == null) {
        break missingId;
      }

      id = R.id.dropDownBtnStall;
      ImageView dropDownBtnStall = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnStall == null) {
        break missingId;
      }

      // ImageButton lookups such as this one require the view to be an ImageButton or a subclass;
      // a plain ImageView under this ID fails with a cast error.
      id = R.id.editOM;
      ImageButton editOM = ViewBindings.findChildViewById(rootView, id);
      if (editOM == null) {
        break missingId;
      }

      id = R.id.editOM2;
      ImageButton editOM2 = ViewBindings.findChildViewById(rootView, id);
      if (editOM2 == null) {
        break missingId;
      }

      id = R.id.editProbenId;
      ImageButton editProbenId = ViewBindings.findChildViewById(rootView, id);
      if (editProbenId == null) {
        break missingId;
      }

      // Finds the stub only while it is still in the hierarchy. Once it has been inflated, it is
      // removed, so binding the same tree again fails here unless another view below the root
      // carries this ID.
      id = R.id.einzeltierInfo;
      ViewStub einzeltierInfo = ViewBindings.findChildViewById(rootView, id);
      if (einzeltierInfo == null) {
        break missingId;
      }

      // Declared as Button, unlike the ImageButton lookups around it, so the view under this ID
      // must be a Button or one of its subclasses.
      id = R.id.etBtnAusgeschieden;
      Button etBtnAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (etBtnAusgeschieden == null) {
        break missingId;
      }

      id = R.id.etBtnDeleteAusgeschieden;
      ImageButton etBtnDeleteAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (etBtnDeleteAusgeschieden == null) {
        break missingId;
      }

      id = R.id.etCameraButton;
      ImageButton etCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (etCameraButton == null) {
        break missingId;
      }

      id = R.id.etDeleteBildButton;
      ImageButton etDeleteBildButton = ViewBindings.findChildViewById(rootView, id);
      if (etDeleteBildButton == null) {
        break missingId;
      }

      id = R.id.etFieldAnomalie1;
      Spinner etFieldAnomalie1 = ViewBindings.findChildViewById(rootView, id);
      if (etFieldAnomalie1 == null) {
        break missingId;
      }

      id = R.id.etFieldAnomalie2;
      Spinner etFieldAnomalie2 = ViewBindings.findChildViewById(rootView, id);
      if (etFieldAnomalie2 == null) {
        break missingId;
      }

      id = R.id.etFieldAusgeschiedenKommentar;
      Spinner etFieldAusgeschiedenKommentar = ViewBindings.findChildViewById(rootView, id);
      if (etFieldAusgeschiedenKommentar == null) {
        break missingId;
      }

      id = R.id.etFieldBild;
      EditText etFieldBild = ViewBindings.findChildViewById(rootView, id);
      if (etFieldBild == null) {
        break missingId;
      }

      // Expects an AutoCompleteTextView; because that class extends EditText, a plain EditText
      // under this ID would fail the cast.
      id = R.id.etFieldBuchtNr;
      AutoCompleteTextView etFieldBuchtNr = ViewBindings.findChildViewById(rootView, id);
      if (etFieldBuchtNr == null) {
        break missingId;
      }

      id = R.id.etFieldFehler;
      Spinner etFieldFehler = ViewBindings.findChildViewById(rootView, id);
      if (etFieldFehler == null) {
        break missingId;
      }

      id = R.id.etFieldFehltaetowierung;
      EditText etFieldFehltaetowierung = ViewBindings.findChildViewById(rootView, id);
      if (etFieldFehltaetowierung == null) {
        break missingId;
      }

      id = R.id.etFieldFerkelgroesse;
      Spinner etFieldFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
      if (etFieldFerkelgroesse == null) {
        break missingId;
      }

      id = R.id.etFieldFreitext;
      EditText etFieldFreitext = ViewBindings.findChildViewById(rootView, id);
      if (etFieldFreitext == null) {
        break missingId;
      }

      id = R.id.etFieldGeschlecht;
      Spinner etFieldGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (etFieldGeschlecht == null) {
        break missingId;
      }

      id = R.id.etFieldMhs;
      EditText etFieldMhs = ViewBindings.findChildViewById(rootView, id);
      if (etFieldMhs == null) {
        break missingId;
      }

      id = R.id.etFieldOmPrefix;
      EditText etFieldOmPrefix = ViewBindings.findChildViewById(rootView, id);
      if (etFieldOmPrefix == null) {
        break missingId;
      }

      id = R.id.etFieldOmlfdnr;
      EditText etFieldOmlfdnr = ViewBindings.findChildViewById(rootView, id);
      if (etFieldOmlfdnr == null) {
        break missingId;
      }

      id = R.id.etFieldOmlfdnr2;
      EditText etFieldOmlfdnr2 = ViewBindings.findChildViewById(rootView, id);
      if (etFieldOmlfdnr2 == null) {
        break missingId;
      }

      // Looked up as TextView, so any TextView subclass with this ID, an EditText included, passes
      // this step.
      id = R.id.etFieldSpitzenNr;
      TextView etFieldSpitzenNr = ViewBindings.findChildViewById(rootView, id);
      if (etFieldSpitzenNr == null) {
        break missingId;
      }

      id = R.id.etFieldStallnummer;
      AutoCompleteTextView etFieldStallnummer = ViewBindings.findChildViewById(rootView, id);
      if (etFieldStallnummer == null) {
        break missingId;
      }

      id = R.id.etFieldZitzenL;
      EditText etFieldZitzenL = ViewBindings.findChildViewById(rootView, id);
      if (etFieldZitzenL == null) {
        break missingId;
      }

      id = R.id.etFieldZitzenR;
      EditText etFieldZitzenR = ViewBindings.findChildViewById(rootView, id);
      if (etFieldZitzenR == null) {
        break missingId;
      }

      // The view under this ID must be a CheckBox or one of its subclasses for this assignment to
      // succeed.
      id = R.id.etKzKatalog;
      CheckBox etKzKatalog = ViewBindings.findChildViewById(rootView, id);
      if (etKzKatalog == null) {
        break missingId;
      }

      id = R.id.etLabelAnomalie;
      TextView etLabelAnomalie = ViewBindings.findChildViewById(rootView, id);
      if (etLabelAnomalie == null) {
        break missingId;
      }

      id = R.id.etLabelAnomalie2;
      TextView etLabelAnomalie2 = ViewBindings.findChildViewById(rootView, id);
      if (etLabelAnomalie2 == null) {
        break missingId;
      }

      id = R.id.etLabelAusgeschieden;
      TextView etLabelAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (etLabelAusgeschieden == null) {
        break missingId;
      }

      id = R.id.etLabelBild;
      TextView etLabelBild = ViewBindings.findChildViewById(rootView, id);
      if (etLabelBild == null) {
        break missingId;
      }

      id = R.id.etLabelBuchtNr;
      TextView etLabelBuchtNr = ViewBindings.findChildViewById(rootView, id);
      if (etLabelBuchtNr == null) {
        break missingId;
      }

      id = R.id.etLabelFerkelgroesse;
      TextView etLabelFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
      if (etLabelFerkelgroesse == null) {
        break missingId;
      }

      id = R.id.etLabelFreitext;
      TextView etLabelFreitext = ViewBindings.findChildViewById(rootView, id);
      if (etLabelFreitext == null) {
        break missingId;
      }

      id = R.id.etLabelGeschlecht;
      TextView etLabelGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (etLabelGeschlecht == null) {
        break missingId;
      }

      id = R.id.etLabelKategorie;
      TextView etLabelKategorie = ViewBindings.findChildViewById(rootView, id);
      if (etLabelKategorie == null) {
        break missingId;
      }

      id = R.id.etLabelKzKatalog;
      TextView etLabelKzKatalog = ViewBindings.findChildViewById(rootView, id);
      if (etLabelKzKatalog == null) {
        break missingId;
      }

      id = R.id.etLabelMhs;
      TextView etLabelMhs = ViewBindings.findChildViewById(rootView, id);
      if (etLabelMhs == null) {
        break missingId;
      }

      id = R.id.etLabelStallnummer;
      TextView etLabelStallnummer = ViewBindings.findChildViewById(rootView, id);
      if (etLabelStallnummer == null) {
        break missingId;
      }

      id = R.id.etLabelZitzen;
      TextView etLabelZitzen = ViewBindings.findChildViewById(rootView, id);
      if (etLabelZitzen == null) {
        break missingId;
      }

      // The included layout's root is taken as a plain View, so any view class passes this step;
      // its type is left for the nested bind below.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Runs only after the include root has been found. Any exception thrown inside
      // ServerstateBinding.bind propagates unchanged and does not go through the missingId path,
      // so its message comes from that binding.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      // The lookups after the include are plain views of this layout again and are still searched
      // from rootView, not from inside include2.
      id = R.id.labelFehltaetowierung;
      TextView labelFehltaetowierung = ViewBindings.findChildViewById(rootView, id);
      if (labelFehltaetowierung == null) {
        break missingId;
      }

      id = R.id.labelOm2;
      TextView labelOm2 = ViewBindings.findChildViewById(rootView, id);
      if (labelOm2 == null) {
        break missingId;
      }

      id = R.id.labelOmlfdnr;
      TextView labelOmlfdnr = ViewBindings.findChildViewById(rootView, id);
      if (labelOmlfdnr == null) {
        break missingId;
      }

      id = R.id.labelProbenId;
      TextView labelProbenId = ViewBindings.findChildViewById(rootView, id);
      if (labelProbenId == null) {
        break missingId;
      }

      id = R.id.labelPvcNummer;
      TextView labelPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (labelPvcNummer == null) {
        break missingId;
      }

      id = R.id.labelSpitzenNr;
      TextView labelSpitzenNr = ViewBindings.findChildViewById(rootView, id);
      if (labelSpitzenNr == null) {
        break missingId;
      }

      id = R.id.labelVerlustgewicht;
      TextView labelVerlustgewicht = ViewBindings.findChildViewById(rootView, id);
      if (labelVerlustgewicht == null) {
        break missingId;
      }

      // Same stub rule as einzeltierInfo: binding must take place while this stub is still in the
      // hierarchy, or the lookup returns null and bind reports its ID.
      id = R.id.orgContentView;
      ViewStub orgContentView = ViewBindings.findChildViewById(rootView, id);
      if (orgContentView == null) {
        break missingId;
      }

      // probenId is the input view itself; its label and row container are found separately under
      // labelProbenId and rowProbenId.
      id = R.id.probenId;
      EditText probenId = ViewBindings.findChildViewById(rootView, id);
      if (probenId == null) {
        break missingId;
      }

      id = R.id.pvcNummer;
      EditText pvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (pvcNummer == null) {
        break missingId;
      }

      // The row LinearLayouts from here on are separate required lookups, and none of them is used
      // to find the views inside it: every search starts at rootView.
      id = R.id.rowAnomalie1;
      LinearLayout rowAnomalie1 = ViewBindings.findChildViewById(rootView, id);
      if (rowAnomalie1 == null) {
        break missingId;
      }

      id = R.id.rowAnomalie2;
      LinearLayout rowAnomalie2 = ViewBindings.findChildViewById(rootView, id);
      if (rowAnomalie2 == null) {
        break missingId;
      }

      id = R.id.rowAusgeschieden;
      LinearLayout rowAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (rowAusgeschieden == null) {
        break missingId;
      }

      id = R.id.rowAusgeschiedenKommentar;
      LinearLayout rowAusgeschiedenKommentar = ViewBindings.findChildViewById(rootView, id);
      if (rowAusgeschiedenKommentar == null) {
        break missingId;
      }

      id = R.id.rowBild;
      LinearLayout rowBild = ViewBindings.findChildViewById(rootView, id);
      if (rowBild == null) {
        break missingId;
      }

      id = R.id.rowBucht;
      LinearLayout rowBucht = ViewBindings.findChildViewById(rootView, id);
      if (rowBucht == null) {
        break missingId;
      }

      id = R.id.rowFehltaetowierung;
      LinearLayout rowFehltaetowierung = ViewBindings.findChildViewById(rootView, id);
      if (rowFehltaetowierung == null) {
        break missingId;
      }

      id = R.id.rowFerkelgroesse;
      LinearLayout rowFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
      if (rowFerkelgroesse == null) {
        break missingId;
      }

      id = R.id.rowFreitext;
      LinearLayout rowFreitext = ViewBindings.findChildViewById(rootView, id);
      if (rowFreitext == null) {
        break missingId;
      }

      id = R.id.rowGeschlecht;
      LinearLayout rowGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (rowGeschlecht == null) {
        break missingId;
      }

      id = R.id.rowKatalogfreigabe;
      LinearLayout rowKatalogfreigabe = ViewBindings.findChildViewById(rootView, id);
      if (rowKatalogfreigabe == null) {
        break missingId;
      }

      id = R.id.rowKategorie;
      LinearLayout rowKategorie = ViewBindings.findChildViewById(rootView, id);
      if (rowKategorie == null) {
        break missingId;
      }

      id = R.id.rowMhs;
      LinearLayout rowMhs = ViewBindings.findChildViewById(rootView, id);
      if (rowMhs == null) {
        break missingId;
      }

      id = R.id.rowOM;
      LinearLayout rowOM = ViewBindings.findChildViewById(rootView, id);
      if (rowOM == null) {
        break missingId;
      }

      id = R.id.rowOM2;
      LinearLayout rowOM2 = ViewBindings.findChildViewById(rootView, id);
      if (rowOM2 == null) {
        break missingId;
      }

      id = R.id.rowProbenId;
      LinearLayout rowProbenId = ViewBindings.findChildViewById(rootView, id);
      if (rowProbenId == null) {
        break missingId;
      }

      id = R.id.rowPvcNummer;
      LinearLayout rowPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (rowPvcNummer == null) {
        break missingId;
      }

      id = R.id.rowSpitzenNr;
      LinearLayout rowSpitzenNr = ViewBindings.findChildViewById(rootView, id);
      if (rowSpitzenNr == null) {
        break missingId;
      }

      id = R.id.rowStallnr;
      LinearLayout rowStallnr = ViewBindings.findChildViewById(rootView, id);
      if (rowStallnr == null) {
        break missingId;
      }

      id = R.id.rowVerlustgewicht;
      LinearLayout rowVerlustgewicht = ViewBindings.findChildViewById(rootView, id);
      if (rowVerlustgewicht == null) {
        break missingId;
      }

      id = R.id.rowZitzen;
      LinearLayout rowZitzen = ViewBindings.findChildViewById(rootView, id);
      if (rowZitzen == null) {
        break missingId;
      }

      // Second-to-last check; the same null and cast rules hold for each lookup down to the final
      // one.
      id = R.id.scanQrButton;
      ImageButton scanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local used in the constructor call below is
      // non-null.
      id = R.id.verlustGewicht;
      EditText verlustGewicht = ViewBindings.findChildViewById(rootView, id);
      if (verlustGewicht == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. Many parameters share a type,
      // such as the TextView labels and the LinearLayout rows, so swapping two of them would still
      // compile but store each view in the wrong field.
      return new ActivityEinzeltierBinding((ScrollView) rootView, dropDownBtnBucht,
          dropDownBtnStall, editOM, editOM2, editProbenId, einzeltierInfo, etBtnAusgeschieden,
          etBtnDeleteAusgeschieden, etCameraButton, etDeleteBildButton, etFieldAnomalie1,
          etFieldAnomalie2, etFieldAusgeschiedenKommentar, etFieldBild, etFieldBuchtNr,
          etFieldFehler, etFieldFehltaetowierung, etFieldFerkelgroesse, etFieldFreitext,
          etFieldGeschlecht, etFieldMhs, etFieldOmPrefix, etFieldOmlfdnr, etFieldOmlfdnr2,
          etFieldSpitzenNr, etFieldStallnummer, etFieldZitzenL, etFieldZitzenR, etKzKatalog,
          etLabelAnomalie, etLabelAnomalie2, etLabelAusgeschieden, etLabelBild, etLabelBuchtNr,
          etLabelFerkelgroesse, etLabelFreitext, etLabelGeschlecht, etLabelKategorie,
          etLabelKzKatalog, etLabelMhs, etLabelStallnummer, etLabelZitzen, binding_include2,
          labelFehltaetowierung, labelOm2, labelOmlfdnr, labelProbenId, labelPvcNummer,
          labelSpitzenNr, labelVerlustgewicht, orgContentView, probenId, pvcNummer, rowAnomalie1,
          rowAnomalie2, rowAusgeschieden, rowAusgeschiedenKommentar, rowBild, rowBucht,
          rowFehltaetowierung, rowFerkelgroesse, rowFreitext, rowGeschlecht, rowKatalogfreigabe,
          rowKategorie, rowMhs, rowOM, rowOM2, rowProbenId, rowPvcNummer, rowSpitzenNr, rowStallnr,
          rowVerlustgewicht, rowZitzen, scanQrButton, verlustGewicht);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName turns it into
    // the package:type/entry form and throws Resources.NotFoundException if the ID is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so a missing rowZitzen is
    // reported with its full resource name rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
