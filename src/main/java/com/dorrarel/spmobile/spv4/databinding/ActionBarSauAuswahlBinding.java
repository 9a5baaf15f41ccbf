/*
 * Binds the action_bar_sau_auswahl layout, a LinearLayout holding connect, note and cancel image
 * buttons plus a title text, to typed fields. inflate builds the hierarchy and passes its root to
 * bind; bind also works on an already inflated root. bind resolves the four children in a fixed
 * order and returns a binding only when all are present, otherwise it throws.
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

public final class ActionBarSauAuswahlBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of this layout, returned by getRoot for adding the bar to a
   * screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton connectButton;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final ImageButton sauCancelButton;

  @NonNull
  public final TextView sauFieldTitel;

  /**
   * Private, so every instance is built by bind with four views that were each found and checked.
   */
  private ActionBarSauAuswahlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton connectButton, @NonNull ImageButton noteButton,
      @NonNull ImageButton sauCancelButton, @NonNull TextView sauFieldTitel) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.noteButton = noteButton;
    this.sauCancelButton = sauCancelButton;
    this.sauFieldTitel = sauFieldTitel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarSauAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result has no container layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarSauAuswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind expects. The parent only
    // influences layout params.
    View root = inflater.inflate(R.layout.action_bar_sau_auswahl, parent, false);
    // A null parent here, with attachToParent true, causes a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarSauAuswahlBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id records which view is wanted, so breaking out leaves id on the first
    // view that was missing; lookups after it are skipped.
    missingId: {
      id = R.id.connectButton;
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.noteButton;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.sauCancelButton;
      ImageButton sauCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (sauCancelButton == null) {
        break missingId;
      }

      id = R.id.sauFieldTitel;
      TextView sauFieldTitel = ViewBindings.findChildViewById(rootView, id);
      if (sauFieldTitel == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException after all four children were found.
      return new ActionBarSauAuswahlBinding((LinearLayout) rootView, connectButton, noteButton,
          sauCancelButton, sauFieldTitel);
    }
    // A missing view surfaces as NullPointerException naming its resource, e.g.
    // "com.dorrarel.spmobile.spv4:id/sauFieldTitel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
