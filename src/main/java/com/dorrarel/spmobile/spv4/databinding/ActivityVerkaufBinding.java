/*
 * Binds the activity_verkauf layout to one object holding a typed, final reference to each view
 * the layout must contain, so callers reach widgets without calling findViewById again. inflate
 * builds the view tree from R.layout.activity_verkauf, attaches it to a parent if asked, and then
 * hands the root to bind. bind looks up each id in a fixed order and wraps the included
 * server-state subtree with ServerstateBinding.bind. It calls the private constructor only after
 * every lookup has succeeded. The first id it cannot find ends the lookups and causes a
 * NullPointerException whose message carries that id's resource name.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Every field is final and is set exactly once in the constructor, so an instance can never hold
 * some views resolved and others unset; getRoot is the only accessor, and all the other views are
 * public fields.
 */
public final class ActivityVerkaufBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same View object that bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner anhKennzeichen;

  @NonNull
  public final Button datumVk;

  @NonNull
  public final Spinner formulare;

  /**
   * Holds a nested binding, not a View, so the include's children are reached as
   * includeServerStatusStart.<field> instead of by looking them up again.
   */
  @NonNull
  public final ServerstateBinding includeServerStatusStart;

  @NonNull
  public final Spinner kfzKennzeichen;

  @NonNull
  public final EditText kundeNameVk;

  /**
   * Declared as AutoCompleteTextView rather than EditText, so the suggestion adapter and threshold
   * APIs are available without a cast.
   */
  @NonNull
  public final AutoCompleteTextView kundenAuswahl;

  /**
   * The label* TextViews that follow are stored separately from the inputs they sit beside, so
   * each label's text or visibility can be changed on its own.
   */
  @NonNull
  public final TextView labelAnhKennzeichen;

  @NonNull
  public final TextView labelDatumVk;

  @NonNull
  public final TextView labelFormular;

  @NonNull
  public final TextView labelKfzKennzeichen;

  @NonNull
  public final TextView labelKundeVk;

  @NonNull
  public final TextView labelSelbstabholung;

  @NonNull
  public final TextView labelTransfer;

  @NonNull
  public final TextView labelUstVk;

  @NonNull
  public final TextView labelVkAbfahrtszeit;

  @NonNull
  public final TextView labelVkFahrtdauer;

  @NonNull
  public final TextView labelVkKilometer;

  @NonNull
  public final TextView labelVkLetzteFuetterung;

  @NonNull
  public final TextView labelVkLetzteTraenke;

  @NonNull
  public final TextView labelVkNachricht;

  @NonNull
  public final TextView labelVkRabattHoehe;

  @NonNull
  public final TextView labelVkText;

  @NonNull
  public final TextView labelVkTransport;

  @NonNull
  public final TextView labelVkTransportfirma;

  @NonNull
  public final TextView labelVkUnkupiert;

  @NonNull
  public final TextView labelVkZahlungsart;

  @NonNull
  public final Spinner lfschKategorie;

  /**
   * The row* LinearLayouts group a label with its input, so one visibility change on a row shows
   * or hides the pair together.
   */
  @NonNull
  public final LinearLayout rowVkAbfahrtszeit;

  @NonNull
  public final LinearLayout rowVkAnhKennzeichen;

  @NonNull
  public final LinearLayout rowVkFahrtdauer;

  @NonNull
  public final LinearLayout rowVkFormular;

  @NonNull
  public final LinearLayout rowVkKategorie;

  @NonNull
  public final LinearLayout rowVkKfzkenneichen;

  @NonNull
  public final LinearLayout rowVkKilometer;

  @NonNull
  public final LinearLayout rowVkLetzteFuetterung;

  @NonNull
  public final LinearLayout rowVkLetzteTraenke;

  @NonNull
  public final LinearLayout rowVkNachricht;

  @NonNull
  public final LinearLayout rowVkRabatt;

  @NonNull
  public final LinearLayout rowVkSelbstabholung;

  @NonNull
  public final LinearLayout rowVkText;

  @NonNull
  public final LinearLayout rowVkTransfer;

  @NonNull
  public final LinearLayout rowVkTransport;

  @NonNull
  public final LinearLayout rowVkTransportFirma;

  @NonNull
  public final LinearLayout rowVkUnkopiert;

  @NonNull
  public final LinearLayout rowVkZahlungsart;

  /**
   * Holds the scroll container itself, which allows scrolling the form by code, for example to
   * bring a field into view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CheckBox transfer;

  @NonNull
  public final Spinner ustVk;

  @NonNull
  public final Button vkAbfahrtszeit;

  @NonNull
  public final Button vkFahrtdauer;

  @NonNull
  public final EditText vkKilometer;

  @NonNull
  public final Button vkLetzteFuetterung;

  @NonNull
  public final Button vkLetzteTraenke;

  @NonNull
  public final EditText vkNachricht;

  @NonNull
  public final EditText vkRabattHoehe;

  @NonNull
  public final CheckBox vkSelbstabholung;

  @NonNull
  public final EditText vkText;

  @NonNull
  public final Spinner vkTransport;

  @NonNull
  public final EditText vkTransportfirma;

  @NonNull
  public final EditText vkUnkupiert;

  @NonNull
  public final Spinner vkZahlungsart;

  /**
   * Only bind calls this constructor, and it passes the views positionally; many parameters share
   * a type (TextView, LinearLayout, Spinner), so swapping two of them would still compile but
   * would wire a field to the wrong widget, and the order here must match the call in bind
   * exactly.
   */
  private ActivityVerkaufBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner anhKennzeichen, @NonNull Button datumVk, @NonNull Spinner formulare,
      @NonNull ServerstateBinding includeServerStatusStart, @NonNull Spinner kfzKennzeichen,
      @NonNull EditText kundeNameVk, @NonNull AutoCompleteTextView kundenAuswahl,
      @NonNull TextView labelAnhKennzeichen, @NonNull TextView labelDatumVk,
      @NonNull TextView labelFormular, @NonNull TextView labelKfzKennzeichen,
      @NonNull TextView labelKundeVk, @NonNull TextView labelSelbstabholung,
      @NonNull TextView labelTransfer, @NonNull TextView labelUstVk,
      @NonNull TextView labelVkAbfahrtszeit, @NonNull TextView labelVkFahrtdauer,
      @NonNull TextView labelVkKilometer, @NonNull TextView labelVkLetzteFuetterung,
      @NonNull TextView labelVkLetzteTraenke, @NonNull TextView labelVkNachricht,
      @NonNull TextView labelVkRabattHoehe, @NonNull TextView labelVkText,
      @NonNull TextView labelVkTransport, @NonNull TextView labelVkTransportfirma,
      @NonNull TextView labelVkUnkupiert, @NonNull TextView labelVkZahlungsart,
      @NonNull Spinner lfschKategorie, @NonNull LinearLayout rowVkAbfahrtszeit,
      @NonNull LinearLayout rowVkAnhKennzeichen, @NonNull LinearLayout rowVkFahrtdauer,
      @NonNull LinearLayout rowVkFormular, @NonNull LinearLayout rowVkKategorie,
      @NonNull LinearLayout rowVkKfzkenneichen, @NonNull LinearLayout rowVkKilometer,
      @NonNull LinearLayout rowVkLetzteFuetterung, @NonNull LinearLayout rowVkLetzteTraenke,
      @NonNull LinearLayout rowVkNachricht, @NonNull LinearLayout rowVkRabatt,
      @NonNull LinearLayout rowVkSelbstabholung, @NonNull LinearLayout rowVkText,
      @NonNull LinearLayout rowVkTransfer, @NonNull LinearLayout rowVkTransport,
      @NonNull LinearLayout rowVkTransportFirma, @NonNull LinearLayout rowVkUnkopiert,
      @NonNull LinearLayout rowVkZahlungsart, @NonNull ScrollView scrollView,
      @NonNull CheckBox transfer, @NonNull Spinner ustVk, @NonNull Button vkAbfahrtszeit,
      @NonNull Button vkFahrtdauer, @NonNull EditText vkKilometer,
      @NonNull Button vkLetzteFuetterung, @NonNull Button vkLetzteTraenke,
      @NonNull EditText vkNachricht, @NonNull EditText vkRabattHoehe,
      @NonNull CheckBox vkSelbstabholung, @NonNull EditText vkText, @NonNull Spinner vkTransport,
      @NonNull EditText vkTransportfirma, @NonNull EditText vkUnkupiert,
      @NonNull Spinner vkZahlungsart) {
    // The root comes first and is stored apart from the child views; it is what getRoot returns.
    this.rootView = rootView;
    this.anhKennzeichen = anhKennzeichen;
    this.datumVk = datumVk;
    this.formulare = formulare;
    // The nested binding was already built by bind, so this constructor never performs a lookup
    // itself.
    this.includeServerStatusStart = includeServerStatusStart;
    this.kfzKennzeichen = kfzKennzeichen;
    this.kundeNameVk = kundeNameVk;
    this.kundenAuswahl = kundenAuswahl;
    this.labelAnhKennzeichen = labelAnhKennzeichen;
    this.labelDatumVk = labelDatumVk;
    this.labelFormular = labelFormular;
    this.labelKfzKennzeichen = labelKfzKennzeichen;
    this.labelKundeVk = labelKundeVk;
    this.labelSelbstabholung = labelSelbstabholung;
    this.labelTransfer = labelTransfer;
    this.labelUstVk = labelUstVk;
    this.labelVkAbfahrtszeit = labelVkAbfahrtszeit;
    this.labelVkFahrtdauer = labelVkFahrtdauer;
    this.labelVkKilometer = labelVkKilometer;
    this.labelVkLetzteFuetterung = labelVkLetzteFuetterung;
    this.labelVkLetzteTraenke = labelVkLetzteTraenke;
    this.labelVkNachricht = labelVkNachricht;
    this.labelVkRabattHoehe = labelVkRabattHoehe;
    this.labelVkText = labelVkText;
    this.labelVkTransport = labelVkTransport;
    this.labelVkTransportfirma = labelVkTransportfirma;
    this.labelVkUnkupiert = labelVkUnkupiert;
    this.labelVkZahlungsart = labelVkZahlungsart;
    this.lfschKategorie = lfschKategorie;
    this.rowVkAbfahrtszeit = rowVkAbfahrtszeit;
    this.rowVkAnhKennzeichen = rowVkAnhKennzeichen;
    this.rowVkFahrtdauer = rowVkFahrtdauer;
    this.rowVkFormular = rowVkFormular;
    this.rowVkKategorie = rowVkKategorie;
    this.rowVkKfzkenneichen = rowVkKfzkenneichen;
    this.rowVkKilometer = rowVkKilometer;
    this.rowVkLetzteFuetterung = rowVkLetzteFuetterung;
    this.rowVkLetzteTraenke = rowVkLetzteTraenke;
    this.rowVkNachricht = rowVkNachricht;
    this.rowVkRabatt = rowVkRabatt;
    this.rowVkSelbstabholung = rowVkSelbstabholung;
    this.rowVkText = rowVkText;
    this.rowVkTransfer = rowVkTransfer;
    this.rowVkTransport = rowVkTransport;
    this.rowVkTransportFirma = rowVkTransportFirma;
    this.rowVkUnkopiert = rowVkUnkopiert;
    this.rowVkZahlungsart = rowVkZahlungsart;
    this.scrollView = scrollView;
    this.transfer = transfer;
    this.ustVk = ustVk;
    this.vkAbfahrtszeit = vkAbfahrtszeit;
    this.vkFahrtdauer = vkFahrtdauer;
    this.vkKilometer = vkKilometer;
    this.vkLetzteFuetterung = vkLetzteFuetterung;
    this.vkLetzteTraenke = vkLetzteTraenke;
    this.vkNachricht = vkNachricht;
    this.vkRabattHoehe = vkRabattHoehe;
    this.vkSelbstabholung = vkSelbstabholung;
    this.vkText = vkText;
    this.vkTransport = vkTransport;
    this.vkTransportfirma = vkTransportfirma;
    this.vkUnkupiert = vkUnkupiert;
    // After this last assignment every public field is non-null, which matches the @NonNull
    // annotations that callers rely on.
    this.vkZahlungsart = vkZahlungsart;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which is valid because bind casts the
   * root to that type before it constructs the instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; with a null parent, LayoutInflater does not
   * apply the root element's layout_ parameters, so a caller that needs them should use the
   * three-argument form.
   */
  @NonNull
  public static ActivityVerkaufBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerkaufBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout root and not the parent; with
    // true it would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_verkauf, parent, false);
    // Attaching is done here by hand, after inflating, so that root stays the layout's own top
    // view whatever the caller asked for.
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    // Inflation and lookup are kept apart, so bind can also be called directly on a view tree that
    // was inflated elsewhere.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, but that is checked only by the cast at the end, so a
   * wrong root type fails with ClassCastException after all the lookups have passed; a missing
   * child fails earlier with NullPointerException.
   */
  @NonNull
  public static ActivityVerkaufBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before each lookup, so after a break it still
    // holds the exact id that failed, which the error message then uses.
    int id;
    // The labeled block acts as a single exit for every failed lookup: any break skips the return
    // statement and falls through to building the exception below.
    missingId: {
      id = R.id.anhKennzeichen;
      // findChildViewById is generic, so the cast to Spinner happens at this assignment; if the
      // view carrying this id is of another class, it throws ClassCastException here rather than
      // breaking to missingId.
      Spinner anhKennzeichen = ViewBindings.findChildViewById(rootView, id);
      if (anhKennzeichen == null) {
        // Lookups run in the order written, so only the first missing id is reported; if both
        // datumVk and vkText were absent, the message would name datumVk.
        break missingId;
      }

      id = R.id.datumVk;
      Button datumVk = ViewBindings.findChildViewById(rootView, id);
      if (datumVk == null) {
        break missingId;
      }

      id = R.id.formulare;
      Spinner formulare = ViewBindings.findChildViewById(rootView, id);
      if (formulare == null) {
        break missingId;
      }

      id = R.id.includeServerStatusStart;
      // The include is found as a plain View, because its root type is decided by the included
      // layout, not by this one.
      View includeServerStatusStart = ViewBindings.findChildViewById(rootView, id);
      if (includeServerStatusStart == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups run, so it is created
      // even if a later id in this method turns out to be missing.
      ServerstateBinding binding_includeServerStatusStart = ServerstateBinding.bind(includeServerStatusStart);

      id = R.id.kfzKennzeichen;
      Spinner kfzKennzeichen = ViewBindings.findChildViewById(rootView, id);
      if (kfzKennzeichen == null) {
        break missingId;
      }

      id = R.id.kundeNameVk;
      EditText kundeNameVk = ViewBindings.findChildViewById(rootView, id);
      if (kundeNameVk == null) {
        break missingId;
      }

      id = R.id.kundenAuswahl;
      // A view with this id that is a plain EditText would fail the cast at this assignment,
      // because the field requires an AutoCompleteTextView.
      AutoCompleteTextView kundenAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kundenAuswahl == null) {
        break missingId;
      }

      // From here to labelVkZahlungsart, each label is required like the inputs are; a layout
      // variant that drops a label fails binding even if its input is present.
      id = R.id.labelAnhKennzeichen;
      TextView labelAnhKennzeichen = ViewBindings.findChildViewById(rootView, id);
      if (labelAnhKennzeichen == null) {
        break missingId;
      }

      id = R.id.labelDatumVk;
      TextView labelDatumVk = ViewBindings.findChildViewById(rootView, id);
      if (labelDatumVk == null) {
        break missingId;
      }

      id = R.id.labelFormular;
      TextView labelFormular = ViewBindings.findChildViewById(rootView, id);
      if (labelFormular == null) {
        break missingId;
      }

      id = R.id.labelKfzKennzeichen;
      TextView labelKfzKennzeichen = ViewBindings.findChildViewById(rootView, id);
      if (labelKfzKennzeichen == null) {
        break missingId;
      }

      id = R.id.labelKundeVk;
      TextView labelKundeVk = ViewBindings.findChildViewById(rootView, id);
      if (labelKundeVk == null) {
        break missingId;
      }

      id = R.id.labelSelbstabholung;
      TextView labelSelbstabholung = ViewBindings.findChildViewById(rootView, id);
      if (labelSelbstabholung == null) {
        break missingId;
      }

      id = R.id.labelTransfer;
      TextView labelTransfer = ViewBindings.findChildViewById(rootView, id);
      if (labelTransfer == null) {
        break missingId;
      }

      id = R.id.labelUstVk;
      TextView labelUstVk = ViewBindings.findChildViewById(rootView, id);
      if (labelUstVk == null) {
        break missingId;
      }

      id = R.id.labelVkAbfahrtszeit;
      TextView labelVkAbfahrtszeit = ViewBindings.findChildViewById(rootView, id);
      if (labelVkAbfahrtszeit == null) {
        break missingId;
      }

      id = R.id.labelVkFahrtdauer;
      TextView labelVkFahrtdauer = ViewBindings.findChildViewById(rootView, id);
      if (labelVkFahrtdauer == null) {
        break missingId;
      }

      id = R.id.labelVkKilometer;
      TextView labelVkKilometer = ViewBindings.findChildViewById(rootView, id);
      if (labelVkKilometer == null) {
        break missingId;
      }

      id = R.id.labelVkLetzteFuetterung;
      TextView labelVkLetzteFuetterung = ViewBindings.findChildViewById(rootView, id);
      if (labelVkLetzteFuetterung == null) {
        break missingId;
      }

      id = R.id.labelVkLetzteTraenke;
      TextView labelVkLetzteTraenke = ViewBindings.findChildViewById(rootView, id);
      if (labelVkLetzteTraenke == null) {
        break missingId;
      }

      id = R.id.labelVkNachricht;
      TextView labelVkNachricht = ViewBindings.findChildViewById(rootView, id);
      if (labelVkNachricht == null) {
        break missingId;
      }

      id = R.id.labelVkRabattHoehe;
      TextView labelVkRabattHoehe = ViewBindings.findChildViewById(rootView, id);
      if (labelVkRabattHoehe == null) {
        break missingId;
      }

      id = R.id.labelVkText;
      TextView labelVkText = ViewBindings.findChildViewById(rootView, id);
      if (labelVkText == null) {
        break missingId;
      }

      id = R.id.labelVkTransport;
      TextView labelVkTransport = ViewBindings.findChildViewById(rootView, id);
      if (labelVkTransport == null) {
        break missingId;
      }

      id = R.id.labelVkTransportfirma;
      TextView labelVkTransportfirma = ViewBindings.findChildViewById(rootView, id);
      if (labelVkTransportfirma == null) {
        break missingId;
      }

      id = R.id.labelVkUnkupiert;
      TextView labelVkUnkupiert = ViewBindings.findChildViewById(rootView, id);
      if (labelVkUnkupiert == null) {
        break missingId;
      }

      id = R.id.labelVkZahlungsart;
      TextView labelVkZahlungsart = ViewBindings.findChildViewById(rootView, id);
      if (labelVkZahlungsart == null) {
        break missingId;
      }

      // Like the other Spinners, it is only located here; its adapter and selection are left to
      // the caller.
      id = R.id.lfschKategorie;
      Spinner lfschKategorie = ViewBindings.findChildViewById(rootView, id);
      if (lfschKategorie == null) {
        break missingId;
      }

      // Each row container is checked even though its children are also looked up by their own
      // ids, so a layout that drops a row wrapper but keeps its children still fails.
      id = R.id.rowVkAbfahrtszeit;
      LinearLayout rowVkAbfahrtszeit = ViewBindings.findChildViewById(rootView, id);
      if (rowVkAbfahrtszeit == null) {
        break missingId;
      }

      id = R.id.rowVkAnhKennzeichen;
      LinearLayout rowVkAnhKennzeichen = ViewBindings.findChildViewById(rootView, id);
      if (rowVkAnhKennzeichen == null) {
        break missingId;
      }

      id = R.id.rowVkFahrtdauer;
      LinearLayout rowVkFahrtdauer = ViewBindings.findChildViewById(rootView, id);
      if (rowVkFahrtdauer == null) {
        break missingId;
      }

      id = R.id.rowVkFormular;
      LinearLayout rowVkFormular = ViewBindings.findChildViewById(rootView, id);
      if (rowVkFormular == null) {
        break missingId;
      }

      id = R.id.rowVkKategorie;
      LinearLayout rowVkKategorie = ViewBindings.findChildViewById(rootView, id);
      if (rowVkKategorie == null) {
        break missingId;
      }

      // The lookup relies on R.id.rowVkKfzkenneichen being spelled exactly as in the layout XML;
      // renaming only one side would make this lookup return null and throw at runtime.
      id = R.id.rowVkKfzkenneichen;
      LinearLayout rowVkKfzkenneichen = ViewBindings.findChildViewById(rootView, id);
      if (rowVkKfzkenneichen == null) {
        break missingId;
      }

      id = R.id.rowVkKilometer;
      LinearLayout rowVkKilometer = ViewBindings.findChildViewById(rootView, id);
      if (rowVkKilometer == null) {
        break missingId;
      }

      id = R.id.rowVkLetzteFuetterung;
      LinearLayout rowVkLetzteFuetterung = ViewBindings.findChildViewById(rootView, id);
      if (rowVkLetzteFuetterung == null) {
        break missingId;
      }

      id = R.id.rowVkLetzteTraenke;
      LinearLayout rowVkLetzteTraenke = ViewBindings.findChildViewById(rootView, id);
      if (rowVkLetzteTraenke == null) {
        break missingId;
      }

      id = R.id.rowVkNachricht;
      LinearLayout rowVkNachricht = ViewBindings.findChildViewById(rootView, id);
      if (rowVkNachricht == null) {
        break missingId;
      }

      id = R.id.rowVkRabatt;
      LinearLayout rowVkRabatt = ViewBindings.findChildViewById(rootView, id);
      if (rowVkRabatt == null) {
        break missingId;
      }

      id = R.id.rowVkSelbstabholung;
      LinearLayout rowVkSelbstabholung = ViewBindings.findChildViewById(rootView, id);
      if (rowVkSelbstabholung == null) {
        break missingId;
      }

      id = R.id.rowVkText;
      LinearLayout rowVkText = ViewBindings.findChildViewById(rootView, id);
      if (rowVkText == null) {
        break missingId;
      }

      id = R.id.rowVkTransfer;
      LinearLayout rowVkTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rowVkTransfer == null) {
        break missingId;
      }

      id = R.id.rowVkTransport;
      LinearLayout rowVkTransport = ViewBindings.findChildViewById(rootView, id);
      if (rowVkTransport == null) {
        break missingId;
      }

      id = R.id.rowVkTransportFirma;
      LinearLayout rowVkTransportFirma = ViewBindings.findChildViewById(rootView, id);
      if (rowVkTransportFirma == null) {
        break missingId;
      }

      // Same rule for R.id.rowVkUnkopiert, whose spelling differs from the labelVkUnkupiert and
      // vkUnkupiert ids; each must match its own XML entry.
      id = R.id.rowVkUnkopiert;
      LinearLayout rowVkUnkopiert = ViewBindings.findChildViewById(rootView, id);
      if (rowVkUnkopiert == null) {
        break missingId;
      }

      id = R.id.rowVkZahlungsart;
      LinearLayout rowVkZahlungsart = ViewBindings.findChildViewById(rootView, id);
      if (rowVkZahlungsart == null) {
        break missingId;
      }

      // The ScrollView is found by its id like any other child, and only the views under rootView
      // are searched.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The transfer CheckBox and vkSelbstabholung are both CheckBox fields, so mixing them up in
      // the constructor call would not be caught by the compiler.
      id = R.id.transfer;
      CheckBox transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.ustVk;
      Spinner ustVk = ViewBindings.findChildViewById(rootView, id);
      if (ustVk == null) {
        break missingId;
      }

      // The time and duration entries (vkAbfahrtszeit, vkFahrtdauer, vkLetzteFuetterung,
      // vkLetzteTraenke) are typed as Button, not EditText, so they expose no editable text
      // through this binding.
      id = R.id.vkAbfahrtszeit;
      Button vkAbfahrtszeit = ViewBindings.findChildViewById(rootView, id);
      if (vkAbfahrtszeit == null) {
        break missingId;
      }

      id = R.id.vkFahrtdauer;
      Button vkFahrtdauer = ViewBindings.findChildViewById(rootView, id);
      if (vkFahrtdauer == null) {
        break missingId;
      }

      id = R.id.vkKilometer;
      EditText vkKilometer = ViewBindings.findChildViewById(rootView, id);
      if (vkKilometer == null) {
        break missingId;
      }

      id = R.id.vkLetzteFuetterung;
      Button vkLetzteFuetterung = ViewBindings.findChildViewById(rootView, id);
      if (vkLetzteFuetterung == null) {
        break missingId;
      }

      id = R.id.vkLetzteTraenke;
      Button vkLetzteTraenke = ViewBindings.findChildViewById(rootView, id);
      if (vkLetzteTraenke == null) {
        break missingId;
      }

      id = R.id.vkNachricht;
      EditText vkNachricht = ViewBindings.findChildViewById(rootView, id);
      if (vkNachricht == null) {
        break missingId;
      }

      // Bound as a plain EditText; any parsing of the entered value into a number is left to the
      // caller.
      id = R.id.vkRabattHoehe;
      EditText vkRabattHoehe = ViewBindings.findChildViewById(rootView, id);
      if (vkRabattHoehe == null) {
        break missingId;
      }

      id = R.id.vkSelbstabholung;
      CheckBox vkSelbstabholung = ViewBindings.findChildViewById(rootView, id);
      if (vkSelbstabholung == null) {
        break missingId;
      }

      id = R.id.vkText;
      EditText vkText = ViewBindings.findChildViewById(rootView, id);
      if (vkText == null) {
        break missingId;
      }

      id = R.id.vkTransport;
      Spinner vkTransport = ViewBindings.findChildViewById(rootView, id);
      if (vkTransport == null) {
        break missingId;
      }

      id = R.id.vkTransportfirma;
      EditText vkTransportfirma = ViewBindings.findChildViewById(rootView, id);
      if (vkTransportfirma == null) {
        break missingId;
      }

      id = R.id.vkUnkupiert;
      EditText vkUnkupiert = ViewBindings.findChildViewById(rootView, id);
      if (vkUnkupiert == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all listed ids resolved
      // to views of the declared types.
      id = R.id.vkZahlungsart;
      Spinner vkZahlungsart = ViewBindings.findChildViewById(rootView, id);
      if (vkZahlungsart == null) {
        break missingId;
      }

      // The cast of rootView is the only place the root type is checked; for example, a root that
      // is a LinearLayout passes every lookup and then throws ClassCastException at this point.
      return new ActivityVerkaufBinding((ConstraintLayout) rootView, anhKennzeichen, datumVk,
          formulare, binding_includeServerStatusStart, kfzKennzeichen, kundeNameVk, kundenAuswahl,
          labelAnhKennzeichen, labelDatumVk, labelFormular, labelKfzKennzeichen, labelKundeVk,
          labelSelbstabholung, labelTransfer, labelUstVk, labelVkAbfahrtszeit, labelVkFahrtdauer,
          labelVkKilometer, labelVkLetzteFuetterung, labelVkLetzteTraenke, labelVkNachricht,
          labelVkRabattHoehe, labelVkText, labelVkTransport, labelVkTransportfirma,
          labelVkUnkupiert, labelVkZahlungsart, lfschKategorie, rowVkAbfahrtszeit,
          rowVkAnhKennzeichen, rowVkFahrtdauer, rowVkFormular, rowVkKategorie, rowVkKfzkenneichen,
          rowVkKilometer, rowVkLetzteFuetterung, rowVkLetzteTraenke, rowVkNachricht, rowVkRabatt,
          rowVkSelbstabholung, rowVkText, rowVkTransfer, rowVkTransport, rowVkTransportFirma,
          rowVkUnkopiert, rowVkZahlungsart, scrollView, transfer, ustVk, vkAbfahrtszeit,
          vkFahrtdauer, vkKilometer, vkLetzteFuetterung, vkLetzteTraenke, vkNachricht,
          vkRabattHoehe, vkSelbstabholung, vkText, vkTransport, vkTransportfirma, vkUnkupiert,
          vkZahlungsart);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, if
    // labelUstVk were missing, id would still hold R.id.labelUstVk and this line would yield
    // <package>:id/labelUstVk.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so the @NonNull return type
    // holds, and the message names the missing view instead of reporting a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
