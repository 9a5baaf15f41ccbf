/*
 * Binds the child views of layout gewicht21tage_item_layout, a LinearLayout row holding a Button,
 * a TextView, a Spinner and four EditTexts. The static inflate methods load the layout and
 * delegate to bind. bind resolves each child by resource ID in a fixed order and builds the
 * binding only when all seven exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/** View binding for layout gewicht21tage_item_layout. */
public final class Gewicht21tageItemLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot(); bind requires the passed view to be a LinearLayout and casts it.
     */
    private final LinearLayout rootView;

    /**
     * All seven children are required, so none of these fields is null in a constructed binding.
     */
    public final Button itmDetailButton;
    public final EditText itmGewicht;
    public final TextView itmLfdnr;
    public final EditText itmOmLfdNr;
    public final Spinner itmSex;
    public final EditText itmZitzenL;
    public final EditText itmZitzenR;

    /**
     * Private; bind is the only caller and passes views in the same order as its lookups.
     */
    private Gewicht21tageItemLayoutBinding(LinearLayout rootView,
            Button itmDetailButton, EditText itmGewicht, TextView itmLfdnr,
            EditText itmOmLfdNr, Spinner itmSex, EditText itmZitzenL, EditText itmZitzenR) {
        this.rootView = rootView;
        this.itmDetailButton = itmDetailButton; this.itmGewicht = itmGewicht; this.itmLfdnr = itmLfdnr;
        this.itmOmLfdNr = itmOmLfdNr; this.itmSex = itmSex; this.itmZitzenL = itmZitzenL;
        this.itmZitzenR = itmZitzenR;
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static Gewicht21tageItemLayoutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    /**
     * Always inflates with attach false and attaches by hand, so the returned root is the row
     * itself rather than parent. parent must not be null when attachToParent is true.
     */
    public static Gewicht21tageItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gewicht21tage_item_layout, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    /**
     * Lookup order decides which ID is reported when several are missing. With both itmZitzenL and
     * itmZitzenR absent, the message names itmZitzenL, because the block is left at its check.
     */
    public static Gewicht21tageItemLayoutBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.itmDetailButton; Button itmDetailButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (itmDetailButton == null) { break missingId; }
        id = R.id.itmGewicht; EditText itmGewicht = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (itmGewicht == null) { break missingId; }
        id = R.id.itmLfdnr; TextView itmLfdnr = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmLfdnr == null) { break missingId; }
        id = R.id.itmOmLfdNr; EditText itmOmLfdNr = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (itmOmLfdNr == null) { break missingId; }
        id = R.id.itmSex; Spinner itmSex = (Spinner) ViewBindings.findChildViewById(rootView, id);
        if (itmSex == null) { break missingId; }
        id = R.id.itmZitzenL; EditText itmZitzenL = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (itmZitzenL == null) { break missingId; }
        id = R.id.itmZitzenR; EditText itmZitzenR = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (itmZitzenR == null) { break missingId; }
        return new Gewicht21tageItemLayoutBinding((LinearLayout) rootView, itmDetailButton, itmGewicht,
                itmLfdnr, itmOmLfdNr, itmSex, itmZitzenL, itmZitzenR);
        }
        // Only reached via break missingId, with id still holding the ID of the view that was not
        // found.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
