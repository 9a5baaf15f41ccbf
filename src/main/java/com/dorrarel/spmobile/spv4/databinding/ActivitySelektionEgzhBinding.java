/*
 * Gives typed access to the views of one inflated layout, so callers don't have to look each one
 * up. Callers either inflate the layout through one of the two inflate methods, which pass the new
 * root on to bind, or hand an already inflated root straight to bind. bind finds every required
 * child by id in a fixed order and wraps the two included sub-layouts in their own binding types.
 * It builds the instance only after every lookup has succeeded. The object keeps no state beyond
 * its final references, and getRoot returns the ScrollView at the top of the hierarchy.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivitySelektionEgzhBinding implements ViewBinding {
    /**
     * Holds the hierarchy's top view; bind casts the root it is given to ScrollView, so a layout
     * whose root has another class cannot produce an instance.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Spinner anomalie;

    @NonNull
    public final AutoCompleteTextView buchtNummer;

    @NonNull
    public final Spinner fuv;

    @NonNull
    public final Spinner gesaeuge;

    @NonNull
    public final Spinner geschlecht;

    @NonNull
    public final EditText gewicht;

    /**
     * Holds a nested binding, not a raw View: bind wraps the found include2 view with
     * ServerstateBinding.bind, so the included layout's own views are resolved while this object
     * is being built.
     */
    @NonNull
    public final ServerstateBinding include2;

    /**
     * Nested binding built the same way as include2, by passing the found infoZeile view to
     * EtInfoZeileBinding.bind.
     */
    @NonNull
    public final EtInfoZeileBinding infoZeile;

    @NonNull
    public final TextView labelOmVk;

    @NonNull
    public final TextView labelSaunr;

    @NonNull
    public final RelativeLayout layoutSelektion;

    @NonNull
    public final EditText pvcnummer;

    /**
     * The row fields run row1 to row6, then row9 and row10; only ids that appear among the lookups
     * in bind become fields here.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row10;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final LinearLayout row6;

    @NonNull
    public final LinearLayout row9;

    @NonNull
    public final LinearLayout selDetail;

    @NonNull
    public final Button selektionsDatum;

    @NonNull
    public final AutoCompleteTextView stallnr;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView tgz;

    @NonNull
    public final EditText zitzenL;

    @NonNull
    public final EditText zitzenR;

    @NonNull
    public final EditText zitzenStulp;

    private ActivitySelektionEgzhBinding(@NonNull ScrollView rootView, @NonNull Spinner anomalie,
            @NonNull AutoCompleteTextView buchtNummer, @NonNull Spinner fuv, @NonNull Spinner gesaeuge,
            @NonNull Spinner geschlecht, @NonNull EditText gewicht, @NonNull ServerstateBinding include2,
            @NonNull EtInfoZeileBinding infoZeile, @NonNull TextView labelOmVk, @NonNull TextView labelSaunr,
            @NonNull RelativeLayout layoutSelektion, @NonNull EditText pvcnummer, @NonNull LinearLayout row1,
            @NonNull LinearLayout row10, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
            @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
            @NonNull LinearLayout row9, @NonNull LinearLayout selDetail, @NonNull Button selektionsDatum,
            @NonNull AutoCompleteTextView stallnr, @NonNull TextView textView11, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView tgz, @NonNull EditText zitzenL, @NonNull EditText zitzenR,
            @NonNull EditText zitzenStulp) {
        this.rootView = rootView;
        this.anomalie = anomalie;
        this.buchtNummer = buchtNummer;
        this.fuv = fuv;
        this.gesaeuge = gesaeuge;
        this.geschlecht = geschlecht;
        this.gewicht = gewicht;
        this.include2 = include2;
        this.infoZeile = infoZeile;
        this.labelOmVk = labelOmVk;
        this.labelSaunr = labelSaunr;
        this.layoutSelektion = layoutSelektion;
        this.pvcnummer = pvcnummer;
        this.row1 = row1;
        this.row10 = row10;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row9 = row9;
        this.selDetail = selDetail;
        this.selektionsDatum = selektionsDatum;
        this.stallnr = stallnr;
        this.textView11 = textView11;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.tgz = tgz;
        this.zitzenL = zitzenL;
        this.zitzenR = zitzenR;
        this.zitzenStulp = zitzenStulp;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelektionEgzhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelektionEgzhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false here even when attaching, then adds the view by hand below. LayoutInflater
        // returns the parent instead of the layout root when asked to attach, and bind needs the
        // layout root.
        View root = inflater.inflate(R.layout.activity_selektion_egzh, parent, false);
        // A true attachToParent needs a non-null parent, because the view is added to it directly;
        // with attachToParent false the parent serves only to resolve layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run on the fresh hierarchy, so a layout missing any required id makes
        // inflate fail with bind's exception rather than return.
        return bind(root);
    }

    @NonNull
    public static ActivitySelektionEgzhBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // The block can only be left by a break, because its last statement returns; any code
        // after the block therefore runs only when a view is missing.
        missingId: {
            id = R.id.anomalie;
            // The result type is inferred from the local variable. A view that has this id but a
            // different class therefore fails with ClassCastException here, not through the
            // missing-id path.
            Spinner anomalie = ViewBindings.findChildViewById(rootView, id);
            if (anomalie == null) {
                break missingId;
            }

            id = R.id.buchtNummer;
            AutoCompleteTextView buchtNummer = ViewBindings.findChildViewById(rootView, id);
            if (buchtNummer == null) {
                break missingId;
            }

            id = R.id.fuv;
            Spinner fuv = ViewBindings.findChildViewById(rootView, id);
            if (fuv == null) {
                break missingId;
            }

            id = R.id.gesaeuge;
            Spinner gesaeuge = ViewBindings.findChildViewById(rootView, id);
            if (gesaeuge == null) {
                break missingId;
            }

            id = R.id.geschlecht;
            Spinner geschlecht = ViewBindings.findChildViewById(rootView, id);
            if (geschlecht == null) {
                break missingId;
            }

            id = R.id.gewicht;
            EditText gewicht = ViewBindings.findChildViewById(rootView, id);
            if (gewicht == null) {
                break missingId;
            }

            id = R.id.include2;
            // Fetched as a plain View, because only its presence is checked at this point; typing
            // the included layout's contents is left to ServerstateBinding.bind.
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Any exception inside this nested bind leaves this method directly and does not go
            // through the missing-id message below. If a later lookup breaks out, the nested
            // binding is simply discarded.
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            id = R.id.infoZeile;
            // Same pattern as include2: presence is checked first, then EtInfoZeileBinding.bind
            // resolves the included layout's views.
            View infoZeile = ViewBindings.findChildViewById(rootView, id);
            if (infoZeile == null) {
                break missingId;
            }
            EtInfoZeileBinding binding_infoZeile = EtInfoZeileBinding.bind(infoZeile);

            id = R.id.labelOmVk;
            TextView labelOmVk = ViewBindings.findChildViewById(rootView, id);
            if (labelOmVk == null) {
                break missingId;
            }

            id = R.id.labelSaunr;
            TextView labelSaunr = ViewBindings.findChildViewById(rootView, id);
            if (labelSaunr == null) {
                break missingId;
            }

            id = R.id.layoutSelektion;
            RelativeLayout layoutSelektion = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelektion == null) {
                break missingId;
            }

            id = R.id.pvcnummer;
            EditText pvcnummer = ViewBindings.findChildViewById(rootView, id);
            if (pvcnummer == null) {
                break missingId;
            }

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row10;
            LinearLayout row10 = ViewBindings.findChildViewById(rootView, id);
            if (row10 == null) {
                break missingId;
            }

            id = R.id.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.row4;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.row5;
            LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                break missingId;
            }

            id = R.id.row6;
            LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
            if (row6 == null) {
                break missingId;
            }

            id = R.id.row9;
            LinearLayout row9 = ViewBindings.findChildViewById(rootView, id);
            if (row9 == null) {
                break missingId;
            }

            id = R.id.selDetail;
            LinearLayout selDetail = ViewBindings.findChildViewById(rootView, id);
            if (selDetail == null) {
                break missingId;
            }

            // selektionsDatum is required as a Button; a different widget class under this id
            // would fail with a cast error rather than be reported as missing.
            id = R.id.selektionsDatum;
            Button selektionsDatum = ViewBindings.findChildViewById(rootView, id);
            if (selektionsDatum == null) {
                break missingId;
            }

            id = R.id.stallnr;
            AutoCompleteTextView stallnr = ViewBindings.findChildViewById(rootView, id);
            if (stallnr == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.tgz;
            TextView tgz = ViewBindings.findChildViewById(rootView, id);
            if (tgz == null) {
                break missingId;
            }

            id = R.id.zitzenL;
            EditText zitzenL = ViewBindings.findChildViewById(rootView, id);
            if (zitzenL == null) {
                break missingId;
            }

            id = R.id.zitzenR;
            EditText zitzenR = ViewBindings.findChildViewById(rootView, id);
            if (zitzenR == null) {
                break missingId;
            }

            // This is the last lookup; once it succeeds, every local passed to the constructor
            // below is known to be non-null.
            id = R.id.zitzenStulp;
            EditText zitzenStulp = ViewBindings.findChildViewById(rootView, id);
            if (zitzenStulp == null) {
                break missingId;
            }

            // The root is cast only after all lookups have succeeded, so a missing child is
            // reported before any mismatch in the root's class.
            return new ActivitySelektionEgzhBinding((ScrollView) rootView, anomalie, buchtNummer, fuv, gesaeuge,
                    geschlecht, gewicht, binding_include2, binding_infoZeile, labelOmVk, labelSaunr, layoutSelektion,
                    pvcnummer, row1, row10, row2, row3, row4, row5, row6, row9, selDetail, selektionsDatum, stallnr,
                    textView11, textView15, textView16, textView17, textView3, textView4, tgz, zitzenL, zitzenR,
                    zitzenStulp);
        }
        // Reached only through a break. getResourceName turns the numeric id into its readable
        // package:type/entry name, so the message names the view and not a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so every path that returns gives a fully populated
        // binding and callers never need to null-check the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
