/*
 * Holds typed references to the views of a second layout part whose root is a LinearLayout, with
 * the root itself also exposed as abfDetail2. Both inflate overloads funnel into bind, which
 * resolves the children by id one after another. It either builds the binding with every field set
 * or throws a NullPointerException naming the first id not found. The fields are final and filled
 * once in the private constructor, so a binding stays tied to the view tree it was created from;
 * inflating again yields a new, independent binding.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BelegungDetailDefaultPart2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout abfDetail2;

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
  public final TextView labelBucht;

  @NonNull
  public final TextView labelGruppe;

  @NonNull
  public final TextView labelNotiz;

  @NonNull
  public final TextView labelPruefferkel;

  @NonNull
  public final TextView labelStall;

  @NonNull
  public final CheckBox pruefferkel;

  @NonNull
  public final LinearLayout rowPruefferkel;

  /**
   * Parameter order must follow the argument list in bind; several neighbours share a type
   * (EditText, TextView, AutoCompleteTextView), so a swapped pair would compile and bind the wrong
   * widget.
   */
  private BelegungDetailDefaultPart2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout abfDetail2, @NonNull ImageView dropDownBtnBucht,
      @NonNull ImageView dropDownBtnStall, @NonNull AutoCompleteTextView fieldBucht,
      @NonNull EditText fieldGruppe, @NonNull EditText fieldNotiz,
      @NonNull AutoCompleteTextView fieldStall, @NonNull TextView labelBucht,
      @NonNull TextView labelGruppe, @NonNull TextView labelNotiz,
      @NonNull TextView labelPruefferkel, @NonNull TextView labelStall,
      @NonNull CheckBox pruefferkel, @NonNull LinearLayout rowPruefferkel) {
    this.rootView = rootView;
    this.abfDetail2 = abfDetail2;
    this.dropDownBtnBucht = dropDownBtnBucht;
    this.dropDownBtnStall = dropDownBtnStall;
    this.fieldBucht = fieldBucht;
    this.fieldGruppe = fieldGruppe;
    this.fieldNotiz = fieldNotiz;
    this.fieldStall = fieldStall;
    this.labelBucht = labelBucht;
    this.labelGruppe = labelGruppe;
    this.labelNotiz = labelNotiz;
    this.labelPruefferkel = labelPruefferkel;
    this.labelStall = labelStall;
    this.pruefferkel = pruefferkel;
    this.rowPruefferkel = rowPruefferkel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelegungDetailDefaultPart2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelegungDetailDefaultPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens on the next lines, so bind gets
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.belegung_detail_default_part2, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelegungDetailDefaultPart2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting the root first means a root of another type fails with ClassCastException before
      // any id lookup is made.
      LinearLayout abfDetail2 = (LinearLayout) rootView;

      // Lookups go in this order and stop at the first null: with fieldNotiz and labelStall both
      // absent, the exception names fieldNotiz only.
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

      id = R.id.labelPruefferkel;
      TextView labelPruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (labelPruefferkel == null) {
        break missingId;
      }

      id = R.id.labelStall;
      TextView labelStall = ViewBindings.findChildViewById(rootView, id);
      if (labelStall == null) {
        break missingId;
      }

      id = R.id.pruefferkel;
      CheckBox pruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (pruefferkel == null) {
        break missingId;
      }

      id = R.id.rowPruefferkel;
      LinearLayout rowPruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (rowPruefferkel == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups succeeded; the root is passed twice, as rootView
      // and as abfDetail2.
      return new BelegungDetailDefaultPart2Binding((LinearLayout) rootView, abfDetail2,
          dropDownBtnBucht, dropDownBtnStall, fieldBucht, fieldGruppe, fieldNotiz, fieldStall,
          labelBucht, labelGruppe, labelNotiz, labelPruefferkel, labelStall, pruefferkel,
          rowPruefferkel);
    }
    // id still holds the value set just before the failed lookup, so getResourceName names exactly
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
