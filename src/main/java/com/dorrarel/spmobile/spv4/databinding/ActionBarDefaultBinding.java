/*
 * Maps the action_bar_default layout, a ConstraintLayout with one title TextView and twelve
 * ImageButtons, onto public final fields. inflate builds the hierarchy and forwards its root to
 * bind, and bind may also be used on a root obtained elsewhere. bind looks up the thirteen child
 * views in alphabetical order of field name. It returns a binding only when all are found;
 * otherwise it throws a NullPointerException naming the first absent one.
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

public final class ActionBarDefaultBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, handed out by getRoot; the buttons and title
   * below are all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor and stays non-null for the binding's
   * lifetime, since bind never constructs with a missing view.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageButton connectButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ImageButton kkButton;

  @NonNull
  public final ImageButton mailButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final ImageButton okButton;

  @NonNull
  public final ImageButton resetButton;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton scanButton;

  /**
   * Private, so callers must go through bind or inflate, which validate all thirteen views before
   * calling it.
   */
  private ActionBarDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton cancelButton,
      @NonNull ImageButton connectButton, @NonNull ImageButton deleteButton,
      @NonNull TextView fieldTitle, @NonNull ImageButton kkButton, @NonNull ImageButton mailButton,
      @NonNull ImageButton nextButton, @NonNull ImageButton noteButton,
      @NonNull ImageButton okButton, @NonNull ImageButton resetButton,
      @NonNull ImageButton saveButton, @NonNull ImageButton scanButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.connectButton = connectButton;
    this.deleteButton = deleteButton;
    this.fieldTitle = fieldTitle;
    this.kkButton = kkButton;
    this.mailButton = mailButton;
    this.nextButton = nextButton;
    this.noteButton = noteButton;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the action bar root stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. The parent, if
    // given, only supplies the layout params.
    View root = inflater.inflate(R.layout.action_bar_default, parent, false);
    // Attaching requires a non-null parent; a null one with attachToParent true makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which view is reported. For example, if only kkButton is missing, the
    // five lookups before it succeed, id is left as R.id.kkButton, and the seven after it are
    // skipped.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.connectButton;
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.kkButton;
      ImageButton kkButton = ViewBindings.findChildViewById(rootView, id);
      if (kkButton == null) {
        break missingId;
      }

      id = R.id.mailButton;
      ImageButton mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noteButton;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      ImageButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      ImageButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActionBarDefaultBinding((ConstraintLayout) rootView, backButton, cancelButton,
          connectButton, deleteButton, fieldTitle, kkButton, mailButton, nextButton, noteButton,
          okButton, resetButton, saveButton, scanButton);
    }
    // The exception carries the full resource name, e.g.
    // "com.dorrarel.spmobile.spv4:id/scanButton", not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
