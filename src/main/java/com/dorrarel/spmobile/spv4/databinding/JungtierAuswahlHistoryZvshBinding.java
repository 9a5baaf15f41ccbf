/*
 * Binds the views of the jungtier_auswahl_history_zvsh layout: eight header TextViews, their
 * header row, and a ListView. Compared with the default header binding, it adds headerBemerkung,
 * headerBewertung1 and headerSelOM and has no headerPvc. Both inflate methods end in bind. bind
 * looks up each of the ten children in declaration order and returns a fully set instance, or
 * throws naming the first id it could not find. The root must be a LinearLayout, since bind casts
 * it.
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
 * All fields are final and come from one root, so the headers and the list always belong to the
 * same inflated layout.
 */
public final class JungtierAuswahlHistoryZvshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerBemerkung;

  @NonNull
  public final TextView headerBewertung1;

  @NonNull
  public final TextView headerLfdnr;

  @NonNull
  public final TextView headerOm;

  @NonNull
  public final TextView headerSelOM;

  @NonNull
  public final TextView headerStallnr;

  @NonNull
  public final TextView headerTaetNr;

  @NonNull
  public final TextView headerZeit;

  /**
   * The layout must declare this row as a LinearLayout; otherwise the assignment in bind fails
   * with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout historyHeader;

  @NonNull
  public final ListView historyList;

  /**
   * Private, so bind's null checks are the only path to an instance.
   */
  private JungtierAuswahlHistoryZvshBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerBemerkung, @NonNull TextView headerBewertung1,
      @NonNull TextView headerLfdnr, @NonNull TextView headerOm, @NonNull TextView headerSelOM,
      @NonNull TextView headerStallnr, @NonNull TextView headerTaetNr, @NonNull TextView headerZeit,
      @NonNull LinearLayout historyHeader, @NonNull ListView historyList) {
    this.rootView = rootView;
    this.headerBemerkung = headerBemerkung;
    this.headerBewertung1 = headerBewertung1;
    this.headerLfdnr = headerLfdnr;
    this.headerOm = headerOm;
    this.headerSelOM = headerSelOM;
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
  public static JungtierAuswahlHistoryZvshBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierAuswahlHistoryZvshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, because false is passed. When attachToParent is
    // true, the attach is done below and needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.jungtier_auswahl_history_zvsh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even when the root was already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static JungtierAuswahlHistoryZvshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each missing view breaks out of this block, leaving id set to the id of that view; the
    // success path returns from inside, so the lines after the block are reached only on failure.
    missingId: {
      // The lookup order fixes which view is reported first. For example, if headerSelOM and
      // headerZeit are both missing, the break at headerSelOM is reached first, and that name
      // appears in the message.
      id = R.id.headerBemerkung;
      TextView headerBemerkung = ViewBindings.findChildViewById(rootView, id);
      if (headerBemerkung == null) {
        break missingId;
      }

      id = R.id.headerBewertung1;
      TextView headerBewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (headerBewertung1 == null) {
        break missingId;
      }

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

      id = R.id.headerSelOM;
      TextView headerSelOM = ViewBindings.findChildViewById(rootView, id);
      if (headerSelOM == null) {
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

      // The root is cast only after every lookup has succeeded, so a wrong root type shows up as a
      // ClassCastException only when no view is missing.
      return new JungtierAuswahlHistoryZvshBinding((LinearLayout) rootView, headerBemerkung,
          headerBewertung1, headerLfdnr, headerOm, headerSelOM, headerStallnr, headerTaetNr,
          headerZeit, historyHeader, historyList);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
