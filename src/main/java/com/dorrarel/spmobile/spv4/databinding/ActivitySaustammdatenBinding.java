/*
 * Maps the activity_saustammdaten layout onto 35 typed, public final view fields, so callers reach
 * each control without calling findViewById themselves. inflate creates the view tree, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up every child id in a fixed
 * order and stops at the first one it cannot find. Otherwise it passes all the views to the
 * private constructor. The resulting object only holds references: it sets no adapters, listeners
 * or values, so the calling activity must do all of that.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivitySaustammdatenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor and cannot be null after a
   * successful bind, because bind refuses to build the object when any view is missing.
   */
  @NonNull
  public final Button btnAusgeschieden;

  @NonNull
  public final Button btnHbAusgeschieden;

  @NonNull
  public final ImageView dropDownBtnBucht;

  @NonNull
  public final ImageView dropDownBtnStall;

  /**
   * Four fields in this class are typed as Spinner. No adapter is attached here, so their entries
   * must be supplied by the code that uses the binding.
   */
  @NonNull
  public final Spinner fieldAusgeschiedenKommentar;

  /**
   * Typed as AutoCompleteTextView rather than EditText, so callers can use its completion API,
   * such as setAdapter, without a cast.
   */
  @NonNull
  public final AutoCompleteTextView fieldBuchtNr;

  @NonNull
  public final EditText fieldGruppe;

  @NonNull
  public final Spinner fieldHbAusgeschiedenKommentar;

  @NonNull
  public final EditText fieldMutter;

  @NonNull
  public final EditText fieldNotiz;

  @NonNull
  public final Spinner fieldRasse;

  @NonNull
  public final EditText fieldSaunr;

  @NonNull
  public final AutoCompleteTextView fieldStallNr;

  @NonNull
  public final EditText fieldTaetowiernr;

  @NonNull
  public final EditText fieldVater;

  @NonNull
  public final EditText fieldVbnr;

  @NonNull
  public final Spinner fieldVerwendung;

  /**
   * Typed as Button, not as a text input, so callers get the Button API for this view rather than
   * EditText methods.
   */
  @NonNull
  public final Button gebDatum;

  /**
   * This and verwendung are exposed as LinearLayout containers, so code can act on a whole group
   * of child views through one reference.
   */
  @NonNull
  public final LinearLayout hbAusscheiden;

  /**
   * There are twelve TextView label fields. Their names do not always mirror the input fields, for
   * example labelSnr against fieldSaunr, so pair them by the layout rather than by name.
   */
  @NonNull
  public final TextView labelGeburtsdatum;

  @NonNull
  public final TextView labelGruppe;

  @NonNull
  public final TextView labelMutter;

  @NonNull
  public final TextView labelNotiz;

  @NonNull
  public final TextView labelOmLfbis;

  @NonNull
  public final TextView labelOmLfdnr;

  @NonNull
  public final TextView labelOmPrefix;

  @NonNull
  public final TextView labelRasse;

  @NonNull
  public final TextView labelSnr;

  @NonNull
  public final TextView labelTaetowiernr;

  @NonNull
  public final TextView labelVater;

  @NonNull
  public final TextView labelVbnr;

  /**
   * The three om inputs are EditText fields without the field prefix; each has a matching labelOm
   * TextView above.
   */
  @NonNull
  public final EditText omLfbis;

  @NonNull
  public final EditText omLfdnr;

  @NonNull
  public final EditText omPrefix;

  @NonNull
  public final LinearLayout verwendung;

  /**
   * Private, so bind is the only way to create an instance. Ten parameters share the EditText type
   * and several others share types too. If the argument order in bind's return statement drifted
   * from this order, it would still compile but bind the wrong views.
   */
  private ActivitySaustammdatenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAusgeschieden, @NonNull Button btnHbAusgeschieden,
      @NonNull ImageView dropDownBtnBucht, @NonNull ImageView dropDownBtnStall,
      @NonNull Spinner fieldAusgeschiedenKommentar,
      @NonNull AutoCompleteTextView fieldBuchtNr, @NonNull EditText fieldGruppe,
      @NonNull Spinner fieldHbAusgeschiedenKommentar, @NonNull EditText fieldMutter,
      @NonNull EditText fieldNotiz, @NonNull Spinner fieldRasse, @NonNull EditText fieldSaunr,
      @NonNull AutoCompleteTextView fieldStallNr, @NonNull EditText fieldTaetowiernr,
      @NonNull EditText fieldVater, @NonNull EditText fieldVbnr, @NonNull Spinner fieldVerwendung,
      @NonNull Button gebDatum, @NonNull LinearLayout hbAusscheiden,
      @NonNull TextView labelGeburtsdatum, @NonNull TextView labelGruppe,
      @NonNull TextView labelMutter, @NonNull TextView labelNotiz,
      @NonNull TextView labelOmLfbis, @NonNull TextView labelOmLfdnr,
      @NonNull TextView labelOmPrefix, @NonNull TextView labelRasse,
      @NonNull TextView labelSnr, @NonNull TextView labelTaetowiernr,
      @NonNull TextView labelVater, @NonNull TextView labelVbnr, @NonNull EditText omLfbis,
      @NonNull EditText omLfdnr, @NonNull EditText omPrefix,
      @NonNull LinearLayout verwendung) {
    // No checks are done here, because bind has already verified each view before calling.
    this.rootView = rootView;
    this.btnAusgeschieden = btnAusgeschieden;
    this.btnHbAusgeschieden = btnHbAusgeschieden;
    this.dropDownBtnBucht = dropDownBtnBucht;
    this.dropDownBtnStall = dropDownBtnStall;
    this.fieldAusgeschiedenKommentar = fieldAusgeschiedenKommentar;
    this.fieldBuchtNr = fieldBuchtNr;
    this.fieldGruppe = fieldGruppe;
    this.fieldHbAusgeschiedenKommentar = fieldHbAusgeschiedenKommentar;
    this.fieldMutter = fieldMutter;
    this.fieldNotiz = fieldNotiz;
    this.fieldRasse = fieldRasse;
    this.fieldSaunr = fieldSaunr;
    this.fieldStallNr = fieldStallNr;
    this.fieldTaetowiernr = fieldTaetowiernr;
    this.fieldVater = fieldVater;
    this.fieldVbnr = fieldVbnr;
    this.fieldVerwendung = fieldVerwendung;
    this.gebDatum = gebDatum;
    this.hbAusscheiden = hbAusscheiden;
    this.labelGeburtsdatum = labelGeburtsdatum;
    this.labelGruppe = labelGruppe;
    this.labelMutter = labelMutter;
    this.labelNotiz = labelNotiz;
    this.labelOmLfbis = labelOmLfbis;
    this.labelOmLfdnr = labelOmLfdnr;
    this.labelOmPrefix = labelOmPrefix;
    this.labelRasse = labelRasse;
    this.labelSnr = labelSnr;
    this.labelTaetowiernr = labelTaetowiernr;
    this.labelVater = labelVater;
    this.labelVbnr = labelVbnr;
    this.omLfbis = omLfbis;
    this.omLfdnr = omLfdnr;
    this.omPrefix = omPrefix;
    this.verwendung = verwendung;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ActivitySaustammdatenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaustammdatenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the three-argument form, the parent only supplies layout params; attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_saustammdaten, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaustammdatenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, with id still holding the
    // id just tried. Only the path where every view is found reaches the return.
    missingId: {
      // Lookups run in the same order as the constructor parameters. If several views are missing,
      // only the first one in this order is reported.
      id = R.id.btnAusgeschieden;
      Button btnAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (btnAusgeschieden == null) {
        break missingId;
      }

      id = R.id.btnHbAusgeschieden;
      Button btnHbAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (btnHbAusgeschieden == null) {
        break missingId;
      }

      id = R.id.dropDownBtnBucht;
      ImageView dropDownBtnBucht = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnBucht == null) {
        break missingId;
      }

      id = R.id.dropDownBtnStall;
      ImageView dropDownBtnStall = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnStall == null) {
        break missingId;
      }

      id = R.id.fieldAusgeschiedenKommentar;
      // findChildViewById is generic, so the declared variable type decides the expected class. If
      // the layout holds a different view class under this id, the assignment throws
      // ClassCastException rather than the NullPointerException below.
      Spinner fieldAusgeschiedenKommentar = ViewBindings.findChildViewById(rootView, id);
      if (fieldAusgeschiedenKommentar == null) {
        break missingId;
      }

      id = R.id.fieldBuchtNr;
      // The AutoCompleteTextView type must match the layout element exactly or be a superclass of
      // it. A plain EditText in the layout would fail this assignment.
      AutoCompleteTextView fieldBuchtNr = ViewBindings.findChildViewById(rootView, id);
      if (fieldBuchtNr == null) {
        break missingId;
      }

      id = R.id.fieldGruppe;
      EditText fieldGruppe = ViewBindings.findChildViewById(rootView, id);
      if (fieldGruppe == null) {
        break missingId;
      }

      id = R.id.fieldHbAusgeschiedenKommentar;
      Spinner fieldHbAusgeschiedenKommentar = ViewBindings.findChildViewById(rootView, id);
      if (fieldHbAusgeschiedenKommentar == null) {
        break missingId;
      }

      id = R.id.fieldMutter;
      EditText fieldMutter = ViewBindings.findChildViewById(rootView, id);
      if (fieldMutter == null) {
        break missingId;
      }

      id = R.id.fieldNotiz;
      EditText fieldNotiz = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiz == null) {
        break missingId;
      }

      id = R.id.fieldRasse;
      Spinner fieldRasse = ViewBindings.findChildViewById(rootView, id);
      if (fieldRasse == null) {
        break missingId;
      }

      id = R.id.fieldSaunr;
      EditText fieldSaunr = ViewBindings.findChildViewById(rootView, id);
      if (fieldSaunr == null) {
        break missingId;
      }

      id = R.id.fieldStallNr;
      AutoCompleteTextView fieldStallNr = ViewBindings.findChildViewById(rootView, id);
      if (fieldStallNr == null) {
        break missingId;
      }

      id = R.id.fieldTaetowiernr;
      EditText fieldTaetowiernr = ViewBindings.findChildViewById(rootView, id);
      if (fieldTaetowiernr == null) {
        break missingId;
      }

      id = R.id.fieldVater;
      EditText fieldVater = ViewBindings.findChildViewById(rootView, id);
      if (fieldVater == null) {
        break missingId;
      }

      id = R.id.fieldVbnr;
      EditText fieldVbnr = ViewBindings.findChildViewById(rootView, id);
      if (fieldVbnr == null) {
        break missingId;
      }

      id = R.id.fieldVerwendung;
      Spinner fieldVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (fieldVerwendung == null) {
        break missingId;
      }

      id = R.id.gebDatum;
      Button gebDatum = ViewBindings.findChildViewById(rootView, id);
      if (gebDatum == null) {
        break missingId;
      }

      id = R.id.hbAusscheiden;
      // A container is looked up like any other view. Its children are not bound through this
      // field, only through their own ids.
      LinearLayout hbAusscheiden = ViewBindings.findChildViewById(rootView, id);
      if (hbAusscheiden == null) {
        break missingId;
      }

      id = R.id.labelGeburtsdatum;
      TextView labelGeburtsdatum = ViewBindings.findChildViewById(rootView, id);
      if (labelGeburtsdatum == null) {
        break missingId;
      }

      id = R.id.labelGruppe;
      TextView labelGruppe = ViewBindings.findChildViewById(rootView, id);
      if (labelGruppe == null) {
        break missingId;
      }

      id = R.id.labelMutter;
      TextView labelMutter = ViewBindings.findChildViewById(rootView, id);
      if (labelMutter == null) {
        break missingId;
      }

      id = R.id.labelNotiz;
      TextView labelNotiz = ViewBindings.findChildViewById(rootView, id);
      if (labelNotiz == null) {
        break missingId;
      }

      id = R.id.labelOmLfbis;
      TextView labelOmLfbis = ViewBindings.findChildViewById(rootView, id);
      if (labelOmLfbis == null) {
        break missingId;
      }

      id = R.id.labelOmLfdnr;
      TextView labelOmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (labelOmLfdnr == null) {
        break missingId;
      }

      id = R.id.labelOmPrefix;
      TextView labelOmPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelOmPrefix == null) {
        break missingId;
      }

      id = R.id.labelRasse;
      TextView labelRasse = ViewBindings.findChildViewById(rootView, id);
      if (labelRasse == null) {
        break missingId;
      }

      id = R.id.labelSnr;
      TextView labelSnr = ViewBindings.findChildViewById(rootView, id);
      if (labelSnr == null) {
        break missingId;
      }

      id = R.id.labelTaetowiernr;
      TextView labelTaetowiernr = ViewBindings.findChildViewById(rootView, id);
      if (labelTaetowiernr == null) {
        break missingId;
      }

      id = R.id.labelVater;
      TextView labelVater = ViewBindings.findChildViewById(rootView, id);
      if (labelVater == null) {
        break missingId;
      }

      id = R.id.labelVbnr;
      TextView labelVbnr = ViewBindings.findChildViewById(rootView, id);
      if (labelVbnr == null) {
        break missingId;
      }

      id = R.id.omLfbis;
      EditText omLfbis = ViewBindings.findChildViewById(rootView, id);
      if (omLfbis == null) {
        break missingId;
      }

      id = R.id.omLfdnr;
      EditText omLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (omLfdnr == null) {
        break missingId;
      }

      id = R.id.omPrefix;
      EditText omPrefix = ViewBindings.findChildViewById(rootView, id);
      if (omPrefix == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all 35 views were found.
      id = R.id.verwendung;
      LinearLayout verwendung = ViewBindings.findChildViewById(rootView, id);
      if (verwendung == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child has been found, so a wrong root
      // type shows up as a ClassCastException, not as a missing-view error.
      return new ActivitySaustammdatenBinding((RelativeLayout) rootView, btnAusgeschieden,
          btnHbAusgeschieden, dropDownBtnBucht, dropDownBtnStall, fieldAusgeschiedenKommentar,
          fieldBuchtNr, fieldGruppe, fieldHbAusgeschiedenKommentar, fieldMutter, fieldNotiz,
          fieldRasse, fieldSaunr, fieldStallNr, fieldTaetowiernr, fieldVater, fieldVbnr,
          fieldVerwendung, gebDatum, hbAusscheiden, labelGeburtsdatum, labelGruppe, labelMutter,
          labelNotiz, labelOmLfbis, labelOmLfdnr, labelOmPrefix, labelRasse, labelSnr,
          labelTaetowiernr, labelVater, labelVbnr, omLfbis, omLfdnr, omPrefix, verwendung);
    }
    // Example: if fieldGruppe is absent, id is still R.id.fieldGruppe at the break.
    // getResourceName turns it into a name of the form package:id/fieldGruppe, so the message
    // reads "Missing required view with ID: package:id/fieldGruppe".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException, so handlers expecting another type for a malformed
    // layout will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
