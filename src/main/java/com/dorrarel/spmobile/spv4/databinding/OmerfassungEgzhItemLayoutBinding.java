/*
 * Connects the thirteen views of the omerfassung_egzh_item_layout layout, whose root is a
 * LinearLayout, to typed fields: five Spinners, five EditTexts, two TextViews and one ImageButton.
 * An inflate overload creates the layout and passes its root to bind. bind looks up each id in the
 * order the fields are declared and returns a binding only when all are present, otherwise
 * throwing with the first missing id's name. Keeping the returned object lets callers reuse the
 * views without searching the tree again.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OmerfassungEgzhItemLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; a layout with another root class cannot be
   * bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner itmAno;

  @NonNull
  public final TextView itmAusgeschieden;

  @NonNull
  public final ImageButton itmDelete;

  @NonNull
  public final Spinner itmFehler;

  @NonNull
  public final EditText itmGenID;

  @NonNull
  public final Spinner itmGeschlecht;

  @NonNull
  public final Spinner itmGroesse;

  @NonNull
  public final EditText itmOmElektr;

  @NonNull
  public final EditText itmOmQR;

  @NonNull
  public final TextView itmSpitzenNr;

  @NonNull
  public final Spinner itmUrsache;

  @NonNull
  public final EditText itmZl;

  @NonNull
  public final EditText itmZr;

  /**
   * Private, so every instance comes from bind with all thirteen references non-null.
   */
  private OmerfassungEgzhItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner itmAno, @NonNull TextView itmAusgeschieden, @NonNull ImageButton itmDelete,
      @NonNull Spinner itmFehler, @NonNull EditText itmGenID, @NonNull Spinner itmGeschlecht,
      @NonNull Spinner itmGroesse, @NonNull EditText itmOmElektr, @NonNull EditText itmOmQR,
      @NonNull TextView itmSpitzenNr, @NonNull Spinner itmUrsache, @NonNull EditText itmZl,
      @NonNull EditText itmZr) {
    this.rootView = rootView;
    this.itmAno = itmAno;
    this.itmAusgeschieden = itmAusgeschieden;
    this.itmDelete = itmDelete;
    this.itmFehler = itmFehler;
    this.itmGenID = itmGenID;
    this.itmGeschlecht = itmGeschlecht;
    this.itmGroesse = itmGroesse;
    this.itmOmElektr = itmOmElektr;
    this.itmOmQR = itmOmQR;
    this.itmSpitzenNr = itmSpitzenNr;
    this.itmUrsache = itmUrsache;
    this.itmZl = itmZl;
    this.itmZr = itmZr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root gets no container layout params; the three-argument overload, given
   * the list as parent, is the one that keeps them for a list row.
   */
  @NonNull
  public static OmerfassungEgzhItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OmerfassungEgzhItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the layout root, not parent, reaches bind; passing parent still
    // sizes the root for that container, and attachToParent false leaves attaching to the caller,
    // which a RecyclerView adapter needs.
    View root = inflater.inflate(R.layout.omerfassung_egzh_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmerfassungEgzhItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the failing value; only a full pass reaches the
    // return inside.
    missingId: {
      id = R.id.itmAno;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under an id throws ClassCastException instead of the missing-view error.
      Spinner itmAno = ViewBindings.findChildViewById(rootView, id);
      if (itmAno == null) {
        break missingId;
      }

      id = R.id.itmAusgeschieden;
      TextView itmAusgeschieden = ViewBindings.findChildViewById(rootView, id);
      if (itmAusgeschieden == null) {
        break missingId;
      }

      id = R.id.itmDelete;
      ImageButton itmDelete = ViewBindings.findChildViewById(rootView, id);
      if (itmDelete == null) {
        break missingId;
      }

      id = R.id.itmFehler;
      Spinner itmFehler = ViewBindings.findChildViewById(rootView, id);
      if (itmFehler == null) {
        break missingId;
      }

      id = R.id.itmGenID;
      EditText itmGenID = ViewBindings.findChildViewById(rootView, id);
      if (itmGenID == null) {
        break missingId;
      }

      id = R.id.itmGeschlecht;
      Spinner itmGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (itmGeschlecht == null) {
        break missingId;
      }

      id = R.id.itmGroesse;
      Spinner itmGroesse = ViewBindings.findChildViewById(rootView, id);
      if (itmGroesse == null) {
        break missingId;
      }

      id = R.id.itmOmElektr;
      EditText itmOmElektr = ViewBindings.findChildViewById(rootView, id);
      if (itmOmElektr == null) {
        break missingId;
      }

      id = R.id.itmOmQR;
      EditText itmOmQR = ViewBindings.findChildViewById(rootView, id);
      if (itmOmQR == null) {
        break missingId;
      }

      id = R.id.itmSpitzenNr;
      TextView itmSpitzenNr = ViewBindings.findChildViewById(rootView, id);
      if (itmSpitzenNr == null) {
        break missingId;
      }

      id = R.id.itmUrsache;
      Spinner itmUrsache = ViewBindings.findChildViewById(rootView, id);
      if (itmUrsache == null) {
        break missingId;
      }

      id = R.id.itmZl;
      EditText itmZl = ViewBindings.findChildViewById(rootView, id);
      if (itmZl == null) {
        break missingId;
      }

      id = R.id.itmZr;
      EditText itmZr = ViewBindings.findChildViewById(rootView, id);
      if (itmZr == null) {
        break missingId;
      }

      return new OmerfassungEgzhItemLayoutBinding((LinearLayout) rootView, itmAno,
          itmAusgeschieden, itmDelete, itmFehler, itmGenID, itmGeschlecht, itmGroesse, itmOmElektr,
          itmOmQR, itmSpitzenNr, itmUrsache, itmZl, itmZr);
    }
    // Example: if itmZr is absent, all twelve earlier lookups succeed, id is R.id.itmZr, and the
    // message ends with a name of the form package:id/itmZr; getResourceName turns the int id into
    // that readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
