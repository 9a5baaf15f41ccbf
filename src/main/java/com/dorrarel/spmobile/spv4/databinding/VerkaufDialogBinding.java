/*
 * Gives typed, non-null access to each view of the verkauf_dialog layout, whose root is a
 * LinearLayout. Both inflate overloads turn the layout resource into a view tree and hand it to
 * bind. bind looks up every required child id in a fixed order and passes the views to the private
 * constructor. If an id is absent, bind stops at the first one and throws a NullPointerException
 * naming that resource, so a binding that is returned has all its fields set. The fields are final
 * and assigned once, and vkDialog and getRoot refer to the same root view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class VerkaufDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. bind fails with a ClassCastException if the
   * layout's root is another type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * connectButton, scaleSelectionButton and takeOverButton are looked up by ids of the same names.
   * The binding only holds them and attaches no listeners.
   */
  @NonNull
  public final ImageButton connectButton;

  /**
   * The labelVk* TextViews are found by ids of the same names. Like every field here, they are
   * never null once bind has returned.
   */
  @NonNull
  public final TextView labelVkAlter;

  @NonNull
  public final TextView labelVkGewicht;

  @NonNull
  public final TextView labelVkImpfkosten;

  @NonNull
  public final TextView labelVkKlasse;

  @NonNull
  public final TextView labelVkOhneBerechnung;

  @NonNull
  public final TextView labelVkPreis;

  @NonNull
  public final TextView labelVkPreis2;

  @NonNull
  public final TextView labelVkPreisBrutto;

  @NonNull
  public final TextView labelVkSaunr;

  /**
   * readerOptions and the row* LinearLayouts are containers inside the root. Holding them lets a
   * caller show or hide a whole group without looking its children up again.
   */
  @NonNull
  public final LinearLayout readerOptions;

  @NonNull
  public final LinearLayout rowAlter;

  @NonNull
  public final LinearLayout rowBruttopreis;

  @NonNull
  public final LinearLayout rowGewicht;

  @NonNull
  public final LinearLayout rowImpfkosten;

  @NonNull
  public final LinearLayout rowKlasse;

  @NonNull
  public final LinearLayout rowNettopreis;

  @NonNull
  public final LinearLayout rowOhneBerechnung;

  @NonNull
  public final LinearLayout rowPreis2;

  @NonNull
  public final LinearLayout rowSaunr;

  @NonNull
  public final Button scaleSelectionButton;

  @NonNull
  public final ImageButton takeOverButton;

  @NonNull
  public final TextView vkAlter;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout vkDialog;

  /**
   * vkGewicht, vkImpfkosten, vkPreis, vkPreis2, vkPreisBrutto and vkSaunr are editable. vkAlter
   * and vkKlasse are plain TextViews, and vkOhneBerechnung is a CheckBox.
   */
  @NonNull
  public final EditText vkGewicht;

  @NonNull
  public final EditText vkImpfkosten;

  @NonNull
  public final TextView vkKlasse;

  @NonNull
  public final CheckBox vkOhneBerechnung;

  @NonNull
  public final EditText vkPreis;

  @NonNull
  public final EditText vkPreis2;

  @NonNull
  public final EditText vkPreisBrutto;

  @NonNull
  public final EditText vkSaunr;

  /**
   * Stores each argument unchanged and checks none, relying on bind to have found every view. Many
   * parameters share a type, so swapping two of the same type would still compile but would bind
   * the wrong views; keep the order in step with the call in bind.
   */
  private VerkaufDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton connectButton,
      @NonNull TextView labelVkAlter, @NonNull TextView labelVkGewicht,
      @NonNull TextView labelVkImpfkosten, @NonNull TextView labelVkKlasse,
      @NonNull TextView labelVkOhneBerechnung, @NonNull TextView labelVkPreis,
      @NonNull TextView labelVkPreis2, @NonNull TextView labelVkPreisBrutto,
      @NonNull TextView labelVkSaunr, @NonNull LinearLayout readerOptions,
      @NonNull LinearLayout rowAlter, @NonNull LinearLayout rowBruttopreis,
      @NonNull LinearLayout rowGewicht, @NonNull LinearLayout rowImpfkosten,
      @NonNull LinearLayout rowKlasse, @NonNull LinearLayout rowNettopreis,
      @NonNull LinearLayout rowOhneBerechnung, @NonNull LinearLayout rowPreis2,
      @NonNull LinearLayout rowSaunr, @NonNull Button scaleSelectionButton,
      @NonNull ImageButton takeOverButton, @NonNull TextView vkAlter,
      @NonNull LinearLayout vkDialog, @NonNull EditText vkGewicht, @NonNull EditText vkImpfkosten,
      @NonNull TextView vkKlasse, @NonNull CheckBox vkOhneBerechnung, @NonNull EditText vkPreis,
      @NonNull EditText vkPreis2, @NonNull EditText vkPreisBrutto, @NonNull EditText vkSaunr) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.labelVkAlter = labelVkAlter;
    this.labelVkGewicht = labelVkGewicht;
    this.labelVkImpfkosten = labelVkImpfkosten;
    this.labelVkKlasse = labelVkKlasse;
    this.labelVkOhneBerechnung = labelVkOhneBerechnung;
    this.labelVkPreis = labelVkPreis;
    this.labelVkPreis2 = labelVkPreis2;
    this.labelVkPreisBrutto = labelVkPreisBrutto;
    this.labelVkSaunr = labelVkSaunr;
    this.readerOptions = readerOptions;
    this.rowAlter = rowAlter;
    this.rowBruttopreis = rowBruttopreis;
    this.rowGewicht = rowGewicht;
    this.rowImpfkosten = rowImpfkosten;
    this.rowKlasse = rowKlasse;
    this.rowNettopreis = rowNettopreis;
    this.rowOhneBerechnung = rowOhneBerechnung;
    this.rowPreis2 = rowPreis2;
    this.rowSaunr = rowSaunr;
    this.scaleSelectionButton = scaleSelectionButton;
    this.takeOverButton = takeOverButton;
    this.vkAlter = vkAlter;
    this.vkDialog = vkDialog;
    this.vkGewicht = vkGewicht;
    this.vkImpfkosten = vkImpfkosten;
    this.vkKlasse = vkKlasse;
    this.vkOhneBerechnung = vkOhneBerechnung;
    this.vkPreis = vkPreis;
    this.vkPreis2 = vkPreis2;
    this.vkPreisBrutto = vkPreisBrutto;
    this.vkSaunr = vkSaunr;
  }

  /**
   * Required by ViewBinding. Returns the same object as vkDialog, the top of the tree to place in
   * a window or dialog.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes are not turned into
   * LayoutParams. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static VerkaufDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so the returned root is the inflated layout and
   * not the parent, while parent still serves to build the root's LayoutParams. parent.addView
   * then attaches it when requested, which needs a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static VerkaufDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verkauf_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from verkauf_dialog, or any tree with the same ids and a LinearLayout
   * root. Example: if connectButton through rowBruttopreis exist but rowGewicht is missing, id
   * holds R.id.rowGewicht at the break, the exception names that resource, and later views are
   * never checked.
   */
  @NonNull
  public static VerkaufDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break missingId leaves this block with id still set to the view that was not found. It
    // skips the constructor call and falls through to the throw below.
    missingId: {
      // id is assigned before each lookup so that the throw after the block can name the missing
      // view.
      id = R.id.connectButton;
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.labelVkAlter;
      TextView labelVkAlter = ViewBindings.findChildViewById(rootView, id);
      if (labelVkAlter == null) {
        break missingId;
      }

      id = R.id.labelVkGewicht;
      TextView labelVkGewicht = ViewBindings.findChildViewById(rootView, id);
      if (labelVkGewicht == null) {
        break missingId;
      }

      id = R.id.labelVkImpfkosten;
      TextView labelVkImpfkosten = ViewBindings.findChildViewById(rootView, id);
      if (labelVkImpfkosten == null) {
        break missingId;
      }

      id = R.id.labelVkKlasse;
      TextView labelVkKlasse = ViewBindings.findChildViewById(rootView, id);
      if (labelVkKlasse == null) {
        break missingId;
      }

      id = R.id.labelVkOhneBerechnung;
      TextView labelVkOhneBerechnung = ViewBindings.findChildViewById(rootView, id);
      if (labelVkOhneBerechnung == null) {
        break missingId;
      }

      id = R.id.labelVkPreis;
      TextView labelVkPreis = ViewBindings.findChildViewById(rootView, id);
      if (labelVkPreis == null) {
        break missingId;
      }

      id = R.id.labelVkPreis2;
      TextView labelVkPreis2 = ViewBindings.findChildViewById(rootView, id);
      if (labelVkPreis2 == null) {
        break missingId;
      }

      id = R.id.labelVkPreisBrutto;
      TextView labelVkPreisBrutto = ViewBindings.findChildViewById(rootView, id);
      if (labelVkPreisBrutto == null) {
        break missingId;
      }

      id = R.id.labelVkSaunr;
      TextView labelVkSaunr = ViewBindings.findChildViewById(rootView, id);
      if (labelVkSaunr == null) {
        break missingId;
      }

      id = R.id.readerOptions;
      LinearLayout readerOptions = ViewBindings.findChildViewById(rootView, id);
      if (readerOptions == null) {
        break missingId;
      }

      id = R.id.rowAlter;
      LinearLayout rowAlter = ViewBindings.findChildViewById(rootView, id);
      if (rowAlter == null) {
        break missingId;
      }

      id = R.id.rowBruttopreis;
      LinearLayout rowBruttopreis = ViewBindings.findChildViewById(rootView, id);
      if (rowBruttopreis == null) {
        break missingId;
      }

      id = R.id.rowGewicht;
      LinearLayout rowGewicht = ViewBindings.findChildViewById(rootView, id);
      if (rowGewicht == null) {
        break missingId;
      }

      id = R.id.rowImpfkosten;
      LinearLayout rowImpfkosten = ViewBindings.findChildViewById(rootView, id);
      if (rowImpfkosten == null) {
        break missingId;
      }

      id = R.id.rowKlasse;
      LinearLayout rowKlasse = ViewBindings.findChildViewById(rootView, id);
      if (rowKlasse == null) {
        break missingId;
      }

      id = R.id.rowNettopreis;
      LinearLayout rowNettopreis = ViewBindings.findChildViewById(rootView, id);
      if (rowNettopreis == null) {
        break missingId;
      }

      id = R.id.rowOhneBerechnung;
      LinearLayout rowOhneBerechnung = ViewBindings.findChildViewById(rootView, id);
      if (rowOhneBerechnung == null) {
        break missingId;
      }

      id = R.id.rowPreis2;
      LinearLayout rowPreis2 = ViewBindings.findChildViewById(rootView, id);
      if (rowPreis2 == null) {
        break missingId;
      }

      id = R.id.rowSaunr;
      LinearLayout rowSaunr = ViewBindings.findChildViewById(rootView, id);
      if (rowSaunr == null) {
        break missingId;
      }

      id = R.id.scaleSelectionButton;
      Button scaleSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleSelectionButton == null) {
        break missingId;
      }

      id = R.id.takeOverButton;
      ImageButton takeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (takeOverButton == null) {
        break missingId;
      }

      id = R.id.vkAlter;
      TextView vkAlter = ViewBindings.findChildViewById(rootView, id);
      if (vkAlter == null) {
        break missingId;
      }

      // The root needs no lookup or null check. The cast throws a ClassCastException if the root
      // is not a LinearLayout, before the remaining lookups run.
      LinearLayout vkDialog = (LinearLayout) rootView;

      id = R.id.vkGewicht;
      EditText vkGewicht = ViewBindings.findChildViewById(rootView, id);
      if (vkGewicht == null) {
        break missingId;
      }

      id = R.id.vkImpfkosten;
      EditText vkImpfkosten = ViewBindings.findChildViewById(rootView, id);
      if (vkImpfkosten == null) {
        break missingId;
      }

      id = R.id.vkKlasse;
      TextView vkKlasse = ViewBindings.findChildViewById(rootView, id);
      if (vkKlasse == null) {
        break missingId;
      }

      id = R.id.vkOhneBerechnung;
      CheckBox vkOhneBerechnung = ViewBindings.findChildViewById(rootView, id);
      if (vkOhneBerechnung == null) {
        break missingId;
      }

      id = R.id.vkPreis;
      EditText vkPreis = ViewBindings.findChildViewById(rootView, id);
      if (vkPreis == null) {
        break missingId;
      }

      id = R.id.vkPreis2;
      EditText vkPreis2 = ViewBindings.findChildViewById(rootView, id);
      if (vkPreis2 == null) {
        break missingId;
      }

      id = R.id.vkPreisBrutto;
      EditText vkPreisBrutto = ViewBindings.findChildViewById(rootView, id);
      if (vkPreisBrutto == null) {
        break missingId;
      }

      id = R.id.vkSaunr;
      EditText vkSaunr = ViewBindings.findChildViewById(rootView, id);
      if (vkSaunr == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast here cannot fail, because the same
      // cast already passed for vkDialog.
      return new VerkaufDialogBinding((LinearLayout) rootView, connectButton, labelVkAlter,
          labelVkGewicht, labelVkImpfkosten, labelVkKlasse, labelVkOhneBerechnung, labelVkPreis,
          labelVkPreis2, labelVkPreisBrutto, labelVkSaunr, readerOptions, rowAlter, rowBruttopreis,
          rowGewicht, rowImpfkosten, rowKlasse, rowNettopreis, rowOhneBerechnung, rowPreis2,
          rowSaunr, scaleSelectionButton, takeOverButton, vkAlter, vkDialog, vkGewicht,
          vkImpfkosten, vkKlasse, vkOhneBerechnung, vkPreis, vkPreis2, vkPreisBrutto, vkSaunr);
    }
    // Turns the numeric id into its full resource name for the message. This needs the id to exist
    // in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
