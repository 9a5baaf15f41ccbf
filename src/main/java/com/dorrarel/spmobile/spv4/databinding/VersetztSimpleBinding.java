/*
 * Binds the versetzt_simple layout to typed fields: two labels, two text inputs and the root
 * LinearLayout. Both inflate overloads end in bind, which looks up the children by id in a fixed
 * order and throws a NullPointerException naming the first one it does not find. A returned
 * instance therefore has no null fields.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VersetztSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelApcesSimple;

  @NonNull
  public final TextView labelVersetztSimple;

  @NonNull
  public final EditText versetztMinusSimple;

  @NonNull
  public final EditText versetztPlusSimple;

  /**
   * Refers to the same view as rootView; bind fills both from the root.
   */
  @NonNull
  public final LinearLayout versetztSimple;

  private VersetztSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelApcesSimple, @NonNull TextView labelVersetztSimple,
      @NonNull EditText versetztMinusSimple, @NonNull EditText versetztPlusSimple,
      @NonNull LinearLayout versetztSimple) {
    this.rootView = rootView;
    this.labelApcesSimple = labelApcesSimple;
    this.labelVersetztSimple = labelVersetztSimple;
    this.versetztMinusSimple = versetztMinusSimple;
    this.versetztPlusSimple = versetztPlusSimple;
    this.versetztSimple = versetztSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersetztSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersetztSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; it is not attached here, so the root rather than the
    // parent reaches bind.
    View root = inflater.inflate(R.layout.versetzt_simple, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersetztSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. For example,
    // if both labels are found but versetztMinusSimple is not, id names versetztMinusSimple and
    // versetztPlusSimple is never checked.
    missingId: {
      id = R.id.labelApcesSimple;
      TextView labelApcesSimple = ViewBindings.findChildViewById(rootView, id);
      if (labelApcesSimple == null) {
        break missingId;
      }

      id = R.id.labelVersetztSimple;
      TextView labelVersetztSimple = ViewBindings.findChildViewById(rootView, id);
      if (labelVersetztSimple == null) {
        break missingId;
      }

      id = R.id.versetztMinusSimple;
      EditText versetztMinusSimple = ViewBindings.findChildViewById(rootView, id);
      if (versetztMinusSimple == null) {
        break missingId;
      }

      id = R.id.versetztPlusSimple;
      EditText versetztPlusSimple = ViewBindings.findChildViewById(rootView, id);
      if (versetztPlusSimple == null) {
        break missingId;
      }

      // The root is the versetztSimple view itself, which a search of its children would not find,
      // so it is cast instead. A non-LinearLayout root throws ClassCastException.
      LinearLayout versetztSimple = (LinearLayout) rootView;

      return new VersetztSimpleBinding((LinearLayout) rootView, labelApcesSimple,
          labelVersetztSimple, versetztMinusSimple, versetztPlusSimple, versetztSimple);
    }
    // The message uses the resource name of the id that failed, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
