/*
 * Binds layout jungtier_auswahl: a RelativeLayout root containing an included layout with ID
 * include1 and the TextView labelVerlauf. bind finds the include's root view and passes it to
 * ServerstateBinding.bind to get a nested binding, then finds labelVerlauf. A missing view ends in
 * a NullPointerException naming its ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/** View binding for layout jungtier_auswahl (root RelativeLayout). */
public final class JungtierAuswahlBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The binding object returned by ServerstateBinding.bind for the view with ID include1, not
     * that view itself.
     */
    public final ServerstateBinding include1;
    public final TextView labelVerlauf;

    private JungtierAuswahlBinding(RelativeLayout rootView, ServerstateBinding include1,
            TextView labelVerlauf) {
        this.rootView = rootView;
        this.include1 = include1;
        this.labelVerlauf = labelVerlauf;
    }

    @Override public RelativeLayout getRoot() { return rootView; }

    public static JungtierAuswahlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false, then calls addView only when requested; parent must be non-null
     * in that case.
     */
    public static JungtierAuswahlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jungtier_auswahl, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    public static JungtierAuswahlBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.include1;
        // Fetched as a plain View, with no cast, and checked only for presence before it is handed
        // on.
        View include1 = ViewBindings.findChildViewById(rootView, id);
        if (include1 == null) { break missingId; }
        // Runs before labelVerlauf is looked up. An exception thrown by this call propagates
        // directly and bypasses the missingId message below.
        ServerstateBinding incl = ServerstateBinding.bind(include1);
        // id is reset here so that a missing labelVerlauf is reported under its own ID rather than
        // under include1.
        id = R.id.labelVerlauf;
        TextView labelVerlauf = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelVerlauf == null) { break missingId; }
        // The cast requires a RelativeLayout root, matching getRoot()'s return type; the nested
        // binding, not the raw include view, is stored.
        return new JungtierAuswahlBinding((RelativeLayout) rootView, incl, labelVerlauf);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
