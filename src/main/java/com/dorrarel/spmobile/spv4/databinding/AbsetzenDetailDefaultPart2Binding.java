/*
 * Wraps the views of the absetzen_detail_default_part2 layout: seventeen children including a
 * ListView, LinearLayout sections, two AutoCompleteTextView and two EditText fields, two ImageView
 * buttons and eight TextView labels. inflate builds the tree from the layout and hands the root to
 * bind; bind fetches the children by id in a fixed order, takes the root itself as absetzGruppe,
 * and throws on the first id that is absent. Because the root cast sits between the second and
 * third lookups, a missing abfDetail11 or absGruppenList is reported before a root of the wrong
 * type would be.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds only final references fixed by the private constructor; objects are made by bind, which
 * never passes a null.
 */
public final class AbsetzenDetailDefaultPart2Binding implements ViewBinding {
  /**
   * Identical to absetzGruppe; callers get it through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout abfDetail11;

  @NonNull
  public final ListView absGruppenList;

  /**
   * The root view, taken by a cast in bind; it is not found by id.
   */
  @NonNull
  public final LinearLayout absetzGruppe;

  @NonNull
  public final LinearLayout absetzGruppeHeader;

  @NonNull
  public final ImageView dropDownBtnBucht;

  @NonNull
  public final ImageView dropDownBtnStall;

  @NonNull
  public final AutoCompleteTextView fieldBucht;

  @NonNull
  public final EditText fieldGruppe;

  @NonNull
  public final EditText fieldNotiz;

  @NonNull
  public final AutoCompleteTextView fieldStall;

  @NonNull
  public final TextView labelAbsetzGruppe;

  @NonNull
  public final TextView labelAbsetzGruppeAnzahl;

  @NonNull
  public final TextView labelAbsetzGruppeDatum;

  @NonNull
  public final TextView labelAbsetzGruppeNeu;

  @NonNull
  public final TextView labelBucht;

  @NonNull
  public final TextView labelGruppe;

  @NonNull
  public final TextView labelNotiz;

  @NonNull
  public final TextView labelStall;

