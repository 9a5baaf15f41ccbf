/*
 * Binds the einzeltierliste_item_layout row, a LinearLayout with eight child views: one button,
 * three edit fields, one text view, two check boxes and a spinner. inflate creates the row and
 * hands it to bind, which checks the children in declaration order and builds the instance only
 * when none is missing.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class EinzeltierlisteItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itmDetailButton;

  @NonNull
  public final EditText itmFT;

  @NonNull
  public final TextView itmLfdnr;

  /**
   * An editable field here, unlike the TextView of the same name in the weight row binding.
   */
  @NonNull
  public final EditText itmOmLfdNr;

  @NonNull
  public final EditText itmPvcNummer;

  /**
   * itmSelected and itmVMinus are separate CheckBoxes; nothing in this class links their checked
   * states.
   */
  @NonNull
  public final CheckBox itmSelected;

  /**
   * A Spinner, so its choices need an adapter; this class sets none on it.
   */
  @NonNull
  public final Spinner itmSex;

  @NonNull
  public final CheckBox itmVMinus;

  /**
   * Private, so the only way to an instance is through bind, which ensures all eight views are
   * non-null.
   */
  private EinzeltierlisteItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button itmDetailButton, @NonNull EditText itmFT, @NonNull TextView itmLfdnr,
      @NonNull EditText itmOmLfdNr, @NonNull EditText itmPvcNummer, @NonNull CheckBox itmSelected,
      @NonNull Spinner itmSex, @NonNull CheckBox itmVMinus) {
    this.rootView = rootView;
    this.itmDetailButton = itmDetailButton;
    this.itmFT = itmFT;
    this.itmLfdnr = itmLfdnr;
    this.itmOmLfdNr = itmOmLfdNr;
    this.itmPvcNummer = itmPvcNummer;
    this.itmSelected = itmSelected;
    this.itmSex = itmSex;
    this.itmVMinus = itmVMinus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EinzeltierlisteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is built with no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EinzeltierlisteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row root, which bind expects, rather than the
    // parent.
    View root = inflater.inflate(R.layout.einzeltierliste_item_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EinzeltierlisteItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks follow the order of the fields; with both itmFT and itmSex absent the message names
    // itmFT, the earlier of the two.
    missingId: {
      id = R.id.itmDetailButton;
      Button itmDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDetailButton == null) {
        break missingId;
      }

      id = R.id.itmFT;
      EditText itmFT = ViewBindings.findChildViewById(rootView, id);
      if (itmFT == null) {
        break missingId;
      }

      id = R.id.itmLfdnr;
      TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdnr == null) {
        break missingId;
      }

      id = R.id.itmOmLfdNr;
      EditText itmOmLfdNr = ViewBindings.findChildViewById(rootView, id);
      if (itmOmLfdNr == null) {
        break missingId;
      }

      id = R.id.itmPvcNummer;
      EditText itmPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (itmPvcNummer == null) {
        break missingId;
      }

      id = R.id.itmSelected;
      CheckBox itmSelected = ViewBindings.findChildViewById(rootView, id);
      if (itmSelected == null) {
        break missingId;
      }

      id = R.id.itmSex;
      Spinner itmSex = ViewBindings.findChildViewById(rootView, id);
      if (itmSex == null) {
        break missingId;
      }

      id = R.id.itmVMinus;
      CheckBox itmVMinus = ViewBindings.findChildViewById(rootView, id);
      if (itmVMinus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new EinzeltierlisteItemLayoutBinding((LinearLayout) rootView, itmDetailButton, itmFT,
          itmLfdnr, itmOmLfdNr, itmPvcNummer, itmSelected, itmSex, itmVMinus);
    }
    // id holds the lookup that failed, so its resource name identifies the missing child in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
