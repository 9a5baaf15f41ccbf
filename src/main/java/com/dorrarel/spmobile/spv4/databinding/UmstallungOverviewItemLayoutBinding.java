/*
 * Holds typed views for one row of the umstallung_overview_item_layout: four TextViews and the
 * ImageButton itmDeleteButton. A row comes either from inflate, which ends in bind, or from bind
 * called directly on an existing view. bind checks the five ids in field order. Either it returns
 * a binding whose fields are all non-null, or it throws a NullPointerException naming the first
 * missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class UmstallungOverviewItemLayoutBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class.
     */
    private final LinearLayout rootView;

    public final TextView itmAnzahl;

    public final TextView itmBuchtNr;

    /**
     * The only ImageButton in the row; if the view under this id has another class, bind fails
     * with ClassCastException when it assigns the lookup result.
     */
    public final ImageButton itmDeleteButton;

    public final TextView itmLfdnr;

    public final TextView itmStallNr;

    /**
     * Four of the five view parameters are TextView, so the argument order in bind alone keeps
     * each value on its matching field.
     */
    private UmstallungOverviewItemLayoutBinding(LinearLayout rootView, TextView itmAnzahl,
            TextView itmBuchtNr, ImageButton itmDeleteButton, TextView itmLfdnr,
            TextView itmStallNr) {
        this.rootView = rootView;
        this.itmAnzahl = itmAnzahl;
        this.itmBuchtNr = itmBuchtNr;
        this.itmDeleteButton = itmDeleteButton;
        this.itmLfdnr = itmLfdnr;
        this.itmStallNr = itmStallNr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UmstallungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UmstallungOverviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params here; false keeps the returned root as this
        // row's own top view.
        View root = inflater.inflate(R.layout.umstallung_overview_item_layout, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UmstallungOverviewItemLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block at the first one missing.
        int id;
        // Example: if itmLfdnr is missing, the fourth lookup breaks out with id holding that id,
        // and itmStallNr is never looked up.
        missingId: {
            id = R.id.itmAnzahl;
            TextView itmAnzahl = ViewBindings.findChildViewById(rootView, id);
            if (itmAnzahl == null) {
                break missingId;
            }

            id = R.id.itmBuchtNr;
            TextView itmBuchtNr = ViewBindings.findChildViewById(rootView, id);
            if (itmBuchtNr == null) {
                break missingId;
            }

            id = R.id.itmDeleteButton;
            ImageButton itmDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (itmDeleteButton == null) {
                break missingId;
            }

            id = R.id.itmLfdnr;
            TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
            if (itmLfdnr == null) {
                break missingId;
            }

            id = R.id.itmStallNr;
            TextView itmStallNr = ViewBindings.findChildViewById(rootView, id);
            if (itmStallNr == null) {
                break missingId;
            }

            // Reached only after all five views were found; the cast throws if the root is not a
            // LinearLayout.
            return new UmstallungOverviewItemLayoutBinding((LinearLayout) rootView, itmAnzahl,
                    itmBuchtNr, itmDeleteButton, itmLfdnr, itmStallNr);
        }
        // Resolves the failing id to its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
