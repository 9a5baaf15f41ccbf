/*
 * Binds the activity_projekt layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind finds the included server-state block and the projektLayout container by id,
 * then wraps the include in its own ServerstateBinding. The result is a holder whose getRoot is
 * the top RelativeLayout. If either child is missing, bind throws a NullPointerException that
 * names the absent id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityProjektBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final LinearLayout projektLayout;

  private ActivityProjektBinding(@NonNull RelativeLayout rootView,
      @NonNull ServerstateBinding include2, @NonNull LinearLayout projektLayout) {
    this.rootView = rootView;
    this.include2 = include2;
    this.projektLayout = projektLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjektBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjektBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_projekt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjektBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The included view is bound through its own binding class. Anything that call throws
      // propagates before projektLayout is looked up.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.projektLayout;
      LinearLayout projektLayout = ViewBindings.findChildViewById(rootView, id);
      if (projektLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new ActivityProjektBinding((RelativeLayout) rootView, binding_include2,
          projektLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
