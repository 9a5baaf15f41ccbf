/*
 * Keeps typed handles on the views of behandlung_tierauswahl_item_layout: four text views and a
 * delete image button under a LinearLayout root. Instances come only from bind, reached directly
 * or through either inflate overload. bind returns one only after every child lookup has
 * succeeded, and getRoot hands back the LinearLayout for adding to a container.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BehandlungTierauswahlItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmAnzahl;

  @NonNull
  public final ImageButton itmDeleteButton;

  @NonNull
  public final TextView itmKategorie;

  @NonNull
  public final TextView itmLfdnr;

  @NonNull
  public final TextView itmTier;

  /**
   * Private and called only from bind, after each argument has been checked against null.
   */
  private BehandlungTierauswahlItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmAnzahl, @NonNull ImageButton itmDeleteButton,
      @NonNull TextView itmKategorie, @NonNull TextView itmLfdnr, @NonNull TextView itmTier) {
    this.rootView = rootView;
    this.itmAnzahl = itmAnzahl;
    this.itmDeleteButton = itmDeleteButton;
    this.itmKategorie = itmKategorie;
    this.itmLfdnr = itmLfdnr;
    this.itmTier = itmTier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BehandlungTierauswahlItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehandlungTierauswahlItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the explicit addView below,
    // so it happens at most once.
    View root = inflater.inflate(R.layout.behandlung_tierauswahl_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehandlungTierauswahlItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // Lookups follow declaration order, itmAnzahl first and itmTier last. id is reassigned before
    // each one, so it always matches the view being tested.
    missingId: {
      id = R.id.itmAnzahl;
      TextView itmAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (itmAnzahl == null) {
        break missingId;
      }

      id = R.id.itmDeleteButton;
      ImageButton itmDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDeleteButton == null) {
        break missingId;
      }

      id = R.id.itmKategorie;
      TextView itmKategorie = ViewBindings.findChildViewById(rootView, id);
      if (itmKategorie == null) {
        break missingId;
      }

      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      id = R.id.itmTier;
      TextView itmTier = ViewBindings.findChildViewById(rootView, id);
      if (itmTier == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new BehandlungTierauswahlItemLayoutBinding((LinearLayout) rootView, itmAnzahl,
          itmDeleteButton, itmKategorie, itmLfdnr, itmTier);
    }
    // For example, if itmLfdnr is missing, id still holds R.id.itmLfdnr and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
