/*
 * Binds the five header TextViews of the tk_gruppen_list_header layout to final fields. Both
 * inflate methods end in bind, which resolves headerDatum, headerEber, headerErgebnis, headerSaunr
 * and headerTage in that order. bind throws a NullPointerException naming the first absent id, so
 * a returned instance never holds a null field.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class TkGruppenListHeaderBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class; a root of another type
     * fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final TextView headerDatum;

    public final TextView headerEber;

    public final TextView headerErgebnis;

    public final TextView headerSaunr;

    public final TextView headerTage;

    /**
     * Only bind calls this, after checking every view. All five view parameters are TextView, so
     * the argument order in bind is the only thing keeping each field on its own header.
     */
    private TkGruppenListHeaderBinding(ConstraintLayout rootView, TextView headerDatum,
            TextView headerEber, TextView headerErgebnis, TextView headerSaunr,
            TextView headerTage) {
        this.rootView = rootView;
        this.headerDatum = headerDatum;
        this.headerEber = headerEber;
        this.headerErgebnis = headerErgebnis;
        this.headerSaunr = headerSaunr;
        this.headerTage = headerTage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TkGruppenListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TkGruppenListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params, while false defers attaching, so
        // the returned root is this layout's top view even when attachToParent is true.
        View root = inflater.inflate(R.layout.tk_gruppen_list_header, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TkGruppenListHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block at the first one missing.
        int id;
        // Example: with headerErgebnis absent, the third lookup breaks out with id still set to
        // that id, and headerSaunr and headerTage are never looked up.
        missingId: {
            id = R.id.headerDatum;
            TextView headerDatum = ViewBindings.findChildViewById(rootView, id);
            if (headerDatum == null) {
                break missingId;
            }

            id = R.id.headerEber;
            TextView headerEber = ViewBindings.findChildViewById(rootView, id);
            if (headerEber == null) {
                break missingId;
            }

            id = R.id.headerErgebnis;
            TextView headerErgebnis = ViewBindings.findChildViewById(rootView, id);
            if (headerErgebnis == null) {
                break missingId;
            }

            id = R.id.headerSaunr;
            TextView headerSaunr = ViewBindings.findChildViewById(rootView, id);
            if (headerSaunr == null) {
                break missingId;
            }

            id = R.id.headerTage;
            TextView headerTage = ViewBindings.findChildViewById(rootView, id);
            if (headerTage == null) {
                break missingId;
            }

            return new TkGruppenListHeaderBinding((ConstraintLayout) rootView, headerDatum,
                    headerEber, headerErgebnis, headerSaunr, headerTage);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
