/*
 * Binds the views of the activity_behandlung layout into one object of typed, final references, so
 * callers reach each widget without repeated id lookups. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each required id under the root in a fixed order. If an id is
 * absent, it stops there and throws with that id's resource name; otherwise it passes every view
 * to the private constructor. The include2 view is wrapped in its own ServerstateBinding, and the
 * root view itself fills the mainLayout field.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityBehandlungBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the value getRoot returns; it is the same object as
   * mainLayout, because bind fills both from the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView anwender;

  @NonNull
  public final Spinner behandlungsBlock;

  @NonNull
  public final LinearLayout blockMedikamente;

  @NonNull
  public final AutoCompleteTextView chargenNummer;

  @NonNull
  public final Button datum;

  @NonNull
  public final EditText dauer;

  @NonNull
  public final EditText dosierung;

  @NonNull
  public final ImageView dropDownBtnAnwender;

  @NonNull
  public final ImageView dropDownBtnChargen;

  @NonNull
  public final ImageView dropDownBtnIndikation;

  @NonNull
  public final TextView einheit;

  @NonNull
  public final TextView hinweisDosierung;

  /**
   * Child binding for the included layout, built by ServerstateBinding.bind from the view that
   * bind finds under R.id.include2; the included widgets are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final AutoCompleteTextView indikation;

  @NonNull
  public final Spinner kzAnwender;

  @NonNull
  public final Spinner kzDauer;

  @NonNull
  public final TextView labelAnwender;

  @NonNull
  public final TextView labelBlock;

  @NonNull
  public final TextView labelChargenNummer;

  @NonNull
  public final TextView labelDatum;

  @NonNull
  public final TextView labelDauer;

  @NonNull
  public final TextView labelDosierung;

  @NonNull
  public final TextView labelIndikation;

  @NonNull
  public final TextView labelMedikament;

  @NonNull
  public final TextView labelNotiz;

  @NonNull
  public final TextView labelTierarzt;

  @NonNull
  public final TextView labelVon;

  @NonNull
  public final TextView labelWartezeit;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Spinner medikament;

  @NonNull
  public final LinearLayout medikamentenListe;

  @NonNull
  public final EditText notiz;

  @NonNull
  public final LinearLayout rowAnwender;

  @NonNull
  public final LinearLayout rowBlock;

  @NonNull
  public final LinearLayout rowChargen;

  @NonNull
  public final LinearLayout rowDatum;

  @NonNull
  public final LinearLayout rowDauer;

  @NonNull
  public final LinearLayout rowDosierung;

  @NonNull
  public final LinearLayout rowHinweis;

  @NonNull
  public final LinearLayout rowIndikation;

  @NonNull
  public final LinearLayout rowMedikament;

  @NonNull
  public final LinearLayout rowTierarzt;

  @NonNull
  public final LinearLayout rowVon;

  @NonNull
  public final LinearLayout rowWartezeit;

  @NonNull
  public final Spinner tierarzt;

  @NonNull
  public final EditText wartezeit;

  /**
   * Private, so bind is the only way to build an instance; since bind passes a view only after
   * checking it is non-null, every field of a returned binding holds a real view.
   */
  private ActivityBehandlungBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView anwender, @NonNull Spinner behandlungsBlock,
      @NonNull LinearLayout blockMedikamente, @NonNull AutoCompleteTextView chargenNummer,
      @NonNull Button datum, @NonNull EditText dauer, @NonNull EditText dosierung,
      @NonNull ImageView dropDownBtnAnwender, @NonNull ImageView dropDownBtnChargen,
      @NonNull ImageView dropDownBtnIndikation, @NonNull TextView einheit,
      @NonNull TextView hinweisDosierung, @NonNull ServerstateBinding include2,
      @NonNull AutoCompleteTextView indikation, @NonNull Spinner kzAnwender,
      @NonNull Spinner kzDauer, @NonNull TextView labelAnwender, @NonNull TextView labelBlock,
      @NonNull TextView labelChargenNummer, @NonNull TextView labelDatum,
      @NonNull TextView labelDauer, @NonNull TextView labelDosierung,
      @NonNull TextView labelIndikation, @NonNull TextView labelMedikament,
      @NonNull TextView labelNotiz, @NonNull TextView labelTierarzt, @NonNull TextView labelVon,
      @NonNull TextView labelWartezeit, @NonNull ConstraintLayout mainLayout,
      @NonNull Spinner medikament, @NonNull LinearLayout medikamentenListe,
      @NonNull EditText notiz, @NonNull LinearLayout rowAnwender, @NonNull LinearLayout rowBlock,
      @NonNull LinearLayout rowChargen, @NonNull LinearLayout rowDatum,
      @NonNull LinearLayout rowDauer, @NonNull LinearLayout rowDosierung,
      @NonNull LinearLayout rowHinweis, @NonNull LinearLayout rowIndikation,
      @NonNull LinearLayout rowMedikament, @NonNull LinearLayout rowTierarzt,
      @NonNull LinearLayout rowVon, @NonNull LinearLayout rowWartezeit, @NonNull Spinner tierarzt,
      @NonNull EditText wartezeit) {
    this.rootView = rootView;
    this.anwender = anwender;
    this.behandlungsBlock = behandlungsBlock;
    this.blockMedikamente = blockMedikamente;
    this.chargenNummer = chargenNummer;
    this.datum = datum;
    this.dauer = dauer;
    this.dosierung = dosierung;
    this.dropDownBtnAnwender = dropDownBtnAnwender;
    this.dropDownBtnChargen = dropDownBtnChargen;
    this.dropDownBtnIndikation = dropDownBtnIndikation;
    this.einheit = einheit;
    this.hinweisDosierung = hinweisDosierung;
    this.include2 = include2;
    this.indikation = indikation;
    this.kzAnwender = kzAnwender;
    this.kzDauer = kzDauer;
    this.labelAnwender = labelAnwender;
    this.labelBlock = labelBlock;
    this.labelChargenNummer = labelChargenNummer;
    this.labelDatum = labelDatum;
    this.labelDauer = labelDauer;
    this.labelDosierung = labelDosierung;
    this.labelIndikation = labelIndikation;
    this.labelMedikament = labelMedikament;
    this.labelNotiz = labelNotiz;
    this.labelTierarzt = labelTierarzt;
    this.labelVon = labelVon;
    this.labelWartezeit = labelWartezeit;
    this.mainLayout = mainLayout;
    this.medikament = medikament;
    this.medikamentenListe = medikamentenListe;
    this.notiz = notiz;
    this.rowAnwender = rowAnwender;
    this.rowBlock = rowBlock;
    this.rowChargen = rowChargen;
    this.rowDatum = rowDatum;
    this.rowDauer = rowDauer;
    this.rowDosierung = rowDosierung;
    this.rowHinweis = rowHinweis;
    this.rowIndikation = rowIndikation;
    this.rowMedikament = rowMedikament;
    this.rowTierarzt = rowTierarzt;
    this.rowVon = rowVon;
    this.rowWartezeit = rowWartezeit;
    this.tierarzt = tierarzt;
    this.wartezeit = wartezeit;
  }

  /**
   * Returns the view given to bind, which on the inflate paths is the freshly inflated layout
   * root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that place the root themselves,
   * such as an activity passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityBehandlungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate paths funnel into bind, so a layout lacking a required id fails here with the
   * same exception bind throws.
   */
  @NonNull
  public static ActivityBehandlungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater returns the parent rather
    // than the layout's root, and bind would then search and cast the wrong view. The parent is
    // still passed so the root's layout attributes become LayoutParams that suit it.
    View root = inflater.inflate(R.layout.activity_behandlung, parent, false);
    // Attaching is done by hand after inflation so the returned binding still wraps the layout's
    // own root; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and throws NullPointerException naming the first one
   * that is missing; rootView must itself be a ConstraintLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ActivityBehandlungBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block used as a single failure exit: any missing view breaks out to the error code
    // after the block, while success returns from inside it, so control reaches the throw only on
    // a miss.
    missingId: {
      id = R.id.anwender;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing under it carries the id; its generic return type lets the result
      // be assigned straight to the expected widget type.
      AutoCompleteTextView anwender = ViewBindings.findChildViewById(rootView, id);
      if (anwender == null) {
        break missingId;
      }

      id = R.id.behandlungsBlock;
      Spinner behandlungsBlock = ViewBindings.findChildViewById(rootView, id);
      if (behandlungsBlock == null) {
        break missingId;
      }

      id = R.id.blockMedikamente;
      LinearLayout blockMedikamente = ViewBindings.findChildViewById(rootView, id);
      if (blockMedikamente == null) {
        break missingId;
      }

      id = R.id.chargenNummer;
      AutoCompleteTextView chargenNummer = ViewBindings.findChildViewById(rootView, id);
      if (chargenNummer == null) {
        break missingId;
      }

      // Lookups run strictly in this order: if both chargenNummer and datum were absent, only
      // chargenNummer would be reported, because its break ends the search before datum is tried.
      id = R.id.datum;
      Button datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.dauer;
      EditText dauer = ViewBindings.findChildViewById(rootView, id);
      if (dauer == null) {
        break missingId;
      }

      id = R.id.dosierung;
      EditText dosierung = ViewBindings.findChildViewById(rootView, id);
      if (dosierung == null) {
        break missingId;
      }

      id = R.id.dropDownBtnAnwender;
      ImageView dropDownBtnAnwender = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnAnwender == null) {
        break missingId;
      }

      id = R.id.dropDownBtnChargen;
      ImageView dropDownBtnChargen = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnChargen == null) {
        break missingId;
      }

      id = R.id.dropDownBtnIndikation;
      ImageView dropDownBtnIndikation = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnIndikation == null) {
        break missingId;
      }

      id = R.id.einheit;
      TextView einheit = ViewBindings.findChildViewById(rootView, id);
      if (einheit == null) {
        break missingId;
      }

      id = R.id.hinweisDosierung;
      TextView hinweisDosierung = ViewBindings.findChildViewById(rootView, id);
      if (hinweisDosierung == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View, because its concrete type comes from the
      // included layout; only its presence is checked here.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The included layout's own views are bound before the remaining lookups here, so if this
      // call throws, none of the ids after include2 are checked.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.indikation;
      AutoCompleteTextView indikation = ViewBindings.findChildViewById(rootView, id);
      if (indikation == null) {
        break missingId;
      }

      id = R.id.kzAnwender;
      Spinner kzAnwender = ViewBindings.findChildViewById(rootView, id);
      if (kzAnwender == null) {
        break missingId;
      }

      id = R.id.kzDauer;
      Spinner kzDauer = ViewBindings.findChildViewById(rootView, id);
      if (kzDauer == null) {
        break missingId;
      }

      id = R.id.labelAnwender;
      TextView labelAnwender = ViewBindings.findChildViewById(rootView, id);
      if (labelAnwender == null) {
        break missingId;
      }

      id = R.id.labelBlock;
      TextView labelBlock = ViewBindings.findChildViewById(rootView, id);
      if (labelBlock == null) {
        break missingId;
      }

      id = R.id.labelChargenNummer;
      TextView labelChargenNummer = ViewBindings.findChildViewById(rootView, id);
      if (labelChargenNummer == null) {
        break missingId;
      }

      id = R.id.labelDatum;
      TextView labelDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelDatum == null) {
        break missingId;
      }

      id = R.id.labelDauer;
      TextView labelDauer = ViewBindings.findChildViewById(rootView, id);
      if (labelDauer == null) {
        break missingId;
      }

      id = R.id.labelDosierung;
      TextView labelDosierung = ViewBindings.findChildViewById(rootView, id);
      if (labelDosierung == null) {
        break missingId;
      }

      id = R.id.labelIndikation;
      TextView labelIndikation = ViewBindings.findChildViewById(rootView, id);
      if (labelIndikation == null) {
        break missingId;
      }

      id = R.id.labelMedikament;
      TextView labelMedikament = ViewBindings.findChildViewById(rootView, id);
      if (labelMedikament == null) {
        break missingId;
      }

      id = R.id.labelNotiz;
      TextView labelNotiz = ViewBindings.findChildViewById(rootView, id);
      if (labelNotiz == null) {
        break missingId;
      }

      id = R.id.labelTierarzt;
      TextView labelTierarzt = ViewBindings.findChildViewById(rootView, id);
      if (labelTierarzt == null) {
        break missingId;
      }

      id = R.id.labelVon;
      TextView labelVon = ViewBindings.findChildViewById(rootView, id);
      if (labelVon == null) {
        break missingId;
      }

      id = R.id.labelWartezeit;
      TextView labelWartezeit = ViewBindings.findChildViewById(rootView, id);
      if (labelWartezeit == null) {
        break missingId;
      }

      // No lookup is needed because mainLayout is the root; the cast has no null check and fails
      // only if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.medikament;
      Spinner medikament = ViewBindings.findChildViewById(rootView, id);
      if (medikament == null) {
        break missingId;
      }

      id = R.id.medikamentenListe;
      LinearLayout medikamentenListe = ViewBindings.findChildViewById(rootView, id);
      if (medikamentenListe == null) {
        break missingId;
      }

      id = R.id.notiz;
      EditText notiz = ViewBindings.findChildViewById(rootView, id);
      if (notiz == null) {
        break missingId;
      }

      id = R.id.rowAnwender;
      LinearLayout rowAnwender = ViewBindings.findChildViewById(rootView, id);
      if (rowAnwender == null) {
        break missingId;
      }

      id = R.id.rowBlock;
      LinearLayout rowBlock = ViewBindings.findChildViewById(rootView, id);
      if (rowBlock == null) {
        break missingId;
      }

      id = R.id.rowChargen;
      LinearLayout rowChargen = ViewBindings.findChildViewById(rootView, id);
      if (rowChargen == null) {
        break missingId;
      }

      id = R.id.rowDatum;
      LinearLayout rowDatum = ViewBindings.findChildViewById(rootView, id);
      if (rowDatum == null) {
        break missingId;
      }

      id = R.id.rowDauer;
      LinearLayout rowDauer = ViewBindings.findChildViewById(rootView, id);
      if (rowDauer == null) {
        break missingId;
      }

      id = R.id.rowDosierung;
      LinearLayout rowDosierung = ViewBindings.findChildViewById(rootView, id);
      if (rowDosierung == null) {
        break missingId;
      }

      id = R.id.rowHinweis;
      LinearLayout rowHinweis = ViewBindings.findChildViewById(rootView, id);
      if (rowHinweis == null) {
        break missingId;
      }

      id = R.id.rowIndikation;
      LinearLayout rowIndikation = ViewBindings.findChildViewById(rootView, id);
      if (rowIndikation == null) {
        break missingId;
      }

      id = R.id.rowMedikament;
      LinearLayout rowMedikament = ViewBindings.findChildViewById(rootView, id);
      if (rowMedikament == null) {
        break missingId;
      }

      id = R.id.rowTierarzt;
      LinearLayout rowTierarzt = ViewBindings.findChildViewById(rootView, id);
      if (rowTierarzt == null) {
        break missingId;
      }

      id = R.id.rowVon;
      LinearLayout rowVon = ViewBindings.findChildViewById(rootView, id);
      if (rowVon == null) {
        break missingId;
      }

      id = R.id.rowWartezeit;
      LinearLayout rowWartezeit = ViewBindings.findChildViewById(rootView, id);
      if (rowWartezeit == null) {
        break missingId;
      }

      id = R.id.tierarzt;
      Spinner tierarzt = ViewBindings.findChildViewById(rootView, id);
      if (tierarzt == null) {
        break missingId;
      }

      // Last required lookup; adding a view to the layout as a field means adding its lookup here,
      // a field and a constructor parameter together.
      id = R.id.wartezeit;
      EditText wartezeit = ViewBindings.findChildViewById(rootView, id);
      if (wartezeit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Argument order must match the constructor's
      // parameters exactly, since many neighbouring parameters share a type and a swap would still
      // compile.
      return new ActivityBehandlungBinding((ConstraintLayout) rootView, anwender, behandlungsBlock,
          blockMedikamente, chargenNummer, datum, dauer, dosierung, dropDownBtnAnwender,
          dropDownBtnChargen, dropDownBtnIndikation, einheit, hinweisDosierung, binding_include2,
          indikation, kzAnwender, kzDauer, labelAnwender, labelBlock, labelChargenNummer, labelDatum,
          labelDauer, labelDosierung, labelIndikation, labelMedikament, labelNotiz, labelTierarzt,
          labelVon, labelWartezeit, mainLayout, medikament, medikamentenListe, notiz, rowAnwender,
          rowBlock, rowChargen, rowDatum, rowDauer, rowDosierung, rowHinweis, rowIndikation,
          rowMedikament, rowTierarzt, rowVon, rowWartezeit, tierarzt, wartezeit);
    }
    // getResourceName turns the numeric id back into its package:type/name string for the message;
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException, not a binding-specific type, is what callers of bind and
    // inflate see for a layout without a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
