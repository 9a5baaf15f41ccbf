/*
 * Gives typed access to a layout whose root is a LinearLayout containing a TextView label and a
 * Button. inflate builds the tree and hands it to bind, which looks up the label and then the
 * button by ID. bind throws a NullPointerException naming the first one absent. The root is
 * reachable both through getRoot and as rowTaetowierDatum.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class TaetowierdatumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTaetowierdatum;

  /**
   * Holds the root view itself, not a child; see bind.
   */
  @NonNull
  public final LinearLayout rowTaetowierDatum;

  @NonNull
  public final Button taetowierDatum;

  private TaetowierdatumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTaetowierdatum, @NonNull LinearLayout rowTaetowierDatum,
      @NonNull Button taetowierDatum) {
    this.rootView = rootView;
    this.labelTaetowierdatum = labelTaetowierdatum;
    this.rowTaetowierDatum = rowTaetowierDatum;
    this.taetowierDatum = taetowierDatum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaetowierdatumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaetowierdatumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView below. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.taetowierdatum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaetowierdatumBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.labelTaetowierdatum;
      TextView labelTaetowierdatum = ViewBindings.findChildViewById(rootView, id);
      if (labelTaetowierdatum == null) {
        break missingId;
      }

      // Taken by casting rootView, so a root that is not a LinearLayout throws ClassCastException
      // here, after the label was already found.
      LinearLayout rowTaetowierDatum = (LinearLayout) rootView;

      id = R.id.taetowierDatum;
      // A view under this ID that is not a Button throws ClassCastException instead of taking the
      // missing-view path.
      Button taetowierDatum = ViewBindings.findChildViewById(rootView, id);
      if (taetowierDatum == null) {
        break missingId;
      }

      return new TaetowierdatumBinding((LinearLayout) rootView, labelTaetowierdatum,
          rowTaetowierDatum, taetowierDatum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
