/*
 * Binds the activity_verkauf_gruppenerfassung layout to a ViewBinding with typed, non-null
 * references to its views. It includes two nested bindings: ServerstateBinding for include2 and
 * WiegungReaderOptionsBinding for includeOptions. Both inflate methods build the view tree and
 * pass its root to bind. bind looks each view up by id in a fixed order, uses the root itself as
 * linearLayout, and either returns a complete binding through the private constructor or throws
 * for the first missing view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerkaufGruppenerfassungBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout anzahlLayout;

  @NonNull
  public final TextView anzahlTiere;

  @NonNull
  public final EditText bezeichnung;

  @NonNull
  public final LinearLayout bezeichnungLayout;

  @NonNull
  public final EditText gesamtGewicht;

  @NonNull
  public final LinearLayout gesamtGewichtLayout;

  @NonNull
  public final Switch gruppenWiegung;

  @NonNull
  public final ScrollView idGewichtView;

  /**
   * A nested binding, so the included section's views are reached through include2's own fields.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * A second nested binding of a different type. Its views live in the included layout and are
   * reached through this object.
   */
  @NonNull
  public final WiegungReaderOptionsBinding includeOptions;

  /**
   * Refers to the same ConstraintLayout that getRoot() returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listGruppen;

  @NonNull
  public final LinearLayout preisLayout;

  @NonNull
  public final EditText preisProTier;

  @NonNull
  public final LinearLayout wiegungHeader;

  /**
   * Only bind calls this, passing arguments in declaration order. Several parameters share types
   * (three EditText, five LinearLayout), so a reordering would compile yet bind fields to the
   * wrong views.
   */
  private ActivityVerkaufGruppenerfassungBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout anzahlLayout, @NonNull TextView anzahlTiere,
      @NonNull EditText bezeichnung, @NonNull LinearLayout bezeichnungLayout,
      @NonNull EditText gesamtGewicht, @NonNull LinearLayout gesamtGewichtLayout,
      @NonNull Switch gruppenWiegung, @NonNull ScrollView idGewichtView,
      @NonNull ServerstateBinding include2, @NonNull WiegungReaderOptionsBinding includeOptions,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listGruppen,
      @NonNull LinearLayout preisLayout, @NonNull EditText preisProTier,
      @NonNull LinearLayout wiegungHeader) {
    this.rootView = rootView;
    this.anzahlLayout = anzahlLayout;
    this.anzahlTiere = anzahlTiere;
    this.bezeichnung = bezeichnung;
    this.bezeichnungLayout = bezeichnungLayout;
    this.gesamtGewicht = gesamtGewicht;
    this.gesamtGewichtLayout = gesamtGewichtLayout;
    this.gruppenWiegung = gruppenWiegung;
    this.idGewichtView = idGewichtView;
    this.include2 = include2;
    this.includeOptions = includeOptions;
    this.linearLayout = linearLayout;
    this.listGruppen = listGruppen;
    this.preisLayout = preisLayout;
    this.preisProTier = preisProTier;
    this.wiegungHeader = wiegungHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind, which is also stored in linearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityVerkaufGruppenerfassungBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerkaufGruppenerfassungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only lends layout params, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_verkauf_gruppenerfassung, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, because addView is invoked on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerkaufGruppenerfassungBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it on the view that was not found.
      // For example, if anzahlTiere is found but bezeichnung is not, the message names
      // bezeichnung, and lookups after it are skipped.
      id = R.id.anzahlLayout;
      LinearLayout anzahlLayout = ViewBindings.findChildViewById(rootView, id);
      if (anzahlLayout == null) {
        break missingId;
      }

      id = R.id.anzahlTiere;
      TextView anzahlTiere = ViewBindings.findChildViewById(rootView, id);
      if (anzahlTiere == null) {
        break missingId;
      }

      id = R.id.bezeichnung;
      EditText bezeichnung = ViewBindings.findChildViewById(rootView, id);
      if (bezeichnung == null) {
        break missingId;
      }

      id = R.id.bezeichnungLayout;
      LinearLayout bezeichnungLayout = ViewBindings.findChildViewById(rootView, id);
      if (bezeichnungLayout == null) {
        break missingId;
      }

      id = R.id.gesamtGewicht;
      EditText gesamtGewicht = ViewBindings.findChildViewById(rootView, id);
      if (gesamtGewicht == null) {
        break missingId;
      }

      id = R.id.gesamtGewichtLayout;
      LinearLayout gesamtGewichtLayout = ViewBindings.findChildViewById(rootView, id);
      if (gesamtGewichtLayout == null) {
        break missingId;
      }

      id = R.id.gruppenWiegung;
      Switch gruppenWiegung = ViewBindings.findChildViewById(rootView, id);
      if (gruppenWiegung == null) {
        break missingId;
      }

      id = R.id.idGewichtView;
      ScrollView idGewichtView = ViewBindings.findChildViewById(rootView, id);
      if (idGewichtView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeOptions;
      View includeOptions = ViewBindings.findChildViewById(rootView, id);
      if (includeOptions == null) {
        break missingId;
      }
      // Runs only after the includeOptions root has been found. The nested binding is built from
      // that include view, not from rootView.
      WiegungReaderOptionsBinding binding_includeOptions = WiegungReaderOptionsBinding.bind(includeOptions);

      // This is a cast of the root rather than a lookup. It throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listGruppen;
      LinearLayout listGruppen = ViewBindings.findChildViewById(rootView, id);
      if (listGruppen == null) {
        break missingId;
      }

      id = R.id.preisLayout;
      LinearLayout preisLayout = ViewBindings.findChildViewById(rootView, id);
      if (preisLayout == null) {
        break missingId;
      }

      id = R.id.preisProTier;
      EditText preisProTier = ViewBindings.findChildViewById(rootView, id);
      if (preisProTier == null) {
        break missingId;
      }

      id = R.id.wiegungHeader;
      LinearLayout wiegungHeader = ViewBindings.findChildViewById(rootView, id);
      if (wiegungHeader == null) {
        break missingId;
      }

      // The root is cast once more for the private field, so rootView and linearLayout receive the
      // same object.
      return new ActivityVerkaufGruppenerfassungBinding((ConstraintLayout) rootView, anzahlLayout,
          anzahlTiere, bezeichnung, bezeichnungLayout, gesamtGewicht, gesamtGewichtLayout,
          gruppenWiegung, idGewichtView, binding_include2, binding_includeOptions, linearLayout,
          listGruppen, preisLayout, preisProTier, wiegungHeader);
    }
    // Only reached through a break. The last assigned id is converted to its resource name so the
    // NullPointerException message points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
