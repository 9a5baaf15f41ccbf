/*
 * Binds the action_bar_omerfassung layout, a ConstraintLayout with a cancel button, a title text
 * and a note button, to typed fields. inflate creates the view tree and passes its root to bind.
 * bind finds the three children, then either builds the binding or throws, naming the first one it
 * could not find.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActionBarOmerfassungBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ImageButton noteButton;

  /**
   * Private, so each instance comes from bind after its three views have been checked for null.
   */
  private ActionBarOmerfassungBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull TextView fieldTitle,
      @NonNull ImageButton noteButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fieldTitle = fieldTitle;
    this.noteButton = noteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarOmerfassungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarOmerfassungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflated layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.action_bar_omerfassung, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarOmerfassungBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup. For example, if fieldTitle is missing, id is left as
    // R.id.fieldTitle and noteButton is never looked up.
    missingId: {
      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.noteButton;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      return new ActionBarOmerfassungBinding((ConstraintLayout) rootView, cancelButton, fieldTitle,
          noteButton);
    }
    // getResourceName turns the stored id into a readable name such as
    // "com.dorrarel.spmobile.spv4:id/noteButton" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
