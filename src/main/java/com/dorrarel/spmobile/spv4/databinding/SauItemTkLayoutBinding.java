/*
 * Gives typed access to the five text views of the sau_item_tk_layout row, which has itmTk where
 * sau_item_layout has itmLebend and itmStatus. Both inflate methods lead into bind. bind finds
 * each child by id and builds the binding only when all five exist; otherwise it throws with the
 * missing id's name.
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

public final class SauItemTkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmGruppe;

  @NonNull
  public final TextView itmSaunr;

  @NonNull
  public final TextView itmTage;

  @NonNull
  public final TextView itmTk;

  @NonNull
  public final TextView itmWurfNr;

  private SauItemTkLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itmGruppe,
      @NonNull TextView itmSaunr, @NonNull TextView itmTage, @NonNull TextView itmTk,
      @NonNull TextView itmWurfNr) {
    this.rootView = rootView;
    this.itmGruppe = itmGruppe;
    this.itmSaunr = itmSaunr;
    this.itmTage = itmTage;
    this.itmTk = itmTk;
    this.itmWurfNr = itmWurfNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SauItemTkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SauItemTkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.sau_item_tk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SauItemTkLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed one it still holds that id for the message.
    int id;
    // A break from any null check skips the return and falls through to the throw.
    missingId: {
      id = R.id.itmGruppe;
      TextView itmGruppe = ViewBindings.findChildViewById(rootView, id);
      if (itmGruppe == null) {
        break missingId;
      }

      id = R.id.itmSaunr;
      TextView itmSaunr = ViewBindings.findChildViewById(rootView, id);
      if (itmSaunr == null) {
        break missingId;
      }

      id = R.id.itmTage;
      TextView itmTage = ViewBindings.findChildViewById(rootView, id);
      if (itmTage == null) {
        break missingId;
      }

      id = R.id.itmTk;
      TextView itmTk = ViewBindings.findChildViewById(rootView, id);
      if (itmTk == null) {
        break missingId;
      }

      id = R.id.itmWurfNr;
      TextView itmWurfNr = ViewBindings.findChildViewById(rootView, id);
      if (itmWurfNr == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; rootView must be a LinearLayout or the cast
      // throws.
      return new SauItemTkLayoutBinding((LinearLayout) rootView, itmGruppe, itmSaunr, itmTage,
          itmTk, itmWurfNr);
    }
    // Turns the numeric id into its resource name; for example, a missing itmTk yields a message
    // ending in ":id/itmTk".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
