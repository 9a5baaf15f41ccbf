/*
 * Binds verkauf_item_layout, a LinearLayout with the ImageButtons itmVkDelete and itmVkEdit and
 * four TextViews, to final fields. Both inflate overloads end in bind, which looks up the six
 * children and builds the binding only if all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id. The root is held
 * privately and exposed through getRoot.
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

/**
 * The fields are public, final and set once, so a holder can keep one instance per row view and
 * reuse it without repeating the lookups.
 */
public final class VerkaufItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itmVkDelete;

  @NonNull
  public final ImageButton itmVkEdit;

  @NonNull
  public final TextView itmVkOm;

  @NonNull
  public final TextView itmVkPreis;

  @NonNull
  public final TextView itmVkSaunr;

  @NonNull
  public final TextView itmVkTaet;

  /**
   * Keep the parameter order in step with the return in bind. itmVkOm, itmVkPreis, itmVkSaunr and
   * itmVkTaet are all TextViews, so swapping two of them would still compile.
   */
  private VerkaufItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itmVkDelete, @NonNull ImageButton itmVkEdit, @NonNull TextView itmVkOm,
      @NonNull TextView itmVkPreis, @NonNull TextView itmVkSaunr, @NonNull TextView itmVkTaet) {
    this.rootView = rootView;
    this.itmVkDelete = itmVkDelete;
    this.itmVkEdit = itmVkEdit;
    this.itmVkOm = itmVkOm;
    this.itmVkPreis = itmVkPreis;
    this.itmVkSaunr = itmVkSaunr;
    this.itmVkTaet = itmVkTaet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout_ attributes are not turned into LayoutParams. The
   * three-argument form with a parent keeps them.
   */
  @NonNull
  public static VerkaufItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerkaufItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verkauf_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is itmVkDelete, itmVkEdit, itmVkOm, itmVkPreis, itmVkSaunr, itmVkTaet. A
   * layout missing both itmVkOm and itmVkTaet reports only itmVkOm.
   */
  @NonNull
  public static VerkaufItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itmVkDelete;
      ImageButton itmVkDelete = ViewBindings.findChildViewById(rootView, id);
      if (itmVkDelete == null) {
        break missingId;
      }

      id = R.id.itmVkEdit;
      ImageButton itmVkEdit = ViewBindings.findChildViewById(rootView, id);
      if (itmVkEdit == null) {
        break missingId;
      }

      id = R.id.itmVkOm;
      TextView itmVkOm = ViewBindings.findChildViewById(rootView, id);
      if (itmVkOm == null) {
        break missingId;
      }

      id = R.id.itmVkPreis;
      TextView itmVkPreis = ViewBindings.findChildViewById(rootView, id);
      if (itmVkPreis == null) {
        break missingId;
      }

      id = R.id.itmVkSaunr;
      TextView itmVkSaunr = ViewBindings.findChildViewById(rootView, id);
      if (itmVkSaunr == null) {
        break missingId;
      }

      id = R.id.itmVkTaet;
      TextView itmVkTaet = ViewBindings.findChildViewById(rootView, id);
      if (itmVkTaet == null) {
        break missingId;
      }

      return new VerkaufItemLayoutBinding((LinearLayout) rootView, itmVkDelete, itmVkEdit, itmVkOm,
          itmVkPreis, itmVkSaunr, itmVkTaet);
    }
    // id still holds the id whose lookup returned null, because each assignment comes just before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
