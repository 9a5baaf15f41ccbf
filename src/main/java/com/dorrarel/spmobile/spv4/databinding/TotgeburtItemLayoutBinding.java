/*
 * Binds the three views of the totgeburt_item_layout row: the Spinner itmGeschlecht, the EditText
 * itmGewicht and the TextView itmLfdnr. Both inflate methods end in bind, which verifies the ids
 * in that order. bind builds an instance only when all three ids are present, and otherwise throws
 * a NullPointerException naming the first missing one.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class TotgeburtItemLayoutBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class.
     */
    private final LinearLayout rootView;

    public final Spinner itmGeschlecht;

    /**
     * The only editable view in this row; its type is enforced when bind assigns the lookup
     * result.
     */
    public final EditText itmGewicht;

    public final TextView itmLfdnr;

    /**
     * Reached only through bind, so every field is known to be non-null.
     */
    private TotgeburtItemLayoutBinding(LinearLayout rootView, Spinner itmGeschlecht,
            EditText itmGewicht, TextView itmLfdnr) {
        this.rootView = rootView;
        this.itmGeschlecht = itmGeschlecht;
        this.itmGewicht = itmGewicht;
        this.itmLfdnr = itmLfdnr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TotgeburtItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TotgeburtItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false leaves
        // attaching to the lines below.
        View root = inflater.inflate(R.layout.totgeburt_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an id is absent the root stays attached to parent when
        // the exception escapes.
        return bind(root);
    }

    @NonNull
    public static TotgeburtItemLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block at the first one missing.
        int id;
        // Example: with itmGewicht absent, the second lookup breaks out, id still holds that id,
        // and itmLfdnr is never searched.
        missingId: {
            id = R.id.itmGeschlecht;
            Spinner itmGeschlecht = ViewBindings.findChildViewById(rootView, id);
            if (itmGeschlecht == null) {
                break missingId;
            }

            id = R.id.itmGewicht;
            EditText itmGewicht = ViewBindings.findChildViewById(rootView, id);
            if (itmGewicht == null) {
                break missingId;
            }

            id = R.id.itmLfdnr;
            TextView itmLfdnr = ViewBindings.findChildViewById(rootView, id);
            if (itmLfdnr == null) {
                break missingId;
            }

            // All three lookups succeeded; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new TotgeburtItemLayoutBinding((LinearLayout) rootView, itmGeschlecht,
                    itmGewicht, itmLfdnr);
        }
        // Turns the failing numeric id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
