/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its sub-views as final, typed
 * fields, so callers need no repeated lookups. An instance comes from one of the two inflate
 * methods, or from bind when the view tree already exists; both inflate paths end in bind. bind
 * looks up each child by id in a fixed order. It either returns a binding with every field set or
 * throws, naming the first id it could not find, so no instance ever holds a null field.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BelegungDetailDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout abfDetail;

  @NonNull
  public final Button datumBelegung;

  @NonNull
  public final AutoCompleteTextView eber1Auswahl;

  @NonNull
  public final AutoCompleteTextView eber2Auswahl;

  @NonNull
  public final Spinner fieldVerwendung;

  @NonNull
  public final Spinner kommentar1BelAuswahl;

  @NonNull
  public final Spinner kommentar2BelAuswahl;

  @NonNull
  public final TextView labelBelDatum;

  @NonNull
  public final TextView labelEber1;

  @NonNull
  public final TextView labelEber2;

  @NonNull
  public final TextView labelKommentar1Bel;

  @NonNull
  public final TextView labelKommentar2Bel;

  @NonNull
  public final TextView labelUmrausche;

  @NonNull
  public final LinearLayout rowEber1;

  @NonNull
  public final LinearLayout rowEber2;

  @NonNull
  public final ImageButton scanQrButton;

  @NonNull
  public final CheckBox umrausche;

  @NonNull
  public final LinearLayout verwendung;

  /**
   * Private, so instances only arise from bind, which calls this only after every lookup has
   * succeeded. The parameter order must match the argument list in bind: many neighbouring
   * parameters share a type, so a swapped pair would compile and bind the wrong widget.
   */
  private BelegungDetailDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout abfDetail, @NonNull Button datumBelegung,
      @NonNull AutoCompleteTextView eber1Auswahl, @NonNull AutoCompleteTextView eber2Auswahl,
      @NonNull Spinner fieldVerwendung, @NonNull Spinner kommentar1BelAuswahl,
      @NonNull Spinner kommentar2BelAuswahl, @NonNull TextView labelBelDatum,
      @NonNull TextView labelEber1, @NonNull TextView labelEber2,
      @NonNull TextView labelKommentar1Bel, @NonNull TextView labelKommentar2Bel,
      @NonNull TextView labelUmrausche, @NonNull LinearLayout rowEber1,
      @NonNull LinearLayout rowEber2, @NonNull ImageButton scanQrButton,
      @NonNull CheckBox umrausche, @NonNull LinearLayout verwendung) {
    this.rootView = rootView;
    this.abfDetail = abfDetail;
    this.datumBelegung = datumBelegung;
    this.eber1Auswahl = eber1Auswahl;
    this.eber2Auswahl = eber2Auswahl;
    this.fieldVerwendung = fieldVerwendung;
    this.kommentar1BelAuswahl = kommentar1BelAuswahl;
    this.kommentar2BelAuswahl = kommentar2BelAuswahl;
    this.labelBelDatum = labelBelDatum;
    this.labelEber1 = labelEber1;
    this.labelEber2 = labelEber2;
    this.labelKommentar1Bel = labelKommentar1Bel;
    this.labelKommentar2Bel = labelKommentar2Bel;
    this.labelUmrausche = labelUmrausche;
    this.rowEber1 = rowEber1;
    this.rowEber2 = rowEber2;
    this.scanQrButton = scanQrButton;
    this.umrausche = umrausche;
    this.verwendung = verwendung;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelegungDetailDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelegungDetailDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false stops the inflater
    // from attaching. Attaching is done separately below, so bind always receives this layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.belegung_detail_default, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelegungDetailDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding exactly the missing
    // one. The successful path returns from inside the block and never reaches the throw below.
    missingId: {
      // Casts the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException before any id is checked.
      LinearLayout abfDetail = (LinearLayout) rootView;

      // Lookups run in this fixed order and stop at the first miss, so each call reports only one
      // missing id: if both datumBelegung and verwendung are absent, the message names
      // datumBelegung.
      id = R.id.datumBelegung;
      // findChildViewById searches below the root for the id and returns null when nothing
      // matches, which is the case the check handles; a match of another widget type fails at this
      // assignment with ClassCastException instead.
      Button datumBelegung = ViewBindings.findChildViewById(rootView, id);
      if (datumBelegung == null) {
        break missingId;
      }

      id = R.id.eber1Auswahl;
      AutoCompleteTextView eber1Auswahl = ViewBindings.findChildViewById(rootView, id);
      if (eber1Auswahl == null) {
        break missingId;
      }

      id = R.id.eber2Auswahl;
      AutoCompleteTextView eber2Auswahl = ViewBindings.findChildViewById(rootView, id);
      if (eber2Auswahl == null) {
        break missingId;
      }

      id = R.id.fieldVerwendung;
      Spinner fieldVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (fieldVerwendung == null) {
        break missingId;
      }

      id = R.id.kommentar1BelAuswahl;
      Spinner kommentar1BelAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar1BelAuswahl == null) {
        break missingId;
      }

      id = R.id.kommentar2BelAuswahl;
      Spinner kommentar2BelAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar2BelAuswahl == null) {
        break missingId;
      }

      id = R.id.labelBelDatum;
      TextView labelBelDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelBelDatum == null) {
        break missingId;
      }

      id = R.id.labelEber1;
      TextView labelEber1 = ViewBindings.findChildViewById(rootView, id);
      if (labelEber1 == null) {
        break missingId;
      }

      id = R.id.labelEber2;
      TextView labelEber2 = ViewBindings.findChildViewById(rootView, id);
      if (labelEber2 == null) {
        break missingId;
      }

      id = R.id.labelKommentar1Bel;
      TextView labelKommentar1Bel = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar1Bel == null) {
        break missingId;
      }

      id = R.id.labelKommentar2Bel;
      TextView labelKommentar2Bel = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar2Bel == null) {
        break missingId;
      }

      id = R.id.labelUmrausche;
      TextView labelUmrausche = ViewBindings.findChildViewById(rootView, id);
      if (labelUmrausche == null) {
        break missingId;
      }

      id = R.id.rowEber1;
      LinearLayout rowEber1 = ViewBindings.findChildViewById(rootView, id);
      if (rowEber1 == null) {
        break missingId;
      }

      id = R.id.rowEber2;
      LinearLayout rowEber2 = ViewBindings.findChildViewById(rootView, id);
      if (rowEber2 == null) {
        break missingId;
      }

      id = R.id.scanQrButton;
      ImageButton scanQrButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.umrausche;
      CheckBox umrausche = ViewBindings.findChildViewById(rootView, id);
      if (umrausche == null) {
        break missingId;
      }

      id = R.id.verwendung;
      LinearLayout verwendung = ViewBindings.findChildViewById(rootView, id);
      if (verwendung == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the rootView
      // field, so rootView and abfDetail end up as the same object.
      return new BelegungDetailDefaultBinding((LinearLayout) rootView, abfDetail, datumBelegung,
          eber1Auswahl, eber2Auswahl, fieldVerwendung, kommentar1BelAuswahl, kommentar2BelAuswahl,
          labelBelDatum, labelEber1, labelEber2, labelKommentar1Bel, labelKommentar2Bel,
          labelUmrausche, rowEber1, rowEber2, scanQrButton, umrausche, verwendung);
    }
    // getResourceName turns the int id into its full resource name so the message is readable; id
    // was taken from R just before the failed lookup, so it is a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException instead of returning a partly filled
    // binding, which keeps the @NonNull promise of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
