/*
 * Gives typed access to the views of the activity_probennahme layout, whose root is a ScrollView.
 * inflate builds the tree from that layout and passes it to bind. bind resolves each required id
 * in a fixed order and turns the four included sub-layouts into their own binding objects before
 * the private constructor stores everything. If any lookup fails, bind throws and no instance is
 * created, so every public field of a returned binding is non-null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityProbennahmeBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot. Unlike the bindings with a ConstraintLayout root,
   * no second field aliases it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText anmerkung;

  @NonNull
  public final EditText anzahl;

  @NonNull
  public final Spinner grundAuswahl;

  @NonNull
  public final Spinner impfungAuswahl;

  /**
   * Binding created by ServerstateBinding.bind from the view found under include2.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * Binding created by EberInfoZeileBinding.bind from the included view found under infoZeileEber.
   */
  @NonNull
  public final EberInfoZeileBinding infoZeileEber;

  /**
   * Binding created by EtInfoZeileBinding.bind from the included view found under infoZeileEt.
   */
  @NonNull
  public final EtInfoZeileBinding infoZeileEt;

  /**
   * Binding created by SauInfoZeileBinding.bind from the included view found under infoZeileSau.
   */
  @NonNull
  public final SauInfoZeileBinding infoZeileSau;

  @NonNull
  public final TextView labelAnzahl;

  @NonNull
  public final TextView labelWurfauswahl;

  @NonNull
  public final LinearLayout probenAuswahl;

  @NonNull
  public final Button probenDatum;

  @NonNull
  public final LinearLayout probenLayout;

  @NonNull
  public final Spinner programmartAuswahl;

  @NonNull
  public final CheckBox quarantaene;

  @NonNull
  public final Spinner taAuswahl;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Spinner vonAuswahl;

  @NonNull
  public final Spinner wurfAuswahl;

  @NonNull
  public final LinearLayout wurfAuswahlLayout;

  private ActivityProbennahmeBinding(@NonNull ScrollView rootView, @NonNull EditText anmerkung,
      @NonNull EditText anzahl, @NonNull Spinner grundAuswahl, @NonNull Spinner impfungAuswahl,
      @NonNull ServerstateBinding include2, @NonNull EberInfoZeileBinding infoZeileEber,
      @NonNull EtInfoZeileBinding infoZeileEt, @NonNull SauInfoZeileBinding infoZeileSau,
      @NonNull TextView labelAnzahl, @NonNull TextView labelWurfauswahl,
      @NonNull LinearLayout probenAuswahl, @NonNull Button probenDatum,
      @NonNull LinearLayout probenLayout, @NonNull Spinner programmartAuswahl,
      @NonNull CheckBox quarantaene, @NonNull Spinner taAuswahl, @NonNull TextView textView1,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull Spinner vonAuswahl, @NonNull Spinner wurfAuswahl,
      @NonNull LinearLayout wurfAuswahlLayout) {
    this.rootView = rootView;
    this.anmerkung = anmerkung;
    this.anzahl = anzahl;
    this.grundAuswahl = grundAuswahl;
    this.impfungAuswahl = impfungAuswahl;
    this.include2 = include2;
    this.infoZeileEber = infoZeileEber;
    this.infoZeileEt = infoZeileEt;
    this.infoZeileSau = infoZeileSau;
    this.labelAnzahl = labelAnzahl;
    this.labelWurfauswahl = labelWurfauswahl;
    this.probenAuswahl = probenAuswahl;
    this.probenDatum = probenDatum;
    this.probenLayout = probenLayout;
    this.programmartAuswahl = programmartAuswahl;
    this.quarantaene = quarantaene;
    this.taAuswahl = taAuswahl;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.vonAuswahl = vonAuswahl;
    this.wurfAuswahl = wurfAuswahl;
    this.wurfAuswahlLayout = wurfAuswahlLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProbennahmeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProbennahmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root is returned for bind; a
    // non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_probennahme, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The view is added before bind, so it stays
      // attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProbennahmeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anmerkung;
      // The generic lookup infers EditText from the variable, so a view with this id but another
      // class fails with ClassCastException on assignment.
      EditText anmerkung = ViewBindings.findChildViewById(rootView, id);
      if (anmerkung == null) {
        break missingId;
      }

      id = R.id.anzahl;
      EditText anzahl = ViewBindings.findChildViewById(rootView, id);
      if (anzahl == null) {
        break missingId;
      }

      id = R.id.grundAuswahl;
      Spinner grundAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (grundAuswahl == null) {
        break missingId;
      }

      id = R.id.impfungAuswahl;
      Spinner impfungAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (impfungAuswahl == null) {
        break missingId;
      }

      id = R.id.include2;
      // This checks only that the include's root view exists; the views inside it are resolved by
      // the nested binding's bind.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.infoZeileEber;
      // Each of the three info rows is handled the same way: the include's root is found by id and
      // then passed to its own binding class.
      View infoZeileEber = ViewBindings.findChildViewById(rootView, id);
      if (infoZeileEber == null) {
        break missingId;
      }
      EberInfoZeileBinding binding_infoZeileEber = EberInfoZeileBinding.bind(infoZeileEber);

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

      id = R.id.labelAnzahl;
      TextView labelAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (labelAnzahl == null) {
        break missingId;
      }

      id = R.id.labelWurfauswahl;
      TextView labelWurfauswahl = ViewBindings.findChildViewById(rootView, id);
      if (labelWurfauswahl == null) {
        break missingId;
      }

      id = R.id.probenAuswahl;
      LinearLayout probenAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (probenAuswahl == null) {
        break missingId;
      }

      id = R.id.probenDatum;
      Button probenDatum = ViewBindings.findChildViewById(rootView, id);
      if (probenDatum == null) {
        break missingId;
      }

      id = R.id.probenLayout;
      LinearLayout probenLayout = ViewBindings.findChildViewById(rootView, id);
      if (probenLayout == null) {
        break missingId;
      }

      id = R.id.programmartAuswahl;
      Spinner programmartAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (programmartAuswahl == null) {
        break missingId;
      }

      id = R.id.quarantaene;
      CheckBox quarantaene = ViewBindings.findChildViewById(rootView, id);
      if (quarantaene == null) {
        break missingId;
      }

      id = R.id.taAuswahl;
      Spinner taAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (taAuswahl == null) {
        break missingId;
      }

      // The checks run in name order, not numeric order: textView10 is checked before textView2.
      // So if both are missing, the reported id is textView10.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The remaining lookups follow the same pattern; any null result jumps straight to the error
      // path below with id still set to that view's id.
      id = R.id.vonAuswahl;
      Spinner vonAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (vonAuswahl == null) {
        break missingId;
      }

      id = R.id.wurfAuswahl;
      Spinner wurfAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (wurfAuswahl == null) {
        break missingId;
      }

      id = R.id.wurfAuswahlLayout;
      LinearLayout wurfAuswahlLayout = ViewBindings.findChildViewById(rootView, id);
      if (wurfAuswahlLayout == null) {
        break missingId;
      }

      // Reached only after every required view has been found. The ScrollView cast runs last, so a
      // root of another type throws ClassCastException only after all lookups have passed.
      return new ActivityProbennahmeBinding((ScrollView) rootView, anmerkung, anzahl, grundAuswahl,
          impfungAuswahl, binding_include2, binding_infoZeileEber, binding_infoZeileEt,
          binding_infoZeileSau, labelAnzahl, labelWurfauswahl, probenAuswahl, probenDatum,
          probenLayout, programmartAuswahl, quarantaene, taAuswahl, textView1, textView10,
          textView2, textView4, textView5, textView6, textView8, textView9, vonAuswahl,
          wurfAuswahl, wurfAuswahlLayout);
    }
    // id keeps the value assigned just before the failed check. For example, if wurfAuswahlLayout
    // is missing, the resolved name ends in id/wurfAuswahlLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so every binding that reaches a caller has
    // all fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
