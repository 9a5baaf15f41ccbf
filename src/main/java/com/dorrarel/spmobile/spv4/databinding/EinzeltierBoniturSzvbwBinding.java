/*
 * Binds the einzeltier_bonitur_szvbw layout: six rating spinners, one date button, seven labels
 * and seven row layouts, all under a LinearLayout root. The fields form matched sets by suffix, so
 * for each of 1 to 6 and for Dat1 there is a row layout, a label and an input. inflate creates the
 * views and passes the root to bind, which looks up all 21 children in a fixed order. bind either
 * returns a complete instance or throws naming the first missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class EinzeltierBoniturSzvbwBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; verhaltenAbf refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Rating inputs one to six; each pairs by number with the labelBewertung and lineBewertung field
   * of the same suffix.
   */
  @NonNull
  public final Spinner bewertung1;

  @NonNull
  public final Spinner bewertung2;

  @NonNull
  public final Spinner bewertung3;

  @NonNull
  public final Spinner bewertung4;

  @NonNull
  public final Spinner bewertung5;

  @NonNull
  public final Spinner bewertung6;

  /**
   * The date input is a Button, not a Spinner like the six ratings; it pairs with
   * labelBewertungDat1 and lineBewertungDat1.
   */
  @NonNull
  public final Button bewertungDat1;

  @NonNull
  public final TextView labelBewertung1;

  @NonNull
  public final TextView labelBewertung2;

  @NonNull
  public final TextView labelBewertung3;

  @NonNull
  public final TextView labelBewertung4;

  @NonNull
  public final TextView labelBewertung5;

  @NonNull
  public final TextView labelBewertung6;

  @NonNull
  public final TextView labelBewertungDat1;

  /**
   * Row layouts matched by suffix to the inputs above; bind requires each to exist but does not
   * check that it contains its input.
   */
  @NonNull
  public final LinearLayout lineBewertung1;

  @NonNull
  public final LinearLayout lineBewertung2;

  @NonNull
  public final LinearLayout lineBewertung3;

  @NonNull
  public final LinearLayout lineBewertung4;

  @NonNull
  public final LinearLayout lineBewertung5;

  @NonNull
  public final LinearLayout lineBewertung6;

  @NonNull
  public final LinearLayout lineBewertungDat1;

  /**
   * Same object as rootView, so changing visibility or layout here affects the whole bound layout.
   */
  @NonNull
  public final LinearLayout verhaltenAbf;

  /**
   * Takes all 21 looked-up children plus the root twice, once as rootView and once as
   * verhaltenAbf; it is private, so instances come only from bind.
   */
  private EinzeltierBoniturSzvbwBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner bewertung1, @NonNull Spinner bewertung2, @NonNull Spinner bewertung3,
      @NonNull Spinner bewertung4, @NonNull Spinner bewertung5, @NonNull Spinner bewertung6,
      @NonNull Button bewertungDat1, @NonNull TextView labelBewertung1,
      @NonNull TextView labelBewertung2, @NonNull TextView labelBewertung3,
      @NonNull TextView labelBewertung4, @NonNull TextView labelBewertung5,
      @NonNull TextView labelBewertung6, @NonNull TextView labelBewertungDat1,
      @NonNull LinearLayout lineBewertung1, @NonNull LinearLayout lineBewertung2,
      @NonNull LinearLayout lineBewertung3, @NonNull LinearLayout lineBewertung4,
      @NonNull LinearLayout lineBewertung5, @NonNull LinearLayout lineBewertung6,
      @NonNull LinearLayout lineBewertungDat1, @NonNull LinearLayout verhaltenAbf) {
    this.rootView = rootView;
    this.bewertung1 = bewertung1;
    this.bewertung2 = bewertung2;
    this.bewertung3 = bewertung3;
    this.bewertung4 = bewertung4;
    this.bewertung5 = bewertung5;
    this.bewertung6 = bewertung6;
    this.bewertungDat1 = bewertungDat1;
    this.labelBewertung1 = labelBewertung1;
    this.labelBewertung2 = labelBewertung2;
    this.labelBewertung3 = labelBewertung3;
    this.labelBewertung4 = labelBewertung4;
    this.labelBewertung5 = labelBewertung5;
    this.labelBewertung6 = labelBewertung6;
    this.labelBewertungDat1 = labelBewertungDat1;
    this.lineBewertung1 = lineBewertung1;
    this.lineBewertung2 = lineBewertung2;
    this.lineBewertung3 = lineBewertung3;
    this.lineBewertung4 = lineBewertung4;
    this.lineBewertung5 = lineBewertung5;
    this.lineBewertung6 = lineBewertung6;
    this.lineBewertungDat1 = lineBewertungDat1;
    this.verhaltenAbf = verhaltenAbf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static EinzeltierBoniturSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EinzeltierBoniturSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of parent; the parent, if
    // given, only shapes its layout parameters here.
    View root = inflater.inflate(R.layout.einzeltier_bonitur_szvbw, parent, false);
    // addView is called on parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EinzeltierBoniturSzvbwBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Spinners are checked first, then the button, labels and row layouts; if labelBewertung5 and
    // lineBewertung3 are both absent, the exception names labelBewertung5, because labels come
    // before rows in this order.
    missingId: {
      id = R.id.bewertung1;
      Spinner bewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung1 == null) {
        break missingId;
      }

      id = R.id.bewertung2;
      Spinner bewertung2 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung2 == null) {
        break missingId;
      }

      id = R.id.bewertung3;
      Spinner bewertung3 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung3 == null) {
        break missingId;
      }

      id = R.id.bewertung4;
      Spinner bewertung4 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung4 == null) {
        break missingId;
      }

      id = R.id.bewertung5;
      Spinner bewertung5 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung5 == null) {
        break missingId;
      }

      id = R.id.bewertung6;
      Spinner bewertung6 = ViewBindings.findChildViewById(rootView, id);
      if (bewertung6 == null) {
        break missingId;
      }

      // Declared as Button, so a view with this id of another type fails at this assignment with
      // ClassCastException rather than yielding null.
      id = R.id.bewertungDat1;
      Button bewertungDat1 = ViewBindings.findChildViewById(rootView, id);
      if (bewertungDat1 == null) {
        break missingId;
      }

      id = R.id.labelBewertung1;
      TextView labelBewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung1 == null) {
        break missingId;
      }

      id = R.id.labelBewertung2;
      TextView labelBewertung2 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung2 == null) {
        break missingId;
      }

      id = R.id.labelBewertung3;
      TextView labelBewertung3 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung3 == null) {
        break missingId;
      }

      id = R.id.labelBewertung4;
      TextView labelBewertung4 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung4 == null) {
        break missingId;
      }

      id = R.id.labelBewertung5;
      TextView labelBewertung5 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung5 == null) {
        break missingId;
      }

      id = R.id.labelBewertung6;
      TextView labelBewertung6 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertung6 == null) {
        break missingId;
      }

      id = R.id.labelBewertungDat1;
      TextView labelBewertungDat1 = ViewBindings.findChildViewById(rootView, id);
      if (labelBewertungDat1 == null) {
        break missingId;
      }

      id = R.id.lineBewertung1;
      LinearLayout lineBewertung1 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung1 == null) {
        break missingId;
      }

      id = R.id.lineBewertung2;
      LinearLayout lineBewertung2 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung2 == null) {
        break missingId;
      }

      id = R.id.lineBewertung3;
      LinearLayout lineBewertung3 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung3 == null) {
        break missingId;
      }

      id = R.id.lineBewertung4;
      LinearLayout lineBewertung4 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung4 == null) {
        break missingId;
      }

      id = R.id.lineBewertung5;
      LinearLayout lineBewertung5 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung5 == null) {
        break missingId;
      }

      id = R.id.lineBewertung6;
      LinearLayout lineBewertung6 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertung6 == null) {
        break missingId;
      }

      id = R.id.lineBewertungDat1;
      LinearLayout lineBewertungDat1 = ViewBindings.findChildViewById(rootView, id);
      if (lineBewertungDat1 == null) {
        break missingId;
      }

      // The root itself is this view, so it is reused by cast instead of looked up, and it can
      // never be the missing id.
      LinearLayout verhaltenAbf = (LinearLayout) rootView;

      // Reaching here means every lookup succeeded, so no field of the returned instance is null.
      return new EinzeltierBoniturSzvbwBinding((LinearLayout) rootView, bewertung1, bewertung2,
          bewertung3, bewertung4, bewertung5, bewertung6, bewertungDat1, labelBewertung1,
          labelBewertung2, labelBewertung3, labelBewertung4, labelBewertung5, labelBewertung6,
          labelBewertungDat1, lineBewertung1, lineBewertung2, lineBewertung3, lineBewertung4,
          lineBewertung5, lineBewertung6, lineBewertungDat1, verhaltenAbf);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; id
    // still holds the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
