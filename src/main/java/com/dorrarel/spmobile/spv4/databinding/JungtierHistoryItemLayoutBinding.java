/*
 * Binds one item row of the jungtier_history_item_layout layout to six TextView fields: itmLfdnr,
 * itmOm, itmPvc, itmStallnr, itmTaetNr and itmZeit. Inflation always ends in bind. bind checks the
 * six ids in a fixed order and returns an instance only when all of them are found; otherwise it
 * throws naming the first missing one. The root must be a LinearLayout.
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

/**
 * Each field is final and set once from the root given to bind, so one instance always refers to
 * the views of a single row.
 */
public final class JungtierHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmLfdnr;

  @NonNull
  public final TextView itmOm;

  @NonNull
  public final TextView itmPvc;

  @NonNull
  public final TextView itmStallnr;

  @NonNull
  public final TextView itmTaetNr;

  @NonNull
  public final TextView itmZeit;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private JungtierHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmLfdnr, @NonNull TextView itmOm, @NonNull TextView itmPvc,
      @NonNull TextView itmStallnr, @NonNull TextView itmTaetNr, @NonNull TextView itmZeit) {
    this.rootView = rootView;
    this.itmLfdnr = itmLfdnr;
    this.itmOm = itmOm;
    this.itmPvc = itmPvc;
    this.itmStallnr = itmStallnr;
    this.itmTaetNr = itmTaetNr;
    this.itmZeit = itmZeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JungtierHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row, while a non-null parent still supplies the
    // layout params. Attaching happens below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.jungtier_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the row may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static JungtierHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed check breaks out with id still holding the id just tried; the success path returns
    // inside the block.
    missingId: {
      // The check order decides the report. For example, if itmOm and itmZeit are both missing,
      // itmOm is checked first and named in the message.
      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      id = R.id.itmOm;
      TextView itmOm = ViewBindings.findChildViewById(rootView, id);
      if (itmOm == null) {
        break missingId;
      }

      id = R.id.itmPvc;
      TextView itmPvc = ViewBindings.findChildViewById(rootView, id);
      if (itmPvc == null) {
        break missingId;
      }

      id = R.id.itmStallnr;
      TextView itmStallnr = ViewBindings.findChildViewById(rootView, id);
      if (itmStallnr == null) {
        break missingId;
      }

      id = R.id.itmTaetNr;
      TextView itmTaetNr = ViewBindings.findChildViewById(rootView, id);
      if (itmTaetNr == null) {
        break missingId;
      }

      id = R.id.itmZeit;
      TextView itmZeit = ViewBindings.findChildViewById(rootView, id);
      if (itmZeit == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all six lookups have succeeded.
      return new JungtierHistoryItemLayoutBinding((LinearLayout) rootView, itmLfdnr, itmOm, itmPvc,
          itmStallnr, itmTaetNr, itmZeit);
    }
    // Converts the id into its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
