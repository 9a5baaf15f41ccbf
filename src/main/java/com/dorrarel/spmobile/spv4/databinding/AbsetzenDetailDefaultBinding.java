/*
 * Wraps the views of the absetzen_detail_default layout: nineteen child views (LinearLayout
 * sections, EditText and Spinner inputs, a Button, a CheckBox and TextView labels) plus three
 * included sub-layouts that are exposed through their own binding classes. The inflate overloads
 * build the tree and always finish in bind, which can also be called on a tree inflated elsewhere.
 * bind casts the root to LinearLayout first, then looks up each child by id in a fixed order,
 * turning the three include roots into nested bindings as it goes, and throws on the first id it
 * cannot find. Only a complete set reaches the private constructor.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Each public field is final and set once by the private constructor, so a binding always refers
 * to one inflated tree; the three include fields hold binding objects, not views.
 */
public final class AbsetzenDetailDefaultBinding implements ViewBinding {
  /**
   * Same object as absDetail; exposed through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, obtained by casting in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout absDetail;

  @NonNull
  public final LinearLayout absDetail1;

  @NonNull
  public final LinearLayout absDetail2;

  @NonNull
  public final LinearLayout absDetail3;

  @NonNull
  public final LinearLayout absDetail4;

  @NonNull
  public final EditText anzahlAbs;

  @NonNull
  public final Button datumAbs;

  @NonNull
  public final Spinner fieldVerwendung;

  /**
   * Wraps the view found under R.id.includeAmme; its own fields give access to that included
   * layout's children, and the two Versetzt fields below work the same way.
   */
  @NonNull
  public final KuenstlicheAmmeBinding includeAmme;

  @NonNull
  public final VersetztExtendedBinding includeVersetztExtended;

  @NonNull
  public final VersetztSimpleBinding includeVersetztSimple;

  @NonNull
  public final Spinner kommentar1AbsAuswahl;

  @NonNull
  public final Spinner kommentar2AbsAuswahl;

  @NonNull
  public final TextView labelAbsDatum;

  @NonNull
  public final TextView labelAnzahlAbs;

  @NonNull
  public final TextView labelKommentar1Abs;

  @NonNull
  public final TextView labelKommentar2Abs;

  @NonNull
  public final TextView labelMumifiziert;

  @NonNull
  public final TextView labelPruefferkel;

  @NonNull
  public final EditText mumifiziert;

  @NonNull
  public final CheckBox pruefferkel;

  @NonNull
  public final LinearLayout pruefferkelPanel;

  @NonNull
  public final LinearLayout verwendung;

