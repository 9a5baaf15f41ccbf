/*
 * Gives typed access to a layout whose root is a LinearLayout holding two TextViews, itmKey and
 * itmValue. The inflate overloads build that layout and hand it to bind. bind finds both children
 * by ID and throws a NullPointerException naming the first one that is missing. The root is
 * exposed twice: through getRoot and through the LinearLayout1 field.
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

public final class SpinnerKeyValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView itmKey;

  @NonNull
  public final TextView itmValue;

  private SpinnerKeyValueItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView itmKey, @NonNull TextView itmValue) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.itmKey = itmKey;
    this.itmValue = itmValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerKeyValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerKeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_key_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerKeyValueItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child is
      // looked up.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.itmKey;
      TextView itmKey = ViewBindings.findChildViewById(rootView, id);
      if (itmKey == null) {
        break missingId;
      }

      id = R.id.itmValue;
      TextView itmValue = ViewBindings.findChildViewById(rootView, id);
      if (itmValue == null) {
        break missingId;
      }

      return new SpinnerKeyValueItemBinding((LinearLayout) rootView, LinearLayout1, itmKey,
          itmValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
