/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding two TextViews, itmKey
 * and itmValue. Either inflate overload builds that layout and passes the root to bind, or a
 * caller passes an existing view to bind directly. In both cases bind finds the two children by
 * ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class SpinnerKeyValueItemBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itmKey;

  @NonNull
  public final TextView itmValue;

  /**
   * Private, so an instance only comes from bind, after both children were found.
   */
  private SpinnerKeyValueItemBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itmKey, @NonNull TextView itmValue) {
    this.rootView = rootView;
    this.itmKey = itmKey;
    this.itmValue = itmValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerKeyValueItemBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerKeyValueItemBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching is
    // done below. When attachToParent is true the parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.spinner_key_value_item_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerKeyValueItemBackupBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id equal to the missing
    // view's ID. A root that is not a ConstraintLayout fails at the cast below with
    // ClassCastException.
    missingId: {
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

      return new SpinnerKeyValueItemBackupBinding((ConstraintLayout) rootView, itmKey, itmValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