  private AbsetzenDetailDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout absDetail, @NonNull LinearLayout absDetail1,
      @NonNull LinearLayout absDetail2, @NonNull LinearLayout absDetail3,
      @NonNull LinearLayout absDetail4, @NonNull EditText anzahlAbs, @NonNull Button datumAbs,
      @NonNull Spinner fieldVerwendung, @NonNull KuenstlicheAmmeBinding includeAmme,
      @NonNull VersetztExtendedBinding includeVersetztExtended,
      @NonNull VersetztSimpleBinding includeVersetztSimple, @NonNull Spinner kommentar1AbsAuswahl,
      @NonNull Spinner kommentar2AbsAuswahl, @NonNull TextView labelAbsDatum,
      @NonNull TextView labelAnzahlAbs, @NonNull TextView labelKommentar1Abs,
      @NonNull TextView labelKommentar2Abs, @NonNull TextView labelMumifiziert,
      @NonNull TextView labelPruefferkel, @NonNull EditText mumifiziert,
      @NonNull CheckBox pruefferkel, @NonNull LinearLayout pruefferkelPanel,
      @NonNull LinearLayout verwendung) {
    this.rootView = rootView;
    this.absDetail = absDetail;
    this.absDetail1 = absDetail1;
    this.absDetail2 = absDetail2;
    this.absDetail3 = absDetail3;
    this.absDetail4 = absDetail4;
    this.anzahlAbs = anzahlAbs;
    this.datumAbs = datumAbs;
    this.fieldVerwendung = fieldVerwendung;
    this.includeAmme = includeAmme;
    this.includeVersetztExtended = includeVersetztExtended;
    this.includeVersetztSimple = includeVersetztSimple;
    this.kommentar1AbsAuswahl = kommentar1AbsAuswahl;
    this.kommentar2AbsAuswahl = kommentar2AbsAuswahl;
    this.labelAbsDatum = labelAbsDatum;
    this.labelAnzahlAbs = labelAnzahlAbs;
    this.labelKommentar1Abs = labelKommentar1Abs;
    this.labelKommentar2Abs = labelKommentar2Abs;
    this.labelMumifiziert = labelMumifiziert;
    this.labelPruefferkel = labelPruefferkel;
    this.mumifiziert = mumifiziert;
    this.pruefferkel = pruefferkel;
    this.pruefferkelPanel = pruefferkelPanel;
    this.verwendung = verwendung;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbsetzenDetailDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbsetzenDetailDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for the root's
    // layout parameters while still returning the layout's own root, which is what bind expects;
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.absetzen_detail_default, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so a missing-view exception leaves it
    // attached.
    return bind(root);
  }

  @NonNull
  public static AbsetzenDetailDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check below exits this block with id naming the failed lookup, bypassing
    // the return and reaching the exception.
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before a missing child could be reported.
      LinearLayout absDetail = (LinearLayout) rootView;

      id = R.id.absDetail1;
      LinearLayout absDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (absDetail1 == null) {
        break missingId;
      }

      id = R.id.absDetail2;
      LinearLayout absDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (absDetail2 == null) {
        break missingId;
      }

      id = R.id.absDetail3;
      LinearLayout absDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (absDetail3 == null) {
        break missingId;
      }

      id = R.id.absDetail4;
      LinearLayout absDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (absDetail4 == null) {
        break missingId;
      }

      id = R.id.anzahlAbs;
      // As with every lookup here, the generic result is cast to the declared type on assignment,
      // so a view with this id but another class throws ClassCastException instead of taking the
      // missing-view path.
      EditText anzahlAbs = ViewBindings.findChildViewById(rootView, id);
      if (anzahlAbs == null) {
        break missingId;
      }

      id = R.id.datumAbs;
      Button datumAbs = ViewBindings.findChildViewById(rootView, id);
      if (datumAbs == null) {
        break missingId;
      }

      id = R.id.fieldVerwendung;
      Spinner fieldVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (fieldVerwendung == null) {
        break missingId;
      }

      id = R.id.includeAmme;
      // Declared as a plain View because it is only handed to the nested binding's bind.
      View includeAmme = ViewBindings.findChildViewById(rootView, id);
      if (includeAmme == null) {
        break missingId;
      }
      // The included layout's root is bound by its own binding class, and only after the null
      // check above has confirmed the view exists.
      KuenstlicheAmmeBinding binding_includeAmme = KuenstlicheAmmeBinding.bind(includeAmme);

      id = R.id.includeVersetztExtended;
      View includeVersetztExtended = ViewBindings.findChildViewById(rootView, id);
      if (includeVersetztExtended == null) {
        break missingId;
      }
      // Same order as for includeAmme: look up the include root, break out if it is absent, then
      // bind it with its own class before the next lookup.
      VersetztExtendedBinding binding_includeVersetztExtended = VersetztExtendedBinding.bind(includeVersetztExtended);

      id = R.id.includeVersetztSimple;
      View includeVersetztSimple = ViewBindings.findChildViewById(rootView, id);
      if (includeVersetztSimple == null) {
        break missingId;
      }
      VersetztSimpleBinding binding_includeVersetztSimple = VersetztSimpleBinding.bind(includeVersetztSimple);

      id = R.id.kommentar1AbsAuswahl;
      Spinner kommentar1AbsAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar1AbsAuswahl == null) {
        break missingId;
      }

      id = R.id.kommentar2AbsAuswahl;
      Spinner kommentar2AbsAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (kommentar2AbsAuswahl == null) {
        break missingId;
      }

      id = R.id.labelAbsDatum;
      TextView labelAbsDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsDatum == null) {
        break missingId;
      }

      id = R.id.labelAnzahlAbs;
      TextView labelAnzahlAbs = ViewBindings.findChildViewById(rootView, id);
      if (labelAnzahlAbs == null) {
        break missingId;
      }

      id = R.id.labelKommentar1Abs;
      TextView labelKommentar1Abs = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar1Abs == null) {
        break missingId;
      }

      id = R.id.labelKommentar2Abs;
      TextView labelKommentar2Abs = ViewBindings.findChildViewById(rootView, id);
      if (labelKommentar2Abs == null) {
        break missingId;
      }

      id = R.id.labelMumifiziert;
      TextView labelMumifiziert = ViewBindings.findChildViewById(rootView, id);
      if (labelMumifiziert == null) {
        break missingId;
      }

      id = R.id.labelPruefferkel;
      TextView labelPruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (labelPruefferkel == null) {
        break missingId;
      }

      id = R.id.mumifiziert;
      EditText mumifiziert = ViewBindings.findChildViewById(rootView, id);
      if (mumifiziert == null) {
        break missingId;
      }

      id = R.id.pruefferkel;
      CheckBox pruefferkel = ViewBindings.findChildViewById(rootView, id);
      if (pruefferkel == null) {
        break missingId;
      }

      id = R.id.pruefferkelPanel;
      LinearLayout pruefferkelPanel = ViewBindings.findChildViewById(rootView, id);
      if (pruefferkelPanel == null) {
        break missingId;
      }

      id = R.id.verwendung;
      LinearLayout verwendung = ViewBindings.findChildViewById(rootView, id);
      if (verwendung == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as absDetail, so
      // getRoot() and absDetail are identical.
      return new AbsetzenDetailDefaultBinding((LinearLayout) rootView, absDetail, absDetail1,
          absDetail2, absDetail3, absDetail4, anzahlAbs, datumAbs, fieldVerwendung,
          binding_includeAmme, binding_includeVersetztExtended, binding_includeVersetztSimple,
          kommentar1AbsAuswahl, kommentar2AbsAuswahl, labelAbsDatum, labelAnzahlAbs,
          labelKommentar1Abs, labelKommentar2Abs, labelMumifiziert, labelPruefferkel, mumifiziert,
          pruefferkel, pruefferkelPanel, verwendung);
    }
    // Reached only through a break, with id holding the first absent view; e.g. if includeAmme and
    // every earlier lookup succeeded but includeVersetztExtended is absent, the message ends in a
    // name of the form package:id/includeVersetztExtended and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
