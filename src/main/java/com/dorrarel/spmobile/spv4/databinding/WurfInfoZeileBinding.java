/*
 * Binds the wurf_info_zeile layout, a LinearLayout root holding eight TextViews, and gives each
 * TextView a typed field. inflate creates the tree and delegates to bind. bind finds every
 * TextView by id below the root and fails fast, naming the first id it cannot find. Instances come
 * only from bind, so a binding always has all eight views filled.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WurfInfoZeileBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed through getRoot; it is not itself found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView belLabelLebGeb;

  @NonNull
  public final TextView infoTextGebDat;

  @NonNull
  public final TextView infoTextLebGeb;

  @NonNull
  public final TextView infoTextLebend;

  @NonNull
  public final TextView infoTextSaunr;

  @NonNull
  public final TextView labelGebDatum;

  @NonNull
  public final TextView labelLebend;

  @NonNull
  public final TextView labelSaunr;

  private WurfInfoZeileBinding(@NonNull LinearLayout rootView, @NonNull TextView belLabelLebGeb,
      @NonNull TextView infoTextGebDat, @NonNull TextView infoTextLebGeb,
      @NonNull TextView infoTextLebend, @NonNull TextView infoTextSaunr,
      @NonNull TextView labelGebDatum, @NonNull TextView labelLebend, @NonNull TextView labelSaunr) {
    this.rootView = rootView;
    this.belLabelLebGeb = belLabelLebGeb;
    this.infoTextGebDat = infoTextGebDat;
    this.infoTextLebGeb = infoTextLebGeb;
    this.infoTextLebend = infoTextLebend;
    this.infoTextSaunr = infoTextSaunr;
    this.labelGebDatum = labelGebDatum;
    this.labelLebend = labelLebend;
    this.labelSaunr = labelSaunr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfInfoZeileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfInfoZeileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent only supplies
    // layout parameters, and addView below does the attaching. Asking to attach with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.wurf_info_zeile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfInfoZeileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so on a break, id is the one that was missing. The order matters
    // for the message: with both infoTextLebend and labelSaunr missing, only infoTextLebend is
    // reported, because the search stops there.
    missingId: {
      id = R.id.belLabelLebGeb;
      // Searches the children of rootView, not rootView itself. A view found with this id but of a
      // type other than TextView raises ClassCastException at this assignment.
      TextView belLabelLebGeb = ViewBindings.findChildViewById(rootView, id);
      if (belLabelLebGeb == null) {
        break missingId;
      }

      id = R.id.infoTextGebDat;
      TextView infoTextGebDat = ViewBindings.findChildViewById(rootView, id);
      if (infoTextGebDat == null) {
        break missingId;
      }

      id = R.id.infoTextLebGeb;
      TextView infoTextLebGeb = ViewBindings.findChildViewById(rootView, id);
      if (infoTextLebGeb == null) {
        break missingId;
      }

      id = R.id.infoTextLebend;
      TextView infoTextLebend = ViewBindings.findChildViewById(rootView, id);
      if (infoTextLebend == null) {
        break missingId;
      }

      id = R.id.infoTextSaunr;
      TextView infoTextSaunr = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSaunr == null) {
        break missingId;
      }

      id = R.id.labelGebDatum;
      TextView labelGebDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelGebDatum == null) {
        break missingId;
      }

      id = R.id.labelLebend;
      TextView labelLebend = ViewBindings.findChildViewById(rootView, id);
      if (labelLebend == null) {
        break missingId;
      }

      id = R.id.labelSaunr;
      TextView labelSaunr = ViewBindings.findChildViewById(rootView, id);
      if (labelSaunr == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new WurfInfoZeileBinding((LinearLayout) rootView, belLabelLebGeb, infoTextGebDat,
          infoTextLebGeb, infoTextLebend, infoTextSaunr, labelGebDatum, labelLebend, labelSaunr);
    }
    // getResourceName yields the full package:id/entry name of the failed id, which then forms the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
