/*
 * Binds the versetzen layout, a LinearLayout root containing an AutoCompleteTextView, two nested
 * LinearLayouts, two TextViews and a Button, to typed final fields. The inflate overloads inflate
 * that layout and hand the root to bind. bind finds all six children by id and only then
 * constructs the binding; if any child is absent, it throws a NullPointerException naming that
 * child. Callers then use the fields directly and add getRoot to their container when they did not
 * attach during inflate.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VersetzenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutoCompleteTextView, so callers can set a suggestion adapter on it without casting.
   */
  @NonNull
  public final AutoCompleteTextView amme;

  /**
   * line1 and line2 are nested containers found by id. They are separate from the root
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Button versetztDatum;

  /**
   * Private, so every instance comes from bind with all six views already checked for presence.
   */
  private VersetzenBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView amme,
      @NonNull LinearLayout line1, @NonNull LinearLayout line2, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull Button versetztDatum) {
    this.rootView = rootView;
    this.amme = amme;
    this.line1 = line1;
    this.line2 = line2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.versetztDatum = versetztDatum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersetzenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is detached, and its layout_ attributes are not turned into
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersetzenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added by hand, so bind always gets the
    // versetzen root rather than the parent.
    View root = inflater.inflate(R.layout.versetzen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersetzenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order amme, line1, line2, textView1, textView2, versetztDatum. Each
    // lookup searches below rootView, so views nested inside line1 or line2 are found as well.
    missingId: {
      id = R.id.amme;
      AutoCompleteTextView amme = ViewBindings.findChildViewById(rootView, id);
      if (amme == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.versetztDatum;
      // Typed as Button, so a view with this id of an unrelated type fails the assignment with
      // ClassCastException instead of returning null.
      Button versetztDatum = ViewBindings.findChildViewById(rootView, id);
      if (versetztDatum == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. It is the outer container, not line1 or
      // line2.
      return new VersetzenBinding((LinearLayout) rootView, amme, line1, line2, textView1, textView2,
          versetztDatum);
    }
    // id holds the last value assigned before the break, which is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
