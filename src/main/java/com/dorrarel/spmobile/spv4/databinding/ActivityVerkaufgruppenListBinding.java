/*
 * Gives typed access to the views of R.layout.activity_verkaufgruppen_list, whose root is a
 * ConstraintLayout. inflate creates the hierarchy and passes its root to bind. bind looks up the
 * required ids in a fixed order and wraps the included view in a ServerstateBinding. It reuses the
 * root as linearLayout and then calls the private constructor. All references are final and fixed
 * at bind time.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerkaufgruppenListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final LinearLayout gruppenHeader;

    @NonNull
    public final ScrollView idGruppenView;

    /**
     * A nested binding made by passing the view found under R.id.include2 to
     * ServerstateBinding.bind.
     */
    @NonNull
    public final ServerstateBinding include2;

    /**
     * Despite its name this field is a ConstraintLayout, and it is the same object as the root
     * returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final LinearLayout listGruppen;

    @NonNull
    public final LinearLayout toolbar;

    /**
     * Private; only bind creates instances, after all lookups have succeeded.
     */
    private ActivityVerkaufgruppenListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addButton, @NonNull LinearLayout gruppenHeader,
            @NonNull ScrollView idGruppenView, @NonNull ServerstateBinding include2,
            @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listGruppen,
            @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.gruppenHeader = gruppenHeader;
        this.idGruppenView = idGruppenView;
        this.include2 = include2;
        this.linearLayout = linearLayout;
        this.listGruppen = listGruppen;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerkaufgruppenListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout parameters and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerkaufgruppenListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only; the false argument defers attaching to the
        // next step.
        View root = inflater.inflate(R.layout.activity_verkaufgruppen_list, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerkaufgruppenListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step sets id before its search, so a break leaves id naming the missing view. The
        // first missing view in the order below is the one reported.
        missingId: {
            id = R.id.addButton;
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.gruppenHeader;
            LinearLayout gruppenHeader = ViewBindings.findChildViewById(rootView, id);
            if (gruppenHeader == null) {
                break missingId;
            }

            id = R.id.idGruppenView;
            ScrollView idGruppenView = ViewBindings.findChildViewById(rootView, id);
            if (idGruppenView == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Any exception from the nested bind call surfaces before listGruppen and toolbar are
            // checked.
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            // Taken from the root rather than searched for, so it can never be the reported
            // missing view. The cast fails with ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout linearLayout = (ConstraintLayout) rootView;

            id = R.id.listGruppen;
            LinearLayout listGruppen = ViewBindings.findChildViewById(rootView, id);
            if (listGruppen == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView and linearLayout are passed as the same object, so both fields refer to one
            // view.
            return new ActivityVerkaufgruppenListBinding((ConstraintLayout) rootView, addButton,
                    gruppenHeader, idGruppenView, binding_include2, linearLayout, listGruppen,
                    toolbar);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
