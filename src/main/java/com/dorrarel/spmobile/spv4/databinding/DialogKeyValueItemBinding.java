/*
 * Binds a small item layout with a LinearLayout root and two TextViews, itmKey and itmValue, so
 * callers can fill in a key and its value without looking them up. bind casts the root first, then
 * requires both TextViews by id, checking itmKey before itmValue. If one is missing, it throws a
 * NullPointerException with the first missing id's name.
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

public final class DialogKeyValueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root under a field name of its own; it is the same object as rootView and is never looked
   * up by id.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView itmKey;

  @NonNull
  public final TextView itmValue;

  private DialogKeyValueItemBinding(@NonNull LinearLayout rootView,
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
  public static DialogKeyValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_key_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyValueItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before either
      // TextView is searched.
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

      return new DialogKeyValueItemBinding((LinearLayout) rootView, LinearLayout1, itmKey, itmValue);
    }
    // id holds whichever of the two lookups returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
