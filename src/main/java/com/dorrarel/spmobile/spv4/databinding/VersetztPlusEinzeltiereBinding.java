/*
 * Binds the versetzt_plus_einzeltiere layout to typed fields: three labels, an inner LinearLayout
 * and the root LinearLayout itself. inflate builds the tree and passes its root to bind. bind
 * checks each required child by id and throws on the first one absent, so a returned object has
 * every field set.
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

public final class VersetztPlusEinzeltiereBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelDatum;

  @NonNull
  public final TextView labelMutter;

  @NonNull
  public final TextView labelSpNr;

  /**
   * A container inside the root, found by id, unlike versetztPlusETPanel, which is the root.
   */
  @NonNull
  public final LinearLayout versetztETList;

  /**
   * Alias of rootView, assigned by cast in bind rather than found by a lookup.
   */
  @NonNull
  public final LinearLayout versetztPlusETPanel;

  private VersetztPlusEinzeltiereBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelDatum, @NonNull TextView labelMutter, @NonNull TextView labelSpNr,
      @NonNull LinearLayout versetztETList, @NonNull LinearLayout versetztPlusETPanel) {
    this.rootView = rootView;
    this.labelDatum = labelDatum;
    this.labelMutter = labelMutter;
    this.labelSpNr = labelSpNr;
    this.versetztETList = versetztETList;
    this.versetztPlusETPanel = versetztPlusETPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersetztPlusEinzeltiereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersetztPlusEinzeltiereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.versetzt_plus_einzeltiere, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersetztPlusEinzeltiereBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Four lookups run in order, and a break leaves id at the one that returned null. For example,
    // if labelDatum was found but labelMutter was not, id names labelMutter.
    missingId: {
      id = R.id.labelDatum;
      TextView labelDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelDatum == null) {
        break missingId;
      }

      id = R.id.labelMutter;
      TextView labelMutter = ViewBindings.findChildViewById(rootView, id);
      if (labelMutter == null) {
        break missingId;
      }

      id = R.id.labelSpNr;
      TextView labelSpNr = ViewBindings.findChildViewById(rootView, id);
      if (labelSpNr == null) {
        break missingId;
      }

      id = R.id.versetztETList;
      LinearLayout versetztETList = ViewBindings.findChildViewById(rootView, id);
      if (versetztETList == null) {
        break missingId;
      }

      // No lookup is needed because the panel is the root. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout versetztPlusETPanel = (LinearLayout) rootView;

      return new VersetztPlusEinzeltiereBinding((LinearLayout) rootView, labelDatum, labelMutter,
          labelSpNr, versetztETList, versetztPlusETPanel);
    }
    // The message is built from the resource name of id, so it names the layout entry that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
