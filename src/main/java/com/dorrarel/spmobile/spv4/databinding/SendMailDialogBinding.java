/*
 * Gives typed access to the send_mail_dialog layout: the EditText beschreibung and the
 * LinearLayout root, which is also exposed as vkDialog. bind finds beschreibung by id and
 * otherwise throws, naming that id. The inflate methods create the layout and pass it to bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class SendMailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText beschreibung;

  /**
   * Same object as rootView; bind assigns the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout vkDialog;

  private SendMailDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText beschreibung,
      @NonNull LinearLayout vkDialog) {
    this.rootView = rootView;
    this.beschreibung = beschreibung;
    this.vkDialog = vkDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added by addView only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.send_mail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMailDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beschreibung;
      EditText beschreibung = ViewBindings.findChildViewById(rootView, id);
      if (beschreibung == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      LinearLayout vkDialog = (LinearLayout) rootView;

      return new SendMailDialogBinding((LinearLayout) rootView, beschreibung, vkDialog);
    }
    // beschreibung is the only looked-up view, so this always names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
