/*
 * Binds one item row of the jungtier_history_item_layout_zvsh layout to eight TextView fields.
 * Compared with the default item binding, it adds itmBemerkung, itmBewertung1 and itmSelOM and has
 * no itmPvc. Both inflate methods end in bind. bind checks each id in declaration order and
 * returns an instance only when all eight are present; otherwise it throws naming the first
 * missing one. The root must be a LinearLayout, because bind casts it.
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
 * Fields are final and all come from the single root given to bind, so they always describe the
 * same row.
 */
public final class JungtierHistoryItemLayoutZvshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmBemerkung;

  @NonNull
  public final TextView itmBewertung1;

  @NonNull
  public final TextView itmLfdnr;

  @NonNull
  public final TextView itmOm;

  @NonNull
  public final TextView itmSelOM;

  @NonNull
  public final TextView itmStallnr;

  @NonNull
  public final TextView itmTaetNr;

  @NonNull
  public final TextView itmZeit;

  /**
   * Only bind creates instances, so none exists with a null field.
   */
  private JungtierHistoryItemLayoutZvshBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itmBemerkung, @NonNull TextView itmBewertung1, @NonNull TextView itmLfdnr,
      @NonNull TextView itmOm, @NonNull TextView itmSelOM, @NonNull TextView itmStallnr,
      @NonNull TextView itmTaetNr, @NonNull TextView itmZeit) {
    this.rootView = rootView;
    this.itmBemerkung = itmBemerkung;
    this.itmBewertung1 = itmBewertung1;
    this.itmLfdnr = itmLfdnr;
    this.itmOm = itmOm;
    this.itmSelOM = itmSelOM;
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
  public static JungtierHistoryItemLayoutZvshBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierHistoryItemLayoutZvshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the row. With attachToParent true, the attach is done
    // below, and parent must then be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.jungtier_history_item_layout_zvsh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even when the row was already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static JungtierHistoryItemLayoutZvshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each missing view breaks out of this block with id set to that view's id. The success path
    // returns from inside, so the lines after the block run only on failure.
    missingId: {
      // The order here fixes which id is reported. For example, if itmSelOM and itmTaetNr are both
      // absent, the break at itmSelOM comes first, and that name is in the message.
      id = R.id.itmBemerkung;
      TextView itmBemerkung = ViewBindings.findChildViewById(rootView, id);
      if (itmBemerkung == null) {
        break missingId;
      }

      id = R.id.itmBewertung1;
      TextView itmBewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (itmBewertung1 == null) {
        break missingId;
      }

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

      id = R.id.itmSelOM;
      TextView itmSelOM = ViewBindings.findChildViewById(rootView, id);
      if (itmSelOM == null) {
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

      // The root is cast only after all eight lookups have passed; a root of another type throws a
      // ClassCastException here.
      return new JungtierHistoryItemLayoutZvshBinding((LinearLayout) rootView, itmBemerkung,
          itmBewertung1, itmLfdnr, itmOm, itmSelOM, itmStallnr, itmTaetNr, itmZeit);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
