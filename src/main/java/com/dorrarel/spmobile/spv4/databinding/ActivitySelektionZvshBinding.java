/*
 * Holds typed references to the views of the R.layout.activity_selektion_zvsh layout, so callers
 * can reach them without calling findViewById themselves. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up each required child by id, wraps
 * the two included sub-layouts in their own binding classes, and hands everything to the private
 * constructor. Construction is all-or-nothing: the first id that cannot be found stops bind with a
 * NullPointerException naming that id, so an instance exists only when every field refers to a
 * real view. Every field is final, so a binding describes one view tree for its whole life.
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
 * Meets the ViewBinding contract by returning the layout root from getRoot. Because the
 * constructor is private, instances can only come from bind, either directly or through inflate.
 */
public final class ActivitySelektionZvshBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. The same object is also exposed publicly as
   * linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor to a view found under the root by its
   * matching R.id. The field type is the type the lookup in bind assigns to, so a view of another
   * class under that id fails with a ClassCastException in bind.
   */
  @NonNull
  public final EditText bemerkung;

  @NonNull
  public final Spinner bemuskelung;

  @NonNull
  public final Spinner bewertung1;

  @NonNull
  public final Spinner bewertung2;

  /**
   * Bound as a Button rather than an EditText, so it offers no editable text of its own;
   * selektionsDatum is bound the same way.
   */
  @NonNull
  public final Button geburtsDatum;

  @NonNull
  public final Spinner geschlecht;

  /**
   * Bound as a plain EditText, so its content is raw text; nothing in this binding restricts or
   * parses it.
   */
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
   * Not a View but the nested binding for the included layout found under id includeServerstate;
   * the views inside that include are reached through its own fields.
   */
  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * Like includeServerstate, a nested binding, built by EtInfoZeileBinding.bind from the view
   * found under id infoZeile.
   */
  @NonNull
  public final EtInfoZeileBinding infoZeile;

  @NonNull
  public final Spinner klasse;

  @NonNull
  public final Spinner klauen;

  @NonNull
  public final Button kommentareButton;

  @NonNull
  public final TextView labelBemerkung;

  @NonNull
  public final TextView labelBemuskelung;

  @NonNull
  public final TextView labelBesonderheiten;

  @NonNull
  public final TextView labelDatum;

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
  public final TextView labelNoteB;

  @NonNull
  public final TextView labelNoteE;

  @NonNull
  public final TextView labelProbenId;

  @NonNull
  public final TextView labelRoehrbein;

  @NonNull
  public final TextView labelSelOm;

  @NonNull
  public final TextView labelSelektion;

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
   * line1 to line9 are containers found by their own ids, and each must be a ConstraintLayout for
   * bind to succeed.
   */
  @NonNull
  public final ConstraintLayout line1;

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

  @NonNull
  public final ConstraintLayout line9;

  /**
   * Not looked up by id: bind sets it to the root view itself, so linearLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final EditText probenId;

  @NonNull
  public final Spinner roehrbein;

  @NonNull
  public final Button selektionsDatum;

  @NonNull
  public final EditText selektionsOhrmarke;

  /**
   * The only AutoCompleteTextView in the binding; it is bound like the other fields, and no
   * adapter or suggestions are set here.
   */
  @NonNull
  public final AutoCompleteTextView stallnr;

  /**
   * Bound as a plain TextView, unlike us1 to us3 and the other text inputs, which are EditText
   * fields.
   */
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

  /**
   * zitzenL and zitzenR are separate EditText fields, each checked on its own in bind, so a layout
   * lacking either id fails.
   */
  @NonNull
  public final EditText zitzenL;

  @NonNull
  public final EditText zitzenR;

  /**
   * Called only from bind, after every lookup has succeeded, so no argument is null; it just
   * stores references and makes no checks of its own.
   */
  private ActivitySelektionZvshBinding(@NonNull ConstraintLayout rootView, @NonNull EditText bemerkung,
      @NonNull Spinner bemuskelung, @NonNull Spinner bewertung1, @NonNull Spinner bewertung2,
      @NonNull Button geburtsDatum, @NonNull Spinner geschlecht, @NonNull EditText gewicht,
      @NonNull Spinner hbFessel, @NonNull Spinner hbStellung, @NonNull Spinner hbWinkel,
      @NonNull Spinner hoehe, @NonNull ServerstateBinding includeServerstate,
      @NonNull EtInfoZeileBinding infoZeile, @NonNull Spinner klasse, @NonNull Spinner klauen,
      @NonNull Button kommentareButton, @NonNull TextView labelBemerkung,
      @NonNull TextView labelBemuskelung, @NonNull TextView labelBesonderheiten,
      @NonNull TextView labelDatum, @NonNull TextView labelGebDatum,
      @NonNull TextView labelGeschlecht, @NonNull TextView labelGewicht,
      @NonNull TextView labelHbFessel, @NonNull TextView labelHbStellung,
      @NonNull TextView labelHbWinkel, @NonNull TextView labelHoehe, @NonNull TextView labelKlauen,
      @NonNull TextView labelLaenge, @NonNull TextView labelLfdnr, @NonNull TextView labelNoteB,
      @NonNull TextView labelNoteE, @NonNull TextView labelProbenId,
      @NonNull TextView labelRoehrbein, @NonNull TextView labelSelOm,
      @NonNull TextView labelSelektion, @NonNull TextView labelSpacer,
      @NonNull TextView labelSpacer4, @NonNull TextView labelStallnr, @NonNull TextView labelTgz,
      @NonNull TextView labelUs1, @NonNull TextView labelUs2, @NonNull TextView labelUs3,
      @NonNull TextView labelVbStellung, @NonNull TextView labelVerwendung,
      @NonNull TextView labelZitzen, @NonNull Spinner laenge, @NonNull EditText lfdNr,
      @NonNull ConstraintLayout line1, @NonNull ConstraintLayout line2,
      @NonNull ConstraintLayout line3, @NonNull ConstraintLayout line4,
      @NonNull ConstraintLayout line5, @NonNull ConstraintLayout line6,
      @NonNull ConstraintLayout line7, @NonNull ConstraintLayout line8,
      @NonNull ConstraintLayout line9, @NonNull ConstraintLayout linearLayout,
      @NonNull EditText probenId, @NonNull Spinner roehrbein, @NonNull Button selektionsDatum,
      @NonNull EditText selektionsOhrmarke, @NonNull AutoCompleteTextView stallnr,
      @NonNull TextView tgz, @NonNull EditText us1, @NonNull EditText us2, @NonNull EditText us3,
      @NonNull Spinner vbStellung, @NonNull Spinner verwendung, @NonNull EditText zitzenL,
      @NonNull EditText zitzenR) {
    // rootView is stored apart from linearLayout, although bind passes the same object for both.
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
    this.klasse = klasse;
    this.klauen = klauen;
    this.kommentareButton = kommentareButton;
    this.labelBemerkung = labelBemerkung;
    this.labelBemuskelung = labelBemuskelung;
    this.labelBesonderheiten = labelBesonderheiten;
    this.labelDatum = labelDatum;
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
    this.labelNoteB = labelNoteB;
    this.labelNoteE = labelNoteE;
    this.labelProbenId = labelProbenId;
    this.labelRoehrbein = labelRoehrbein;
    this.labelSelOm = labelSelOm;
    this.labelSelektion = labelSelektion;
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
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.linearLayout = linearLayout;
    this.probenId = probenId;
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
   * Returns the root stored by the constructor; when the binding came from inflate with
   * attachToParent true, this view is already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * to nothing. The caller must add it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivitySelektionZvshBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the only combination that works without
    // a parent, since attaching would call addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySelektionZvshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the layout's own
    // root rather than the parent. Passing parent still lets the inflater build layout params for
    // the root from it.
    View root = inflater.inflate(R.layout.activity_selektion_zvsh, parent, false);
    // Attaching is done by hand after inflation, so that bind receives the layout root and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may still throw if the inflated layout lacks a required id. When attachToParent was
    // true, the view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. That tree must have a ConstraintLayout root
   * holding every id listed below, or this method throws.
   */
  @NonNull
  public static ActivitySelektionZvshBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup, so after a break
    // it names the view that was not found, which the code after the block turns into the error
    // message.
    int id;
    // Each failed lookup leaves this labeled block with break missingId, skipping the return at
    // its end, so the code after the block runs only on failure. The String variable missingId
    // below shares the label's name, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      // Lookups run in the order of the field names and stop at the first miss. For example, with
      // both probenId and zitzenR absent, only probenId is reported.
      id = R.id.bemerkung;
      // findChildViewById searches below rootView, skipping rootView itself, and returns null when
      // nothing matches. The result is cast to the declared local type.
      EditText bemerkung = ViewBindings.findChildViewById(rootView, id);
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

      // For an include, the lookup only needs a View. ServerstateBinding.bind then binds the
      // include's own children, so any exception about those comes from that call rather than from
      // this block.
      id = R.id.includeServerstate;
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      // Runs right after the null check and before later lookups, so a problem inside the include
      // surfaces before ids further down the list are checked.
      ServerstateBinding binding_includeServerstate = ServerstateBinding.bind(includeServerstate);

      // Same two-step pattern as includeServerstate, with EtInfoZeileBinding doing the nested
      // binding.
      id = R.id.infoZeile;
      View infoZeile = ViewBindings.findChildViewById(rootView, id);
      if (infoZeile == null) {
        break missingId;
      }
      EtInfoZeileBinding binding_infoZeile = EtInfoZeileBinding.bind(infoZeile);

      id = R.id.klasse;
      Spinner klasse = ViewBindings.findChildViewById(rootView, id);
      if (klasse == null) {
        break missingId;
      }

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

      // The label TextViews are required just like the inputs; removing one from the layout makes
      // bind throw even if no code reads that field.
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

      id = R.id.labelProbenId;
      TextView labelProbenId = ViewBindings.findChildViewById(rootView, id);
      if (labelProbenId == null) {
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

      id = R.id.labelSelektion;
      TextView labelSelektion = ViewBindings.findChildViewById(rootView, id);
      if (labelSelektion == null) {
        break missingId;
      }

      // Spacer views are required too: a layout without labelSpacer or labelSpacer4 fails here,
      // with that id in the message.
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

      // Each of line1 through line9 must be a ConstraintLayout; a different container class under
      // one of these ids causes a ClassCastException here rather than the missing-view exception.
      id = R.id.line1;
      ConstraintLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.line9;
      ConstraintLayout line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      // Since findChildViewById skips rootView, the root is taken by a direct cast instead of a
      // search. The cast throws a ClassCastException if the root is not a ConstraintLayout, before
      // the remaining ids are checked.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.probenId;
      EditText probenId = ViewBindings.findChildViewById(rootView, id);
      if (probenId == null) {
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

      // Must be an AutoCompleteTextView; a plain EditText in the layout under this id fails with a
      // ClassCastException at this assignment.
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

      // The last lookup; reaching the return below means every required view was found.
      id = R.id.zitzenR;
      EditText zitzenR = ViewBindings.findChildViewById(rootView, id);
      if (zitzenR == null) {
        break missingId;
      }

      // Casts rootView again for the root field, so rootView and linearLayout hold the same
      // object.
      return new ActivitySelektionZvshBinding((ConstraintLayout) rootView, bemerkung, bemuskelung,
          bewertung1, bewertung2, geburtsDatum, geschlecht, gewicht, hbFessel, hbStellung, hbWinkel,
          hoehe, binding_includeServerstate, binding_infoZeile, klasse, klauen, kommentareButton,
          labelBemerkung, labelBemuskelung, labelBesonderheiten, labelDatum, labelGebDatum,
          labelGeschlecht, labelGewicht, labelHbFessel, labelHbStellung, labelHbWinkel, labelHoehe,
          labelKlauen, labelLaenge, labelLfdnr, labelNoteB, labelNoteE, labelProbenId, labelRoehrbein,
          labelSelOm, labelSelektion, labelSpacer, labelSpacer4, labelStallnr, labelTgz, labelUs1,
          labelUs2, labelUs3, labelVbStellung, labelVerwendung, labelZitzen, laenge, lfdNr, line1,
          line2, line3, line4, line5, line6, line7, line8, line9, linearLayout, probenId, roehrbein,
          selektionsDatum, selektionsOhrmarke, stallnr, tgz, us1, us2, us3, vbStellung, verwendung,
          zitzenL, zitzenR);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.dorrarel.spmobile.spv4:id/zitzenR". It throws Resources.NotFoundException if the id is
    // not defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via break. The message ends with the resource name, for example ":id/zitzenR".
    // Because the failure type is NullPointerException, callers that want to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
