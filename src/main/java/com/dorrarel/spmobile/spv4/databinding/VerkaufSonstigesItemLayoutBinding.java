/*
 * Wraps the verkauf_sonstiges_item_layout view tree, whose root is a LinearLayout, and exposes its
 * three TextViews and one ImageButton as final fields so callers do not repeat view lookups. Both
 * inflate overloads lead into bind, which finds every child by id and only then calls the private
 * constructor, so no instance is ever built with a view missing. Callers either inflate a fresh
 * tree or bind one they already hold, then read the fields and getRoot.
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

public final class VerkaufSonstigesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmVkSonstigesBezeichnung;

  @NonNull
  public final ImageButton itmVkSonstigesDelete;

  @NonNull
  public final TextView itmVkSonstigesPreis;

  @NonNull
  public final TextView itmVkSonstigesUst;

  /**
   * Private so that instances come only from bind, after the lookups there have confirmed that
   * each argument exists.
   */
  private VerkaufSonstigesItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmVkSonstigesBezeichnung, @NonNull ImageButton itmVkSonstigesDelete,
      @NonNull TextView itmVkSonstigesPreis, @NonNull TextView itmVkSonstigesUst) {
    this.rootView = rootView;
    this.itmVkSonstigesBezeichnung = itmVkSonstigesBezeichnung;
    this.itmVkSonstigesDelete = itmVkSonstigesDelete;
    this.itmVkSonstigesPreis = itmVkSonstigesPreis;
    this.itmVkSonstigesUst = itmVkSonstigesUst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerkaufSonstigesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerkaufSonstigesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent instead of the layout's root. Here the parent only supplies layout params, and
    // addView does the attaching.
    View root = inflater.inflate(R.layout.verkauf_sonstiges_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerkaufSonstigesItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and the first absent id stops the search. If both
    // itmVkSonstigesPreis and itmVkSonstigesUst were missing, only itmVkSonstigesPreis would be
    // named.
    missingId: {
      id = R.id.itmVkSonstigesBezeichnung;
      TextView itmVkSonstigesBezeichnung = ViewBindings.findChildViewById(rootView, id);
      if (itmVkSonstigesBezeichnung == null) {
        break missingId;
      }

      id = R.id.itmVkSonstigesDelete;
      ImageButton itmVkSonstigesDelete = ViewBindings.findChildViewById(rootView, id);
      if (itmVkSonstigesDelete == null) {
        break missingId;
      }

      id = R.id.itmVkSonstigesPreis;
      TextView itmVkSonstigesPreis = ViewBindings.findChildViewById(rootView, id);
      if (itmVkSonstigesPreis == null) {
        break missingId;
      }

      id = R.id.itmVkSonstigesUst;
      TextView itmVkSonstigesUst = ViewBindings.findChildViewById(rootView, id);
      if (itmVkSonstigesUst == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException.
      return new VerkaufSonstigesItemLayoutBinding((LinearLayout) rootView,
          itmVkSonstigesBezeichnung, itmVkSonstigesDelete, itmVkSonstigesPreis, itmVkSonstigesUst);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
