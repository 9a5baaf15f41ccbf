/*
 * Binds the wurfgewicht_szvbw_item_layout layout, a LinearLayout root with a Button, two
 * EditTexts, a TextView and a Spinner. inflate creates the tree and passes it to bind. bind
 * resolves the five views by id in a fixed order and builds the binding only when all are found.
 * Otherwise it throws an exception naming the first missing id, so a returned binding never holds
 * a null view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WurfgewichtSzvbwItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itmDetailButton;

  @NonNull
  public final EditText itmGewicht;

  @NonNull
  public final TextView itmLfdnr;

  @NonNull
  public final EditText itmOmLfdNr;

  @NonNull
  public final Spinner itmSex;

  private WurfgewichtSzvbwItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button itmDetailButton, @NonNull EditText itmGewicht, @NonNull TextView itmLfdnr,
      @NonNull EditText itmOmLfdNr, @NonNull Spinner itmSex) {
    this.rootView = rootView;
    this.itmDetailButton = itmDetailButton;
    this.itmGewicht = itmGewicht;
    this.itmLfdnr = itmLfdnr;
    this.itmOmLfdNr = itmOmLfdNr;
    this.itmSex = itmSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfgewichtSzvbwItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any container and has no layout parameters from one; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfgewichtSzvbwItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attachToRoot false ensures the returned view
    // is the layout root. Attaching happens below, and it throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.wurfgewicht_szvbw_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfgewichtSzvbwItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order itmDetailButton, itmGewicht, itmLfdnr, itmOmLfdNr, itmSex and stop
    // at the first miss. id always holds the last id tried, so it is the one reported.
    missingId: {
      id = R.id.itmDetailButton;
      // findChildViewById searches beneath rootView. A match of the wrong widget class throws
      // ClassCastException here instead of breaking.
      Button itmDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDetailButton == null) {
        break missingId;
      }

      id = R.id.itmGewicht;
      EditText itmGewicht = ViewBindings.findChildViewById(rootView, id);
      if (itmGewicht == null) {
        break missingId;
      }

      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      id = R.id.itmOmLfdNr;
      EditText itmOmLfdNr = ViewBindings.findChildViewById(rootView, id);
      if (itmOmLfdNr == null) {
        break missingId;
      }

      id = R.id.itmSex;
      Spinner itmSex = ViewBindings.findChildViewById(rootView, id);
      if (itmSex == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new WurfgewichtSzvbwItemLayoutBinding((LinearLayout) rootView, itmDetailButton,
          itmGewicht, itmLfdnr, itmOmLfdNr, itmSex);
    }
    // getResourceName turns the failed numeric id into its package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
