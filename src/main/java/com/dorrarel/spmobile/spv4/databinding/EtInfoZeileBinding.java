/*
 * Wraps the info row layout and exposes its views as final fields, so callers reach each TextView
 * without calling findViewById themselves. Both inflate methods end in bind, which looks up every
 * view in a fixed order. bind either builds the binding through the private constructor or throws,
 * naming the first id it could not find. The binding holds only these references and never changes
 * them after construction.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds the views of R.layout.et_info_zeile, the single-animal info row that
 * EtInfoZeileHelper.fillFields fills. The root must be a LinearLayout. All eighteen TextViews are
 * found once in bind, so every field is non-null after construction.
 */
public final class EtInfoZeileBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the given view to this type only after every
   * lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eighteen public fields are set once in the constructor and never replaced, so a caller may
   * keep them for as long as it keeps the row.
   */
  @NonNull
  public final TextView etInfoFieldAlter;

  @NonNull
  public final TextView etInfoFieldGebDat;

  @NonNull
  public final TextView etInfoFieldGzw;

  @NonNull
  public final TextView etInfoFieldGzwMs;

  @NonNull
  public final TextView etInfoFieldGzwVi;

  @NonNull
  public final TextView etInfoFieldGzwZl;

  @NonNull
  public final TextView etInfoFieldIZK;

  @NonNull
  public final TextView etInfoFieldKlasse;

  @NonNull
  public final TextView etInfoFieldKommentar;

  @NonNull
  public final TextView etInfoFieldMutter;

  @NonNull
  public final TextView etInfoFieldOM;

  @NonNull
  public final TextView etInfoFieldPvc;

  @NonNull
  public final TextView etInfoFieldRasseVater;

  @NonNull
  public final TextView etInfoFieldSelektionsdatum;

  @NonNull
  public final TextView etInfoFieldTaetNr;

  @NonNull
  public final TextView etInfoFieldTgz;

  @NonNull
  public final TextView etInfoFieldVater;

  @NonNull
  public final TextView etInfoFieldZitzen;

  /**
   * Private, so only bind can create a binding, which ensures every argument was found and is
   * non-null. All arguments except the root are TextViews, so swapping two in the call would still
   * compile; the parameters follow the same name-sorted order in which bind looks them up and
   * passes them on.
   */
  private EtInfoZeileBinding(@NonNull LinearLayout rootView, @NonNull TextView etInfoFieldAlter,
      @NonNull TextView etInfoFieldGebDat, @NonNull TextView etInfoFieldGzw,
      @NonNull TextView etInfoFieldGzwMs, @NonNull TextView etInfoFieldGzwVi,
      @NonNull TextView etInfoFieldGzwZl, @NonNull TextView etInfoFieldIZK,
      @NonNull TextView etInfoFieldKlasse, @NonNull TextView etInfoFieldKommentar,
      @NonNull TextView etInfoFieldMutter, @NonNull TextView etInfoFieldOM,
      @NonNull TextView etInfoFieldPvc, @NonNull TextView etInfoFieldRasseVater,
      @NonNull TextView etInfoFieldSelektionsdatum, @NonNull TextView etInfoFieldTaetNr,
      @NonNull TextView etInfoFieldTgz, @NonNull TextView etInfoFieldVater,
      @NonNull TextView etInfoFieldZitzen) {
    this.rootView = rootView;
    this.etInfoFieldAlter = etInfoFieldAlter;
    this.etInfoFieldGebDat = etInfoFieldGebDat;
    this.etInfoFieldGzw = etInfoFieldGzw;
    this.etInfoFieldGzwMs = etInfoFieldGzwMs;
    this.etInfoFieldGzwVi = etInfoFieldGzwVi;
    this.etInfoFieldGzwZl = etInfoFieldGzwZl;
    this.etInfoFieldIZK = etInfoFieldIZK;
    this.etInfoFieldKlasse = etInfoFieldKlasse;
    this.etInfoFieldKommentar = etInfoFieldKommentar;
    this.etInfoFieldMutter = etInfoFieldMutter;
    this.etInfoFieldOM = etInfoFieldOM;
    this.etInfoFieldPvc = etInfoFieldPvc;
    this.etInfoFieldRasseVater = etInfoFieldRasseVater;
    this.etInfoFieldSelektionsdatum = etInfoFieldSelektionsdatum;
    this.etInfoFieldTaetNr = etInfoFieldTaetNr;
    this.etInfoFieldTgz = etInfoFieldTgz;
    this.etInfoFieldVater = etInfoFieldVater;
    this.etInfoFieldZitzen = etInfoFieldZitzen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that was inflated or passed to bind; adding it to a parent shows the
    // whole row.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container, and the caller must add getRoot itself.
   */
  @NonNull
  public static EtInfoZeileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtInfoZeileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attach set to false, and the view is added by hand below.
    // Otherwise inflate would return the parent instead of the row, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.et_info_zeile, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eighteen views below rootView one after another. On success, the cast root and
   * the views go into the constructor; on the first miss, control leaves the labelled block with
   * id still holding the id that failed.
   */
  @NonNull
  public static EtInfoZeileBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view is reported by name. Only the first missing
    // one is reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. The
    // return inside is the only normal exit, so reaching the code after the block always means a
    // view was missing.
    missingId: {
      id = R.id.etInfoFieldAlter;
      TextView etInfoFieldAlter = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldAlter == null) {
        break missingId;
      }

      id = R.id.etInfoFieldGebDat;
      TextView etInfoFieldGebDat = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldGebDat == null) {
        break missingId;
      }

      // Example: if the layout lacked etInfoFieldGzw, this third lookup returns null and id still
      // equals R.id.etInfoFieldGzw, so the exception names that resource and the lookups after it
      // never run.
      id = R.id.etInfoFieldGzw;
      TextView etInfoFieldGzw = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldGzw == null) {
        break missingId;
      }

      id = R.id.etInfoFieldGzwMs;
      TextView etInfoFieldGzwMs = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldGzwMs == null) {
        break missingId;
      }

      id = R.id.etInfoFieldGzwVi;
      TextView etInfoFieldGzwVi = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldGzwVi == null) {
        break missingId;
      }

      id = R.id.etInfoFieldGzwZl;
      TextView etInfoFieldGzwZl = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldGzwZl == null) {
        break missingId;
      }

      id = R.id.etInfoFieldIZK;
      TextView etInfoFieldIZK = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldIZK == null) {
        break missingId;
      }

      id = R.id.etInfoFieldKlasse;
      TextView etInfoFieldKlasse = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldKlasse == null) {
        break missingId;
      }

      id = R.id.etInfoFieldKommentar;
      TextView etInfoFieldKommentar = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldKommentar == null) {
        break missingId;
      }

      id = R.id.etInfoFieldMutter;
      TextView etInfoFieldMutter = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldMutter == null) {
        break missingId;
      }

      id = R.id.etInfoFieldOM;
      TextView etInfoFieldOM = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldOM == null) {
        break missingId;
      }

      id = R.id.etInfoFieldPvc;
      TextView etInfoFieldPvc = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldPvc == null) {
        break missingId;
      }

      id = R.id.etInfoFieldRasseVater;
      TextView etInfoFieldRasseVater = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldRasseVater == null) {
        break missingId;
      }

      id = R.id.etInfoFieldSelektionsdatum;
      TextView etInfoFieldSelektionsdatum = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldSelektionsdatum == null) {
        break missingId;
      }

      id = R.id.etInfoFieldTaetNr;
      TextView etInfoFieldTaetNr = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldTaetNr == null) {
        break missingId;
      }

      id = R.id.etInfoFieldTgz;
      TextView etInfoFieldTgz = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldTgz == null) {
        break missingId;
      }

      id = R.id.etInfoFieldVater;
      TextView etInfoFieldVater = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldVater == null) {
        break missingId;
      }

      id = R.id.etInfoFieldZitzen;
      TextView etInfoFieldZitzen = ViewBindings.findChildViewById(rootView, id);
      if (etInfoFieldZitzen == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every view has been found.
      return new EtInfoZeileBinding((LinearLayout) rootView, etInfoFieldAlter, etInfoFieldGebDat,
          etInfoFieldGzw, etInfoFieldGzwMs, etInfoFieldGzwVi, etInfoFieldGzwZl, etInfoFieldIZK,
          etInfoFieldKlasse, etInfoFieldKommentar, etInfoFieldMutter, etInfoFieldOM, etInfoFieldPvc,
          etInfoFieldRasseVater, etInfoFieldSelektionsdatum, etInfoFieldTaetNr, etInfoFieldTgz,
          etInfoFieldVater, etInfoFieldZitzen);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it is
    // called only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so binding an incomplete layout fails at once, naming the view,
    // instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
