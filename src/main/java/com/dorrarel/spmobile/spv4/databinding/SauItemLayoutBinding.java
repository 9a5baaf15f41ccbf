/*
 * Gives typed access to the six text views of the sau_item_layout row under its LinearLayout root.
 * inflate creates the layout and hands it to bind, and bind can also wrap a view that is already
 * inflated. bind checks each id in turn and builds an instance only when all six are found;
 * otherwise it throws with the name of the first missing id.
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

public final class SauItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmGruppe;

  @NonNull
  public final TextView itmLebend;

  @NonNull
  public final TextView itmSaunr;

  @NonNull
  public final TextView itmStatus;

  @NonNull
  public final TextView itmTage;

  @NonNull
  public final TextView itmWurfNr;

  private SauItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itmGruppe,
      @NonNull TextView itmLebend, @NonNull TextView itmSaunr, @NonNull TextView itmStatus,
      @NonNull TextView itmTage, @NonNull TextView itmWurfNr) {
    this.rootView = rootView;
    this.itmGruppe = itmGruppe;
    this.itmLebend = itmLebend;
    this.itmSaunr = itmSaunr;
    this.itmStatus = itmStatus;
    this.itmTage = itmTage;
    this.itmWurfNr = itmWurfNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SauItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SauItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row's own root is returned; a true attachToParent adds it
    // with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sau_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SauItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the id last tried, so the message below names exactly the view that broke the
    // chain.
    int id;
    // Lookups run in field order, and the first null ends the block; for example, if itmStatus is
    // absent, itmTage and itmWurfNr are never looked up.
    missingId: {
      id = R.id.itmGruppe;
      TextView itmGruppe = ViewBindings.findChildViewById(rootView, id);
      if (itmGruppe == null) {
        break missingId;
      }

      id = R.id.itmLebend;
      TextView itmLebend = ViewBindings.findChildViewById(rootView, id);
      if (itmLebend == null) {
        break missingId;
      }

      id = R.id.itmSaunr;
      TextView itmSaunr = ViewBindings.findChildViewById(rootView, id);
      if (itmSaunr == null) {
        break missingId;
      }

      id = R.id.itmStatus;
      TextView itmStatus = ViewBindings.findChildViewById(rootView, id);
      if (itmStatus == null) {
        break missingId;
      }

      id = R.id.itmTage;
      TextView itmTage = ViewBindings.findChildViewById(rootView, id);
      if (itmTage == null) {
        break missingId;
      }

      id = R.id.itmWurfNr;
      TextView itmWurfNr = ViewBindings.findChildViewById(rootView, id);
      if (itmWurfNr == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout.
      return new SauItemLayoutBinding((LinearLayout) rootView, itmGruppe, itmLebend, itmSaunr,
          itmStatus, itmTage, itmWurfNr);
    }
    // Converts the numeric id to its resource name for the message, for example one ending in
    // ":id/itmStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
