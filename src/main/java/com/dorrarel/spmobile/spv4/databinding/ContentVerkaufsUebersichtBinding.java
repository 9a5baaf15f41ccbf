/*
 * Binds a layout whose root is a ConstraintLayout and exposes no child views, only the root
 * through getRoot. Both inflate forms lead to bind, which checks the root for null and casts it.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrarel.spmobile.spv4.R;

public final class ContentVerkaufsUebersichtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentVerkaufsUebersichtBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVerkaufsUebersichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVerkaufsUebersichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; the caller's attachToParent decides whether
    // addView runs, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.content_verkaufs_uebersicht, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVerkaufsUebersichtBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would let null through and create a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentVerkaufsUebersichtBinding((ConstraintLayout) rootView);
  }
}
