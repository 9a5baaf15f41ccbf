/*
 * Holds typed references to the widgets of the activity_selektion_szvbw layout, so callers reach
 * them as fields instead of repeating view lookups. A caller either calls inflate, which inflates
 * the layout resource and passes its root to bind, or calls bind directly on a root that is
 * already inflated. bind looks up each required child by resource ID in a fixed order and wraps
 * two included sub-layouts in their own binding classes. It builds the instance through the
 * private constructor only after every lookup has succeeded. At the first lookup that returns null
 * it stops and throws with that ID's resource name, so a returned binding holds no null widget
 * reference from these lookups.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * All fields are final and set once in the private constructor, so instances come only from bind,
 * either directly or through inflate. The references stay fixed for the life of the object, even
 * if a view is later removed from the hierarchy.
 */
public final class ActivitySelektionSzvbwBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; the same object is also stored in linearLayout, because
   * bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The EditText fields are entry widgets; the binding reads no values and applies no input
   * filters, so any parsing or checking of the text belongs to the caller.
   */
  @NonNull
  public final EditText bemerkung;

  /**
   * The Spinner fields are only held here; the binding sets no adapter or selection, so they show
   * nothing selectable until the caller supplies an adapter.
   */
  @NonNull
  public final Spinner bemuskelung;

  @NonNull
  public final Spinner bewertung1;

  @NonNull
  public final Spinner bewertung2;

  @NonNull
  public final Button geburtsDatum;

  @NonNull
  public final Spinner geschlecht;

  @NonNull
  public final EditText gewicht;

  @NonNull
  public final Spinner hbFessel;

  @NonNull
  public final Spinner hbStellung;

  @NonNull
  public final Spinner hbWinkel;

  @NonNull
  public final Spinner hoehe;

  /**
   * A binding for the included serverstate sub-layout rather than a plain View; the views inside
   * that include are reached through its own fields.
   */
  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * Like includeServerstate, this is a nested binding built from the root of an included layout,
   * not the include view itself.
   */
  @NonNull
  public final EtInfoZeileBinding infoZeile;

  @NonNull
  public final Spinner klauen;

  @NonNull
  public final Button kommentareButton;

  /**
   * Every label reference is required like the input widgets: bind throws rather than leave any of
   * them null, so deleting a label from the XML breaks binding even if no code reads the field.
   */
  @NonNull
  public final TextView labelBemerkung;

  @NonNull
  public final TextView labelBemuskelung;

  @NonNull
  public final TextView labelBesonderheiten;

  @NonNull
  public final TextView labelDatum;

  @NonNull
  public final TextView labelDummy2;

  @NonNull
  public final TextView labelGebDatum;

  @NonNull
  public final TextView labelGeschlecht;

  @NonNull
  public final TextView labelGewicht;

  @NonNull
  public final TextView labelHbFessel;

  @NonNull
  public final TextView labelHbStellung;

  @NonNull
  public final TextView labelHbWinkel;

  @NonNull
  public final TextView labelHoehe;

  @NonNull
  public final TextView labelKlauen;

  @NonNull
  public final TextView labelLaenge;

  @NonNull
  public final TextView labelLfdnr;

  @NonNull
  public final TextView labelMangel;

  @NonNull
  public final TextView labelNoteB;

  @NonNull
  public final TextView labelNoteE;

  @NonNull
  public final TextView labelRoehrbein;

  @NonNull
  public final TextView labelSelOm;

  @NonNull
  public final TextView labelSpacer;

  @NonNull
  public final TextView labelSpacer4;

  @NonNull
  public final TextView labelStallnr;

  @NonNull
  public final TextView labelTgz;

  @NonNull
  public final TextView labelUs1;

  @NonNull
  public final TextView labelUs2;

  @NonNull
  public final TextView labelUs3;

  @NonNull
  public final TextView labelVbStellung;

  @NonNull
  public final TextView labelVerwendung;

  @NonNull
  public final TextView labelZitzen;

  @NonNull
  public final Spinner laenge;

  @NonNull
  public final EditText lfdNr;

  /**
   * The line fields are ConstraintLayout row containers found by ID inside the root; bind looks up
   * line1 through line8 and line10, and no line9 is looked up.
   */
  @NonNull
  public final ConstraintLayout line1;

  @NonNull
  public final ConstraintLayout line10;

  @NonNull
  public final ConstraintLayout line2;

  @NonNull
  public final ConstraintLayout line3;

  @NonNull
  public final ConstraintLayout line4;

  @NonNull
  public final ConstraintLayout line5;

  @NonNull
  public final ConstraintLayout line6;

  @NonNull
  public final ConstraintLayout line7;

  @NonNull
  public final ConstraintLayout line8;

  /**
   * Same instance as rootView, typed as ConstraintLayout, so code may use either reference for the
   * root.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final Spinner mangel;

  @NonNull
  public final Spinner roehrbein;

  @NonNull
  public final Button selektionsDatum;

  @NonNull
  public final EditText selektionsOhrmarke;

  /**
   * Typed as AutoCompleteTextView, so callers can attach an adapter to offer completions while
   * typing.
   */
  @NonNull
  public final AutoCompleteTextView stallnr;

  @NonNull
  public final TextView tgz;

  @NonNull
  public final EditText us1;

  @NonNull
  public final EditText us2;

  @NonNull
  public final EditText us3;

  @NonNull
  public final Spinner vbStellung;

  @NonNull
  public final Spinner verwendung;

  @NonNull
  public final EditText zitzenL;

  @NonNull
  public final EditText zitzenR;

  /**
   * Private so that instances come only from bind, which has already checked each view argument
   * for null; the constructor itself only stores references and does no lookups or checks.
   */
  private ActivitySelektionSzvbwBinding(@NonNull ConstraintLayout rootView, @NonNull EditText bemerkung,
      @NonNull Spinner bemuskelung, @NonNull Spinner bewertung1, @NonNull Spinner bewertung2,
      @NonNull Button geburtsDatum, @NonNull Spinner geschlecht, @NonNull EditText gewicht,
      @NonNull Spinner hbFessel, @NonNull Spinner hbStellung, @NonNull Spinner hbWinkel,
      @NonNull Spinner hoehe, @NonNull ServerstateBinding includeServerstate,
      @NonNull EtInfoZeileBinding infoZeile, @NonNull Spinner klauen, @NonNull Button kommentareButton,
      @NonNull TextView labelBemerkung, @NonNull TextView labelBemuskelung,
      @NonNull TextView labelBesonderheiten, @NonNull TextView labelDatum,
      @NonNull TextView labelDummy2, @NonNull TextView labelGebDatum, @NonNull TextView labelGeschlecht,
      @NonNull TextView labelGewicht, @NonNull TextView labelHbFessel,
      @NonNull TextView labelHbStellung, @NonNull TextView labelHbWinkel, @NonNull TextView labelHoehe,
      @NonNull TextView labelKlauen, @NonNull TextView labelLaenge, @NonNull TextView labelLfdnr,
      @NonNull TextView labelMangel, @NonNull TextView labelNoteB, @NonNull TextView labelNoteE,
      @NonNull TextView labelRoehrbein, @NonNull TextView labelSelOm, @NonNull TextView labelSpacer,
      @NonNull TextView labelSpacer4, @NonNull TextView labelStallnr, @NonNull TextView labelTgz,
      @NonNull TextView labelUs1, @NonNull TextView labelUs2, @NonNull TextView labelUs3,
      @NonNull TextView labelVbStellung, @NonNull TextView labelVerwendung,
      @NonNull TextView labelZitzen, @NonNull Spinner laenge, @NonNull EditText lfdNr,
      @NonNull ConstraintLayout line1, @NonNull ConstraintLayout line10,
      @NonNull ConstraintLayout line2, @NonNull ConstraintLayout line3,
      @NonNull ConstraintLayout line4, @NonNull ConstraintLayout line5,
      @NonNull ConstraintLayout line6, @NonNull ConstraintLayout line7,
      @NonNull ConstraintLayout line8, @NonNull ConstraintLayout linearLayout, @NonNull Spinner mangel,
      @NonNull Spinner roehrbein, @NonNull Button selektionsDatum,
      @NonNull EditText selektionsOhrmarke, @NonNull AutoCompleteTextView stallnr,
      @NonNull TextView tgz, @NonNull EditText us1, @NonNull EditText us2, @NonNull EditText us3,
      @NonNull Spinner vbStellung, @NonNull Spinner verwendung, @NonNull EditText zitzenL,
      @NonNull EditText zitzenR) {
    // The assignments mirror the parameter order. The argument list in bind must match that order
    // exactly: many parameters share a type, such as Spinner or TextView, so a swapped pair would
    // still compile but would bind the wrong widget.
    this.rootView = rootView;
    this.bemerkung = bemerkung;
    this.bemuskelung = bemuskelung;
    this.bewertung1 = bewertung1;
    this.bewertung2 = bewertung2;
    this.geburtsDatum = geburtsDatum;
    this.geschlecht = geschlecht;
    this.gewicht = gewicht;
    this.hbFessel = hbFessel;
    this.hbStellung = hbStellung;
    this.hbWinkel = hbWinkel;
    this.hoehe = hoehe;
    this.includeServerstate = includeServerstate;
    this.infoZeile = infoZeile;
    this.klauen = klauen;
    this.kommentareButton = kommentareButton;
    this.labelBemerkung = labelBemerkung;
    this.labelBemuskelung = labelBemuskelung;
    this.labelBesonderheiten = labelBesonderheiten;
    this.labelDatum = labelDatum;
    this.labelDummy2 = labelDummy2;
    this.labelGebDatum = labelGebDatum;
    this.labelGeschlecht = labelGeschlecht;
    this.labelGewicht = labelGewicht;
    this.labelHbFessel = labelHbFessel;
    this.labelHbStellung = labelHbStellung;
    this.labelHbWinkel = labelHbWinkel;
    this.labelHoehe = labelHoehe;
    this.labelKlauen = labelKlauen;
    this.labelLaenge = labelLaenge;
    this.labelLfdnr = labelLfdnr;
    this.labelMangel = labelMangel;
    this.labelNoteB = labelNoteB;
    this.labelNoteE = labelNoteE;
    this.labelRoehrbein = labelRoehrbein;
    this.labelSelOm = labelSelOm;
    this.labelSpacer = labelSpacer;
    this.labelSpacer4 = labelSpacer4;
    this.labelStallnr = labelStallnr;
    this.labelTgz = labelTgz;
    this.labelUs1 = labelUs1;
    this.labelUs2 = labelUs2;
    this.labelUs3 = labelUs3;
    this.labelVbStellung = labelVbStellung;
    this.labelVerwendung = labelVerwendung;
    this.labelZitzen = labelZitzen;
    this.laenge = laenge;
    this.lfdNr = lfdNr;
    this.line1 = line1;
    this.line10 = line10;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.linearLayout = linearLayout;
    this.mangel = mangel;
    this.roehrbein = roehrbein;
    this.selektionsDatum = selektionsDatum;
    this.selektionsOhrmarke = selektionsOhrmarke;
    this.stallnr = stallnr;
    this.tgz = tgz;
    this.us1 = us1;
    this.us2 = us2;
    this.us3 = us3;
    this.vbStellung = vbStellung;
    this.verwendung = verwendung;
    this.zitzenL = zitzenL;
    this.zitzenR = zitzenR;
  }

  /**
   * Satisfies ViewBinding and returns the root given to bind, narrowed to ConstraintLayout because
   * bind casts it to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for use with no parent, such as an activity's content view. With a null parent the
   * inflater does not turn the root's layout attributes from XML into LayoutParams.
   */
  @NonNull
  public static ActivitySelektionSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach the new view, and attaches it by hand when asked, so bind
   * always receives the layout root itself. A non-null parent with attachToParent false still lets
   * the inflater create LayoutParams suited to that parent.
   */
  @NonNull
  public static ActivitySelektionSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: with true, inflate would return
    // parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_selektion_szvbw, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw if the inflated layout lacks an expected ID; when attachToParent is true, the
    // root has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Accepts the root of this layout however it was inflated and returns a new binding on every
   * call, with nothing cached. The root must be a ConstraintLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ActivitySelektionSzvbwBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which is then turned into a resource name after the block.
    int id;
    // The labeled block acts as a structured jump. Every failed lookup breaks out to the error
    // path after the block, while success returns from inside it, so the code after the block runs
    // only on failure.
    missingId: {
      // Each step sets id before its lookup; that order is what lets id name the failing view.
      // findChildViewById is generic, so the result is cast to the declared type at the
      // assignment, and a view with this ID but a different class throws ClassCastException here
      // instead of reaching the null check.
      id = R.id.bemerkung;
      EditText bemerkung = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first miss, so when several IDs are absent
      // only the first in this sequence is reported. For example, if both bemerkung and gewicht
      // are missing, the message names bemerkung.
      if (bemerkung == null) {
        break missingId;
      }

      id = R.id.bemuskelung;
      Spinner bemuskelung = ViewBindings.findChildViewById(rootView, id);
      if (bemuskelung == null) {
        break missingId;
      }

      id = R.id.bewertung1;
      Spinner bewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung1 == null) {
        break missingId;
      }

      id = R.id.bewertung2;
      Spinner bewertung2 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung2 == null) {
        break missingId;
      }

      id = R.id.geburtsDatum;
      Button geburtsDatum = ViewBindings.findChildViewById(rootView, id);
      if (geburtsDatum == null) {
        break missingId;
      }

      id = R.id.geschlecht;
      Spinner geschlecht = ViewBindings.findChildViewById(rootView, id);
      if (geschlecht == null) {
        break missingId;
      }

      id = R.id.gewicht;
      EditText gewicht = ViewBindings.findChildViewById(rootView, id);
      if (gewicht == null) {
        break missingId;
      }

      id = R.id.hbFessel;
      Spinner hbFessel = ViewBindings.findChildViewById(rootView, id);
      if (hbFessel == null) {
        break missingId;
      }

      id = R.id.hbStellung;
      Spinner hbStellung = ViewBindings.findChildViewById(rootView, id);
      if (hbStellung == null) {
        break missingId;
      }

      id = R.id.hbWinkel;
      Spinner hbWinkel = ViewBindings.findChildViewById(rootView, id);
      if (hbWinkel == null) {
        break missingId;
      }

      id = R.id.hoehe;
      Spinner hoehe = ViewBindings.findChildViewById(rootView, id);
      if (hoehe == null) {
        break missingId;
      }

      // The include is fetched as a plain View because the type of its root is declared by the
      // other layout; this check guards only the include's own ID.
      id = R.id.includeServerstate;
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      // The nested binding is built from the include's root, so the lookups for the serverstate
      // widgets are confined to that subtree.
      ServerstateBinding binding_includeServerstate = ServerstateBinding.bind(includeServerstate);

      id = R.id.infoZeile;
      View infoZeile = ViewBindings.findChildViewById(rootView, id);
      if (infoZeile == null) {
        break missingId;
      }
      // Same pattern as includeServerstate: the include is found first and then wrapped in its own
      // binding before the remaining lookups continue.
      EtInfoZeileBinding binding_infoZeile = EtInfoZeileBinding.bind(infoZeile);

      id = R.id.klauen;
      Spinner klauen = ViewBindings.findChildViewById(rootView, id);
      if (klauen == null) {
        break missingId;
      }

      id = R.id.kommentareButton;
      Button kommentareButton = ViewBindings.findChildViewById(rootView, id);
      if (kommentareButton == null) {
        break missingId;
      }

      id = R.id.labelBemerkung;
      TextView labelBemerkung = ViewBindings.findChildViewById(rootView, id);
      if (labelBemerkung == null) {
        break missingId;
      }

      id = R.id.labelBemuskelung;
      TextView labelBemuskelung = ViewBindings.findChildViewById(rootView, id);
      if (labelBemuskelung == null) {
        break missingId;
      }

      id = R.id.labelBesonderheiten;
      TextView labelBesonderheiten = ViewBindings.findChildViewById(rootView, id);
      if (labelBesonderheiten == null) {
        break missingId;
      }

      id = R.id.labelDatum;
      TextView labelDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelDatum == null) {
        break missingId;
      }

      id = R.id.labelDummy2;
      TextView labelDummy2 = ViewBindings.findChildViewById(rootView, id);
      if (labelDummy2 == null) {
        break missingId;
      }

      id = R.id.labelGebDatum;
      TextView labelGebDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelGebDatum == null) {
        break missingId;
      }

      id = R.id.labelGeschlecht;
      TextView labelGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (labelGeschlecht == null) {
        break missingId;
      }

      id = R.id.labelGewicht;
      TextView labelGewicht = ViewBindings.findChildViewById(rootView, id);
      if (labelGewicht == null) {
        break missingId;
      }

      id = R.id.labelHbFessel;
      TextView labelHbFessel = ViewBindings.findChildViewById(rootView, id);
      if (labelHbFessel == null) {
        break missingId;
      }

      id = R.id.labelHbStellung;
      TextView labelHbStellung = ViewBindings.findChildViewById(rootView, id);
      if (labelHbStellung == null) {
        break missingId;
      }

      id = R.id.labelHbWinkel;
      TextView labelHbWinkel = ViewBindings.findChildViewById(rootView, id);
      if (labelHbWinkel == null) {
        break missingId;
      }

      id = R.id.labelHoehe;
      TextView labelHoehe = ViewBindings.findChildViewById(rootView, id);
      if (labelHoehe == null) {
        break missingId;
      }

      id = R.id.labelKlauen;
      TextView labelKlauen = ViewBindings.findChildViewById(rootView, id);
      if (labelKlauen == null) {
        break missingId;
      }

      id = R.id.labelLaenge;
      TextView labelLaenge = ViewBindings.findChildViewById(rootView, id);
      if (labelLaenge == null) {
        break missingId;
      }

      id = R.id.labelLfdnr;
      TextView labelLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (labelLfdnr == null) {
        break missingId;
      }

      id = R.id.labelMangel;
      TextView labelMangel = ViewBindings.findChildViewById(rootView, id);
      if (labelMangel == null) {
        break missingId;
      }

      id = R.id.labelNoteB;
      TextView labelNoteB = ViewBindings.findChildViewById(rootView, id);
      if (labelNoteB == null) {
        break missingId;
      }

      id = R.id.labelNoteE;
      TextView labelNoteE = ViewBindings.findChildViewById(rootView, id);
      if (labelNoteE == null) {
        break missingId;
      }

      id = R.id.labelRoehrbein;
      TextView labelRoehrbein = ViewBindings.findChildViewById(rootView, id);
      if (labelRoehrbein == null) {
        break missingId;
      }

      id = R.id.labelSelOm;
      TextView labelSelOm = ViewBindings.findChildViewById(rootView, id);
      if (labelSelOm == null) {
        break missingId;
      }

      id = R.id.labelSpacer;
      TextView labelSpacer = ViewBindings.findChildViewById(rootView, id);
      if (labelSpacer == null) {
        break missingId;
      }

      id = R.id.labelSpacer4;
      TextView labelSpacer4 = ViewBindings.findChildViewById(rootView, id);
      if (labelSpacer4 == null) {
        break missingId;
      }

      id = R.id.labelStallnr;
      TextView labelStallnr = ViewBindings.findChildViewById(rootView, id);
      if (labelStallnr == null) {
        break missingId;
      }

      id = R.id.labelTgz;
      TextView labelTgz = ViewBindings.findChildViewById(rootView, id);
      if (labelTgz == null) {
        break missingId;
      }

      id = R.id.labelUs1;
      TextView labelUs1 = ViewBindings.findChildViewById(rootView, id);
      if (labelUs1 == null) {
        break missingId;
      }

      id = R.id.labelUs2;
      TextView labelUs2 = ViewBindings.findChildViewById(rootView, id);
      if (labelUs2 == null) {
        break missingId;
      }

      id = R.id.labelUs3;
      TextView labelUs3 = ViewBindings.findChildViewById(rootView, id);
      if (labelUs3 == null) {
        break missingId;
      }

      id = R.id.labelVbStellung;
      TextView labelVbStellung = ViewBindings.findChildViewById(rootView, id);
      if (labelVbStellung == null) {
        break missingId;
      }

      id = R.id.labelVerwendung;
      TextView labelVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (labelVerwendung == null) {
        break missingId;
      }

      id = R.id.labelZitzen;
      TextView labelZitzen = ViewBindings.findChildViewById(rootView, id);
      if (labelZitzen == null) {
        break missingId;
      }

      id = R.id.laenge;
      Spinner laenge = ViewBindings.findChildViewById(rootView, id);
      if (laenge == null) {
        break missingId;
      }

      id = R.id.lfdNr;
      EditText lfdNr = ViewBindings.findChildViewById(rootView, id);
      if (lfdNr == null) {
        break missingId;
      }

      // The row containers are required as well; removing one from the XML makes bind fail even if
      // no code reads that field.
      id = R.id.line1;
      ConstraintLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line10;
      ConstraintLayout line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line2;
      ConstraintLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ConstraintLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      ConstraintLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      ConstraintLayout line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      ConstraintLayout line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      ConstraintLayout line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      ConstraintLayout line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      // The root view itself is the linearLayout
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // linearLayout is not looked up by ID. findChildViewById searches only the children of
      // rootView, so the root's own ID would never match, and the cast above reuses the root
      // instead. That cast throws ClassCastException if the root is not a ConstraintLayout.
      id = R.id.mangel;
      Spinner mangel = ViewBindings.findChildViewById(rootView, id);
      if (mangel == null) {
        break missingId;
      }

      id = R.id.roehrbein;
      Spinner roehrbein = ViewBindings.findChildViewById(rootView, id);
      if (roehrbein == null) {
        break missingId;
      }

      id = R.id.selektionsDatum;
      Button selektionsDatum = ViewBindings.findChildViewById(rootView, id);
      if (selektionsDatum == null) {
        break missingId;
      }

      id = R.id.selektionsOhrmarke;
      EditText selektionsOhrmarke = ViewBindings.findChildViewById(rootView, id);
      if (selektionsOhrmarke == null) {
        break missingId;
      }

      // The view with this ID must be an AutoCompleteTextView or a subclass of it; a plain
      // EditText would fail the cast at this assignment.
      id = R.id.stallnr;
      AutoCompleteTextView stallnr = ViewBindings.findChildViewById(rootView, id);
      if (stallnr == null) {
        break missingId;
      }

      id = R.id.tgz;
      TextView tgz = ViewBindings.findChildViewById(rootView, id);
      if (tgz == null) {
        break missingId;
      }

      id = R.id.us1;
      EditText us1 = ViewBindings.findChildViewById(rootView, id);
      if (us1 == null) {
        break missingId;
      }

      id = R.id.us2;
      EditText us2 = ViewBindings.findChildViewById(rootView, id);
      if (us2 == null) {
        break missingId;
      }

      id = R.id.us3;
      EditText us3 = ViewBindings.findChildViewById(rootView, id);
      if (us3 == null) {
        break missingId;
      }

      id = R.id.vbStellung;
      Spinner vbStellung = ViewBindings.findChildViewById(rootView, id);
      if (vbStellung == null) {
        break missingId;
      }

      id = R.id.verwendung;
      Spinner verwendung = ViewBindings.findChildViewById(rootView, id);
      if (verwendung == null) {
        break missingId;
      }

      id = R.id.zitzenL;
      EditText zitzenL = ViewBindings.findChildViewById(rootView, id);
      if (zitzenL == null) {
        break missingId;
      }

      // This is the last required lookup, so reaching the return below means every reference
      // passed to the constructor is non-null.
      id = R.id.zitzenR;
      EditText zitzenR = ViewBindings.findChildViewById(rootView, id);
      if (zitzenR == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's order. rootView is cast again here,
      // which yields the same object that linearLayout already holds.
      return new ActivitySelektionSzvbwBinding((ConstraintLayout) rootView, bemerkung, bemuskelung,
          bewertung1, bewertung2, geburtsDatum, geschlecht, gewicht, hbFessel, hbStellung,
          hbWinkel, hoehe, binding_includeServerstate, binding_infoZeile, klauen, kommentareButton,
          labelBemerkung, labelBemuskelung, labelBesonderheiten, labelDatum, labelDummy2,
          labelGebDatum, labelGeschlecht, labelGewicht, labelHbFessel, labelHbStellung,
          labelHbWinkel, labelHoehe, labelKlauen, labelLaenge, labelLfdnr, labelMangel, labelNoteB,
          labelNoteE, labelRoehrbein, labelSelOm, labelSpacer, labelSpacer4, labelStallnr, labelTgz,
          labelUs1, labelUs2, labelUs3, labelVbStellung, labelVerwendung, labelZitzen, laenge,
          lfdNr, line1, line10, line2, line3, line4, line5, line6, line7, line8, linearLayout,
          mangel, roehrbein, selektionsDatum, selektionsOhrmarke, stallnr, tgz, us1, us2, us3,
          vbStellung, verwendung, zitzenL, zitzenR);
    }
    // Reached only through a break, so id holds the first ID that was missing. getResourceName
    // turns that integer into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The name has the form package:type/entry. For example, a missing bemerkung yields "Missing
    // required view with ID: com.dorrarel.spmobile.spv4:id/bemerkung".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
