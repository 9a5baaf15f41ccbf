/*
 * Binds the verlust_item_layout tree, a LinearLayout root holding an ImageButton and four
 * TextViews, to final fields. The root appears both as the private rootView returned by getRoot
 * and as the public LinearLayout1, the same object twice. Inflating goes through bind, which casts
 * the root, finds the five children by id in a fixed order and constructs the binding only if all
 * are present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VerlustItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind sets it to the root view itself, so changes through this field
   * affect getRoot too.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton deleteVerlButton;

  @NonNull
  public final TextView itmFerkelgroesse;

  @NonNull
  public final TextView itmVerlDatum;

  @NonNull
  public final TextView itmVerlKommentar;

  @NonNull
  public final TextView itmVerlStk;

  /**
   * Takes seven views and is called only by bind, after each child lookup has succeeded.
   */
  private VerlustItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton deleteVerlButton,
      @NonNull TextView itmFerkelgroesse, @NonNull TextView itmVerlDatum,
      @NonNull TextView itmVerlKommentar, @NonNull TextView itmVerlStk) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.deleteVerlButton = deleteVerlButton;
    this.itmFerkelgroesse = itmFerkelgroesse;
    this.itmVerlDatum = itmVerlDatum;
    this.itmVerlKommentar = itmVerlKommentar;
    this.itmVerlStk = itmVerlStk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerlustItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, and its root-level layout_ attributes get no container
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerlustItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root rather than the parent.
    // Attaching, when asked for, is done separately by addView.
    View root = inflater.inflate(R.layout.verlust_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerlustItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;
    // The cast just above has already required a LinearLayout root. id now tracks which child is
    // being searched for.
    int id;
    // The order is deleteVerlButton, itmFerkelgroesse, itmVerlDatum, itmVerlKommentar, itmVerlStk.
    // For example, a missing itmVerlDatum is reported after the first two are found, and the last
    // two are never searched.
    missingId: {
      id = R.id.deleteVerlButton;
      ImageButton deleteVerlButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteVerlButton == null) {
        break missingId;
      }

      id = R.id.itmFerkelgroesse;
      TextView itmFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
      if (itmFerkelgroesse == null) {
        break missingId;
      }

      id = R.id.itmVerlDatum;
      TextView itmVerlDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmVerlDatum == null) {
        break missingId;
      }

      id = R.id.itmVerlKommentar;
      TextView itmVerlKommentar = ViewBindings.findChildViewById(rootView, id);
      if (itmVerlKommentar == null) {
        break missingId;
      }

      id = R.id.itmVerlStk;
      TextView itmVerlStk = ViewBindings.findChildViewById(rootView, id);
      if (itmVerlStk == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as LinearLayout1, so both fields hold one
      // object.
      return new VerlustItemLayoutBinding((LinearLayout) rootView, LinearLayout1, deleteVerlButton,
          itmFerkelgroesse, itmVerlDatum, itmVerlKommentar, itmVerlStk);
    }
    // This line runs only after a break, and getResourceName expands id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
