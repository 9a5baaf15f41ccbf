/*
 * Binds the verkaufsgruppen_overview_item_layout tree, a LinearLayout holding four TextViews and
 * an ImageButton, to typed final fields. bind is the single place that finds children and builds
 * instances, and both inflate overloads end there after inflating the layout. A failed lookup
 * stops construction with a NullPointerException that names the missing id, so callers can read
 * any field without null checks.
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

public final class VerkaufsgruppenOverviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmAnzahl;

  @NonNull
  public final TextView itmBezeichnung;

  @NonNull
  public final ImageButton itmDeleteButton;

  @NonNull
  public final TextView itmGewicht;

  @NonNull
  public final TextView itmLfdnr;

  /**
   * Private, because bind is the only caller and passes the root plus five views it has confirmed
   * exist.
   */
  private VerkaufsgruppenOverviewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmAnzahl, @NonNull TextView itmBezeichnung,
      @NonNull ImageButton itmDeleteButton, @NonNull TextView itmGewicht,
      @NonNull TextView itmLfdnr) {
    this.rootView = rootView;
    this.itmAnzahl = itmAnzahl;
    this.itmBezeichnung = itmBezeichnung;
    this.itmDeleteButton = itmDeleteButton;
    this.itmGewicht = itmGewicht;
    this.itmLfdnr = itmLfdnr;
  }

  /**
   * The return type is narrowed from the View declared by ViewBinding to LinearLayout, so callers
   * can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerkaufsgruppenOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root element are not turned into layout
    // params, because the inflater has no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerkaufsgruppenOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params are created. The view is added by
    // hand below, so bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.verkaufsgruppen_overview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerkaufsgruppenOverviewItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Five lookups run in the order itmAnzahl, itmBezeichnung, itmDeleteButton, itmGewicht,
    // itmLfdnr. id is reassigned before each one, so at a break it still holds the id that failed.
    missingId: {
      id = R.id.itmAnzahl;
      TextView itmAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (itmAnzahl == null) {
        break missingId;
      }

      id = R.id.itmBezeichnung;
      TextView itmBezeichnung = ViewBindings.findChildViewById(rootView, id);
      if (itmBezeichnung == null) {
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

      return new VerkaufsgruppenOverviewItemLayoutBinding((LinearLayout) rootView, itmAnzahl,
          itmBezeichnung, itmDeleteButton, itmGewicht, itmLfdnr);
    }
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/itmGewicht".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
