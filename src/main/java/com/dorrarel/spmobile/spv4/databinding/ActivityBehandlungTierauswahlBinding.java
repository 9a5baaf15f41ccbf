/*
 * Binds the views of the activity_behandlung_tierauswahl layout into typed final fields. Both
 * inflate methods end in bind, which resolves each required id under the root in a fixed order. It
 * throws with the first missing id's resource name, or otherwise builds the binding through the
 * private constructor. The view under include2 gets its own ServerstateBinding, and linearLayout
 * is filled with the root itself rather than by lookup.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityBehandlungTierauswahlBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores the same object in linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBucht;

  @NonNull
  public final Button btnEber;

  @NonNull
  public final Button btnEt;

  @NonNull
  public final Button btnSau;

  @NonNull
  public final Button btnWurf;

  @NonNull
  public final ScrollView idTiereView;

  /**
   * Child binding built by ServerstateBinding.bind from the view found under R.id.include2; the
   * included widgets are reached through it.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelTierArt;

  /**
   * Filled by bind with the root view, not by an id lookup, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final ImageButton scanQrButton;

  @NonNull
  public final LinearLayout tiereHeader;

  @NonNull
  public final LinearLayout tiereList;

  /**
   * Private; only bind calls it, after every looked-up view has been checked non-null.
   */
  private ActivityBehandlungTierauswahlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBucht, @NonNull Button btnEber, @NonNull Button btnEt,
      @NonNull Button btnSau, @NonNull Button btnWurf, @NonNull ScrollView idTiereView,
      @NonNull ServerstateBinding include2, @NonNull TextView labelTierArt,
      @NonNull ConstraintLayout linearLayout, @NonNull ImageButton scanButton,
      @NonNull ImageButton scanQrButton, @NonNull LinearLayout tiereHeader,
      @NonNull LinearLayout tiereList) {
    this.rootView = rootView;
    this.btnBucht = btnBucht;
    this.btnEber = btnEber;
    this.btnEt = btnEt;
    this.btnSau = btnSau;
    this.btnWurf = btnWurf;
    this.idTiereView = idTiereView;
    this.include2 = include2;
    this.labelTierArt = labelTierArt;
    this.linearLayout = linearLayout;
    this.scanButton = scanButton;
    this.scanQrButton = scanQrButton;
    this.tiereHeader = tiereHeader;
    this.tiereList = tiereList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBehandlungTierauswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBehandlungTierauswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; the parent
    // only supplies LayoutParams and is attached explicitly below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_behandlung_tierauswahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBehandlungTierauswahlBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to it, so the first absent id in
    // lookup order is the one reported.
    missingId: {
      id = R.id.btnBucht;
      Button btnBucht = ViewBindings.findChildViewById(rootView, id);
      if (btnBucht == null) {
        break missingId;
      }

      id = R.id.btnEber;
      Button btnEber = ViewBindings.findChildViewById(rootView, id);
      if (btnEber == null) {
        break missingId;
      }

      id = R.id.btnEt;
      Button btnEt = ViewBindings.findChildViewById(rootView, id);
      if (btnEt == null) {
        break missingId;
      }

      id = R.id.btnSau;
      Button btnSau = ViewBindings.findChildViewById(rootView, id);
      if (btnSau == null) {
        break missingId;
      }

      id = R.id.btnWurf;
      Button btnWurf = ViewBindings.findChildViewById(rootView, id);
      if (btnWurf == null) {
        break missingId;
      }

      id = R.id.idTiereView;
      ScrollView idTiereView = ViewBindings.findChildViewById(rootView, id);
      if (idTiereView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Binds the included layout's own views; if this call throws, the lookups after it are
      // skipped.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelTierArt;
      TextView labelTierArt = ViewBindings.findChildViewById(rootView, id);
      if (labelTierArt == null) {
        break missingId;
      }

      // The root needs no lookup; the cast fails with ClassCastException if the layout root is not
      // a ConstraintLayout.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scanQrButton;
      ImageButton scanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.tiereHeader;
      LinearLayout tiereHeader = ViewBindings.findChildViewById(rootView, id);
      if (tiereHeader == null) {
        break missingId;
      }

      id = R.id.tiereList;
      LinearLayout tiereList = ViewBindings.findChildViewById(rootView, id);
      if (tiereList == null) {
        break missingId;
      }

      // Positional arguments must match the constructor order; the five Buttons or the two
      // ImageButtons could be swapped without a compile error, since they share types.
      return new ActivityBehandlungTierauswahlBinding((ConstraintLayout) rootView, btnBucht, btnEber,
          btnEt, btnSau, btnWurf, idTiereView, binding_include2, labelTierArt, linearLayout,
          scanButton, scanQrButton, tiereHeader, tiereList);
    }
    // Maps the failing id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
