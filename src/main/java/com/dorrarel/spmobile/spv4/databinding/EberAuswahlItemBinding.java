/*
 * Binds the three text views of the eber_auswahl_item layout to final fields so callers reach them
 * without their own lookups. Both inflate overloads end in bind, which either finds every child or
 * throws, so a built instance never holds a null view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class EberAuswahlItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itmHbNummer;

  @NonNull
  public final TextView itmName;

  @NonNull
  public final TextView itmRasse;

  private EberAuswahlItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itmHbNummer, @NonNull TextView itmName, @NonNull TextView itmRasse) {
    this.rootView = rootView;
    this.itmHbNummer = itmHbNummer;
    this.itmName = itmName;
    this.itmRasse = itmRasse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EberAuswahlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EberAuswahlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated root rather than the parent; a
    // non-null parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.eber_auswahl_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EberAuswahlItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null leaves the block with id still set to that view,
    // so only that one is named in the exception.
    missingId: {
      id = R.id.itmHbNummer;
      TextView itmHbNummer = ViewBindings.findChildViewById(rootView, id);
      if (itmHbNummer == null) {
        break missingId;
      }

      id = R.id.itmName;
      TextView itmName = ViewBindings.findChildViewById(rootView, id);
      if (itmName == null) {
        break missingId;
      }

      id = R.id.itmRasse;
      TextView itmRasse = ViewBindings.findChildViewById(rootView, id);
      if (itmRasse == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new EberAuswahlItemBinding((ConstraintLayout) rootView, itmHbNummer, itmName,
          itmRasse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
