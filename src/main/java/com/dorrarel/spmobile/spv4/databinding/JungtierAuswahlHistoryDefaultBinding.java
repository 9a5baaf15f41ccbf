/*
 * Binds the views of the jungtier_auswahl_history_default layout: six header TextViews, the header
 * row that holds them, and a ListView. inflate always ends in bind. bind checks each required
 * child in a fixed order, then either returns an instance with every field set or throws with the
 * resource name of the first missing id. The root must be a LinearLayout, because bind casts it.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds final references set once by the private constructor; all of them come from the single
 * root passed to bind.
 */
public final class JungtierAuswahlHistoryDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerLfdnr;

  @NonNull
  public final TextView headerOm;

  @NonNull
  public final TextView headerPvc;

  @NonNull
  public final TextView headerStallnr;

  @NonNull
  public final TextView headerTaetNr;

  @NonNull
  public final TextView headerZeit;

  /**
   * Bound as a LinearLayout, so the layout must declare the header row with that class or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout historyHeader;

  @NonNull
  public final ListView historyList;

  /**
   * Only bind calls this constructor, so no instance exists with a null view.
   */
  private JungtierAuswahlHistoryDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerLfdnr, @NonNull TextView headerOm, @NonNull TextView headerPvc,
      @NonNull TextView headerStallnr, @NonNull TextView headerTaetNr, @NonNull TextView headerZeit,
      @NonNull LinearLayout historyHeader, @NonNull ListView historyList) {
    this.rootView = rootView;
    this.headerLfdnr = headerLfdnr;
    this.headerOm = headerOm;
    this.headerPvc = headerPvc;
    this.headerStallnr = headerStallnr;
    this.headerTaetNr = headerTaetNr;
    this.headerZeit = headerZeit;
    this.historyHeader = historyHeader;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JungtierAuswahlHistoryDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierAuswahlHistoryDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; it is attached just below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.jungtier_auswahl_history_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JungtierAuswahlHistoryDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id still naming the view that was not found; the normal path
    // returns inside the block.
    missingId: {
      // Checks run in this order, so if, for example, headerPvc and historyList are both absent,
      // headerPvc is the one reported.
      id = R.id.headerLfdnr;
      TextView headerLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (headerLfdnr == null) {
        break missingId;
      }

      id = R.id.headerOm;
      TextView headerOm = ViewBindings.findChildViewById(rootView, id);
      if (headerOm == null) {
        break missingId;
      }

      id = R.id.headerPvc;
      TextView headerPvc = ViewBindings.findChildViewById(rootView, id);
      if (headerPvc == null) {
        break missingId;
      }

      id = R.id.headerStallnr;
      TextView headerStallnr = ViewBindings.findChildViewById(rootView, id);
      if (headerStallnr == null) {
        break missingId;
      }

      id = R.id.headerTaetNr;
      TextView headerTaetNr = ViewBindings.findChildViewById(rootView, id);
      if (headerTaetNr == null) {
        break missingId;
      }

      id = R.id.headerZeit;
      TextView headerZeit = ViewBindings.findChildViewById(rootView, id);
      if (headerZeit == null) {
        break missingId;
      }

      id = R.id.historyHeader;
      LinearLayout historyHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyHeader == null) {
        break missingId;
      }

      id = R.id.historyList;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all eight lookups have passed.
      return new JungtierAuswahlHistoryDefaultBinding((LinearLayout) rootView, headerLfdnr,
          headerOm, headerPvc, headerStallnr, headerTaetNr, headerZeit, historyHeader, historyList);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
