/*
 * Binds the wurfgewicht_item_layout layout, a LinearLayout root holding one EditText and one
 * TextView. inflate creates the tree and hands it to bind. bind looks up both views and returns a
 * binding only if both are present; otherwise it throws with the name of the missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WurfgewichtItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText itmGewicht;

  @NonNull
  public final TextView itmLfdnr;

  private WurfgewichtItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText itmGewicht, @NonNull TextView itmLfdnr) {
    this.rootView = rootView;
    this.itmGewicht = itmGewicht;
    this.itmLfdnr = itmLfdnr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfgewichtItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfgewichtItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is always what gets bound. With attachToParent
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.wurfgewicht_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfgewichtItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // itmGewicht is checked before itmLfdnr, so if both are missing the message names itmGewicht.
    missingId: {
      id = R.id.itmGewicht;
      EditText itmGewicht = ViewBindings.findChildViewById(rootView, id);
      if (itmGewicht == null) {
        break missingId;
      }

      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new WurfgewichtItemLayoutBinding((LinearLayout) rootView, itmGewicht, itmLfdnr);
    }
    // Reached only through a break, when id still holds the missing view's id; getResourceName
    // expands it to package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
