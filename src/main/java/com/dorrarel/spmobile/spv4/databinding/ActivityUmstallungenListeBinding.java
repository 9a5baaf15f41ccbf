/*
 * Wraps the activity_umstallungen_liste layout as a ViewBinding that holds typed, non-null
 * references to its views. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up each required child by id, wraps the included section in a ServerstateBinding, and
 * passes every reference to the private constructor. bind either returns a complete binding or
 * throws, so callers never get a partly filled instance.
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

public final class ActivityUmstallungenListeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ScrollView idUmstallungenView;

  /**
   * Holds the binding of the included section rather than a raw View, so its own child views are
   * reached through this object.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * Refers to the same object as getRoot(), because bind fills this field with the root view
   * itself instead of a looked-up child.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listUmstallungen;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout umstallungHeader;

  private ActivityUmstallungenListeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull ScrollView idUmstallungenView,
      @NonNull ServerstateBinding include2, @NonNull ConstraintLayout linearLayout,
      @NonNull LinearLayout listUmstallungen, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout umstallungHeader) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.idUmstallungenView = idUmstallungenView;
    this.include2 = include2;
    this.linearLayout = linearLayout;
    this.listUmstallungen = listUmstallungen;
    this.toolbar = toolbar;
    this.umstallungHeader = umstallungHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUmstallungenListeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUmstallungenListeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params, and
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_umstallungen_liste, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUmstallungenListeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id that failed.
      // If addButton is found but idUmstallungenView is not, the message names idUmstallungenView.
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.idUmstallungenView;
      ScrollView idUmstallungenView = ViewBindings.findChildViewById(rootView, id);
      if (idUmstallungenView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      // No lookup happens here. The cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout, before any later view is checked.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listUmstallungen;
      LinearLayout listUmstallungen = ViewBindings.findChildViewById(rootView, id);
      if (listUmstallungen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.umstallungHeader;
      LinearLayout umstallungHeader = ViewBindings.findChildViewById(rootView, id);
      if (umstallungHeader == null) {
        break missingId;
      }

      return new ActivityUmstallungenListeBinding((ConstraintLayout) rootView, addButton,
          idUmstallungenView, binding_include2, linearLayout, listUmstallungen, toolbar,
          umstallungHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
