/*
 * Binds the row layout behandlung_overview_item_layout to typed fields for its four text views and
 * a delete image button. inflate creates the row, optionally attaches it, and delegates to bind.
 * bind finds each child by ID in declaration order and returns a binding only when all five exist.
 * Because the fields are final, one instance stays tied to one inflated row.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BehandlungOverviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itmDatum;

  @NonNull
  public final ImageButton itmDeleteButton;

  @NonNull
  public final TextView itmKategorie;

  @NonNull
  public final TextView itmLfdnr;

  @NonNull
  public final TextView itmMedikament;

  private BehandlungOverviewItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itmDatum, @NonNull ImageButton itmDeleteButton,
      @NonNull TextView itmKategorie, @NonNull TextView itmLfdnr, @NonNull TextView itmMedikament) {
    this.rootView = rootView;
    this.itmDatum = itmDatum;
    this.itmDeleteButton = itmDeleteButton;
    this.itmKategorie = itmKategorie;
    this.itmLfdnr = itmLfdnr;
    this.itmMedikament = itmMedikament;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BehandlungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view receives no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehandlungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned here because the attach flag passed to inflate
    // is false.
    View root = inflater.inflate(R.layout.behandlung_overview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehandlungOverviewItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // Five lookups run in order, and the first null stops the rest, so the error names only one
    // missing view even when several are absent.
    missingId: {
      id = R.id.itmDatum;
      TextView itmDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmDatum == null) {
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

      id = R.id.itmMedikament;
      TextView itmMedikament = ViewBindings.findChildViewById(rootView, id);
      if (itmMedikament == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // rather than the missing-view NullPointerException.
      return new BehandlungOverviewItemLayoutBinding((ConstraintLayout) rootView, itmDatum,
          itmDeleteButton, itmKategorie, itmLfdnr, itmMedikament);
    }
    // getResourceName turns the integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
