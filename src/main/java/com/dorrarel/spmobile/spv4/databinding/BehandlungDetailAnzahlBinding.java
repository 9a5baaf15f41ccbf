/*
 * Gives typed access to the views of the behandlung_detail_anzahl layout: an EditText, its label,
 * two image buttons and a toolbar container. inflate builds the tree and passes it to bind. bind
 * checks each required child by ID and builds the binding only once all are found. The
 * ConstraintLayout root is exposed twice, through getRoot and as mainLayout.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BehandlungDetailAnzahlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText anzahlTiere;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView labelAnzahl;

  /**
   * Same object as the root view; bind assigns it from rootView without a lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageButton okButton;

  @NonNull
  public final LinearLayout toolBar;

  private BehandlungDetailAnzahlBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText anzahlTiere, @NonNull ImageButton cancelButton,
      @NonNull TextView labelAnzahl, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageButton okButton, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.anzahlTiere = anzahlTiere;
    this.cancelButton = cancelButton;
    this.labelAnzahl = labelAnzahl;
    this.mainLayout = mainLayout;
    this.okButton = okButton;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BehandlungDetailAnzahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehandlungDetailAnzahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout parameters from it, while the false flag leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.behandlung_detail_anzahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehandlungDetailAnzahlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.anzahlTiere;
      EditText anzahlTiere = ViewBindings.findChildViewById(rootView, id);
      if (anzahlTiere == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.labelAnzahl;
      TextView labelAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (labelAnzahl == null) {
        break missingId;
      }

      // No ID check is done for mainLayout, so it can never be the cause of the missing-view
      // error; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.okButton;
      ImageButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new BehandlungDetailAnzahlBinding((ConstraintLayout) rootView, anzahlTiere,
          cancelButton, labelAnzahl, mainLayout, okButton, toolBar);
    }
    // id names the first lookup that returned null. If only toolBar is absent, the four earlier
    // lookups succeed and the message reports the toolBar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
