/*
 * Binds verkauf_sonstiges_auswahl, a LinearLayout holding an ImageButton, a Spinner, an EditText
 * and an AutoCompleteTextView, plus two label TextViews. bind requires the four controls and
 * throws a NullPointerException naming the first absent one. It looks up the labels without any
 * check, so labelPreisSonstiges and labelUstSonstiges may be null. Callers reach all views through
 * the public final fields after inflate or bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VerkaufSonstigesAuswahlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addVkSonstigesButton;

  /**
   * Null when the bound tree has no view with this id, so check it before use. The same holds for
   * labelUstSonstiges.
   */
  @Nullable
  public final TextView labelPreisSonstiges;

  @Nullable
  public final TextView labelUstSonstiges;

  @NonNull
  public final Spinner ustVkSonstiges;

  @NonNull
  public final EditText vkPreisSonstiges;

  @NonNull
  public final AutoCompleteTextView vkSonstigesAuswahl;

  /**
   * Stores the two labels as given, possibly null. The other four arguments are non-null because
   * bind checks them.
   */
  private VerkaufSonstigesAuswahlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addVkSonstigesButton, @Nullable TextView labelPreisSonstiges,
      @Nullable TextView labelUstSonstiges, @NonNull Spinner ustVkSonstiges,
      @NonNull EditText vkPreisSonstiges, @NonNull AutoCompleteTextView vkSonstigesAuswahl) {
    this.rootView = rootView;
    this.addVkSonstigesButton = addVkSonstigesButton;
    this.labelPreisSonstiges = labelPreisSonstiges;
    this.labelUstSonstiges = labelUstSonstiges;
    this.ustVkSonstiges = ustVkSonstiges;
    this.vkPreisSonstiges = vkPreisSonstiges;
    this.vkSonstigesAuswahl = vkSonstigesAuswahl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerkaufSonstigesAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerkaufSonstigesAuswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verkauf_sonstiges_auswahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks addVkSonstigesButton, ustVkSonstiges, vkPreisSonstiges and vkSonstigesAuswahl in that
   * order. The label lookups sit between these checks but never end the block.
   */
  @NonNull
  public static VerkaufSonstigesAuswahlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addVkSonstigesButton;
      ImageButton addVkSonstigesButton = ViewBindings.findChildViewById(rootView, id);
      if (addVkSonstigesButton == null) {
        break missingId;
      }

      // The labels are optional in this layout
      TextView labelPreisSonstiges = ViewBindings.findChildViewById(rootView, R.id.labelPreisSonstiges);

      // Like the label lookup above, this one leaves id unchanged, so a missing label is never
      // named in the exception. id still holds R.id.addVkSonstigesButton until ustVkSonstiges is
      // tried.
      TextView labelUstSonstiges = ViewBindings.findChildViewById(rootView, R.id.labelUstSonstiges);

      id = R.id.ustVkSonstiges;
      Spinner ustVkSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (ustVkSonstiges == null) {
        break missingId;
      }

      id = R.id.vkPreisSonstiges;
      EditText vkPreisSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (vkPreisSonstiges == null) {
        break missingId;
      }

      id = R.id.vkSonstigesAuswahl;
      AutoCompleteTextView vkSonstigesAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (vkSonstigesAuswahl == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new VerkaufSonstigesAuswahlBinding((LinearLayout) rootView, addVkSonstigesButton,
          labelPreisSonstiges, labelUstSonstiges, ustVkSonstiges, vkPreisSonstiges,
          vkSonstigesAuswahl);
    }
    // Example: if vkPreisSonstiges is missing, id was set to R.id.vkPreisSonstiges just before the
    // failed lookup, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
