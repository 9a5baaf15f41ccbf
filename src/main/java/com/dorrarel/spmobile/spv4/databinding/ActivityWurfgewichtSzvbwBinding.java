/*
 * Typed access to the activity_wurfgewicht_szvbw layout, which combines a scrolling list container
 * with three included sections: server state, a weighing header and reader options. inflate builds
 * the tree and bind checks each required child in order. bind turns each include into its own
 * nested binding and then calls the private constructor. A binding therefore exists only when
 * every view and every include's inner views were found.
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

public final class ActivityWurfgewichtSzvbwBinding implements ViewBinding {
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
   * Nested binding for the header include, created by WiegungHeaderBinding.bind from the include's
   * root.
   */
  @NonNull
  public final WiegungHeaderBinding includeHeader;

  /**
   * Nested binding for the reader-options include, created by WiegungReaderOptionsBinding.bind.
   */
  @NonNull
  public final WiegungReaderOptionsBinding includeOptions;

  /**
   * Set from the root view itself, so it and getRoot refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listEinzeltiere;

  @NonNull
  public final LinearLayout wurfgewichtHeader;

  private ActivityWurfgewichtSzvbwBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editText1, @NonNull TextView headerGewicht,
      @NonNull ScrollView idGewichtView, @NonNull ServerstateBinding include2,
      @NonNull WiegungHeaderBinding includeHeader,
      @NonNull WiegungReaderOptionsBinding includeOptions, @NonNull ConstraintLayout linearLayout,
      @NonNull LinearLayout listEinzeltiere, @NonNull LinearLayout wurfgewichtHeader) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.headerGewicht = headerGewicht;
    this.idGewichtView = idGewichtView;
    this.include2 = include2;
    this.includeHeader = includeHeader;
    this.includeOptions = includeOptions;
    this.linearLayout = linearLayout;
    this.listEinzeltiere = listEinzeltiere;
    this.wurfgewichtHeader = wurfgewichtHeader;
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
  public static ActivityWurfgewichtSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWurfgewichtSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the root is returned, not the parent. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wurfgewicht_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWurfgewichtSzvbwBinding bind(@NonNull View rootView) {
    // Looks up the required views in order; the first missing one leaves the block with its id.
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
      // Each include here is checked in two steps: its root by id in this method, then its inner
      // views by the nested bind, which throws on its own.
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
      // Runs only after the server-state and header includes have bound, so a fault in an earlier
      // include is the one reported.
      WiegungReaderOptionsBinding binding_includeOptions = WiegungReaderOptionsBinding.bind(includeOptions);

      // A root that is not a ConstraintLayout throws ClassCastException here, before
      // listEinzeltiere and wurfgewichtHeader are checked.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listEinzeltiere;
      LinearLayout listEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiere == null) {
        break missingId;
      }

      id = R.id.wurfgewichtHeader;
      LinearLayout wurfgewichtHeader = ViewBindings.findChildViewById(rootView, id);
      if (wurfgewichtHeader == null) {
        break missingId;
      }

      // The three nested bindings and the TextView and LinearLayout pairs must stay in constructor
      // order, since swapping same-typed arguments compiles but binds the wrong views.
      return new ActivityWurfgewichtSzvbwBinding((ConstraintLayout) rootView, editText1, headerGewicht,
          idGewichtView, binding_include2, binding_includeHeader, binding_includeOptions,
          linearLayout, listEinzeltiere, wurfgewichtHeader);
    }
    // Example: if listEinzeltiere exists but wurfgewichtHeader does not, id holds
    // R.id.wurfgewichtHeader, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
