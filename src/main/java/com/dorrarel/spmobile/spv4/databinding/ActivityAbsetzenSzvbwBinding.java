/*
 * Binds the activity_absetzen_szvbw layout to typed fields. inflate creates the view tree and
 * hands its root to bind. bind resolves five children by ID, turns the three included layouts into
 * nested binding objects, and builds the instance only when all of them are found. Otherwise it
 * throws, naming the first absent view.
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

public final class ActivityAbsetzenSzvbwBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbsInfoZeile;

  @NonNull
  public final WurfnoteAbsetzenSzvbwBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbsetzen;

  @NonNull
  public final ImageButton wurfMenuButton;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ActivityAbsetzenSzvbwBinding(@NonNull ScrollView rootView,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeAbsInfoZeile,
      @NonNull WurfnoteAbsetzenSzvbwBinding includeWurfnote, @NonNull RelativeLayout layoutAbsetzen,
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
  public static ActivityAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the parent only supplies layout parameters. The manual
    // addView below does the attaching, which means parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_absetzen_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsetzenSzvbwBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched for. When a
      // lookup returns null and the block is left, id is exactly the ID to report.
      id = R.id.include2;
      View include2;
      include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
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
      // includeWurfnote is bound with WurfnoteAbsetzenSzvbwBinding, so the included layout must
      // contain the views that binding class requires.
      WurfnoteAbsetzenSzvbwBinding binding_includeWurfnote = WurfnoteAbsetzenSzvbwBinding.bind(includeWurfnote);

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

      // The layout's root must be a ScrollView for this cast to succeed.
      return new ActivityAbsetzenSzvbwBinding((ScrollView) rootView, binding_include2,
          binding_includeAbsInfoZeile, binding_includeWurfnote, layoutAbsetzen, wurfMenuButton);
    }
    // If includeAbsInfoZeile is absent, id still holds R.id.includeAbsInfoZeile. The message then
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
