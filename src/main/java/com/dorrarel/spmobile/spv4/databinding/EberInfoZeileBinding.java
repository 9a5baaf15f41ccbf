/*
 * Binds the eber_info_zeile layout, a LinearLayout root holding a name label and a name text view,
 * to final fields. inflate builds the views and hands the root to bind, which checks for both text
 * views and throws with the resource name of the first one missing.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class EberInfoZeileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eberInfoName;

  /**
   * Holds the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout eberInfoZeile;

  @NonNull
  public final TextView labelEbername;

  private EberInfoZeileBinding(@NonNull LinearLayout rootView, @NonNull TextView eberInfoName,
      @NonNull LinearLayout eberInfoZeile, @NonNull TextView labelEbername) {
    this.rootView = rootView;
    this.eberInfoName = eberInfoName;
    this.eberInfoZeile = eberInfoZeile;
    this.labelEbername = labelEbername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EberInfoZeileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EberInfoZeileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated root, not the parent; attaching
    // is done below instead, and only then is a non-null parent required.
    View root = inflater.inflate(R.layout.eber_info_zeile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EberInfoZeileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eberInfoName;
      TextView eberInfoName = ViewBindings.findChildViewById(rootView, id);
      if (eberInfoName == null) {
        break missingId;
      }

      // The root itself carries this view, so it is taken from rootView by cast rather than
      // searched for among the children and cannot be reported missing; a root of another type
      // throws ClassCastException.
      LinearLayout eberInfoZeile = (LinearLayout) rootView;

      id = R.id.labelEbername;
      TextView labelEbername = ViewBindings.findChildViewById(rootView, id);
      if (labelEbername == null) {
        break missingId;
      }

      return new EberInfoZeileBinding((LinearLayout) rootView, eberInfoName, eberInfoZeile,
          labelEbername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
