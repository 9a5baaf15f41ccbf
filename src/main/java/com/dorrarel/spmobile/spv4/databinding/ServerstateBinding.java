/*
 * Gives typed access to the serverstate layout: the labelSaunr and serverName text views and the
 * serverState image view, under a LinearLayout root that is also exposed as LinearLayout1. bind
 * casts the root first, then looks up the three children by id and throws naming the first one
 * absent. The inflate methods create the layout and pass it to bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ServerstateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned in bind before any lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView labelSaunr;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final ImageView serverState;

  private ServerstateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull TextView labelSaunr, @NonNull TextView serverName, @NonNull ImageView serverState) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.labelSaunr = labelSaunr;
    this.serverName = serverName;
    this.serverState = serverState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerstateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; addView attaches it when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.serverstate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerstateBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a LinearLayout throws ClassCastException
    // before any missing-id check.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.labelSaunr;
      TextView labelSaunr = ViewBindings.findChildViewById(rootView, id);
      if (labelSaunr == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.serverState;
      // The typed lookup yields an ImageView; a view of another class under serverState would fail
      // with ClassCastException.
      ImageView serverState = ViewBindings.findChildViewById(rootView, id);
      if (serverState == null) {
        break missingId;
      }

      return new ServerstateBinding((LinearLayout) rootView, LinearLayout1, labelSaunr, serverName,
          serverState);
    }
    // Resolves the id held when the block was left; for example, a missing serverName gives a
    // message ending in ":id/serverName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
