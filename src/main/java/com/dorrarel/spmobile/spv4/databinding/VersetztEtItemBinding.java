/*
 * Binds the versetzt_et_item row layout, a LinearLayout root with three TextViews, an ImageButton
 * and a Button, to typed final fields. Inflating ends in bind, which finds the five children by id
 * in a fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first one missing. Callers then read the fields to fill the row
 * and to attach click handlers to the two buttons.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VersetztEtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmDatum;

  @NonNull
  public final ImageButton itmDeleteButton;

  /**
   * itmDetailButton is a plain Button, unlike the ImageButton itmDeleteButton, so it can show text
   * through setText.
   */
  @NonNull
  public final Button itmDetailButton;

  @NonNull
  public final TextView itmMutter;

  @NonNull
  public final TextView itmSpNr;

  /**
   * Only bind calls this, and it passes views it has already found.
   */
  private VersetztEtItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itmDatum,
      @NonNull ImageButton itmDeleteButton, @NonNull Button itmDetailButton,
      @NonNull TextView itmMutter, @NonNull TextView itmSpNr) {
    this.rootView = rootView;
    this.itmDatum = itmDatum;
    this.itmDeleteButton = itmDeleteButton;
    this.itmDetailButton = itmDetailButton;
    this.itmMutter = itmMutter;
    this.itmSpNr = itmSpNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersetztEtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, without params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersetztEtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root. When a parent is given, it only
    // shapes the layout params until addView attaches the view.
    View root = inflater.inflate(R.layout.versetzt_et_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersetztEtItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks itmDatum, itmDeleteButton, itmDetailButton, itmMutter and itmSpNr in that order. For
    // example, if itmMutter is absent, the first three are found and id is left at R.id.itmMutter
    // for the message.
    missingId: {
      id = R.id.itmDatum;
      TextView itmDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmDatum == null) {
        break missingId;
      }

      id = R.id.itmDeleteButton;
      ImageButton itmDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDeleteButton == null) {
        break missingId;
      }

      id = R.id.itmDetailButton;
      Button itmDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDetailButton == null) {
        break missingId;
      }

      id = R.id.itmMutter;
      TextView itmMutter = ViewBindings.findChildViewById(rootView, id);
      if (itmMutter == null) {
        break missingId;
      }

      id = R.id.itmSpNr;
      TextView itmSpNr = ViewBindings.findChildViewById(rootView, id);
      if (itmSpNr == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type raises ClassCastException here,
      // even after every child was found.
      return new VersetztEtItemBinding((LinearLayout) rootView, itmDatum, itmDeleteButton,
          itmDetailButton, itmMutter, itmSpNr);
    }
    // Only a break reaches this line, and getResourceName turns id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
