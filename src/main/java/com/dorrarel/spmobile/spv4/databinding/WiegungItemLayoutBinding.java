/*
 * Binds the wiegung_item_layout view, a delete ImageButton and two TextViews under a LinearLayout
 * root, to typed fields. Both inflate overloads finish in bind. bind looks up the three children
 * by id in order and throws a NullPointerException naming the first one it does not find.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WiegungItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itmDelete;

  @NonNull
  public final TextView itmGewicht;

  @NonNull
  public final TextView itmLfdnr;

  private WiegungItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton itmDelete,
      @NonNull TextView itmGewicht, @NonNull TextView itmLfdnr) {
    this.rootView = rootView;
    this.itmDelete = itmDelete;
    this.itmGewicht = itmGewicht;
    this.itmLfdnr = itmLfdnr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WiegungItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiegungItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.wiegung_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WiegungItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup, so after a break it holds the first missing view. For example,
    // if itmDelete and itmGewicht are found but itmLfdnr is not, id names itmLfdnr.
    missingId: {
      id = R.id.itmDelete;
      ImageButton itmDelete = ViewBindings.findChildViewById(rootView, id);
      if (itmDelete == null) {
        break missingId;
      }

      id = R.id.itmGewicht;
      TextView itmGewicht = ViewBindings.findChildViewById(rootView, id);
      if (itmGewicht == null) {
        break missingId;
      }

      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root throws ClassCastException after all
      // three lookups succeed.
      return new WiegungItemLayoutBinding((LinearLayout) rootView, itmDelete, itmGewicht, itmLfdnr);
    }
    // The message names the failed view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
