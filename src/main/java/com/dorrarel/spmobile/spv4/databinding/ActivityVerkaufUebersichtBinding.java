/*
 * Gives typed access to the views of R.layout.activity_verkauf_uebersicht, whose root is a
 * ConstraintLayout. inflate creates the hierarchy and hands its root to bind. bind looks up each
 * required id and binds the included server-state view through ServerstateBinding. It passes the
 * results to the private constructor. The fields are final, so one instance always refers to the
 * views found at bind time.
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

public final class ActivityVerkaufUebersichtBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final LinearLayout idHeader;

    @NonNull
    public final LinearLayout idTitle;

    /**
     * A nested binding, built by passing the view found under R.id.includeServerStatusStart to
     * ServerstateBinding.bind.
     */
    @NonNull
    public final ServerstateBinding includeServerStatusStart;

    @NonNull
    public final LinearLayout lstVerkaeufe;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private; bind is the only caller and has already checked each argument.
     */
    private ActivityVerkaufUebersichtBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addButton, @NonNull LinearLayout idHeader,
            @NonNull LinearLayout idTitle, @NonNull ServerstateBinding includeServerStatusStart,
            @NonNull LinearLayout lstVerkaeufe, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.idHeader = idHeader;
        this.idTitle = idTitle;
        this.includeServerStatusStart = includeServerStatusStart;
        this.lstVerkaeufe = lstVerkaeufe;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerkaufUebersichtBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerkaufUebersichtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_verkauf_uebersicht, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerkaufUebersichtBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before every search, so after a break it names the view that was not
        // found. Views are checked in the order below, and only the first missing one is reported.
        missingId: {
            id = R.id.addButton;
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.idHeader;
            LinearLayout idHeader = ViewBindings.findChildViewById(rootView, id);
            if (idHeader == null) {
                break missingId;
            }

            id = R.id.idTitle;
            LinearLayout idTitle = ViewBindings.findChildViewById(rootView, id);
            if (idTitle == null) {
                break missingId;
            }

            id = R.id.includeServerStatusStart;
            View includeServerStatusStart = ViewBindings.findChildViewById(rootView, id);
            if (includeServerStatusStart == null) {
                break missingId;
            }
            // Any exception from ServerstateBinding.bind comes before lstVerkaeufe and scrollView
            // are checked.
            ServerstateBinding binding_includeServerStatusStart = ServerstateBinding.bind(includeServerStatusStart);

            id = R.id.lstVerkaeufe;
            LinearLayout lstVerkaeufe = ViewBindings.findChildViewById(rootView, id);
            if (lstVerkaeufe == null) {
                break missingId;
            }

            // Checked last. If both lstVerkaeufe and scrollView are missing, the message names
            // lstVerkaeufe.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
            // thrown.
            return new ActivityVerkaufUebersichtBinding((ConstraintLayout) rootView, addButton,
                    idHeader, idTitle, binding_includeServerStatusStart, lstVerkaeufe, scrollView);
        }
        // Turns the numeric id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
