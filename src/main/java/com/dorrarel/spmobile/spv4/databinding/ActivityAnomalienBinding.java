/*
 * Wraps the activity_anomalien layout in a binding object. The root view is a RelativeLayout that
 * also serves as layoutStartMenu. Five plain widgets and two included sub-layouts are found below
 * it by ID. inflate and bind share one path: inflate creates the tree, then bind checks each
 * required view in a fixed order. bind throws with the first missing ID, or returns an instance
 * whose fields are all non-null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityAnomalienBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton anoAddButton;

  @NonNull
  public final LinearLayout anoInput;

  @NonNull
  public final Spinner anoKommentar;

  @NonNull
  public final ListView anoList;

  @NonNull
  public final EditText anoStk;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAnoInfoZeile;

  /**
   * This holds the same object that getRoot() returns, since bind assigns the root view to it
   * rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout layoutStartMenu;

  private ActivityAnomalienBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton anoAddButton, @NonNull LinearLayout anoInput,
      @NonNull Spinner anoKommentar, @NonNull ListView anoList, @NonNull EditText anoStk,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeAnoInfoZeile,
      @NonNull RelativeLayout layoutStartMenu) {
    this.rootView = rootView;
    this.anoAddButton = anoAddButton;
    this.anoInput = anoInput;
    this.anoKommentar = anoKommentar;
    this.anoList = anoList;
    this.anoStk = anoStk;
    this.include2 = include2;
    this.includeAnoInfoZeile = includeAnoInfoZeile;
    this.layoutStartMenu = layoutStartMenu;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnomalienBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnomalienBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters at this point. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_anomalien, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnomalienBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id at the view that was not
      // found. The plain widgets are checked before the two included layouts.
      id = R.id.anoAddButton;
      // findChildViewById returns the generic type of its target, so if a view with this ID is not
      // an ImageButton, the assignment throws ClassCastException.
      ImageButton anoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (anoAddButton == null) {
        break missingId;
      }

      id = R.id.anoInput;
      LinearLayout anoInput = ViewBindings.findChildViewById(rootView, id);
      if (anoInput == null) {
        break missingId;
      }

      id = R.id.anoKommentar;
      Spinner anoKommentar = ViewBindings.findChildViewById(rootView, id);
      if (anoKommentar == null) {
        break missingId;
      }

      id = R.id.anoList;
      ListView anoList = ViewBindings.findChildViewById(rootView, id);
      if (anoList == null) {
        break missingId;
      }

      id = R.id.anoStk;
      EditText anoStk = ViewBindings.findChildViewById(rootView, id);
      if (anoStk == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The included layout gets its own binding. Callers then reach its inner views through
      // include2 rather than through fields here.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeAnoInfoZeile;
      View includeAnoInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeAnoInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeAnoInfoZeile = SauInfoZeileBinding.bind(includeAnoInfoZeile);

      // Not looked up by ID. The root itself is used, so this step cannot fail except through the
      // cast, which requires the layout's root to be a RelativeLayout.
      RelativeLayout layoutStartMenu = (RelativeLayout) rootView;

      return new ActivityAnomalienBinding((RelativeLayout) rootView, anoAddButton, anoInput,
          anoKommentar, anoList, anoStk, binding_include2, binding_includeAnoInfoZeile,
          layoutStartMenu);
    }
    // Only reached after a break. For example, with anoList absent, id equals R.id.anoList and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
