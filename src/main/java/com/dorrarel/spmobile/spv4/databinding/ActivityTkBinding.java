/*
 * Holds typed references to the views of the activity_tk layout so callers can reach them without
 * repeated findViewById lookups. Callers get an instance from inflate, which builds the hierarchy
 * from the layout resource, or from bind, which takes an existing root; inflate always ends in
 * bind. bind looks up every required view and turns three sub-views into their own binding
 * objects. Only then does it call the private constructor, so every public field is non-null once
 * an instance exists. The first view that is not found stops binding with a NullPointerException
 * that names its resource.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityTkBinding implements ViewBinding {
  /**
   * The same RelativeLayout object as layoutStartMenu, because bind passes the root into both
   * constructor slots; getRoot hands it out.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView datumBelegung;

  @NonNull
  public final TextView fieldEber1;

  @NonNull
  public final TextView fieldEber2;

  @NonNull
  public final EditText fieldGruppe;

  @NonNull
  public final EditText fieldNotiz;

  /**
   * Holds a ServerstateBinding that bind built from the view with id include2, not that View
   * itself; infoZeileEt and infoZeileSau below are stored the same way.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final EtInfoZeileBinding infoZeileEt;

  @NonNull
  public final SauInfoZeileBinding infoZeileSau;

  @NonNull
  public final Spinner kommentar1BelAuswahl;

  @NonNull
  public final Spinner kommentar2BelAuswahl;

  @NonNull
  public final TextView labelBelDatum;

  @NonNull
  public final TextView labelEber1;

  @NonNull
  public final TextView labelEber2;

  @NonNull
  public final TextView labelGruppe;

  @NonNull
  public final TextView labelKommentar1Bel;

  @NonNull
  public final TextView labelKommentar2Bel;

  @NonNull
  public final TextView labelNotizBel;

  @NonNull
  public final TextView labelPruefferkel;

  @NonNull
  public final TextView labelTkErgbnis;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutStartMenu;

  @NonNull
  public final CheckBox pruefferkel;

  @NonNull
  public final Spinner tkErgebnisAuswahl;

  /**
   * Private, so bind is the only caller, and it calls this only after each argument has passed its
   * null check; the constructor itself stores the references without checking.
   */
  private ActivityTkBinding(@NonNull RelativeLayout rootView, @NonNull TextView datumBelegung,
      @NonNull TextView fieldEber1, @NonNull TextView fieldEber2, @NonNull EditText fieldGruppe,
      @NonNull EditText fieldNotiz, @NonNull ServerstateBinding include2,
      @NonNull EtInfoZeileBinding infoZeileEt, @NonNull SauInfoZeileBinding infoZeileSau,
      @NonNull Spinner kommentar1BelAuswahl, @NonNull Spinner kommentar2BelAuswahl,
      @NonNull TextView labelBelDatum, @NonNull TextView labelEber1, @NonNull TextView labelEber2,
      @NonNull TextView labelGruppe, @NonNull TextView labelKommentar1Bel,
      @NonNull TextView labelKommentar2Bel, @NonNull TextView labelNotizBel,
      @NonNull TextView labelPruefferkel, @NonNull TextView labelTkErgbnis,
      @NonNull RelativeLayout layoutStartMenu, @NonNull CheckBox pruefferkel,
      @NonNull Spinner tkErgebnisAuswahl) {
    this.rootView = rootView;
    this.datumBelegung = datumBelegung;
    this.fieldEber1 = fieldEber1;
    this.fieldEber2 = fieldEber2;
    this.fieldGruppe = fieldGruppe;
    this.fieldNotiz = fieldNotiz;
    this.include2 = include2;
    this.infoZeileEt = infoZeileEt;
    this.infoZeileSau = infoZeileSau;
    this.kommentar1BelAuswahl = kommentar1BelAuswahl;
    this.kommentar2BelAuswahl = kommentar2BelAuswahl;
    this.labelBelDatum = labelBelDatum;
    this.labelEber1 = labelEber1;
    this.labelEber2 = labelEber2;
    this.labelGruppe = labelGruppe;
    this.labelKommentar1Bel = labelKommentar1Bel;
    this.labelKommentar2Bel = labelKommentar2Bel;
    this.labelNotizBel = labelNotizBel;
    this.labelPruefferkel = labelPruefferkel;
    this.labelTkErgbnis = labelTkErgbnis;
    this.layoutStartMenu = layoutStartMenu;
    this.pruefferkel = pruefferkel;
    this.tkErgebnisAuswahl = tkErgebnisAuswahl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the RelativeLayout that bind received, which is the top of the activity_tk hierarchy
    // when the binding came from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityTkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater so the root's layout params are generated for it, but
    // attachment is done by addView below: with attachToRoot true the inflater returns parent
    // instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_tk, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in constructor-parameter order and each one sets id before searching, so
      // after a break id holds the failing id; if fieldEber2 and fieldNotiz are both absent, only
      // fieldEber2 is reported.
      id = R.id.datumBelegung;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id; the generic result is cast to TextView here, so a view of an unrelated class with
      // this id fails with ClassCastException.
      TextView datumBelegung = ViewBindings.findChildViewById(rootView, id);
      if (datumBelegung == null) {
        break missingId;
      }

      id = R.id.fieldEber1;
      TextView fieldEber1 = ViewBindings.findChildViewById(rootView, id);
      if (fieldEber1 == null) {
        break missingId;
      }

      id = R.id.fieldEber2;
      TextView fieldEber2 = ViewBindings.findChildViewById(rootView, id);
      if (fieldEber2 == null) {
        break missingId;
      }

      id = R.id.fieldGruppe;
      EditText fieldGruppe = ViewBindings.findChildViewById(rootView, id);
      if (fieldGruppe == null) {
        break missingId;
      }

      id = R.id.fieldNotiz;
      EditText fieldNotiz = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiz == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The nested bind is reached only after the null check above, so it never receives null.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.infoZeileEt;
      View infoZeileEt = ViewBindings.findChildViewById(rootView, id);
      if (infoZeileEt == null) {
        break missingId;
      }
      EtInfoZeileBinding binding_infoZeileEt = EtInfoZeileBinding.bind(infoZeileEt);

      id = R.id.infoZeileSau;
      View infoZeileSau = ViewBindings.findChildViewById(rootView, id);
      if (infoZeileSau == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_infoZeileSau = SauInfoZeileBinding.bind(infoZeileSau);

      id = R.id.kommentar1BelAuswahl;
      Spinner kommentar1BelAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar1BelAuswahl == null) {
        break missingId;
      }

      id = R.id.kommentar2BelAuswahl;
      Spinner kommentar2BelAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar2BelAuswahl == null) {
        break missingId;
      }

      id = R.id.labelBelDatum;
      TextView labelBelDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelBelDatum == null) {
        break missingId;
      }

      id = R.id.labelEber1;
      TextView labelEber1 = ViewBindings.findChildViewById(rootView, id);
      if (labelEber1 == null) {
        break missingId;
      }

      id = R.id.labelEber2;
      TextView labelEber2 = ViewBindings.findChildViewById(rootView, id);
      if (labelEber2 == null) {
        break missingId;
      }

      id = R.id.labelGruppe;
      TextView labelGruppe = ViewBindings.findChildViewById(rootView, id);
      if (labelGruppe == null) {
        break missingId;
      }

      id = R.id.labelKommentar1Bel;
      TextView labelKommentar1Bel = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar1Bel == null) {
        break missingId;
      }

      id = R.id.labelKommentar2Bel;
      TextView labelKommentar2Bel = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar2Bel == null) {
        break missingId;
      }

      id = R.id.labelNotizBel;
      TextView labelNotizBel = ViewBindings.findChildViewById(rootView, id);
      if (labelNotizBel == null) {
        break missingId;
      }

      id = R.id.labelPruefferkel;
      TextView labelPruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (labelPruefferkel == null) {
        break missingId;
      }

      id = R.id.labelTkErgbnis;
      TextView labelTkErgbnis = ViewBindings.findChildViewById(rootView, id);
      if (labelTkErgbnis == null) {
        break missingId;
      }

      // No lookup and no id assignment here: the root is reused, so this step cannot fail and id
      // keeps the previous value.
      RelativeLayout layoutStartMenu = (RelativeLayout) rootView;

      id = R.id.pruefferkel;
      CheckBox pruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (pruefferkel == null) {
        break missingId;
      }

      id = R.id.tkErgebnisAuswahl;
      Spinner tkErgebnisAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (tkErgebnisAuswahl == null) {
        break missingId;
      }

      // Reached only when every check passed; the root goes in twice, as rootView and as
      // layoutStartMenu.
      return new ActivityTkBinding((RelativeLayout) rootView, datumBelegung, fieldEber1, fieldEber2,
          fieldGruppe, fieldNotiz, binding_include2, binding_infoZeileEt, binding_infoZeileSau,
          kommentar1BelAuswahl, kommentar2BelAuswahl, labelBelDatum, labelEber1, labelEber2,
          labelGruppe, labelKommentar1Bel, labelKommentar2Bel, labelNotizBel, labelPruefferkel,
          labelTkErgbnis, layoutStartMenu, pruefferkel, tkErgebnisAuswahl);
    }
    // getResourceName gives a "package:type/entry" name such as
    // "com.dorrarel.spmobile.spv4:id/fieldNotiz", which is clearer than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown in place of a partial binding, so no caller ever holds an instance
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
