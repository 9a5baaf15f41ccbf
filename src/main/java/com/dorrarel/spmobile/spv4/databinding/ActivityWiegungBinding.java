/*
 * Gives typed access to the views of the activity_wiegung layout: a header row, a scrolling list
 * container, an add button, a toolbar and the shared server-state include. inflate creates the
 * tree and bind checks each required child in a fixed order, binding the include through
 * ServerstateBinding. bind then builds the instance, so every field is non-null once construction
 * succeeds. Callers use getRoot as the content view and fill the list container through
 * listWiegungen.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityWiegungBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ScrollView idWiegungenView;

  /**
   * Nested binding for the server-state include, built from the include's root view.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * The root view cast to ConstraintLayout, not a child found by id; it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listWiegungen;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout wiegungHeader;

  /**
   * Private so that only bind can create an instance, after it has checked every view.
   */
  private ActivityWiegungBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton addButton,
      @NonNull ScrollView idWiegungenView, @NonNull ServerstateBinding include2,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listWiegungen,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout wiegungHeader) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.idWiegungenView = idWiegungenView;
    this.include2 = include2;
    this.linearLayout = linearLayout;
    this.listWiegungen = listWiegungen;
    this.toolbar = toolbar;
    this.wiegungHeader = wiegungHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top element's layout parameters are not applied until the view
   * is added to a container.
   */
  @NonNull
  public static ActivityWiegungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWiegungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the result is the layout root rather than the
    // parent. A non-null parent is required when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_wiegung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWiegungBinding bind(@NonNull View rootView) {
    // Looks up the required views in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.idWiegungenView;
      ScrollView idWiegungenView = ViewBindings.findChildViewById(rootView, id);
      if (idWiegungenView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Any child missing inside the include fails inside ServerstateBinding.bind with its own id.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      // The root cast sits between lookups, so listWiegungen, toolbar and wiegungHeader are only
      // checked after it succeeds. A root of another type throws ClassCastException first.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listWiegungen;
      LinearLayout listWiegungen = ViewBindings.findChildViewById(rootView, id);
      if (listWiegungen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wiegungHeader;
      LinearLayout wiegungHeader = ViewBindings.findChildViewById(rootView, id);
      if (wiegungHeader == null) {
        break missingId;
      }

      return new ActivityWiegungBinding((ConstraintLayout) rootView, addButton, idWiegungenView,
          binding_include2, linearLayout, listWiegungen, toolbar, wiegungHeader);
    }
    // Example: if all views up to listWiegungen exist but toolbar does not, id holds R.id.toolbar,
    // and the message names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
