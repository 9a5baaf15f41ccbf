/*
 * Binds the action_bar_start layout, a LinearLayout with five image buttons for configuration,
 * exit, kk, note and refresh, to typed fields. inflate produces the view tree and hands its root
 * to bind, which can also be used on an existing root. bind looks the buttons up in order and
 * returns a binding only if all five exist. Otherwise it throws a NullPointerException naming the
 * first one missing.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActionBarStartBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of this layout, handed out by getRoot; all five buttons are looked
   * up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cfgButton;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final ImageButton kkButton;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final ImageButton refreshButton;

  /**
   * Private, so only bind constructs an instance, and only after each of the five buttons has been
   * found.
   */
  private ActionBarStartBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cfgButton,
      @NonNull ImageButton exitButton, @NonNull ImageButton kkButton,
      @NonNull ImageButton noteButton, @NonNull ImageButton refreshButton) {
    this.rootView = rootView;
    this.cfgButton = cfgButton;
    this.exitButton = exitButton;
    this.kkButton = kkButton;
    this.noteButton = noteButton;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the inflated bar unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the bar's own root for bind. The parent, when present,
    // only sets the layout params.
    View root = inflater.inflate(R.layout.action_bar_start, parent, false);
    // With attachToParent true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarStartBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. For example, if noteButton is missing, cfgButton,
    // exitButton and kkButton were found, id is R.id.noteButton, and refreshButton is never
    // searched.
    missingId: {
      id = R.id.cfgButton;
      ImageButton cfgButton = ViewBindings.findChildViewById(rootView, id);
      if (cfgButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.kkButton;
      ImageButton kkButton = ViewBindings.findChildViewById(rootView, id);
      if (kkButton == null) {
        break missingId;
      }

      id = R.id.noteButton;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException even with all buttons present.
      return new ActionBarStartBinding((LinearLayout) rootView, cfgButton, exitButton, kkButton,
          noteButton, refreshButton);
    }
    // The error names the view by resource name, e.g.
    // "com.dorrarel.spmobile.spv4:id/refreshButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
