/*
 * Binds the wiegung_overview_item_layout view to typed fields: four TextViews and a delete
 * ImageButton under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names it. A returned instance therefore has all five child fields set.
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

public final class WiegungOverviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmAnzahl;

  @NonNull
  public final TextView itmDatum;

  @NonNull
  public final ImageButton itmDeleteButton;

  @NonNull
  public final TextView itmGewicht;

  @NonNull
  public final TextView itmLfdnr;

  private WiegungOverviewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmAnzahl, @NonNull TextView itmDatum,
      @NonNull ImageButton itmDeleteButton, @NonNull TextView itmGewicht,
      @NonNull TextView itmLfdnr) {
    this.rootView = rootView;
    this.itmAnzahl = itmAnzahl;
    this.itmDatum = itmDatum;
    this.itmDeleteButton = itmDeleteButton;
    this.itmGewicht = itmGewicht;
    this.itmLfdnr = itmLfdnr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WiegungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiegungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; it is not attached here, so the inflated root rather
    // than the parent is what bind receives.
    View root = inflater.inflate(R.layout.wiegung_overview_item_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WiegungOverviewItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups run in order, and id is updated before each one so a break leaves it at the
    // view that was not found. For example, if itmAnzahl and itmDatum are found but
    // itmDeleteButton is not, the error names itmDeleteButton and itmGewicht and itmLfdnr are
    // never checked.
    missingId: {
      id = R.id.itmAnzahl;
      TextView itmAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (itmAnzahl == null) {
        break missingId;
      }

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

      // The root is cast only at this point, so a root that is not a LinearLayout throws
      // ClassCastException after every lookup has succeeded.
      return new WiegungOverviewItemLayoutBinding((LinearLayout) rootView, itmAnzahl, itmDatum,
          itmDeleteButton, itmGewicht, itmLfdnr);
    }
    // Converts the failed id into its resource name so the message identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
