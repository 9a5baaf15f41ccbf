/*
 * Binds the views of verkauf_impfung_item_layout, a LinearLayout holding the TextViews itmDatum
 * and itmImpfung and the ImageButton itmDelete, to typed fields. inflate builds the view tree and
 * calls bind. bind looks up the three ids in that order and throws a NullPointerException naming
 * the first one it cannot find.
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

public final class VerkaufImpfungItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmDatum;

  @NonNull
  public final ImageButton itmDelete;

  @NonNull
  public final TextView itmImpfung;

  /**
   * Private: bind supplies views it has already checked to be non-null.
   */
  private VerkaufImpfungItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmDatum, @NonNull ImageButton itmDelete, @NonNull TextView itmImpfung) {
    this.rootView = rootView;
    this.itmDatum = itmDatum;
    this.itmDelete = itmDelete;
    this.itmImpfung = itmImpfung;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerkaufImpfungItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and adds the root itself when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static VerkaufImpfungItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verkauf_impfung_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root. Otherwise the cast in the return throws a ClassCastException,
   * even after all three lookups succeed.
   */
  @NonNull
  public static VerkaufImpfungItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itmDatum;
      TextView itmDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmDatum == null) {
        break missingId;
      }

      id = R.id.itmDelete;
      ImageButton itmDelete = ViewBindings.findChildViewById(rootView, id);
      if (itmDelete == null) {
        break missingId;
      }

      id = R.id.itmImpfung;
      TextView itmImpfung = ViewBindings.findChildViewById(rootView, id);
      if (itmImpfung == null) {
        break missingId;
      }

      return new VerkaufImpfungItemLayoutBinding((LinearLayout) rootView, itmDatum, itmDelete,
          itmImpfung);
    }
    // id still holds the last id tried. For example, it holds R.id.itmDelete when itmDatum was
    // found but itmDelete was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
