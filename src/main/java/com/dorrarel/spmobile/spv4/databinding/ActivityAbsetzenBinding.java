/*
 * Wraps the activity_absetzen layout, rooted in a ScrollView, in an object with typed final
 * fields. inflate loads the layout and passes the root on to bind. bind finds five ids in order,
 * binds the three includes to their own classes, and then calls the private constructor. A missing
 * id ends bind with a NullPointerException that names it.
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

public final class ActivityAbsetzenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbsInfoZeile;

  @NonNull
  public final WurfnoteBinding includeWurfnote;

  /**
   * A RelativeLayout here, while the Bayern variant's layoutAbsetzen is a LinearLayout. The
   * assignment in bind fails with a ClassCastException if the view type does not match.
   */
  @NonNull
  public final RelativeLayout layoutAbsetzen;

  @NonNull
  public final ImageButton wurfMenuButton;

  private ActivityAbsetzenBinding(@NonNull ScrollView rootView,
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsetzenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsetzenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_absetzen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsetzenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // The labeled block holds all five lookups. The first null result breaks to the throw with id
    // set to it; for example, a layout lacking includeWurfnote reports includeWurfnote after the
    // first two lookups have succeeded.
    missingId: {
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeAbsInfoZeile;
      View includeAbsInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeAbsInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeAbsInfoZeile = SauInfoZeileBinding.bind(includeAbsInfoZeile);

      id = R.id.includeWurfnote;
      View includeWurfnote = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all five lookups have succeeded; the root must be a ScrollView for the
      // cast to pass.
      return new ActivityAbsetzenBinding((ScrollView) rootView, binding_include2,
          binding_includeAbsInfoZeile, binding_includeWurfnote, layoutAbsetzen, wurfMenuButton);
    }
    // id is the lookup that failed; getResourceName supplies its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
