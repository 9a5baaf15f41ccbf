/*
 * Gives typed access to the views of the sau_info_zeile layout: twelve text views and the nested
 * lineHerdbuch layout, all held as final fields under a LinearLayout root. Both inflate methods
 * end in bind, and bind can also wrap a view inflated elsewhere. bind looks up each child by id in
 * a fixed order and passes them all to the private constructor, so an instance exists only when
 * every view was found. A missing id ends in an exception that names that id, so no partly filled
 * binding is ever returned.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class SauInfoZeileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belLabelWurf;

  @NonNull
  public final TextView infoTextLebend;

  @NonNull
  public final TextView infoTextSaunr;

  @NonNull
  public final TextView infoTextStatus;

  @NonNull
  public final TextView infoTextTage;

  @NonNull
  public final TextView infoTextVater;

  @NonNull
  public final TextView infoTextWurf;

  @NonNull
  public final TextView labelLebend;

  @NonNull
  public final TextView labelSaunr;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelTage;

  @NonNull
  public final TextView labelVater;

  @NonNull
  public final LinearLayout lineHerdbuch;

  private SauInfoZeileBinding(@NonNull LinearLayout rootView, @NonNull TextView belLabelWurf,
      @NonNull TextView infoTextLebend, @NonNull TextView infoTextSaunr,
      @NonNull TextView infoTextStatus, @NonNull TextView infoTextTage,
      @NonNull TextView infoTextVater, @NonNull TextView infoTextWurf, @NonNull TextView labelLebend,
      @NonNull TextView labelSaunr, @NonNull TextView labelStatus, @NonNull TextView labelTage,
      @NonNull TextView labelVater, @NonNull LinearLayout lineHerdbuch) {
    this.rootView = rootView;
    this.belLabelWurf = belLabelWurf;
    this.infoTextLebend = infoTextLebend;
    this.infoTextSaunr = infoTextSaunr;
    this.infoTextStatus = infoTextStatus;
    this.infoTextTage = infoTextTage;
    this.infoTextVater = infoTextVater;
    this.infoTextWurf = infoTextWurf;
    this.labelLebend = labelLebend;
    this.labelSaunr = labelSaunr;
    this.labelStatus = labelStatus;
    this.labelTage = labelTage;
    this.labelVater = labelVater;
    this.lineHerdbuch = lineHerdbuch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The top LinearLayout, which a caller places in the view tree; the other fields are views
    // under it.
    return rootView;
  }

  @NonNull
  public static SauInfoZeileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SauInfoZeileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root and not the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.sau_info_zeile, parent, false);
    // Attaching needs a non-null parent; with null here, addView would throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SauInfoZeileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.belLabelWurf;
      TextView belLabelWurf = ViewBindings.findChildViewById(rootView, id);
      if (belLabelWurf == null) {
        break missingId;
      }

      id = R.id.infoTextLebend;
      TextView infoTextLebend = ViewBindings.findChildViewById(rootView, id);
      if (infoTextLebend == null) {
        break missingId;
      }

      id = R.id.infoTextSaunr;
      TextView infoTextSaunr = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSaunr == null) {
        break missingId;
      }

      id = R.id.infoTextStatus;
      TextView infoTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (infoTextStatus == null) {
        break missingId;
      }

      id = R.id.infoTextTage;
      TextView infoTextTage = ViewBindings.findChildViewById(rootView, id);
      if (infoTextTage == null) {
        break missingId;
      }

      id = R.id.infoTextVater;
      TextView infoTextVater = ViewBindings.findChildViewById(rootView, id);
      if (infoTextVater == null) {
        break missingId;
      }

      id = R.id.infoTextWurf;
      TextView infoTextWurf = ViewBindings.findChildViewById(rootView, id);
      if (infoTextWurf == null) {
        break missingId;
      }

      id = R.id.labelLebend;
      TextView labelLebend = ViewBindings.findChildViewById(rootView, id);
      if (labelLebend == null) {
        break missingId;
      }

      id = R.id.labelSaunr;
      TextView labelSaunr = ViewBindings.findChildViewById(rootView, id);
      if (labelSaunr == null) {
        break missingId;
      }

      id = R.id.labelStatus;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.labelTage;
      TextView labelTage = ViewBindings.findChildViewById(rootView, id);
      if (labelTage == null) {
        break missingId;
      }

      id = R.id.labelVater;
      TextView labelVater = ViewBindings.findChildViewById(rootView, id);
      if (labelVater == null) {
        break missingId;
      }

      // lineHerdbuch is found like the text views; the result is typed by the variable, so a view
      // of another class under this id would fail with ClassCastException.
      id = R.id.lineHerdbuch;
      LinearLayout lineHerdbuch = ViewBindings.findChildViewById(rootView, id);
      if (lineHerdbuch == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; a layout with another top element fails here with
      // ClassCastException, not with the missing-id error.
      return new SauInfoZeileBinding((LinearLayout) rootView, belLabelWurf, infoTextLebend,
          infoTextSaunr, infoTextStatus, infoTextTage, infoTextVater, infoTextWurf, labelLebend,
          labelSaunr, labelStatus, labelTage, labelVater, lineHerdbuch);
    }
    // getResourceName turns the numeric id into its full name, so a missing labelTage gives a
    // message ending in ":id/labelTage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
