/*
 * Gives typed access to a form whose root is a LinearLayout holding 35 views found by ID: 14
 * EditTexts, 4 Spinners, 5 CheckBoxes and 12 nested LinearLayouts. The inflate overloads build the
 * layout and pass its root to bind. bind resolves every view in a fixed order and either returns a
 * binding with all fields set or throws a NullPointerException naming the first ID it could not
 * find. The binding keeps no other state: each field is a final reference into the one view tree,
 * so any reading or changing of a widget goes through the view itself.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class SyncFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText fields come in Von/Bis pairs sharing a prefix (belegt, etAlter, etBelegt,
   * etOffTest, etOnTest, leer, saeugend). Each is a separate widget, and nothing in this class
   * links the two members of a pair.
   */
  @NonNull
  public final EditText belegtBis;

  @NonNull
  public final EditText belegtVon;

  @NonNull
  public final EditText etAlterBis;

  @NonNull
  public final EditText etAlterVon;

  /**
   * The four Spinners are etBelegt, etGeschlecht, etOffTest and etOnTest. This class attaches no
   * adapter, selection or listener to any of them.
   */
  @NonNull
  public final Spinner etBelegt;

  @NonNull
  public final EditText etBelegtBis;

  @NonNull
  public final EditText etBelegtVon;

  @NonNull
  public final Spinner etGeschlecht;

  @NonNull
  public final Spinner etOffTest;

  @NonNull
  public final EditText etOffTestBis;

  @NonNull
  public final EditText etOffTestVon;

  @NonNull
  public final Spinner etOnTest;

  @NonNull
  public final EditText etOnTestBis;

  @NonNull
  public final EditText etOnTestVon;

  /**
   * A CheckBox despite sharing the et prefix with the EditText and Spinner fields. Its checked
   * state lives in the view, not in this class.
   */
  @NonNull
  public final CheckBox etSync;

  @NonNull
  public final EditText leerBis;

  @NonNull
  public final EditText leerVon;

  /**
   * The line* fields are container rows found by ID like the widgets. Changing a row's visibility
   * through one of these hides or shows its children with it.
   */
  @NonNull
  public final LinearLayout lineEinzeltiere;

  @NonNull
  public final LinearLayout lineEtAlter;

  @NonNull
  public final LinearLayout lineEtBelegt;

  @NonNull
  public final LinearLayout lineEtGeschlecht;

  @NonNull
  public final LinearLayout lineEtOffTest;

  @NonNull
  public final LinearLayout lineEtOnTest;

  @NonNull
  public final LinearLayout lineHeader1;

  @NonNull
  public final LinearLayout lineHeader2;

  @NonNull
  public final LinearLayout lineStatusBelegt;

  @NonNull
  public final LinearLayout lineStatusLeer;

  @NonNull
  public final LinearLayout lineStatusNeu;

  @NonNull
  public final LinearLayout lineStatusSaeugend;

  @NonNull
  public final EditText saeugendBis;

  @NonNull
  public final EditText saeugendVon;

  /**
   * The status* CheckBoxes match the lineStatus* rows only by suffix (Belegt, Leer, Neu,
   * Saeugend); no code here connects them.
   */
  @NonNull
  public final CheckBox statusBelegt;

  @NonNull
  public final CheckBox statusLeer;

  @NonNull
  public final CheckBox statusNeu;

  @NonNull
  public final CheckBox statusSaeugend;

  /**
   * Private, so the only path to an instance is bind, and every field is non-null when a caller
   * sees it. The 36 parameters are positional and many share a type, so swapped arguments of the
   * same type still compile. Keep this order in step with the field list and with the call in
   * bind.
   */
  private SyncFilterBinding(@NonNull LinearLayout rootView, @NonNull EditText belegtBis,
      @NonNull EditText belegtVon, @NonNull EditText etAlterBis, @NonNull EditText etAlterVon,
      @NonNull Spinner etBelegt, @NonNull EditText etBelegtBis, @NonNull EditText etBelegtVon,
      @NonNull Spinner etGeschlecht, @NonNull Spinner etOffTest, @NonNull EditText etOffTestBis,
      @NonNull EditText etOffTestVon, @NonNull Spinner etOnTest, @NonNull EditText etOnTestBis,
      @NonNull EditText etOnTestVon, @NonNull CheckBox etSync, @NonNull EditText leerBis,
      @NonNull EditText leerVon, @NonNull LinearLayout lineEinzeltiere,
      @NonNull LinearLayout lineEtAlter, @NonNull LinearLayout lineEtBelegt,
      @NonNull LinearLayout lineEtGeschlecht, @NonNull LinearLayout lineEtOffTest,
      @NonNull LinearLayout lineEtOnTest, @NonNull LinearLayout lineHeader1,
      @NonNull LinearLayout lineHeader2, @NonNull LinearLayout lineStatusBelegt,
      @NonNull LinearLayout lineStatusLeer, @NonNull LinearLayout lineStatusNeu,
      @NonNull LinearLayout lineStatusSaeugend, @NonNull EditText saeugendBis,
      @NonNull EditText saeugendVon, @NonNull CheckBox statusBelegt, @NonNull CheckBox statusLeer,
      @NonNull CheckBox statusNeu, @NonNull CheckBox statusSaeugend) {
    this.rootView = rootView;
    this.belegtBis = belegtBis;
    this.belegtVon = belegtVon;
    this.etAlterBis = etAlterBis;
    this.etAlterVon = etAlterVon;
    this.etBelegt = etBelegt;
    this.etBelegtBis = etBelegtBis;
    this.etBelegtVon = etBelegtVon;
    this.etGeschlecht = etGeschlecht;
    this.etOffTest = etOffTest;
    this.etOffTestBis = etOffTestBis;
    this.etOffTestVon = etOffTestVon;
    this.etOnTest = etOnTest;
    this.etOnTestBis = etOnTestBis;
    this.etOnTestVon = etOnTestVon;
    this.etSync = etSync;
    this.leerBis = leerBis;
    this.leerVon = leerVon;
    this.lineEinzeltiere = lineEinzeltiere;
    this.lineEtAlter = lineEtAlter;
    this.lineEtBelegt = lineEtBelegt;
    this.lineEtGeschlecht = lineEtGeschlecht;
    this.lineEtOffTest = lineEtOffTest;
    this.lineEtOnTest = lineEtOnTest;
    this.lineHeader1 = lineHeader1;
    this.lineHeader2 = lineHeader2;
    this.lineStatusBelegt = lineStatusBelegt;
    this.lineStatusLeer = lineStatusLeer;
    this.lineStatusNeu = lineStatusNeu;
    this.lineStatusSaeugend = lineStatusSaeugend;
    this.saeugendBis = saeugendBis;
    this.saeugendVon = saeugendVon;
    this.statusBelegt = statusBelegt;
    this.statusLeer = statusLeer;
    this.statusNeu = statusNeu;
    this.statusSaeugend = statusSaeugend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sync_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the root may already be in the parent by
    // the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SyncFilterBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id equal to the missing ID. The
    // lookups run in alphabetical order of the field names, and that is the order in which missing
    // views are reported. For example, if both etGeschlecht and statusNeu are absent, the block
    // reaches etGeschlecht first and the message names only that ID.
    missingId: {
      id = R.id.belegtBis;
      // The returned view is cast to the assigned type. A view with this ID but of another class
      // throws ClassCastException here instead of taking the break.
      EditText belegtBis = ViewBindings.findChildViewById(rootView, id);
      if (belegtBis == null) {
        break missingId;
      }

      id = R.id.belegtVon;
      EditText belegtVon = ViewBindings.findChildViewById(rootView, id);
      if (belegtVon == null) {
        break missingId;
      }

      id = R.id.etAlterBis;
      EditText etAlterBis = ViewBindings.findChildViewById(rootView, id);
      if (etAlterBis == null) {
        break missingId;
      }

      id = R.id.etAlterVon;
      EditText etAlterVon = ViewBindings.findChildViewById(rootView, id);
      if (etAlterVon == null) {
        break missingId;
      }

      id = R.id.etBelegt;
      // The Spinner lookups follow the same rule: the view under this ID must be a Spinner or a
      // subclass of it.
      Spinner etBelegt = ViewBindings.findChildViewById(rootView, id);
      if (etBelegt == null) {
        break missingId;
      }

      id = R.id.etBelegtBis;
      EditText etBelegtBis = ViewBindings.findChildViewById(rootView, id);
      if (etBelegtBis == null) {
        break missingId;
      }

      id = R.id.etBelegtVon;
      EditText etBelegtVon = ViewBindings.findChildViewById(rootView, id);
      if (etBelegtVon == null) {
        break missingId;
      }

      id = R.id.etGeschlecht;
      Spinner etGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (etGeschlecht == null) {
        break missingId;
      }

      id = R.id.etOffTest;
      Spinner etOffTest = ViewBindings.findChildViewById(rootView, id);
      if (etOffTest == null) {
        break missingId;
      }

      id = R.id.etOffTestBis;
      EditText etOffTestBis = ViewBindings.findChildViewById(rootView, id);
      if (etOffTestBis == null) {
        break missingId;
      }

      id = R.id.etOffTestVon;
      EditText etOffTestVon = ViewBindings.findChildViewById(rootView, id);
      if (etOffTestVon == null) {
        break missingId;
      }

      id = R.id.etOnTest;
      Spinner etOnTest = ViewBindings.findChildViewById(rootView, id);
      if (etOnTest == null) {
        break missingId;
      }

      id = R.id.etOnTestBis;
      EditText etOnTestBis = ViewBindings.findChildViewById(rootView, id);
      if (etOnTestBis == null) {
        break missingId;
      }

      id = R.id.etOnTestVon;
      EditText etOnTestVon = ViewBindings.findChildViewById(rootView, id);
      if (etOnTestVon == null) {
        break missingId;
      }

      id = R.id.etSync;
      CheckBox etSync = ViewBindings.findChildViewById(rootView, id);
      if (etSync == null) {
        break missingId;
      }

      id = R.id.leerBis;
      EditText leerBis = ViewBindings.findChildViewById(rootView, id);
      if (leerBis == null) {
        break missingId;
      }

      id = R.id.leerVon;
      EditText leerVon = ViewBindings.findChildViewById(rootView, id);
      if (leerVon == null) {
        break missingId;
      }

      id = R.id.lineEinzeltiere;
      // Container rows are required just like the widgets. A layout without one of these IDs fails
      // bind even if the widgets inside are present.
      LinearLayout lineEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (lineEinzeltiere == null) {
        break missingId;
      }

      id = R.id.lineEtAlter;
      LinearLayout lineEtAlter = ViewBindings.findChildViewById(rootView, id);
      if (lineEtAlter == null) {
        break missingId;
      }

      id = R.id.lineEtBelegt;
      LinearLayout lineEtBelegt = ViewBindings.findChildViewById(rootView, id);
      if (lineEtBelegt == null) {
        break missingId;
      }

      id = R.id.lineEtGeschlecht;
      LinearLayout lineEtGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (lineEtGeschlecht == null) {
        break missingId;
      }

      id = R.id.lineEtOffTest;
      LinearLayout lineEtOffTest = ViewBindings.findChildViewById(rootView, id);
      if (lineEtOffTest == null) {
        break missingId;
      }

      id = R.id.lineEtOnTest;
      LinearLayout lineEtOnTest = ViewBindings.findChildViewById(rootView, id);
      if (lineEtOnTest == null) {
        break missingId;
      }

      id = R.id.lineHeader1;
      LinearLayout lineHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader1 == null) {
        break missingId;
      }

      id = R.id.lineHeader2;
      LinearLayout lineHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader2 == null) {
        break missingId;
      }

      id = R.id.lineStatusBelegt;
      LinearLayout lineStatusBelegt = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusBelegt == null) {
        break missingId;
      }

      id = R.id.lineStatusLeer;
      LinearLayout lineStatusLeer = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusLeer == null) {
        break missingId;
      }

      id = R.id.lineStatusNeu;
      LinearLayout lineStatusNeu = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusNeu == null) {
        break missingId;
      }

      id = R.id.lineStatusSaeugend;
      LinearLayout lineStatusSaeugend = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusSaeugend == null) {
        break missingId;
      }

      id = R.id.saeugendBis;
      EditText saeugendBis = ViewBindings.findChildViewById(rootView, id);
      if (saeugendBis == null) {
        break missingId;
      }

      id = R.id.saeugendVon;
      EditText saeugendVon = ViewBindings.findChildViewById(rootView, id);
      if (saeugendVon == null) {
        break missingId;
      }

      id = R.id.statusBelegt;
      CheckBox statusBelegt = ViewBindings.findChildViewById(rootView, id);
      if (statusBelegt == null) {
        break missingId;
      }

      id = R.id.statusLeer;
      CheckBox statusLeer = ViewBindings.findChildViewById(rootView, id);
      if (statusLeer == null) {
        break missingId;
      }

      id = R.id.statusNeu;
      CheckBox statusNeu = ViewBindings.findChildViewById(rootView, id);
      if (statusNeu == null) {
        break missingId;
      }

      id = R.id.statusSaeugend;
      CheckBox statusSaeugend = ViewBindings.findChildViewById(rootView, id);
      if (statusSaeugend == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeed. The root is cast here, so a root that is not a
      // LinearLayout is detected only after every child has been found.
      return new SyncFilterBinding((LinearLayout) rootView, belegtBis, belegtVon, etAlterBis,
          etAlterVon, etBelegt, etBelegtBis, etBelegtVon, etGeschlecht, etOffTest, etOffTestBis,
          etOffTestVon, etOnTest, etOnTestBis, etOnTestVon, etSync, leerBis, leerVon,
          lineEinzeltiere, lineEtAlter, lineEtBelegt, lineEtGeschlecht, lineEtOffTest, lineEtOnTest,
          lineHeader1, lineHeader2, lineStatusBelegt, lineStatusLeer, lineStatusNeu,
          lineStatusSaeugend, saeugendBis, saeugendVon, statusBelegt, statusLeer, statusNeu,
          statusSaeugend);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result guaranteed. A caller that
    // must tolerate an incomplete layout has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
