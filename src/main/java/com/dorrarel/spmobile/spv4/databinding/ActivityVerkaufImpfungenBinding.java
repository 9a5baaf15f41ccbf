/*
 * Gives typed field access to the views of the R.layout.activity_verkauf_impfungen hierarchy,
 * whose root is a ConstraintLayout. Both inflate overloads create the hierarchy and pass its root
 * to bind. bind can also wrap a hierarchy that already exists. It resolves each required id, wraps
 * the included view in its own ServerstateBinding, and only then calls the private constructor.
 * All fields are final and set once, so an instance holds the views that were found when bind ran.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerkaufImpfungenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addImpfung;

    @NonNull
    public final Button datum;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final Spinner impfungAuswahl;

    @NonNull
    public final ListView impfungenList;

    /**
     * Holds a nested binding, not a View; it is built by passing the view found under
     * R.id.include2 to ServerstateBinding.bind.
     */
    @NonNull
    public final ServerstateBinding include2;

    @NonNull
    public final LinearLayout line1;

    /**
     * Private, so instances come only from bind, after it has checked every view it passes in
     * here.
     */
    private ActivityVerkaufImpfungenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addImpfung, @NonNull Button datum,
            @NonNull LinearLayout header, @NonNull Spinner impfungAuswahl,
            @NonNull ListView impfungenList, @NonNull ServerstateBinding include2,
            @NonNull LinearLayout line1) {
        this.rootView = rootView;
        this.addImpfung = addImpfung;
        this.datum = datum;
        this.header = header;
        this.impfungAuswahl = impfungAuswahl;
        this.impfungenList = impfungenList;
        this.include2 = include2;
        this.line1 = line1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerkaufImpfungenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is created without a parent's layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerkaufImpfungenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters suit it, but the inflater is always
        // told not to attach. Attaching happens by hand below, which means attachToParent set to
        // true with a null parent ends in a NullPointerException.
        View root = inflater.inflate(R.layout.activity_verkauf_impfungen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so when a required view is missing, the exception is
        // thrown while the root may already be inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityVerkaufImpfungenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching. When a search returns null and breaks out of
        // this block, id still names the missing view. Only the first missing id, in the order
        // below, is reported.
        missingId: {
            id = R.id.addImpfung;
            ImageButton addImpfung = ViewBindings.findChildViewById(rootView, id);
            if (addImpfung == null) {
                break missingId;
            }

            id = R.id.datum;
            Button datum = ViewBindings.findChildViewById(rootView, id);
            if (datum == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.impfungAuswahl;
            Spinner impfungAuswahl = ViewBindings.findChildViewById(rootView, id);
            if (impfungAuswahl == null) {
                break missingId;
            }

            id = R.id.impfungenList;
            ListView impfungenList = ViewBindings.findChildViewById(rootView, id);
            if (impfungenList == null) {
                break missingId;
            }

            id = R.id.include2;
            // The included layout is found as a plain View; ServerstateBinding.bind then resolves
            // the views inside it.
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            id = R.id.line1;
            LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here even after every child was found.
            return new ActivityVerkaufImpfungenBinding((ConstraintLayout) rootView, addImpfung,
                    datum, header, impfungAuswahl, impfungenList, binding_include2, line1);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message; for example, a missing datum view gives a message ending in the
        // resource name of R.id.datum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
