/*
 * Binds the activity_ferkeldaten_egzh layout to a typed object shaped like the plain Ferkeldaten
 * binding: a ScrollView root, the included server-state binding and a RelativeLayout under the id
 * layoutFerkeldaten. Because the two layouts share these ids and field names, field access looks
 * identical on either binding. The two types are still unrelated, though, and one cannot stand in
 * for the other.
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

public final class ActivityFerkeldatenEgzhBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final RelativeLayout layoutFerkeldaten;

  private ActivityFerkeldatenEgzhBinding(@NonNull ScrollView rootView,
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
  public static ActivityFerkeldatenEgzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFerkeldatenEgzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_ferkeldaten_egzh, not activity_ferkeldaten; apart from the class name,
    // this resource is the only difference in behavior between the two bindings.
    View root = inflater.inflate(R.layout.activity_ferkeldaten_egzh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFerkeldatenEgzhBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // include2 is checked first, so when both ids are missing the exception names include2.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.layoutFerkeldaten;
      RelativeLayout layoutFerkeldaten = ViewBindings.findChildViewById(rootView, id);
      if (layoutFerkeldaten == null) {
        break missingId;
      }

      return new ActivityFerkeldatenEgzhBinding((ScrollView) rootView, binding_include2,
          layoutFerkeldaten);
    }
    // Converts the failing id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
