/*
 * Binds the views of the versetzt_extended layout to typed fields, so callers reach two buttons,
 * two labels and four text inputs without their own findViewById calls. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and fails fast on the first id it cannot find. All fields are final, so one instance stays
 * tied to the single view tree it was built from.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VersetztExtendedBinding implements ViewBinding {
  /**
   * Same object as versetztExtended, since both come from the root passed to bind, so getRoot and
   * that field return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button datumVersMinus;

  @NonNull
  public final Button datumVersPlus;

  @NonNull
  public final TextView labelVersetztMinusExtd;

  @NonNull
  public final TextView labelVersetztPlusExtd;

  @NonNull
  public final LinearLayout versetztExtended;

  @NonNull
  public final EditText versetztMinusExtd;

  @NonNull
  public final EditText versetztMinusSaunr;

  @NonNull
  public final EditText versetztPlusExtd;

  @NonNull
  public final EditText versetztPlusSaunr;

  private VersetztExtendedBinding(@NonNull LinearLayout rootView, @NonNull Button datumVersMinus,
      @NonNull Button datumVersPlus, @NonNull TextView labelVersetztMinusExtd,
      @NonNull TextView labelVersetztPlusExtd, @NonNull LinearLayout versetztExtended,
      @NonNull EditText versetztMinusExtd, @NonNull EditText versetztMinusSaunr,
      @NonNull EditText versetztPlusExtd, @NonNull EditText versetztPlusSaunr) {
    this.rootView = rootView;
    this.datumVersMinus = datumVersMinus;
    this.datumVersPlus = datumVersPlus;
    this.labelVersetztMinusExtd = labelVersetztMinusExtd;
    this.labelVersetztPlusExtd = labelVersetztPlusExtd;
    this.versetztExtended = versetztExtended;
    this.versetztMinusExtd = versetztMinusExtd;
    this.versetztMinusSaunr = versetztMinusSaunr;
    this.versetztPlusExtd = versetztPlusExtd;
    this.versetztPlusSaunr = versetztPlusSaunr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersetztExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersetztExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params that fit it. Attaching
    // happens below instead, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.versetzt_extended, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersetztExtendedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id here first, so after a break the id names the view that was
    // absent, and later views are never checked.
    missingId: {
      id = R.id.datumVersMinus;
      // findChildViewById searches below the root, not the root itself.
      Button datumVersMinus = ViewBindings.findChildViewById(rootView, id);
      if (datumVersMinus == null) {
        break missingId;
      }

      id = R.id.datumVersPlus;
      Button datumVersPlus = ViewBindings.findChildViewById(rootView, id);
      if (datumVersPlus == null) {
        break missingId;
      }

      id = R.id.labelVersetztMinusExtd;
      TextView labelVersetztMinusExtd = ViewBindings.findChildViewById(rootView, id);
      if (labelVersetztMinusExtd == null) {
        break missingId;
      }

      id = R.id.labelVersetztPlusExtd;
      TextView labelVersetztPlusExtd = ViewBindings.findChildViewById(rootView, id);
      if (labelVersetztPlusExtd == null) {
        break missingId;
      }

      // The root carries this id itself, so it is taken by cast instead of a search. A root that
      // is not a LinearLayout throws ClassCastException here rather than the missing-view error.
      LinearLayout versetztExtended = (LinearLayout) rootView;

      id = R.id.versetztMinusExtd;
      EditText versetztMinusExtd = ViewBindings.findChildViewById(rootView, id);
      if (versetztMinusExtd == null) {
        break missingId;
      }

      id = R.id.versetztMinusSaunr;
      EditText versetztMinusSaunr = ViewBindings.findChildViewById(rootView, id);
      if (versetztMinusSaunr == null) {
        break missingId;
      }

      id = R.id.versetztPlusExtd;
      EditText versetztPlusExtd = ViewBindings.findChildViewById(rootView, id);
      if (versetztPlusExtd == null) {
        break missingId;
      }

      id = R.id.versetztPlusSaunr;
      EditText versetztPlusSaunr = ViewBindings.findChildViewById(rootView, id);
      if (versetztPlusSaunr == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The root is passed twice: as the private
      // root and as versetztExtended.
      return new VersetztExtendedBinding((LinearLayout) rootView, datumVersMinus, datumVersPlus,
          labelVersetztMinusExtd, labelVersetztPlusExtd, versetztExtended, versetztMinusExtd,
          versetztMinusSaunr, versetztPlusExtd, versetztPlusSaunr);
    }
    // getResourceName gives the full resource name of the failed id. For example, if
    // datumVersMinus was found but datumVersPlus was not, the message names datumVersPlus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
