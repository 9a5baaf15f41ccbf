/*
 * Binds a layout that consists of a single LinearLayout root with no child views looked up by id;
 * the root is exposed both through getRoot and through the public projekteButtonsLayout field.
 * Both inflate forms hand the inflated root to bind, which only checks it for null and casts it.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrarel.spmobile.spv4.R;

public final class ButtonleisteProjekteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout projekteButtonsLayout;

  private ButtonleisteProjekteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout projekteButtonsLayout) {
    this.rootView = rootView;
    this.projekteButtonsLayout = projekteButtonsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonleisteProjekteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonleisteProjekteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttonleiste_projekte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonleisteProjekteBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds, and
    // would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; a root of another type fails here with ClassCastException.
    LinearLayout projekteButtonsLayout = (LinearLayout) rootView;

    return new ButtonleisteProjekteBinding((LinearLayout) rootView, projekteButtonsLayout);
  }
}
