/*
 * Wraps the inflated activity_belegung layout so that its three required children are reachable as
 * fields. Two are included layouts, bound as nested ServerstateBinding and SauInfoZeileBinding
 * objects, and the third is wurfMenuButton. Both inflate overloads end in bind, which resolves the
 * children in a fixed order and either builds the binding or throws NullPointerException naming
 * the first missing ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityBelegungBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ServerstateBinding include2;

  /**
   * Nested binding for the included info row; its fields reach the views inside that include.
   */
  @NonNull
  public final SauInfoZeileBinding includeBelInfoZeile;

  @NonNull
  public final ImageButton wurfMenuButton;

  private ActivityBelegungBinding(@NonNull RelativeLayout rootView,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeBelInfoZeile,
      @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.include2 = include2;
    this.includeBelInfoZeile = includeBelInfoZeile;
    this.wurfMenuButton = wurfMenuButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBelegungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBelegungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root and uses parent only for
    // layout params; attaching, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_belegung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBelegungBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run include2, includeBelInfoZeile, then wurfMenuButton, so when include2 and the
      // button are both absent the exception names include2.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeBelInfoZeile;
      View includeBelInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeBelInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeBelInfoZeile = SauInfoZeileBinding.bind(includeBelInfoZeile);

      id = R.id.wurfMenuButton;
      ImageButton wurfMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (wurfMenuButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view message.
      return new ActivityBelegungBinding((RelativeLayout) rootView, binding_include2,
          binding_includeBelInfoZeile, wurfMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
