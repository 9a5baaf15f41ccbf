/*
 * Holds typed views for one row of the tk_gruppen_list_item layout: four TextViews and the Spinner
 * itmErgebnis. A row is either created with inflate or bound from an existing view with bind. bind
 * checks the five ids in field order and throws a NullPointerException naming the first absent one
 * instead of returning a partial binding.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class TkGruppenListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView itmDatum;

    public final TextView itmEber;

    /**
     * The only Spinner in the row; if the view under this id is of another class, the typed
     * assignment in bind throws ClassCastException before any null check.
     */
    public final Spinner itmErgebnis;

    public final TextView itmSaunr;

    public final TextView itmTage;

    /**
     * Private, so every instance comes from bind with all five views already verified as non-null.
     */
    private TkGruppenListItemBinding(ConstraintLayout rootView, TextView itmDatum, TextView itmEber,
            Spinner itmErgebnis, TextView itmSaunr, TextView itmTage) {
        this.rootView = rootView;
        this.itmDatum = itmDatum;
        this.itmEber = itmEber;
        this.itmErgebnis = itmErgebnis;
        this.itmSaunr = itmSaunr;
        this.itmTage = itmTage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TkGruppenListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TkGruppenListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false yields params suited to parent while still
        // returning the row's own root.
        View root = inflater.inflate(R.layout.tk_gruppen_list_item, parent, false);
        // When attachToParent is true, a null parent makes addView throw a NullPointerException
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TkGruppenListItemBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block at the first one missing.
        int id;
        // Example: if itmSaunr is missing, the fourth lookup breaks out, id keeps the itmSaunr id,
        // and itmTage is never searched.
        missingId: {
            id = R.id.itmDatum;
            TextView itmDatum = ViewBindings.findChildViewById(rootView, id);
            if (itmDatum == null) {
                break missingId;
            }

            id = R.id.itmEber;
            TextView itmEber = ViewBindings.findChildViewById(rootView, id);
            if (itmEber == null) {
                break missingId;
            }

            id = R.id.itmErgebnis;
            Spinner itmErgebnis = ViewBindings.findChildViewById(rootView, id);
            if (itmErgebnis == null) {
                break missingId;
            }

            id = R.id.itmSaunr;
            TextView itmSaunr = ViewBindings.findChildViewById(rootView, id);
            if (itmSaunr == null) {
                break missingId;
            }

            id = R.id.itmTage;
            TextView itmTage = ViewBindings.findChildViewById(rootView, id);
            if (itmTage == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is reached only after all five views were found, and it
            // throws if the root has another type.
            return new TkGruppenListItemBinding((ConstraintLayout) rootView, itmDatum, itmEber,
                    itmErgebnis, itmSaunr, itmTage);
        }
        // Resolves the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
