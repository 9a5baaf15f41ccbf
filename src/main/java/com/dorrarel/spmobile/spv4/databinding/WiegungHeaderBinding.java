/*
 * Binds the wiegung_header layout to typed fields, including a nested WurfInfoZeileBinding for an
 * included sub-layout. inflate builds the tree and hands the root to bind. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The included view is located like any other child, then passed to
 * WurfInfoZeileBinding.bind, so its own children are resolved by that class rather than here.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WiegungHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoUebernahme;

  @NonNull
  public final TextView gesamtGewicht;

  @NonNull
  public final LinearLayout gesamtGewichtLayout;

  @NonNull
  public final LinearLayout lineDatum;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button wiegeDatum;

  /**
   * Same object as rootView; bind sets both from the root.
   */
  @NonNull
  public final LinearLayout wiegungHeader;

  /**
   * A binding object, not a view; use its own fields or root to reach the included layout.
   */
  @NonNull
  public final WurfInfoZeileBinding wurfInfo;

  private WiegungHeaderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox autoUebernahme,
      @NonNull TextView gesamtGewicht, @NonNull LinearLayout gesamtGewichtLayout,
      @NonNull LinearLayout lineDatum, @NonNull TextView textView1, @NonNull TextView textView3,
      @NonNull Button wiegeDatum, @NonNull LinearLayout wiegungHeader,
      @NonNull WurfInfoZeileBinding wurfInfo) {
    this.rootView = rootView;
    this.autoUebernahme = autoUebernahme;
    this.gesamtGewicht = gesamtGewicht;
    this.gesamtGewichtLayout = gesamtGewichtLayout;
    this.lineDatum = lineDatum;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.wiegeDatum = wiegeDatum;
    this.wiegungHeader = wiegungHeader;
    this.wurfInfo = wurfInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WiegungHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiegungHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here; attaching is done below so bind gets the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.wiegung_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WiegungHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id at the first missing view and
    // skips the remaining lookups.
    missingId: {
      id = R.id.autoUebernahme;
      CheckBox autoUebernahme = ViewBindings.findChildViewById(rootView, id);
      if (autoUebernahme == null) {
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

      id = R.id.lineDatum;
      LinearLayout lineDatum = ViewBindings.findChildViewById(rootView, id);
      if (lineDatum == null) {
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

      // The root is this view itself, so it is cast rather than searched for. A root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout wiegungHeader = (LinearLayout) rootView;

      id = R.id.wurfInfo;
      // The included layout is found as a plain View by its include id, then wrapped by the nested
      // binding below.
      View wurfInfo = ViewBindings.findChildViewById(rootView, id);
      if (wurfInfo == null) {
        break missingId;
      }
      // Runs only after the include itself was found; any lookup of its inner views happens in
      // WurfInfoZeileBinding.bind, not in this block.
      WurfInfoZeileBinding binding_wurfInfo = WurfInfoZeileBinding.bind(wurfInfo);

      return new WiegungHeaderBinding((LinearLayout) rootView, autoUebernahme, gesamtGewicht,
          gesamtGewichtLayout, lineDatum, textView1, textView3, wiegeDatum, wiegungHeader,
          binding_wurfInfo);
    }
    // Builds the error from the resource name of the failed id. For example, if every view up to
    // wiegeDatum is found but wurfInfo is not, the message names wurfInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
