/*
 * Holds direct references into the verkauf_uebersicht_item row layout: a LinearLayout root, three
 * TextViews and an ImageButton with id printButton. Each inflate path ends in bind, which finds
 * all four children by id before the private constructor runs, so every returned binding has every
 * field set.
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

public final class VerkaufUebersichtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itmAnzahl;

  @NonNull
  public final TextView itmKunde;

  @NonNull
  public final TextView itmLfdNr;

  @NonNull
  public final ImageButton printButton;

  /**
   * Only bind calls this, and it passes views it has already found.
   */
  private VerkaufUebersichtItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itmAnzahl,
      @NonNull TextView itmKunde, @NonNull TextView itmLfdNr, @NonNull ImageButton printButton) {
    this.rootView = rootView;
    this.itmAnzahl = itmAnzahl;
    this.itmKunde = itmKunde;
    this.itmLfdNr = itmLfdNr;
    this.printButton = printButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerkaufUebersichtItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere and its root layout_
    // attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerkaufUebersichtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params here. Attachment happens in the addView call,
    // so bind always receives the item root itself.
    View root = inflater.inflate(R.layout.verkauf_uebersicht_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerkaufUebersichtItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks itmAnzahl, itmKunde, itmLfdNr and printButton in that order. For example, a layout
    // lacking itmLfdNr passes the first two checks and then breaks out with id holding
    // R.id.itmLfdNr.
    missingId: {
      id = R.id.itmAnzahl;
      TextView itmAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (itmAnzahl == null) {
        break missingId;
      }

      id = R.id.itmKunde;
      TextView itmKunde = ViewBindings.findChildViewById(rootView, id);
      if (itmKunde == null) {
        break missingId;
      }

      id = R.id.itmLfdNr;
      TextView itmLfdNr = ViewBindings.findChildViewById(rootView, id);
      if (itmLfdNr == null) {
        break missingId;
      }

      id = R.id.printButton;
      ImageButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      return new VerkaufUebersichtItemBinding((LinearLayout) rootView, itmAnzahl, itmKunde,
          itmLfdNr, printButton);
    }
    // Only the break paths get here, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
