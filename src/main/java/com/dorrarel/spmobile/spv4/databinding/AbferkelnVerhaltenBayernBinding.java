/*
 * Wraps the views of the abferkeln_verhalten_bayern layout in one object whose public final fields
 * give typed access to four TextView labels, four LinearLayout lines and four Spinner fields.
 * Control always ends in bind: the two inflate overloads build the view tree from the layout
 * resource and pass its root to bind, and callers holding an already inflated tree can call bind
 * directly. bind looks up the twelve children by id in a fixed order, stops at the first one that
 * is absent and throws with that id's resource name, and otherwise hands all of them to the
 * private constructor. The root itself must be a LinearLayout; it is both getRoot() and
 * verhaltenAbf.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Instances come only from bind, so every field holds a view from the same inflated tree and none
 * is null once an object exists.
 */
public final class AbferkelnVerhaltenBayernBinding implements ViewBinding {
  /**
   * Private so callers reach the root through getRoot(); it is the same object as verhaltenAbf.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelMerkmalAbf1;

  @NonNull
  public final TextView labelMerkmalAbf2;

  @NonNull
  public final TextView labelMerkmalAbf3;

  @NonNull
  public final TextView labelMerkmaleAbf4;

  @NonNull
  public final LinearLayout lineMerkmalAbf1;

  @NonNull
  public final LinearLayout lineMerkmalAbf2;

  @NonNull
  public final LinearLayout lineMerkmalAbf3;

  @NonNull
  public final LinearLayout lineMerkmalAbf4;

  @NonNull
  public final Spinner merkmalAbf1;

  @NonNull
  public final Spinner merkmalAbf2;

  @NonNull
  public final Spinner merkmalAbf3;

  @NonNull
  public final Spinner merkmalAbf4;

  /**
   * Not looked up by id but taken from the root by a cast in bind, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayout verhaltenAbf;

  private AbferkelnVerhaltenBayernBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelMerkmalAbf1, @NonNull TextView labelMerkmalAbf2,
      @NonNull TextView labelMerkmalAbf3, @NonNull TextView labelMerkmaleAbf4,
      @NonNull LinearLayout lineMerkmalAbf1, @NonNull LinearLayout lineMerkmalAbf2,
      @NonNull LinearLayout lineMerkmalAbf3, @NonNull LinearLayout lineMerkmalAbf4,
      @NonNull Spinner merkmalAbf1, @NonNull Spinner merkmalAbf2, @NonNull Spinner merkmalAbf3,
      @NonNull Spinner merkmalAbf4, @NonNull LinearLayout verhaltenAbf) {
    this.rootView = rootView;
    this.labelMerkmalAbf1 = labelMerkmalAbf1;
    this.labelMerkmalAbf2 = labelMerkmalAbf2;
    this.labelMerkmalAbf3 = labelMerkmalAbf3;
    this.labelMerkmaleAbf4 = labelMerkmaleAbf4;
    this.lineMerkmalAbf1 = lineMerkmalAbf1;
    this.lineMerkmalAbf2 = lineMerkmalAbf2;
    this.lineMerkmalAbf3 = lineMerkmalAbf3;
    this.lineMerkmalAbf4 = lineMerkmalAbf4;
    this.merkmalAbf1 = merkmalAbf1;
    this.merkmalAbf2 = merkmalAbf2;
    this.merkmalAbf3 = merkmalAbf3;
    this.merkmalAbf4 = merkmalAbf4;
    this.verhaltenAbf = verhaltenAbf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbferkelnVerhaltenBayernBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbferkelnVerhaltenBayernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is done by hand below, because inflating with attachToRoot true would return the parent
    // rather than the layout's own root, and bind needs the latter.
    View root = inflater.inflate(R.layout.abferkeln_verhalten_bayern, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing the exception
    // comes with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static AbferkelnVerhaltenBayernBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id set to the lookup that just failed and skips the
    // return, so control falls through to the error path below.
    missingId: {
      id = R.id.labelMerkmalAbf1;
      // findChildViewById is generic, so the assignment casts the found view to TextView; a view
      // with this id but an unrelated type throws ClassCastException rather than the missing-view
      // error.
      TextView labelMerkmalAbf1 = ViewBindings.findChildViewById(rootView, id);
      if (labelMerkmalAbf1 == null) {
        break missingId;
      }

      id = R.id.labelMerkmalAbf2;
      TextView labelMerkmalAbf2 = ViewBindings.findChildViewById(rootView, id);
      if (labelMerkmalAbf2 == null) {
        break missingId;
      }

      id = R.id.labelMerkmalAbf3;
      TextView labelMerkmalAbf3 = ViewBindings.findChildViewById(rootView, id);
      if (labelMerkmalAbf3 == null) {
        break missingId;
      }

      id = R.id.labelMerkmaleAbf4;
      TextView labelMerkmaleAbf4 = ViewBindings.findChildViewById(rootView, id);
      if (labelMerkmaleAbf4 == null) {
        break missingId;
      }

      id = R.id.lineMerkmalAbf1;
      LinearLayout lineMerkmalAbf1 = ViewBindings.findChildViewById(rootView, id);
      if (lineMerkmalAbf1 == null) {
        break missingId;
      }

      id = R.id.lineMerkmalAbf2;
      LinearLayout lineMerkmalAbf2 = ViewBindings.findChildViewById(rootView, id);
      if (lineMerkmalAbf2 == null) {
        break missingId;
      }

      id = R.id.lineMerkmalAbf3;
      LinearLayout lineMerkmalAbf3 = ViewBindings.findChildViewById(rootView, id);
      if (lineMerkmalAbf3 == null) {
        break missingId;
      }

      id = R.id.lineMerkmalAbf4;
      LinearLayout lineMerkmalAbf4 = ViewBindings.findChildViewById(rootView, id);
      if (lineMerkmalAbf4 == null) {
        break missingId;
      }

      id = R.id.merkmalAbf1;
      Spinner merkmalAbf1 = ViewBindings.findChildViewById(rootView, id);
      if (merkmalAbf1 == null) {
        break missingId;
      }

      id = R.id.merkmalAbf2;
      Spinner merkmalAbf2 = ViewBindings.findChildViewById(rootView, id);
      if (merkmalAbf2 == null) {
        break missingId;
      }

      id = R.id.merkmalAbf3;
      Spinner merkmalAbf3 = ViewBindings.findChildViewById(rootView, id);
      if (merkmalAbf3 == null) {
        break missingId;
      }

      id = R.id.merkmalAbf4;
      Spinner merkmalAbf4 = ViewBindings.findChildViewById(rootView, id);
      if (merkmalAbf4 == null) {
        break missingId;
      }

      // The root is cast instead of searched for; a root that is not a LinearLayout ends bind with
      // ClassCastException, and only after all twelve lookups have passed.
      LinearLayout verhaltenAbf = (LinearLayout) rootView;

      return new AbferkelnVerhaltenBayernBinding((LinearLayout) rootView, labelMerkmalAbf1,
          labelMerkmalAbf2, labelMerkmalAbf3, labelMerkmaleAbf4, lineMerkmalAbf1, lineMerkmalAbf2,
          lineMerkmalAbf3, lineMerkmalAbf4, merkmalAbf1, merkmalAbf2, merkmalAbf3, merkmalAbf4,
          verhaltenAbf);
    }
    // For example, if the first two labels are found but labelMerkmalAbf3 is absent, id still
    // holds R.id.labelMerkmalAbf3 and the message ends in a name of the form
    // package:id/labelMerkmalAbf3; only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
