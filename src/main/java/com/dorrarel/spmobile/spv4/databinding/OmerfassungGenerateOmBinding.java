/*
 * Connects the five views of the omerfassung_generate_om layout to typed fields. It is used either
 * on its own through inflate or, through bind, as the line1 include inside OmerfassungBinding.
 * bind checks the ids in declared order and returns the binding only when all five are found,
 * otherwise throwing with the first missing id's name.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class OmerfassungGenerateOmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final EditText fieldPrefixOM;

  @NonNull
  public final EditText fieldStartOM;

  /**
   * bind assigns the view at this id to an EditText, so any other view class there throws
   * ClassCastException.
   */
  @NonNull
  public final EditText layoutStartMenu;

  @NonNull
  public final ImageButton scanButton;

  private OmerfassungGenerateOmBinding(@NonNull LinearLayout rootView, @NonNull Button btnGenerate,
      @NonNull EditText fieldPrefixOM, @NonNull EditText fieldStartOM,
      @NonNull EditText layoutStartMenu, @NonNull ImageButton scanButton) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.fieldPrefixOM = fieldPrefixOM;
    this.fieldStartOM = fieldStartOM;
    this.layoutStartMenu = layoutStartMenu;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OmerfassungGenerateOmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OmerfassungGenerateOmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root rather than parent; a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.omerfassung_generate_om, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmerfassungGenerateOmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // When this binding is built for OmerfassungBinding's line1, a failure here ends that outer
    // bind too, and its message names the inner id.
    missingId: {
      id = R.id.btnGenerate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.fieldPrefixOM;
      EditText fieldPrefixOM = ViewBindings.findChildViewById(rootView, id);
      if (fieldPrefixOM == null) {
        break missingId;
      }

      id = R.id.fieldStartOM;
      EditText fieldStartOM = ViewBindings.findChildViewById(rootView, id);
      if (fieldStartOM == null) {
        break missingId;
      }

      id = R.id.layoutStartMenu;
      EditText layoutStartMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartMenu == null) {
        break missingId;
      }

      id = R.id.scanButton;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast requires the root, which for line1 is the included view, to be a LinearLayout.
      return new OmerfassungGenerateOmBinding((LinearLayout) rootView, btnGenerate, fieldPrefixOM,
          fieldStartOM, layoutStartMenu, scanButton);
    }
    // Example: with no scanButton, the four earlier lookups pass and the message ends with
    // package:id/scanButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
