/*
 * Binds the vkgruppe_item_layout view, an ImageButton and a TextView under a LinearLayout root, to
 * typed fields. inflate passes the new root to bind, which looks up both children by id and throws
 * a NullPointerException naming the first one missing.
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

public final class VkgruppeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itmDeleteButton;

  @NonNull
  public final TextView itmOmLfdNr;

  private VkgruppeItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itmDeleteButton, @NonNull TextView itmOmLfdNr) {
    this.rootView = rootView;
    this.itmDeleteButton = itmDeleteButton;
    this.itmOmLfdNr = itmOmLfdNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgruppeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgruppeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.vkgruppe_item_layout, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgruppeItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Two lookups run in order; if itmDeleteButton is missing, itmOmLfdNr is never looked up and
    // the error names itmDeleteButton.
    missingId: {
      id = R.id.itmDeleteButton;
      ImageButton itmDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itmDeleteButton == null) {
        break missingId;
      }

      id = R.id.itmOmLfdNr;
      TextView itmOmLfdNr = ViewBindings.findChildViewById(rootView, id);
      if (itmOmLfdNr == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after both lookups have succeeded.
      return new VkgruppeItemLayoutBinding((LinearLayout) rootView, itmDeleteButton, itmOmLfdNr);
    }
    // Turns the failed id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
