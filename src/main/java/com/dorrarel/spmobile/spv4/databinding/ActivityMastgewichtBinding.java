/*
 * Gives typed access to every required view of the activity_mastgewicht layout through public
 * final fields. Callers either let inflate build the tree from that layout or hand an existing
 * tree to bind. bind checks the required ids one after another in a fixed order, wraps the two
 * included sub-layouts in their own bindings, and reuses the root itself as linearLayout. The
 * private constructor is reached only after every lookup has succeeded. The first missing id stops
 * the whole process with a NullPointerException that names that id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityMastgewichtBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot and shared with linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout anzahlLayout;

  @NonNull
  public final TextView anzahlTiere;

  @NonNull
  public final CheckBox autoUebernahme;

  @NonNull
  public final EditText gesamtGewicht;

  @NonNull
  public final LinearLayout gesamtGewichtLayout;

  @NonNull
  public final Switch gruppenWiegung;

  @NonNull
  public final LinearLayout gruppenWiegungLayout;

  @NonNull
  public final TextView headerGewicht;

  @NonNull
  public final ScrollView idGewichtView;

  /**
   * Binding built by ServerstateBinding.bind from the view whose id is include2.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * Binding built by WiegungReaderOptionsBinding.bind from the view whose id is includeOptions.
   */
  @NonNull
  public final WiegungReaderOptionsBinding includeOptions;

  @NonNull
  public final LinearLayout lineDatum;

  /**
   * Filled from the root view itself rather than by an id lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listEinzeltiere;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button wiegeDatum;

  @NonNull
  public final LinearLayout wiegungHeader;

  private ActivityMastgewichtBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout anzahlLayout, @NonNull TextView anzahlTiere,
      @NonNull CheckBox autoUebernahme, @NonNull EditText gesamtGewicht,
      @NonNull LinearLayout gesamtGewichtLayout, @NonNull Switch gruppenWiegung,
      @NonNull LinearLayout gruppenWiegungLayout, @NonNull TextView headerGewicht,
      @NonNull ScrollView idGewichtView, @NonNull ServerstateBinding include2,
      @NonNull WiegungReaderOptionsBinding includeOptions, @NonNull LinearLayout lineDatum,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listEinzeltiere,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull Button wiegeDatum,
      @NonNull LinearLayout wiegungHeader) {
    this.rootView = rootView;
    this.anzahlLayout = anzahlLayout;
    this.anzahlTiere = anzahlTiere;
    this.autoUebernahme = autoUebernahme;
    this.gesamtGewicht = gesamtGewicht;
    this.gesamtGewichtLayout = gesamtGewichtLayout;
    this.gruppenWiegung = gruppenWiegung;
    this.gruppenWiegungLayout = gruppenWiegungLayout;
    this.headerGewicht = headerGewicht;
    this.idGewichtView = idGewichtView;
    this.include2 = include2;
    this.includeOptions = includeOptions;
    this.lineDatum = lineDatum;
    this.linearLayout = linearLayout;
    this.listEinzeltiere = listEinzeltiere;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.wiegeDatum = wiegeDatum;
    this.wiegungHeader = wiegungHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMastgewichtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no parent layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMastgewichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. A non-null parent is used
    // only to build fitting layout params.
    View root = inflater.inflate(R.layout.activity_mastgewicht, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the view is added before bind runs,
      // so a failing bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMastgewichtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anzahlLayout;
      // The result type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException here rather than yielding null.
      LinearLayout anzahlLayout = ViewBindings.findChildViewById(rootView, id);
      if (anzahlLayout == null) {
        break missingId;
      }

      id = R.id.anzahlTiere;
      TextView anzahlTiere = ViewBindings.findChildViewById(rootView, id);
      if (anzahlTiere == null) {
        break missingId;
      }

      id = R.id.autoUebernahme;
      CheckBox autoUebernahme = ViewBindings.findChildViewById(rootView, id);
      if (autoUebernahme == null) {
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

      id = R.id.gruppenWiegungLayout;
      LinearLayout gruppenWiegungLayout = ViewBindings.findChildViewById(rootView, id);
      if (gruppenWiegungLayout == null) {
        break missingId;
      }

      id = R.id.headerGewicht;
      TextView headerGewicht = ViewBindings.findChildViewById(rootView, id);
      if (headerGewicht == null) {
        break missingId;
      }

      id = R.id.idGewichtView;
      ScrollView idGewichtView = ViewBindings.findChildViewById(rootView, id);
      if (idGewichtView == null) {
        break missingId;
      }

      id = R.id.include2;
      // This confirms only that the include's root view is present; ServerstateBinding.bind
      // resolves the views inside it.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeOptions;
      // Same pattern as include2: first the include's root is checked, then it is passed to the
      // nested binding's bind.
      View includeOptions = ViewBindings.findChildViewById(rootView, id);
      if (includeOptions == null) {
        break missingId;
      }
      WiegungReaderOptionsBinding binding_includeOptions = WiegungReaderOptionsBinding.bind(includeOptions);

      id = R.id.lineDatum;
      LinearLayout lineDatum = ViewBindings.findChildViewById(rootView, id);
      if (lineDatum == null) {
        break missingId;
      }

      // No lookup and no null check here. If the earlier lookups pass but rootView is not a
      // ConstraintLayout, this cast throws ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listEinzeltiere;
      LinearLayout listEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiere == null) {
        break missingId;
      }

      // The lookup order fixes which id the error reports. If both textView1 and wiegeDatum were
      // missing, the message would name textView1, because it is checked first.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.wiegeDatum;
      Button wiegeDatum = ViewBindings.findChildViewById(rootView, id);
      if (wiegeDatum == null) {
        break missingId;
      }

      id = R.id.wiegungHeader;
      LinearLayout wiegungHeader = ViewBindings.findChildViewById(rootView, id);
      if (wiegungHeader == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the private rootView
      // field, which is the same object as linearLayout.
      return new ActivityMastgewichtBinding((ConstraintLayout) rootView, anzahlLayout, anzahlTiere,
          autoUebernahme, gesamtGewicht, gesamtGewichtLayout, gruppenWiegung, gruppenWiegungLayout,
          headerGewicht, idGewichtView, binding_include2, binding_includeOptions, lineDatum,
          linearLayout, listEinzeltiere, textView1, textView3, wiegeDatum, wiegungHeader);
    }
    // id holds the last value assigned before the failed check. For example, if the lookup for
    // lineDatum returned null, the resource name resolved here ends in id/lineDatum.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so no caller ever sees a binding with
    // unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
