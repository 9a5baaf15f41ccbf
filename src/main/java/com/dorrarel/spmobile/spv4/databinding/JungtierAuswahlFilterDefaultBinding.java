/*
 * Binds the views of the jungtier_auswahl_filter_default layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called directly on a root that is already inflated. bind looks up fifteen required children by
 * id in a fixed order. It builds the object only when every lookup succeeds; otherwise it throws
 * an exception naming the first id that was not found. The root itself must be a LinearLayout,
 * because bind casts it to that type.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Every field is final and set once by the private constructor, so all views held by one instance
 * come from the same root passed to bind.
 */
public final class JungtierAuswahlFilterDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView abstammungField;

  @NonNull
  public final Button btnLfbis;

  @NonNull
  public final ImageButton jungTierOKButton;

  @NonNull
  public final TextView labelJungtier;

  @NonNull
  public final EditText lfbisNr;

  @NonNull
  public final AutoCompleteTextView omLfdnr;

  @NonNull
  public final AutoCompleteTextView omLfdnr2;

  @NonNull
  public final AutoCompleteTextView pvcField;

  @NonNull
  public final Button readerSelectionButton;

  @NonNull
  public final LinearLayout rowLfbis;

  @NonNull
  public final LinearLayout rowOM;

  @NonNull
  public final LinearLayout rowOM2;

  @NonNull
  public final LinearLayout rowPvcNummer;

  @NonNull
  public final LinearLayout rowTaetowierNr;

  @NonNull
  public final ImageButton scanButton;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all fifteen
   * null checks.
   */
  private JungtierAuswahlFilterDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView abstammungField, @NonNull Button btnLfbis,
      @NonNull ImageButton jungTierOKButton, @NonNull TextView labelJungtier,
      @NonNull EditText lfbisNr, @NonNull AutoCompleteTextView omLfdnr,
      @NonNull AutoCompleteTextView omLfdnr2, @NonNull AutoCompleteTextView pvcField,
      @NonNull Button readerSelectionButton, @NonNull LinearLayout rowLfbis,
      @NonNull LinearLayout rowOM, @NonNull LinearLayout rowOM2, @NonNull LinearLayout rowPvcNummer,
      @NonNull LinearLayout rowTaetowierNr, @NonNull ImageButton scanButton) {
    this.rootView = rootView;
    this.abstammungField = abstammungField;
    this.btnLfbis = btnLfbis;
    this.jungTierOKButton = jungTierOKButton;
    this.labelJungtier = labelJungtier;
    this.lfbisNr = lfbisNr;
    this.omLfdnr = omLfdnr;
    this.omLfdnr2 = omLfdnr2;
    this.pvcField = pvcField;
    this.readerSelectionButton = readerSelectionButton;
    this.rowLfbis = rowLfbis;
    this.rowOM = rowOM;
    this.rowOM2 = rowOM2;
    this.rowPvcNummer = rowPvcNummer;
    this.rowTaetowierNr = rowTaetowierNr;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JungtierAuswahlFilterDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierAuswahlFilterDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself. A non-null parent still
    // supplies the layout params, and attaching is done just below, only when it was asked for.
    View root = inflater.inflate(R.layout.jungtier_auswahl_filter_default, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing, the exception is
    // thrown with the root already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static JungtierAuswahlFilterDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // just tried. The success path returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing. For
      // example, if both omLfdnr2 and scanButton are absent, the check for omLfdnr2 breaks out
      // first and the message names omLfdnr2.
      id = R.id.abstammungField;
      AutoCompleteTextView abstammungField = ViewBindings.findChildViewById(rootView, id);
      if (abstammungField == null) {
        break missingId;
      }

      id = R.id.btnLfbis;
      Button btnLfbis = ViewBindings.findChildViewById(rootView, id);
      if (btnLfbis == null) {
        break missingId;
      }

      id = R.id.jungTierOKButton;
      ImageButton jungTierOKButton = ViewBindings.findChildViewById(rootView, id);
      if (jungTierOKButton == null) {
        break missingId;
      }

      id = R.id.labelJungtier;
      TextView labelJungtier = ViewBindings.findChildViewById(rootView, id);
      if (labelJungtier == null) {
        break missingId;
      }

      id = R.id.lfbisNr;
      EditText lfbisNr = ViewBindings.findChildViewById(rootView, id);
      if (lfbisNr == null) {
        break missingId;
      }

      id = R.id.omLfdnr;
      AutoCompleteTextView omLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (omLfdnr == null) {
        break missingId;
      }

      id = R.id.omLfdnr2;
      AutoCompleteTextView omLfdnr2 = ViewBindings.findChildViewById(rootView, id);
      if (omLfdnr2 == null) {
        break missingId;
      }

      id = R.id.pvcField;
      AutoCompleteTextView pvcField = ViewBindings.findChildViewById(rootView, id);
      if (pvcField == null) {
        break missingId;
      }

      id = R.id.readerSelectionButton;
      Button readerSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (readerSelectionButton == null) {
        break missingId;
      }

      id = R.id.rowLfbis;
      LinearLayout rowLfbis = ViewBindings.findChildViewById(rootView, id);
      if (rowLfbis == null) {
        break missingId;
      }

      id = R.id.rowOM;
      LinearLayout rowOM = ViewBindings.findChildViewById(rootView, id);
      if (rowOM == null) {
        break missingId;
      }

      id = R.id.rowOM2;
      LinearLayout rowOM2 = ViewBindings.findChildViewById(rootView, id);
      if (rowOM2 == null) {
        break missingId;
      }

      id = R.id.rowPvcNummer;
      LinearLayout rowPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (rowPvcNummer == null) {
        break missingId;
      }

      id = R.id.rowTaetowierNr;
      LinearLayout rowTaetowierNr = ViewBindings.findChildViewById(rootView, id);
      if (rowTaetowierNr == null) {
        break missingId;
      }

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast runs only after all lookups have succeeded; a root that is not a LinearLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new JungtierAuswahlFilterDefaultBinding((LinearLayout) rootView, abstammungField,
          btnLfbis, jungTierOKButton, labelJungtier, lfbisNr, omLfdnr, omLfdnr2, pvcField,
          readerSelectionButton, rowLfbis, rowOM, rowOM2, rowPvcNummer, rowTaetowierNr, scanButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind declares no exception; a caller that does not catch it sees a crash that
    // names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
