/*
 * Binds the views of layout ferkeldaten_et_info_egzh to typed fields. inflate loads the layout and
 * hands its root to bind. bind looks up thirteen etInfoField text views and thirteen labelEtInfo
 * text views by resource ID, and the private constructor stores them with the LinearLayout root.
 * The root is also exposed as infoLine1, so getRoot() and infoLine1 return the same object. If a
 * child is missing, bind throws a NullPointerException naming the first absent ID in lookup order,
 * so a caller gets either a fully populated binding or none.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/** View binding for layout ferkeldaten_et_info_egzh; the root view also serves as infoLine1. */
public final class FerkeldatenEtInfoEgzhBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot(); bind stores the same instance in
     * infoLine1.
     */
    private final LinearLayout rootView;

    /**
     * Value views, each filled by bind from the child ID of the same name. Each is non-null in any
     * constructed binding, because bind refuses to build one when a lookup fails.
     */
    public final TextView etInfoFieldAlter;
    public final TextView etInfoFieldGebDat;
    public final TextView etInfoFieldGzw;
    public final TextView etInfoFieldKlasse;
    public final TextView etInfoFieldKommentar;
    public final TextView etInfoFieldMutter;
    public final TextView etInfoFieldPvc;
    public final TextView etInfoFieldRasseVater;
    public final TextView etInfoFieldSelektionsdatum;
    public final TextView etInfoFieldTaetNr;
    public final TextView etInfoFieldTgz;
    public final TextView etInfoFieldVater;
    public final TextView etInfoFieldZitzen;
    /**
     * Not looked up by ID: bind casts the root view itself into this field, so it always refers to
     * the object getRoot() returns.
     */
    public final LinearLayout infoLine1;
    /**
     * Label text views, paired by name with the etInfoField views above; bind requires every one
     * of them as well.
     */
    public final TextView labelEtInfoAlter;
    public final TextView labelEtInfoGebDat;
    public final TextView labelEtInfoGzw;
    public final TextView labelEtInfoKlasse;
    public final TextView labelEtInfoKommentar;
    public final TextView labelEtInfoMutter;
    public final TextView labelEtInfoPvcnr;
    public final TextView labelEtInfoRasseVater;
    public final TextView labelEtInfoSelektionsdatum;
    public final TextView labelEtInfoTaetnr;
    public final TextView labelEtInfoTgz;
    public final TextView labelEtInfoVater;
    public final TextView labelEtInfoZitzen;

    /**
     * Private, so instances come only from bind, which has already found every argument. The
     * parameter order must match the call at the end of bind: all but the two LinearLayouts are
     * TextViews, so a swapped pair would still compile and would bind the wrong views.
     */
    private FerkeldatenEtInfoEgzhBinding(LinearLayout rootView,
            TextView etInfoFieldAlter, TextView etInfoFieldGebDat, TextView etInfoFieldGzw,
            TextView etInfoFieldKlasse, TextView etInfoFieldKommentar, TextView etInfoFieldMutter,
            TextView etInfoFieldPvc, TextView etInfoFieldRasseVater, TextView etInfoFieldSelektionsdatum,
            TextView etInfoFieldTaetNr, TextView etInfoFieldTgz, TextView etInfoFieldVater,
            TextView etInfoFieldZitzen, LinearLayout infoLine1, TextView labelEtInfoAlter,
            TextView labelEtInfoGebDat, TextView labelEtInfoGzw, TextView labelEtInfoKlasse,
            TextView labelEtInfoKommentar, TextView labelEtInfoMutter, TextView labelEtInfoPvcnr,
            TextView labelEtInfoRasseVater, TextView labelEtInfoSelektionsdatum,
            TextView labelEtInfoTaetnr, TextView labelEtInfoTgz, TextView labelEtInfoVater,
            TextView labelEtInfoZitzen) {
        this.rootView = rootView;
        this.etInfoFieldAlter = etInfoFieldAlter; this.etInfoFieldGebDat = etInfoFieldGebDat;
        this.etInfoFieldGzw = etInfoFieldGzw; this.etInfoFieldKlasse = etInfoFieldKlasse;
        this.etInfoFieldKommentar = etInfoFieldKommentar; this.etInfoFieldMutter = etInfoFieldMutter;
        this.etInfoFieldPvc = etInfoFieldPvc; this.etInfoFieldRasseVater = etInfoFieldRasseVater;
        this.etInfoFieldSelektionsdatum = etInfoFieldSelektionsdatum; this.etInfoFieldTaetNr = etInfoFieldTaetNr;
        this.etInfoFieldTgz = etInfoFieldTgz; this.etInfoFieldVater = etInfoFieldVater;
        this.etInfoFieldZitzen = etInfoFieldZitzen; this.infoLine1 = infoLine1;
        this.labelEtInfoAlter = labelEtInfoAlter; this.labelEtInfoGebDat = labelEtInfoGebDat;
        this.labelEtInfoGzw = labelEtInfoGzw; this.labelEtInfoKlasse = labelEtInfoKlasse;
        this.labelEtInfoKommentar = labelEtInfoKommentar; this.labelEtInfoMutter = labelEtInfoMutter;
        this.labelEtInfoPvcnr = labelEtInfoPvcnr; this.labelEtInfoRasseVater = labelEtInfoRasseVater;
        this.labelEtInfoSelektionsdatum = labelEtInfoSelektionsdatum; this.labelEtInfoTaetnr = labelEtInfoTaetnr;
        this.labelEtInfoTgz = labelEtInfoTgz; this.labelEtInfoVater = labelEtInfoVater;
        this.labelEtInfoZitzen = labelEtInfoZitzen;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override public LinearLayout getRoot() { return rootView; }

    /**
     * Inflates with no parent and no attachment, so the root's layout parameters from the XML have
     * no container to be resolved against.
     */
    public static FerkeldatenEtInfoEgzhBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    /**
     * Gives parent to the inflater but always with attach false. The inflater then returns the
     * layout's own root rather than parent, still building LayoutParams from parent, and bind
     * works on that root.
     */
    public static FerkeldatenEtInfoEgzhBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ferkeldaten_et_info_egzh, parent, false);
        // Attachment happens here instead of inside the inflater. With attachToParent true and
        // parent null, this call throws NullPointerException before any binding is made.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one not found. A view
     * of the wrong class fails with ClassCastException at its cast rather than with the
     * missing-view message. rootView must be a LinearLayout, because it is cast both for infoLine1
     * and for the stored root.
     */
    public static FerkeldatenEtInfoEgzhBinding bind(View rootView) {
        // Holds the ID being searched at each step, so that after a break out of the block it
        // still names the view that was missing.
        int id;
        // Labelled block: every failed lookup jumps past the return to the single throw below, so
        // the exception code is not repeated for each of the 26 children.
        missingId: {
        // findChildViewById searches the descendants of rootView and yields null when no view
        // carries the ID; the null check that follows turns that into a break.
        id = R.id.etInfoFieldAlter; TextView etInfoFieldAlter = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldAlter == null) { break missingId; }
        id = R.id.etInfoFieldGebDat; TextView etInfoFieldGebDat = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldGebDat == null) { break missingId; }
        id = R.id.etInfoFieldGzw; TextView etInfoFieldGzw = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldGzw == null) { break missingId; }
        id = R.id.etInfoFieldKlasse; TextView etInfoFieldKlasse = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldKlasse == null) { break missingId; }
        id = R.id.etInfoFieldKommentar; TextView etInfoFieldKommentar = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldKommentar == null) { break missingId; }
        id = R.id.etInfoFieldMutter; TextView etInfoFieldMutter = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldMutter == null) { break missingId; }
        id = R.id.etInfoFieldPvc; TextView etInfoFieldPvc = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldPvc == null) { break missingId; }
        id = R.id.etInfoFieldRasseVater; TextView etInfoFieldRasseVater = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldRasseVater == null) { break missingId; }
        id = R.id.etInfoFieldSelektionsdatum; TextView etInfoFieldSelektionsdatum = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldSelektionsdatum == null) { break missingId; }
        id = R.id.etInfoFieldTaetNr; TextView etInfoFieldTaetNr = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldTaetNr == null) { break missingId; }
        id = R.id.etInfoFieldTgz; TextView etInfoFieldTgz = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldTgz == null) { break missingId; }
        id = R.id.etInfoFieldVater; TextView etInfoFieldVater = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldVater == null) { break missingId; }
        id = R.id.etInfoFieldZitzen; TextView etInfoFieldZitzen = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (etInfoFieldZitzen == null) { break missingId; }
        // No lookup and no null check here: the root view is reused as infoLine1. This cast throws
        // ClassCastException if the root is not a LinearLayout.
        LinearLayout infoLine1 = (LinearLayout) rootView;
        id = R.id.labelEtInfoAlter; TextView labelEtInfoAlter = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoAlter == null) { break missingId; }
        id = R.id.labelEtInfoGebDat; TextView labelEtInfoGebDat = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoGebDat == null) { break missingId; }
        id = R.id.labelEtInfoGzw; TextView labelEtInfoGzw = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoGzw == null) { break missingId; }
        id = R.id.labelEtInfoKlasse; TextView labelEtInfoKlasse = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoKlasse == null) { break missingId; }
        id = R.id.labelEtInfoKommentar; TextView labelEtInfoKommentar = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoKommentar == null) { break missingId; }
        id = R.id.labelEtInfoMutter; TextView labelEtInfoMutter = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoMutter == null) { break missingId; }
        id = R.id.labelEtInfoPvcnr; TextView labelEtInfoPvcnr = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoPvcnr == null) { break missingId; }
        id = R.id.labelEtInfoRasseVater; TextView labelEtInfoRasseVater = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoRasseVater == null) { break missingId; }
        id = R.id.labelEtInfoSelektionsdatum; TextView labelEtInfoSelektionsdatum = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoSelektionsdatum == null) { break missingId; }
        id = R.id.labelEtInfoTaetnr; TextView labelEtInfoTaetnr = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoTaetnr == null) { break missingId; }
        id = R.id.labelEtInfoTgz; TextView labelEtInfoTgz = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoTgz == null) { break missingId; }
        id = R.id.labelEtInfoVater; TextView labelEtInfoVater = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoVater == null) { break missingId; }
        id = R.id.labelEtInfoZitzen; TextView labelEtInfoZitzen = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelEtInfoZitzen == null) { break missingId; }
        // Reached only when all 26 lookups succeeded; the argument order mirrors the constructor's
        // parameters one to one.
        return new FerkeldatenEtInfoEgzhBinding((LinearLayout) rootView,
                etInfoFieldAlter, etInfoFieldGebDat, etInfoFieldGzw, etInfoFieldKlasse,
                etInfoFieldKommentar, etInfoFieldMutter, etInfoFieldPvc, etInfoFieldRasseVater,
                etInfoFieldSelektionsdatum, etInfoFieldTaetNr, etInfoFieldTgz, etInfoFieldVater,
                etInfoFieldZitzen, infoLine1, labelEtInfoAlter, labelEtInfoGebDat, labelEtInfoGzw,
                labelEtInfoKlasse, labelEtInfoKommentar, labelEtInfoMutter, labelEtInfoPvcnr,
                labelEtInfoRasseVater, labelEtInfoSelektionsdatum, labelEtInfoTaetnr, labelEtInfoTgz,
                labelEtInfoVater, labelEtInfoZitzen);
        }
        // Reached only through break missingId, with id still set to the failed lookup. For
        // example, with every etInfoField view present but labelEtInfoGzw absent, id is
        // R.id.labelEtInfoGzw and getResourceName supplies its package-qualified name for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
