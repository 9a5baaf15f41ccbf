/*
 * Gives typed access to the sau_uebersicht_header layout: the fieldAnzFerkel and fieldAnzSauen
 * text views, six header text views, and listHeader, which is the LinearLayout root itself. Both
 * inflate methods end in bind. bind looks up the eight text views by id and throws with the
 * missing id's name if any is absent. The root needs no lookup, so listHeader and getRoot return
 * the same object.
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

public final class SauUebersichtHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldAnzFerkel;

  @NonNull
  public final TextView fieldAnzSauen;

  @NonNull
  public final TextView headerGruppe;

  @NonNull
  public final TextView headerLebend;

  @NonNull
  public final TextView headerSaunr;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final TextView headerTage;

  @NonNull
  public final TextView headerWurfNr;

  /**
   * Same object as rootView; bind assigns the root to it rather than searching for a child.
   */
  @NonNull
  public final LinearLayout listHeader;

  /**
   * Private, called only from bind once all eight text views are found.
   */
  private SauUebersichtHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldAnzFerkel, @NonNull TextView fieldAnzSauen,
      @NonNull TextView headerGruppe, @NonNull TextView headerLebend,
      @NonNull TextView headerSaunr, @NonNull TextView headerStatus, @NonNull TextView headerTage,
      @NonNull TextView headerWurfNr, @NonNull LinearLayout listHeader) {
    this.rootView = rootView;
    this.fieldAnzFerkel = fieldAnzFerkel;
    this.fieldAnzSauen = fieldAnzSauen;
    this.headerGruppe = headerGruppe;
    this.headerLebend = headerLebend;
    this.headerSaunr = headerSaunr;
    this.headerStatus = headerStatus;
    this.headerTage = headerTage;
    this.headerWurfNr = headerWurfNr;
    this.listHeader = listHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SauUebersichtHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SauUebersichtHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the header's root; with attachToParent true
    // the header is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sau_uebersicht_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SauUebersichtHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, used in the message if that lookup fails.
    int id;
    // Lookups run in field order; the first null breaks to the throw, so later ids are not
    // checked. If headerLebend and headerSaunr are both missing, the message names only
    // headerLebend.
    missingId: {
      id = R.id.fieldAnzFerkel;
      TextView fieldAnzFerkel = ViewBindings.findChildViewById(rootView, id);
      if (fieldAnzFerkel == null) {
        break missingId;
      }

      id = R.id.fieldAnzSauen;
      TextView fieldAnzSauen = ViewBindings.findChildViewById(rootView, id);
      if (fieldAnzSauen == null) {
        break missingId;
      }

      id = R.id.headerGruppe;
      TextView headerGruppe = ViewBindings.findChildViewById(rootView, id);
      if (headerGruppe == null) {
        break missingId;
      }

      id = R.id.headerLebend;
      TextView headerLebend = ViewBindings.findChildViewById(rootView, id);
      if (headerLebend == null) {
        break missingId;
      }

      id = R.id.headerSaunr;
      TextView headerSaunr = ViewBindings.findChildViewById(rootView, id);
      if (headerSaunr == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.headerTage;
      TextView headerTage = ViewBindings.findChildViewById(rootView, id);
      if (headerTage == null) {
        break missingId;
      }

      id = R.id.headerWurfNr;
      TextView headerWurfNr = ViewBindings.findChildViewById(rootView, id);
      if (headerWurfNr == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, and a root that is not a LinearLayout
      // would throw ClassCastException here.
      LinearLayout listHeader = (LinearLayout) rootView;

      return new SauUebersichtHeaderBinding((LinearLayout) rootView, fieldAnzFerkel, fieldAnzSauen,
          headerGruppe, headerLebend, headerSaunr, headerStatus, headerTage, headerWurfNr,
          listHeader);
    }
    // Resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
