/*
 * Binds the activity_config settings layout and exposes twenty-three views as fields besides the
 * root: input fields with their labels, two reset buttons, a server Spinner, a save-password
 * CheckBox and a Switch. Both inflate overloads end in bind, which looks up twenty-two children by
 * ID in a fixed order. The twenty-third field, configLayout, is the root itself. bind either
 * passes every view to the private constructor or throws NullPointerException with the resource
 * name of the first ID it could not find. No included layouts appear here, so there are no nested
 * bindings.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final CheckBox checkSavePassword;

  /**
   * Same object as the root: bind casts the root view into this field instead of looking it up, so
   * configLayout and getRoot return one view.
   */
  @NonNull
  public final LinearLayout configLayout;

  @NonNull
  public final TextView fieldModel;

  @NonNull
  public final EditText fieldPassword;

  @NonNull
  public final EditText fieldReaderAddress;

  @NonNull
  public final TextView fieldResolution;

  @NonNull
  public final EditText fieldScaleAddress;

  @NonNull
  public final TextView fieldScreen;

  @NonNull
  public final EditText fieldUsername;

  @NonNull
  public final TextView labelModel;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextView labelReaderAddress;

  @NonNull
  public final TextView labelResolution;

  @NonNull
  public final TextView labelSaunr;

  @NonNull
  public final TextView labelScaleAddress;

  @NonNull
  public final TextView labelScreen;

  @NonNull
  public final TextView labelWaage;

  @NonNull
  public final Button resetReaderButton;

  @NonNull
  public final Button resetScaleButton;

  @NonNull
  public final Spinner serverAuswahl;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final Switch switchWaage;

  /**
   * Private, so instances come only from bind, which either supplies every view or throws; no
   * public field can be null.
   */
  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull CheckBox checkSavePassword, @NonNull LinearLayout configLayout,
      @NonNull TextView fieldModel, @NonNull EditText fieldPassword,
      @NonNull EditText fieldReaderAddress, @NonNull TextView fieldResolution,
      @NonNull EditText fieldScaleAddress, @NonNull TextView fieldScreen,
      @NonNull EditText fieldUsername, @NonNull TextView labelModel,
      @NonNull TextView labelPassword, @NonNull TextView labelReaderAddress,
      @NonNull TextView labelResolution, @NonNull TextView labelSaunr,
      @NonNull TextView labelScaleAddress, @NonNull TextView labelScreen,
      @NonNull TextView labelWaage, @NonNull Button resetReaderButton,
      @NonNull Button resetScaleButton, @NonNull Spinner serverAuswahl, @NonNull TextView serverName,
      @NonNull Switch switchWaage) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.checkSavePassword = checkSavePassword;
    this.configLayout = configLayout;
    this.fieldModel = fieldModel;
    this.fieldPassword = fieldPassword;
    this.fieldReaderAddress = fieldReaderAddress;
    this.fieldResolution = fieldResolution;
    this.fieldScaleAddress = fieldScaleAddress;
    this.fieldScreen = fieldScreen;
    this.fieldUsername = fieldUsername;
    this.labelModel = labelModel;
    this.labelPassword = labelPassword;
    this.labelReaderAddress = labelReaderAddress;
    this.labelResolution = labelResolution;
    this.labelSaunr = labelSaunr;
    this.labelScaleAddress = labelScaleAddress;
    this.labelScreen = labelScreen;
    this.labelWaage = labelWaage;
    this.resetReaderButton = resetReaderButton;
    this.resetScaleButton = resetScaleButton;
    this.serverAuswahl = serverAuswahl;
    this.serverName = serverName;
    this.switchWaage = switchWaage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: a null parent and no attaching, so the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root instead of the parent, while the parent
    // still shapes the layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The chain stops at the first missing view, so later IDs are never checked. For example, if
      // labelSaunr and switchWaage are both absent, only labelSaunr is reported, and switchWaage
      // is not looked up.
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.checkSavePassword;
      // The generic lookup takes its type from this variable, so a view with this ID that is not a
      // CheckBox fails with ClassCastException at this assignment, not with the missing-view
      // message.
      CheckBox checkSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (checkSavePassword == null) {
        break missingId;
      }

      // The root is cast before the remaining twenty lookups, so a root that is not a LinearLayout
      // throws ClassCastException here even when later views are also missing.
      LinearLayout configLayout = (LinearLayout) rootView;

      id = R.id.fieldModel;
      TextView fieldModel = ViewBindings.findChildViewById(rootView, id);
      if (fieldModel == null) {
        break missingId;
      }

      id = R.id.fieldPassword;
      EditText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.fieldReaderAddress;
      EditText fieldReaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldReaderAddress == null) {
        break missingId;
      }

      id = R.id.fieldResolution;
      TextView fieldResolution = ViewBindings.findChildViewById(rootView, id);
      if (fieldResolution == null) {
        break missingId;
      }

      id = R.id.fieldScaleAddress;
      EditText fieldScaleAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldScaleAddress == null) {
        break missingId;
      }

      id = R.id.fieldScreen;
      TextView fieldScreen = ViewBindings.findChildViewById(rootView, id);
      if (fieldScreen == null) {
        break missingId;
      }

      id = R.id.fieldUsername;
      EditText fieldUsername = ViewBindings.findChildViewById(rootView, id);
      if (fieldUsername == null) {
        break missingId;
      }

      id = R.id.labelModel;
      TextView labelModel = ViewBindings.findChildViewById(rootView, id);
      if (labelModel == null) {
        break missingId;
      }

      id = R.id.labelPassword;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.labelReaderAddress;
      TextView labelReaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelReaderAddress == null) {
        break missingId;
      }

      id = R.id.labelResolution;
      TextView labelResolution = ViewBindings.findChildViewById(rootView, id);
      if (labelResolution == null) {
        break missingId;
      }

      id = R.id.labelSaunr;
      TextView labelSaunr = ViewBindings.findChildViewById(rootView, id);
      if (labelSaunr == null) {
        break missingId;
      }

      id = R.id.labelScaleAddress;
      TextView labelScaleAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelScaleAddress == null) {
        break missingId;
      }

      id = R.id.labelScreen;
      TextView labelScreen = ViewBindings.findChildViewById(rootView, id);
      if (labelScreen == null) {
        break missingId;
      }

      id = R.id.labelWaage;
      TextView labelWaage = ViewBindings.findChildViewById(rootView, id);
      if (labelWaage == null) {
        break missingId;
      }

      id = R.id.resetReaderButton;
      Button resetReaderButton = ViewBindings.findChildViewById(rootView, id);
      if (resetReaderButton == null) {
        break missingId;
      }

      id = R.id.resetScaleButton;
      Button resetScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (resetScaleButton == null) {
        break missingId;
      }

      id = R.id.serverAuswahl;
      Spinner serverAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (serverAuswahl == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.switchWaage;
      Switch switchWaage = ViewBindings.findChildViewById(rootView, id);
      if (switchWaage == null) {
        break missingId;
      }

      // rootView and configLayout are passed as the same object, cast to LinearLayout for both.
      return new ActivityConfigBinding((LinearLayout) rootView, appVersion, checkSavePassword,
          configLayout, fieldModel, fieldPassword, fieldReaderAddress, fieldResolution,
          fieldScaleAddress, fieldScreen, fieldUsername, labelModel, labelPassword,
          labelReaderAddress, labelResolution, labelSaunr, labelScaleAddress, labelScreen,
          labelWaage, resetReaderButton, resetScaleButton, serverAuswahl, serverName, switchWaage);
    }
    // Only a break reaches this line, so id holds the last ID tried. For example, if fieldModel is
    // absent, id equals R.id.fieldModel and the message ends in id/fieldModel.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares a throws clause;
    // callers that want to handle a missing view must catch it explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
