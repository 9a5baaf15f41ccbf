/*
 * Gives typed access to the six controls of one absetzgruppe_item_layout row: a spinner, two text
 * inputs, add and remove image buttons, and a date button. A row comes from inflate, which passes
 * the fresh root to bind, or from bind on an existing root. bind checks every view in order and
 * throws if one is absent, so all fields of any instance are non-null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class AbsetzgruppeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner itmAbsetzgrp;

  @NonNull
  public final EditText itmAnzahl;

  @NonNull
  public final ImageButton itmButtonAdd;

  @NonNull
  public final ImageButton itmButtonRemove;

  @NonNull
  public final Button itmDatum;

  @NonNull
  public final EditText itmNeueGruppe;

  /**
   * Private, so only bind constructs an instance, and only after each view has been found.
   */
  private AbsetzgruppeItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner itmAbsetzgrp, @NonNull EditText itmAnzahl,
      @NonNull ImageButton itmButtonAdd, @NonNull ImageButton itmButtonRemove,
      @NonNull Button itmDatum, @NonNull EditText itmNeueGruppe) {
    this.rootView = rootView;
    this.itmAbsetzgrp = itmAbsetzgrp;
    this.itmAnzahl = itmAnzahl;
    this.itmButtonAdd = itmButtonAdd;
    this.itmButtonRemove = itmButtonRemove;
    this.itmDatum = itmDatum;
    this.itmNeueGruppe = itmNeueGruppe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsetzgruppeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsetzgruppeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so inflate returns the layout root itself. The parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.absetzgruppe_item_layout, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbsetzgruppeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it still holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.itmAbsetzgrp;
      Spinner itmAbsetzgrp = ViewBindings.findChildViewById(rootView, id);
      if (itmAbsetzgrp == null) {
        break missingId;
      }

      id = R.id.itmAnzahl;
      EditText itmAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (itmAnzahl == null) {
        break missingId;
      }

      id = R.id.itmButtonAdd;
      ImageButton itmButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (itmButtonAdd == null) {
        break missingId;
      }

      id = R.id.itmButtonRemove;
      ImageButton itmButtonRemove = ViewBindings.findChildViewById(rootView, id);
      if (itmButtonRemove == null) {
        break missingId;
      }

      id = R.id.itmDatum;
      Button itmDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmDatum == null) {
        break missingId;
      }

      id = R.id.itmNeueGruppe;
      EditText itmNeueGruppe = ViewBindings.findChildViewById(rootView, id);
      if (itmNeueGruppe == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type raises
      // ClassCastException here.
      return new AbsetzgruppeItemLayoutBinding((LinearLayout) rootView, itmAbsetzgrp, itmAnzahl,
          itmButtonAdd, itmButtonRemove, itmDatum, itmNeueGruppe);
    }
    // Worked case: if itmButtonAdd is absent, the block is left with id equal to
    // R.id.itmButtonAdd. itmButtonRemove, itmDatum and itmNeueGruppe are never searched, and the
    // message ends in id/itmButtonAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
