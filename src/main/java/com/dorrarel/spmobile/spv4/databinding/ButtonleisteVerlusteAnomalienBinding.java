/*
 * Binds a LinearLayout-rooted layout that holds two buttons, giving callers direct references to
 * both. The inflate overloads build the view tree and pass its root to bind. bind finds
 * buttonAnomalien and then buttonVerluste by id and returns a binding only if both exist;
 * otherwise it throws, naming the missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ButtonleisteVerlusteAnomalienBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAnomalien;

  @NonNull
  public final Button buttonVerluste;

  private ButtonleisteVerlusteAnomalienBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAnomalien, @NonNull Button buttonVerluste) {
    this.rootView = rootView;
    this.buttonAnomalien = buttonAnomalien;
    this.buttonVerluste = buttonVerluste;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonleisteVerlusteAnomalienBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonleisteVerlusteAnomalienBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; the explicit addView below
    // does that, so bind receives this layout's root. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.buttonleiste_verluste_anomalien, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonleisteVerlusteAnomalienBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup so that a break leaves it on the missing id;
    // buttonAnomalien is checked first, so if both are missing only buttonAnomalien is named.
    missingId: {
      id = R.id.buttonAnomalien;
      Button buttonAnomalien = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnomalien == null) {
        break missingId;
      }

      id = R.id.buttonVerluste;
      Button buttonVerluste = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerluste == null) {
        break missingId;
      }

      // The root is cast only here, after both buttons were found, so a root that is not a
      // LinearLayout passes the lookups and fails at this point with ClassCastException.
      return new ButtonleisteVerlusteAnomalienBinding((LinearLayout) rootView, buttonAnomalien,
          buttonVerluste);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