  private AbsetzenDetailDefaultPart2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout abfDetail11, @NonNull ListView absGruppenList,
      @NonNull LinearLayout absetzGruppe, @NonNull LinearLayout absetzGruppeHeader,
      @NonNull ImageView dropDownBtnBucht, @NonNull ImageView dropDownBtnStall,
      @NonNull AutoCompleteTextView fieldBucht, @NonNull EditText fieldGruppe,
      @NonNull EditText fieldNotiz, @NonNull AutoCompleteTextView fieldStall,
      @NonNull TextView labelAbsetzGruppe, @NonNull TextView labelAbsetzGruppeAnzahl,
      @NonNull TextView labelAbsetzGruppeDatum, @NonNull TextView labelAbsetzGruppeNeu,
      @NonNull TextView labelBucht, @NonNull TextView labelGruppe, @NonNull TextView labelNotiz,
      @NonNull TextView labelStall) {
    this.rootView = rootView;
    this.abfDetail11 = abfDetail11;
    this.absGruppenList = absGruppenList;
    this.absetzGruppe = absetzGruppe;
    this.absetzGruppeHeader = absetzGruppeHeader;
    this.dropDownBtnBucht = dropDownBtnBucht;
    this.dropDownBtnStall = dropDownBtnStall;
    this.fieldBucht = fieldBucht;
    this.fieldGruppe = fieldGruppe;
    this.fieldNotiz = fieldNotiz;
    this.fieldStall = fieldStall;
    this.labelAbsetzGruppe = labelAbsetzGruppe;
    this.labelAbsetzGruppeAnzahl = labelAbsetzGruppeAnzahl;
    this.labelAbsetzGruppeDatum = labelAbsetzGruppeDatum;
    this.labelAbsetzGruppeNeu = labelAbsetzGruppeNeu;
    this.labelBucht = labelBucht;
    this.labelGruppe = labelGruppe;
    this.labelNotiz = labelNotiz;
    this.labelStall = labelStall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsetzenDetailDefaultPart2Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the result is not attached anywhere, and no container supplies layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsetzenDetailDefaultPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout's own
    // root for bind; the parent only informs the root's layout parameters, and attaching is done
    // on the next lines when requested.
    View root = inflater.inflate(R.layout.absetzen_detail_default_part2, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static AbsetzenDetailDefaultPart2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block collects the lookups; break jumps past the return to the error path,
    // carrying the failed id in id.
    missingId: {
      id = R.id.abfDetail11;
      // The generic lookup result is cast to the declared type on assignment; a view with this id
      // of an unrelated class throws ClassCastException, not the missing-view error.
      LinearLayout abfDetail11 = ViewBindings.findChildViewById(rootView, id);
      if (abfDetail11 == null) {
        break missingId;
      }

      id = R.id.absGruppenList;
      ListView absGruppenList = ViewBindings.findChildViewById(rootView, id);
      if (absGruppenList == null) {
        break missingId;
      }

      // Placed after two lookups, so a non-LinearLayout root throws ClassCastException only once
      // abfDetail11 and absGruppenList have been found.
      LinearLayout absetzGruppe = (LinearLayout) rootView;

      id = R.id.absetzGruppeHeader;
      LinearLayout absetzGruppeHeader = ViewBindings.findChildViewById(rootView, id);
      if (absetzGruppeHeader == null) {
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

      id = R.id.fieldBucht;
      AutoCompleteTextView fieldBucht = ViewBindings.findChildViewById(rootView, id);
      if (fieldBucht == null) {
        break missingId;
      }

      id = R.id.fieldGruppe;
      EditText fieldGruppe = ViewBindings.findChildViewById(rootView, id);
      if (fieldGruppe == null) {
        break missingId;
      }

      id = R.id.fieldNotiz;
      EditText fieldNotiz = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiz == null) {
        break missingId;
      }

      id = R.id.fieldStall;
      AutoCompleteTextView fieldStall = ViewBindings.findChildViewById(rootView, id);
      if (fieldStall == null) {
        break missingId;
      }

      id = R.id.labelAbsetzGruppe;
      TextView labelAbsetzGruppe = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsetzGruppe == null) {
        break missingId;
      }

      id = R.id.labelAbsetzGruppeAnzahl;
      TextView labelAbsetzGruppeAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsetzGruppeAnzahl == null) {
        break missingId;
      }

      id = R.id.labelAbsetzGruppeDatum;
      TextView labelAbsetzGruppeDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsetzGruppeDatum == null) {
        break missingId;
      }

      id = R.id.labelAbsetzGruppeNeu;
      TextView labelAbsetzGruppeNeu = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsetzGruppeNeu == null) {
        break missingId;
      }

      id = R.id.labelBucht;
      TextView labelBucht = ViewBindings.findChildViewById(rootView, id);
      if (labelBucht == null) {
        break missingId;
      }

      id = R.id.labelGruppe;
      TextView labelGruppe = ViewBindings.findChildViewById(rootView, id);
      if (labelGruppe == null) {
        break missingId;
      }

      id = R.id.labelNotiz;
      TextView labelNotiz = ViewBindings.findChildViewById(rootView, id);
      if (labelNotiz == null) {
        break missingId;
      }

      id = R.id.labelStall;
      TextView labelStall = ViewBindings.findChildViewById(rootView, id);
      if (labelStall == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is cast once more and is the
      // same object as absetzGruppe.
      return new AbsetzenDetailDefaultPart2Binding((LinearLayout) rootView, abfDetail11,
          absGruppenList, absetzGruppe, absetzGruppeHeader, dropDownBtnBucht, dropDownBtnStall,
          fieldBucht, fieldGruppe, fieldNotiz, fieldStall, labelAbsetzGruppe,
          labelAbsetzGruppeAnzahl, labelAbsetzGruppeDatum, labelAbsetzGruppeNeu, labelBucht,
          labelGruppe, labelNotiz, labelStall);
    }
    // Example: with labelBucht absent and all earlier lookups successful, id is R.id.labelBucht,
    // and the thrown NullPointerException message ends in a name of the form
    // package:id/labelBucht; labelGruppe, labelNotiz and labelStall are then not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
