/*
 * Wraps the activity_wurfgewicht layout, whose RelativeLayout root holds weight and date fields, a
 * list, two action buttons and two included sections. Both inflate overloads produce the view tree
 * and end in bind. bind looks up fifteen children, turns the server-state and wurfInfo includes
 * into their own nested bindings, and only then calls the private constructor. The result exposes
 * every view as a non-null final field.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityWurfgewichtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton connectButton;

  @NonNull
  public final TextView editText1;

  @NonNull
  public final TextView editText2;

  @NonNull
  public final TextView gesamtGewicht;

  @NonNull
  public final LinearLayout gesamtGewichtLayout;

  /**
   * Nested binding for the server-state include, created by ServerstateBinding.bind from the
   * include's root.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final ListView listWurfgewicht;

  /**
   * Filled with the root view itself rather than a child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout omLayout;

  @NonNull
  public final ImageButton takeOverButton;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button wiegeDatum;

  @NonNull
  public final LinearLayout wiegedatumLayout;

  /**
   * Nested binding for the wurfInfo include, so that row's own views are reached through this
   * object instead of a plain view.
   */
  @NonNull
  public final WurfInfoZeileBinding wurfInfo;

  @NonNull
  public final LinearLayout wurfgewichtHeader;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private ActivityWurfgewichtBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton connectButton, @NonNull TextView editText1, @NonNull TextView editText2,
      @NonNull TextView gesamtGewicht, @NonNull LinearLayout gesamtGewichtLayout,
      @NonNull ServerstateBinding include2, @NonNull ListView listWurfgewicht,
      @NonNull RelativeLayout omLayout, @NonNull ImageButton takeOverButton,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull Button wiegeDatum,
      @NonNull LinearLayout wiegedatumLayout, @NonNull WurfInfoZeileBinding wurfInfo,
      @NonNull LinearLayout wurfgewichtHeader) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.gesamtGewicht = gesamtGewicht;
    this.gesamtGewichtLayout = gesamtGewichtLayout;
    this.include2 = include2;
    this.listWurfgewicht = listWurfgewicht;
    this.omLayout = omLayout;
    this.takeOverButton = takeOverButton;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.wiegeDatum = wiegeDatum;
    this.wiegedatumLayout = wiegedatumLayout;
    this.wurfInfo = wurfInfo;
    this.wurfgewichtHeader = wurfgewichtHeader;
  }

  /**
   * Returns the concrete RelativeLayout type, so callers can use layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top element's layout parameters are not applied until the view
   * is added to a container.
   */
  @NonNull
  public static ActivityWurfgewichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWurfgewichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the call
    // still returns the layout root.
    View root = inflater.inflate(R.layout.activity_wurfgewicht, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWurfgewichtBinding bind(@NonNull View rootView) {
    // Looks up the required views in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.connectButton;
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.gesamtGewicht;
      TextView gesamtGewicht = ViewBindings.findChildViewById(rootView, id);
      if (gesamtGewicht == null) {
        break missingId;
      }

      id = R.id.gesamtGewichtLayout;
      LinearLayout gesamtGewichtLayout = ViewBindings.findChildViewById(rootView, id);
      if (gesamtGewichtLayout == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // If the include lacks one of its own required children, ServerstateBinding.bind throws, and
      // this method's id is not reported.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.listWurfgewicht;
      ListView listWurfgewicht = ViewBindings.findChildViewById(rootView, id);
      if (listWurfgewicht == null) {
        break missingId;
      }

      // Root cast to RelativeLayout. A root of another type throws ClassCastException here, after
      // the earlier lookups have passed.
      RelativeLayout omLayout = (RelativeLayout) rootView;

      id = R.id.takeOverButton;
      ImageButton takeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (takeOverButton == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.wiegeDatum;
      Button wiegeDatum = ViewBindings.findChildViewById(rootView, id);
      if (wiegeDatum == null) {
        break missingId;
      }

      id = R.id.wiegedatumLayout;
      LinearLayout wiegedatumLayout = ViewBindings.findChildViewById(rootView, id);
      if (wiegedatumLayout == null) {
        break missingId;
      }

      id = R.id.wurfInfo;
      View wurfInfo = ViewBindings.findChildViewById(rootView, id);
      if (wurfInfo == null) {
        break missingId;
      }
      // Same pattern as include2: the include's root must exist here, and its inner views are
      // checked by WurfInfoZeileBinding.bind.
      WurfInfoZeileBinding binding_wurfInfo = WurfInfoZeileBinding.bind(wurfInfo);

      id = R.id.wurfgewichtHeader;
      LinearLayout wurfgewichtHeader = ViewBindings.findChildViewById(rootView, id);
      if (wurfgewichtHeader == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Five arguments are TextViews and
      // several are LinearLayouts or ImageButtons, so a swap would still compile but bind the
      // wrong views.
      return new ActivityWurfgewichtBinding((RelativeLayout) rootView, connectButton, editText1,
          editText2, gesamtGewicht, gesamtGewichtLayout, binding_include2, listWurfgewicht,
          omLayout, takeOverButton, textView1, textView3, wiegeDatum, wiegedatumLayout,
          binding_wurfInfo, wurfgewichtHeader);
    }
    // Example: with every view present except wiegeDatum, id holds R.id.wiegeDatum when the block
    // is left, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
