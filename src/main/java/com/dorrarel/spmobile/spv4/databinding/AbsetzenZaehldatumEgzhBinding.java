/*
 * Binds the views of the absetzen_zaehldatum_egzh layout to typed fields, so callers can reach the
 * two count inputs, their labels, the date button and the two detail rows without repeated
 * lookups. Callers either inflate the layout, which hands the new root to bind, or call bind on a
 * root they already hold. bind resolves each view under the root in a fixed order. It either
 * returns a fully populated binding or throws, so a returned instance never has a null field.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class AbsetzenZaehldatumEgzhBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout, exposed only through getRoot so callers can attach
   * or show the whole hierarchy at once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout absDetailLuz1;

  @NonNull
  public final LinearLayout absDetailLuz2;

  @NonNull
  public final EditText anzahlZaehlung;

  @NonNull
  public final TextView labelAnzahlZaehlung;

  @NonNull
  public final TextView labelUntergewichtig;

  @NonNull
  public final TextView labelZaehlDatum;

  /**
   * Holds the same object as rootView, because bind takes the root itself instead of searching for
   * a child. Changing this row's visibility or padding therefore affects the entire layout.
   */
  @NonNull
  public final LinearLayout rowTaetowierDatum;

  @NonNull
  public final Button taetowierDatum;

  @NonNull
  public final EditText zaehlungUntergewichtig;

  /**
   * Private, so bind is the only way to create an instance, and every argument reaching here has
   * already passed a null check.
   */
  private AbsetzenZaehldatumEgzhBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout absDetailLuz1, @NonNull LinearLayout absDetailLuz2,
      @NonNull EditText anzahlZaehlung, @NonNull TextView labelAnzahlZaehlung,
      @NonNull TextView labelUntergewichtig, @NonNull TextView labelZaehlDatum,
      @NonNull LinearLayout rowTaetowierDatum, @NonNull Button taetowierDatum,
      @NonNull EditText zaehlungUntergewichtig) {
    this.rootView = rootView;
    this.absDetailLuz1 = absDetailLuz1;
    this.absDetailLuz2 = absDetailLuz2;
    this.anzahlZaehlung = anzahlZaehlung;
    this.labelAnzahlZaehlung = labelAnzahlZaehlung;
    this.labelUntergewichtig = labelUntergewichtig;
    this.labelZaehlDatum = labelZaehlDatum;
    this.rowTaetowierDatum = rowTaetowierDatum;
    this.taetowierDatum = taetowierDatum;
    this.zaehlungUntergewichtig = zaehlungUntergewichtig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsetzenZaehldatumEgzhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsetzenZaehldatumEgzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attach stays false.
    // Attaching is done below instead, which keeps the returned view the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.absetzen_zaehldatum_egzh, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbsetzenZaehldatumEgzhBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource id in id before its lookup. When a lookup returns null and the
    // block is left, id names exactly the first missing view, and later views are never searched.
    missingId: {
      id = R.id.absDetail_luz1;
      LinearLayout absDetailLuz1 = ViewBindings.findChildViewById(rootView, id);
      if (absDetailLuz1 == null) {
        break missingId;
      }

      id = R.id.absDetail_luz2;
      LinearLayout absDetailLuz2 = ViewBindings.findChildViewById(rootView, id);
      if (absDetailLuz2 == null) {
        break missingId;
      }

      id = R.id.anzahlZaehlung;
      EditText anzahlZaehlung = ViewBindings.findChildViewById(rootView, id);
      if (anzahlZaehlung == null) {
        break missingId;
      }

      id = R.id.labelAnzahlZaehlung;
      TextView labelAnzahlZaehlung = ViewBindings.findChildViewById(rootView, id);
      if (labelAnzahlZaehlung == null) {
        break missingId;
      }

      id = R.id.labelUntergewichtig;
      TextView labelUntergewichtig = ViewBindings.findChildViewById(rootView, id);
      if (labelUntergewichtig == null) {
        break missingId;
      }

      id = R.id.labelZaehlDatum;
      TextView labelZaehlDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelZaehlDatum == null) {
        break missingId;
      }

      // No lookup and no null check happen here; the cast throws ClassCastException if the root is
      // not a LinearLayout. id keeps the previous value, which does no harm because the next step
      // overwrites it before any break.
      LinearLayout rowTaetowierDatum = (LinearLayout) rootView;

      id = R.id.taetowierDatum;
      Button taetowierDatum = ViewBindings.findChildViewById(rootView, id);
      if (taetowierDatum == null) {
        break missingId;
      }

      id = R.id.zaehlungUntergewichtig;
      EditText zaehlungUntergewichtig = ViewBindings.findChildViewById(rootView, id);
      if (zaehlungUntergewichtig == null) {
        break missingId;
      }

      return new AbsetzenZaehldatumEgzhBinding((LinearLayout) rootView, absDetailLuz1, absDetailLuz2,
          anzahlZaehlung, labelAnzahlZaehlung, labelUntergewichtig, labelZaehlDatum,
          rowTaetowierDatum, taetowierDatum, zaehlungUntergewichtig);
    }
    // The message uses the resource name rather than the number, e.g.
    // "com.dorrarel.spmobile.spv4:id/anzahlZaehlung".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
