/*
 * Builds a typed handle over the activity_vetbucht_auswahl layout so callers reach each child
 * through a field instead of repeated id lookups. Both inflate overloads create the view tree and
 * pass it to bind. bind resolves every required child and binds the included server-state section
 * through ServerstateBinding before it calls the private constructor. No instance can therefore
 * hold a missing view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVetbuchtAuswahlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView buchtNummer;

  @NonNull
  public final ImageView dropDownBtnBucht;

  /**
   * Nested binding for the included server-state section, built from the include's root view.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelBuchtNummer;

  /**
   * Not a separate child: bind fills it with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ImageButton okButton;

  private ActivityVetbuchtAuswahlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView buchtNummer, @NonNull ImageView dropDownBtnBucht,
      @NonNull ServerstateBinding include2, @NonNull TextView labelBuchtNummer,
      @NonNull ConstraintLayout linearLayout, @NonNull ImageButton okButton) {
    this.rootView = rootView;
    this.buchtNummer = buchtNummer;
    this.dropDownBtnBucht = dropDownBtnBucht;
    this.include2 = include2;
    this.labelBuchtNummer = labelBuchtNummer;
    this.linearLayout = linearLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's top element are not
   * applied until the view is added to a container.
   */
  @NonNull
  public static ActivityVetbuchtAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVetbuchtAuswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the returned view is the layout root rather than the
    // parent, while a non-null parent still supplies matching layout params. Attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vetbucht_auswahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVetbuchtAuswahlBinding bind(@NonNull View rootView) {
    // Looks up the required views in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.buchtNummer;
      AutoCompleteTextView buchtNummer = ViewBindings.findChildViewById(rootView, id);
      if (buchtNummer == null) {
        break missingId;
      }

      id = R.id.dropDownBtnBucht;
      ImageView dropDownBtnBucht = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnBucht == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // A child missing inside the include is reported by ServerstateBinding.bind itself, not
      // through this method's id.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelBuchtNummer;
      TextView labelBuchtNummer = ViewBindings.findChildViewById(rootView, id);
      if (labelBuchtNummer == null) {
        break missingId;
      }

      // If the layout's top element is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.okButton;
      ImageButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new ActivityVetbuchtAuswahlBinding((ConstraintLayout) rootView, buchtNummer,
          dropDownBtnBucht, binding_include2, labelBuchtNummer, linearLayout, okButton);
    }
    // Example: if buchtNummer is found but dropDownBtnBucht is not, id still holds
    // R.id.dropDownBtnBucht, and the message ends with a name of the form
    // package:id/dropDownBtnBucht.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
