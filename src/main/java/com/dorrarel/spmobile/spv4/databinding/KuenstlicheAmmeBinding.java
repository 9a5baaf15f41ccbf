/*
 * Wraps the nurse-sow layout and exposes its five views as final fields. The fields are built by
 * bind from either a freshly inflated view or an existing one. bind looks up the ids in a fixed
 * order and either builds the binding or throws, naming the first id that is missing; nothing
 * changes afterwards.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds the views of R.layout.kuenstliche_amme, the nurse-sow block that AmmenUtil reads: the two
 * rows layoutAmme1 and layoutAmme2 with the date button, the count and the nurse-sow choice. The
 * root must be a LinearLayout.
 */
public final class KuenstlicheAmmeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field has the view type the layout must declare under that id; a view of another type
   * there makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final Spinner ammenAuswahl;

  @NonNull
  public final EditText anzahlAmme;

  @NonNull
  public final Button datumAmme;

  @NonNull
  public final LinearLayout layoutAmme1;

  @NonNull
  public final LinearLayout layoutAmme2;

  /**
   * Private, so only bind creates instances with every view present. Only the two LinearLayout
   * rows share a type, so their order in the call must stay layoutAmme1 first, then layoutAmme2.
   */
  private KuenstlicheAmmeBinding(@NonNull LinearLayout rootView, @NonNull Spinner ammenAuswahl,
      @NonNull EditText anzahlAmme, @NonNull Button datumAmme, @NonNull LinearLayout layoutAmme1,
      @NonNull LinearLayout layoutAmme2) {
    this.rootView = rootView;
    this.ammenAuswahl = ammenAuswahl;
    this.anzahlAmme = anzahlAmme;
    this.datumAmme = datumAmme;
    this.layoutAmme1 = layoutAmme1;
    this.layoutAmme2 = layoutAmme2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KuenstlicheAmmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KuenstlicheAmmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attach set to false, and the view is added afterwards, so bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.kuenstliche_amme, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KuenstlicheAmmeBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view is reported by name. Only the first missing
    // one is reported.
    int id;
    // Any null lookup breaks out of this block with id still set, so the lines after it build the
    // message for exactly that view.
    missingId: {
      id = R.id.ammenAuswahl;
      Spinner ammenAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (ammenAuswahl == null) {
        break missingId;
      }

      id = R.id.anzahlAmme;
      EditText anzahlAmme = ViewBindings.findChildViewById(rootView, id);
      if (anzahlAmme == null) {
        break missingId;
      }

      id = R.id.datumAmme;
      Button datumAmme = ViewBindings.findChildViewById(rootView, id);
      if (datumAmme == null) {
        break missingId;
      }

      id = R.id.layoutAmme1;
      LinearLayout layoutAmme1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmme1 == null) {
        break missingId;
      }

      id = R.id.layoutAmme2;
      LinearLayout layoutAmme2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmme2 == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type is reported
      // only when every child view exists.
      return new KuenstlicheAmmeBinding((LinearLayout) rootView, ammenAuswahl, anzahlAmme,
          datumAmme, layoutAmme1, layoutAmme2);
    }
    // getResourceName is reached only when a view is missing, and turns its id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
