/*
 * Binds the activity_gewicht21tage_szvbw layout to a typed object. Plain widgets become fields
 * directly, while three included subtrees are wrapped in their own bindings (ServerstateBinding,
 * WiegungHeaderBinding, WiegungReaderOptionsBinding) so their children are reached through nested
 * fields. inflate builds the tree and passes its root to bind. bind looks up every required id in
 * order, uses the root itself as linearLayout, and constructs the binding only when all lookups
 * succeed. A missing id ends in an exception naming it, so no caller holds a partial binding.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityGewicht21tageSzvbwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editText1;

  @NonNull
  public final TextView headerGewicht;

  @NonNull
  public final ScrollView idGewichtView;

  @NonNull
  public final ServerstateBinding include2;

  /**
   * A nested binding for the included header layout, produced by WiegungHeaderBinding.bind on the
   * include's root view.
   */
  @NonNull
  public final WiegungHeaderBinding includeHeader;

  @NonNull
  public final WiegungReaderOptionsBinding includeOptions;

  /**
   * Same object as the root: bind assigns it by casting rootView, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listEinzeltiere;

  @NonNull
  public final LinearLayout listEinzeltiereVPlus;

  @NonNull
  public final LinearLayout listEinzeltiereVPlusWrapper;

  @NonNull
  public final LinearLayout wurfgewichtHeader;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityGewicht21tageSzvbwBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editText1, @NonNull TextView headerGewicht,
      @NonNull ScrollView idGewichtView, @NonNull ServerstateBinding include2,
      @NonNull WiegungHeaderBinding includeHeader,
      @NonNull WiegungReaderOptionsBinding includeOptions,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listEinzeltiere,
      @NonNull LinearLayout listEinzeltiereVPlus,
      @NonNull LinearLayout listEinzeltiereVPlusWrapper,
      @NonNull LinearLayout wurfgewichtHeader) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.headerGewicht = headerGewicht;
    this.idGewichtView = idGewichtView;
    this.include2 = include2;
    this.includeHeader = includeHeader;
    this.includeOptions = includeOptions;
    this.linearLayout = linearLayout;
    this.listEinzeltiere = listEinzeltiere;
    this.listEinzeltiereVPlus = listEinzeltiereVPlus;
    this.listEinzeltiereVPlusWrapper = listEinzeltiereVPlusWrapper;
    this.wurfgewichtHeader = wurfgewichtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGewicht21tageSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGewicht21tageSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView so the returned value
    // is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_gewicht21tage_szvbw, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each include is bound right after its id is found, so includeHeader is bound before
   * includeOptions is even looked up; the order of the checks decides which id a failure reports.
   */
  @NonNull
  public static ActivityGewicht21tageSzvbwBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.headerGewicht;
      TextView headerGewicht = ViewBindings.findChildViewById(rootView, id);
      if (headerGewicht == null) {
        break missingId;
      }

      id = R.id.idGewichtView;
      ScrollView idGewichtView = ViewBindings.findChildViewById(rootView, id);
      if (idGewichtView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeHeader;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      WiegungHeaderBinding binding_includeHeader = WiegungHeaderBinding.bind(includeHeader);

      id = R.id.includeOptions;
      View includeOptions = ViewBindings.findChildViewById(rootView, id);
      if (includeOptions == null) {
        break missingId;
      }
      WiegungReaderOptionsBinding binding_includeOptions = WiegungReaderOptionsBinding.bind(includeOptions);

      // The root is cast here, before the list lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than a missing-id message.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listEinzeltiere;
      LinearLayout listEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiere == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVPlus;
      LinearLayout listEinzeltiereVPlus = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVPlus == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVPlusWrapper;
      LinearLayout listEinzeltiereVPlusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVPlusWrapper == null) {
        break missingId;
      }

      id = R.id.wurfgewichtHeader;
      LinearLayout wurfgewichtHeader = ViewBindings.findChildViewById(rootView, id);
      if (wurfgewichtHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again because the constructor
      // parameter is a ConstraintLayout.
      return new ActivityGewicht21tageSzvbwBinding((ConstraintLayout) rootView, editText1,
          headerGewicht, idGewichtView, binding_include2, binding_includeHeader,
          binding_includeOptions, linearLayout, listEinzeltiere, listEinzeltiereVPlus,
          listEinzeltiereVPlusWrapper, wurfgewichtHeader);
    }
    // For example, if wurfgewichtHeader is the only absent view, every earlier lookup passes, id
    // holds R.id.wurfgewichtHeader here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
