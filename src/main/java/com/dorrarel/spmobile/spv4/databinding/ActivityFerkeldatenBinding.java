/*
 * Binds the activity_ferkeldaten layout, whose root is a ScrollView, to a typed object holding the
 * included server-state binding and one RelativeLayout. inflate creates the tree and passes its
 * root to bind, or bind is called on an existing tree; bind resolves both ids in order and throws
 * if either is absent.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityFerkeldatenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final RelativeLayout layoutFerkeldaten;

  private ActivityFerkeldatenBinding(@NonNull ScrollView rootView,
      @NonNull ServerstateBinding include2, @NonNull RelativeLayout layoutFerkeldaten) {
    this.rootView = rootView;
    this.include2 = include2;
    this.layoutFerkeldaten = layoutFerkeldaten;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFerkeldatenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFerkeldatenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens through addView below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_ferkeldaten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFerkeldatenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The included view is wrapped as a ServerstateBinding so callers reach its children through
      // include2's fields.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.layoutFerkeldaten;
      RelativeLayout layoutFerkeldaten = ViewBindings.findChildViewById(rootView, id);
      if (layoutFerkeldaten == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException here,
      // after both lookups succeed.
      return new ActivityFerkeldatenBinding((ScrollView) rootView, binding_include2,
          layoutFerkeldaten);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
