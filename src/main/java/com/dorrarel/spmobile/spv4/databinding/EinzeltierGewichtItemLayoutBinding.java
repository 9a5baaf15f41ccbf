/*
 * Binds the einzeltier_gewicht_item_layout row, a delete image button, an editable weight field
 * and a text view under a LinearLayout root. inflate creates the row, optionally attaches it, and
 * calls bind, which returns only when all three children are found.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class EinzeltierGewichtItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itmDeleteButton;

  /**
   * An EditText, so the user can type into it; the other two children are an image button and a
   * plain TextView.
   */
  @NonNull
  public final EditText itmGewicht;

  /**
   * A TextView here, while the binding for einzeltierliste_item_layout declares a field of the
   * same name as EditText.
   */
  @NonNull
  public final TextView itmOmLfdNr;

  private EinzeltierGewichtItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itmDeleteButton, @NonNull EditText itmGewicht,
      @NonNull TextView itmOmLfdNr) {
    this.rootView = rootView;
    this.itmDeleteButton = itmDeleteButton;
    this.itmGewicht = itmGewicht;
    this.itmOmLfdNr = itmOmLfdNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EinzeltierGewichtItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EinzeltierGewichtItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row itself; the parent, if given, only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.einzeltier_gewicht_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EinzeltierGewichtItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go delete button, weight, number; if the weight field is absent the block exits at
    // the second check and the message names itmGewicht.
    missingId: {
      id = R.id.itmDeleteButton;
      ImageButton itmDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDeleteButton == null) {
        break missingId;
      }

      id = R.id.itmGewicht;
      EditText itmGewicht = ViewBindings.findChildViewById(rootView, id);
      if (itmGewicht == null) {
        break missingId;
      }

      id = R.id.itmOmLfdNr;
      TextView itmOmLfdNr = ViewBindings.findChildViewById(rootView, id);
      if (itmOmLfdNr == null) {
        break missingId;
      }

      return new EinzeltierGewichtItemLayoutBinding((LinearLayout) rootView, itmDeleteButton,
          itmGewicht, itmOmLfdNr);
    }
    // id holds the failed lookup, so its resource name identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
