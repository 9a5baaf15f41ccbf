/*
 * Binds the activity_belegung_szvbw layout, which carries the server-state include, the info-row
 * include and wurfMenuButton as ActivityBelegungBinding does, plus a bewertungBelegung include.
 * That extra include is bound as a BelegungBewertungSzvbwBinding. Both inflate overloads end in
 * bind. bind resolves the four children in order, binding each include as soon as it is found. It
 * either constructs the instance or throws NullPointerException with the resource name of the
 * first missing ID.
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

public final class ActivityBelegungSzvbwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the rating include; the rating views are reached through its fields, not
   * through this class.
   */
  @NonNull
  public final BelegungBewertungSzvbwBinding bewertungBelegung;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeBelInfoZeile;

  @NonNull
  public final ImageButton wurfMenuButton;

  private ActivityBelegungSzvbwBinding(@NonNull RelativeLayout rootView,
      @NonNull BelegungBewertungSzvbwBinding bewertungBelegung,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeBelInfoZeile,
      @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.bewertungBelegung = bewertungBelegung;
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
  public static ActivityBelegungSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: a null parent and no attaching, leaving the root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBelegungSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns this layout's root; with
    // attachToParent true, the next step adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_belegung_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBelegungSzvbwBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The rating include is checked first, so a layout missing both it and wurfMenuButton
      // reports id/bewertungBelegung.
      id = R.id.bewertungBelegung;
      View bewertungBelegung = ViewBindings.findChildViewById(rootView, id);
      if (bewertungBelegung == null) {
        break missingId;
      }
      // The nested binding is created right after its include is found, before the later IDs here
      // are checked; it receives the include's root view.
      BelegungBewertungSzvbwBinding binding_bewertungBelegung = BelegungBewertungSzvbwBinding.bind(bewertungBelegung);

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

      return new ActivityBelegungSzvbwBinding((RelativeLayout) rootView, binding_bewertungBelegung,
          binding_include2, binding_includeBelInfoZeile, wurfMenuButton);
    }
    // Only a break reaches this line; getResourceName turns the int ID held in id back into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
