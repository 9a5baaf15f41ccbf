/*
 * Gives typed access to the views of the activity_absetzen_egzh layout. inflate builds the view
 * tree and passes its root to bind, which finds each required child by ID, wraps the three
 * included sub-layouts in their own bindings, and keeps all of them in final fields. Callers use
 * getRoot() as the screen's content and the public fields for single widgets.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityAbsetzenEgzhBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbsInfoZeile;

  @NonNull
  public final WurfnoteBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbsetzen;

  @NonNull
  public final ImageButton wurfMenuButton;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument
   * exists.
   */
  private ActivityAbsetzenEgzhBinding(@NonNull ScrollView rootView,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeAbsInfoZeile,
      @NonNull WurfnoteBinding includeWurfnote, @NonNull RelativeLayout layoutAbsetzen,
      @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.include2 = include2;
    this.includeAbsInfoZeile = includeAbsInfoZeile;
    this.includeWurfnote = includeWurfnote;
    this.layoutAbsetzen = layoutAbsetzen;
    this.wurfMenuButton = wurfMenuButton;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsetzenEgzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsetzenEgzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout parameters from it. Attaching
    // happens below instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_absetzen_egzh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsetzenEgzhBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed.
      // Lookups run in this order, so if both includeWurfnote and wurfMenuButton are absent, the
      // error names includeWurfnote.
      id = R.id.include2;
      View include2;
      include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // An included layout is bound through its own binding class, so its inner views are reached
      // as include2's fields rather than as fields of this class.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeAbsInfoZeile;
      View includeAbsInfoZeile;
      includeAbsInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeAbsInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeAbsInfoZeile = SauInfoZeileBinding.bind(includeAbsInfoZeile);

      id = R.id.includeWurfnote;
      View includeWurfnote;
      includeWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (includeWurfnote == null) {
        break missingId;
      }
      WurfnoteBinding binding_includeWurfnote = WurfnoteBinding.bind(includeWurfnote);

      id = R.id.layoutAbsetzen;
      RelativeLayout layoutAbsetzen = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbsetzen == null) {
        break missingId;
      }

      id = R.id.wurfMenuButton;
      ImageButton wurfMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (wurfMenuButton == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ScrollView. Any other root fails here with
      // ClassCastException, not with the missing-view error.
      return new ActivityAbsetzenEgzhBinding((ScrollView) rootView, binding_include2,
          binding_includeAbsInfoZeile, binding_includeWurfnote, layoutAbsetzen, wurfMenuButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
