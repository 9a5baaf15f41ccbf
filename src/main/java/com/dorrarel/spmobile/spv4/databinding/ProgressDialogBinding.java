/*
 * Connects the four views of the progress_dialog layout, whose root is a LinearLayout, to typed
 * fields. The inflate overloads create the layout and hand its root to bind. bind checks
 * imageVerband, progressBar1, progressDialogTitle and progressText in that order. It returns the
 * binding only if all four exist, else throws naming the first missing one.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVerband;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView progressDialogTitle;

  @NonNull
  public final TextView progressText;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageVerband,
      @NonNull ProgressBar progressBar1, @NonNull TextView progressDialogTitle,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.imageVerband = imageVerband;
    this.progressBar1 = progressBar1;
    this.progressDialogTitle = progressDialogTitle;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root has no container layout params and is attached nowhere; the caller
   * places it.
   */
  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root; parent must be non-null if attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming the failing view.
    missingId: {
      id = R.id.imageVerband;
      ImageView imageVerband = ViewBindings.findChildViewById(rootView, id);
      if (imageVerband == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressDialogTitle;
      TextView progressDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogTitle == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ProgressDialogBinding((LinearLayout) rootView, imageVerband, progressBar1,
          progressDialogTitle, progressText);
    }
    // Example: if progressText is missing, the three earlier lookups pass and the message ends
    // with package:id/progressText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
