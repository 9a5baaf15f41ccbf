/*
 * Binds one row of the anomalie_item_layout: a LinearLayout root holding a delete button and two
 * text views. inflate creates the row, attached to a parent or not, and bind checks the three
 * children before building the instance.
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

public final class AnomalieItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind sets it to the row's root, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton deleteAnoButton;

  @NonNull
  public final TextView itmAnoKommentar;

  @NonNull
  public final TextView itmAnoStk;

  private AnomalieItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton deleteAnoButton,
      @NonNull TextView itmAnoKommentar, @NonNull TextView itmAnoStk) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.deleteAnoButton = deleteAnoButton;
    this.itmAnoKommentar = itmAnoKommentar;
    this.itmAnoStk = itmAnoStk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnomalieItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the row is added to it after
   * inflation.
   */
  @NonNull
  public static AnomalieItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row's root is returned and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.anomalie_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnomalieItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required views in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing-view check.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.deleteAnoButton;
      ImageButton deleteAnoButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAnoButton == null) {
        break missingId;
      }

      id = R.id.itmAnoKommentar;
      TextView itmAnoKommentar = ViewBindings.findChildViewById(rootView, id);
      if (itmAnoKommentar == null) {
        break missingId;
      }

      id = R.id.itmAnoStk;
      TextView itmAnoStk = ViewBindings.findChildViewById(rootView, id);
      if (itmAnoStk == null) {
        break missingId;
      }

      return new AnomalieItemLayoutBinding((LinearLayout) rootView, linearLayout1,
          deleteAnoButton, itmAnoKommentar, itmAnoStk);
    }
    // Example: with deleteAnoButton and itmAnoKommentar present but itmAnoStk absent, id holds
    // R.id.itmAnoStk, and the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
