/*
 * Gives typed access to the views of the activity_start layout: mostly buttons, plus two image
 * views, a scroll view, two linear layouts and an included server-state block. inflate builds the
 * layout from R.layout.activity_start and passes its root to bind, and bind may also be called on
 * a root inflated elsewhere. bind resolves each required view by id in a fixed order and wraps the
 * included block in a ServerstateBinding. It constructs the binding only once all views are found;
 * otherwise it throws, naming the first absent id. The resulting object is a fixed set of
 * references into that view tree and holds no other state.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * All fields are final and are assigned once in the private constructor; nothing reassigns them
 * later.
 */
public final class ActivityStartBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; no public field aliases this root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button abferkelnButton;

    @NonNull
    public final Button absetzenButton;

    @NonNull
    public final Button anomalieButton;

    @NonNull
    public final Button aufzuchtButton;

    @NonNull
    public final Button behandlungButton;

    @NonNull
    public final Button belegenButton;

    @NonNull
    public final Button ferkelButton;

    @NonNull
    public final LinearLayout idButtons;

    @NonNull
    public final ImageView imageDorrarel;

    @NonNull
    public final ImageView imageOrg;

    /**
     * Binding of the included server-state layout rather than a view. It is built from the view
     * under R.id.includeServerStatusStart, and the included views are reached through this object.
     */
    @NonNull
    public final ServerstateBinding includeServerStatusStart;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final Button mastGewichtButton;

    @NonNull
    public final Button neuButton;

    @NonNull
    public final Button omButton;

    @NonNull
    public final Button probenButton;

    /**
     * Required like the other views, so a layout without a view under R.id.scrollView fails bind
     * even if every button is present.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button selektionButton;

    @NonNull
    public final Button stallbegehungButton;

    @NonNull
    public final Button tkButton;

    @NonNull
    public final Button tkGruppeButton;

    @NonNull
    public final Button uebersichtButton;

    @NonNull
    public final Button umstallenButton;

    @NonNull
    public final Button verkaufButton;

    @NonNull
    public final Button verlustButton;

    /**
     * Private: instances come only from bind, which supplies each argument non-null after its
     * lookups. Parameter order must match the call in bind; many parameters share the Button type,
     * so swapped arguments would still compile.
     */
    private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull Button abferkelnButton,
            @NonNull Button absetzenButton, @NonNull Button anomalieButton,
            @NonNull Button aufzuchtButton, @NonNull Button behandlungButton,
            @NonNull Button belegenButton, @NonNull Button ferkelButton,
            @NonNull LinearLayout idButtons, @NonNull ImageView imageDorrarel,
            @NonNull ImageView imageOrg, @NonNull ServerstateBinding includeServerStatusStart,
            @NonNull LinearLayout linearLayout1, @NonNull Button mastGewichtButton,
            @NonNull Button neuButton, @NonNull Button omButton, @NonNull Button probenButton,
            @NonNull ScrollView scrollView, @NonNull Button selektionButton,
            @NonNull Button stallbegehungButton, @NonNull Button tkButton,
            @NonNull Button tkGruppeButton, @NonNull Button uebersichtButton,
            @NonNull Button umstallenButton, @NonNull Button verkaufButton,
            @NonNull Button verlustButton) {
        this.rootView = rootView;
        this.abferkelnButton = abferkelnButton;
        this.absetzenButton = absetzenButton;
        this.anomalieButton = anomalieButton;
        this.aufzuchtButton = aufzuchtButton;
        this.behandlungButton = behandlungButton;
        this.belegenButton = belegenButton;
        this.ferkelButton = ferkelButton;
        this.idButtons = idButtons;
        this.imageDorrarel = imageDorrarel;
        this.imageOrg = imageOrg;
        this.includeServerStatusStart = includeServerStatusStart;
        this.linearLayout1 = linearLayout1;
        this.mastGewichtButton = mastGewichtButton;
        this.neuButton = neuButton;
        this.omButton = omButton;
        this.probenButton = probenButton;
        this.scrollView = scrollView;
        this.selektionButton = selektionButton;
        this.stallbegehungButton = stallbegehungButton;
        this.tkButton = tkButton;
        this.tkGruppeButton = tkGruppeButton;
        this.uebersichtButton = uebersichtButton;
        this.umstallenButton = umstallenButton;
        this.verkaufButton = verkaufButton;
        this.verlustButton = verlustButton;
    }

    /**
     * Returns the ConstraintLayout that bind received; every field view lives inside this tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent there are no layout params from a
     * container and nothing is attached.
     */
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because it is used to add the root; with
     * false, parent may be null.
     */
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root itself,
        // which bind needs; the parent is still used for layout params.
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            // Done here rather than by the inflater, so the value passed to bind stays the layout
            // root.
            parent.addView(root);
        }
        // If a required view is missing, this throws after the root was already added to parent
        // when attachToParent is true.
        return bind(root);
    }

    /**
     * Takes any root whose tree holds the required ids; the root must be a ConstraintLayout for
     * the cast at construction.
     */
    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes the id before searching and leaves the block on the first null, so id
        // afterwards identifies that view and later ids go unchecked. Example: with
        // abferkelnButton and absetzenButton present but anomalieButton missing, the block exits
        // with id equal to R.id.anomalieButton.
        missingId: {
            id = R.id.abferkelnButton;
            Button abferkelnButton = ViewBindings.findChildViewById(rootView, id);
            if (abferkelnButton == null) {
                break missingId;
            }

            id = R.id.absetzenButton;
            Button absetzenButton = ViewBindings.findChildViewById(rootView, id);
            if (absetzenButton == null) {
                break missingId;
            }

            id = R.id.anomalieButton;
            Button anomalieButton = ViewBindings.findChildViewById(rootView, id);
            if (anomalieButton == null) {
                break missingId;
            }

            id = R.id.aufzuchtButton;
            Button aufzuchtButton = ViewBindings.findChildViewById(rootView, id);
            if (aufzuchtButton == null) {
                break missingId;
            }

            id = R.id.behandlungButton;
            Button behandlungButton = ViewBindings.findChildViewById(rootView, id);
            if (behandlungButton == null) {
                break missingId;
            }

            id = R.id.belegenButton;
            Button belegenButton = ViewBindings.findChildViewById(rootView, id);
            if (belegenButton == null) {
                break missingId;
            }

            id = R.id.ferkelButton;
            Button ferkelButton = ViewBindings.findChildViewById(rootView, id);
            if (ferkelButton == null) {
                break missingId;
            }

            id = R.id.idButtons;
            LinearLayout idButtons = ViewBindings.findChildViewById(rootView, id);
            if (idButtons == null) {
                break missingId;
            }

            id = R.id.imageDorrarel;
            ImageView imageDorrarel = ViewBindings.findChildViewById(rootView, id);
            if (imageDorrarel == null) {
                break missingId;
            }

            id = R.id.imageOrg;
            ImageView imageOrg = ViewBindings.findChildViewById(rootView, id);
            if (imageOrg == null) {
                break missingId;
            }

            // The include root is looked up like any other view first; only a non-null result is
            // passed to ServerstateBinding.bind on the next line.
            id = R.id.includeServerStatusStart;
            View includeServerStatusStart = ViewBindings.findChildViewById(rootView, id);
            if (includeServerStatusStart == null) {
                break missingId;
            }
            ServerstateBinding binding_includeServerStatusStart = ServerstateBinding.bind(includeServerStatusStart);

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.mastGewichtButton;
            Button mastGewichtButton = ViewBindings.findChildViewById(rootView, id);
            if (mastGewichtButton == null) {
                break missingId;
            }

            id = R.id.neuButton;
            Button neuButton = ViewBindings.findChildViewById(rootView, id);
            if (neuButton == null) {
                break missingId;
            }

            id = R.id.omButton;
            Button omButton = ViewBindings.findChildViewById(rootView, id);
            if (omButton == null) {
                break missingId;
            }

            id = R.id.probenButton;
            Button probenButton = ViewBindings.findChildViewById(rootView, id);
            if (probenButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.selektionButton;
            Button selektionButton = ViewBindings.findChildViewById(rootView, id);
            if (selektionButton == null) {
                break missingId;
            }

            id = R.id.stallbegehungButton;
            Button stallbegehungButton = ViewBindings.findChildViewById(rootView, id);
            if (stallbegehungButton == null) {
                break missingId;
            }

            id = R.id.tkButton;
            Button tkButton = ViewBindings.findChildViewById(rootView, id);
            if (tkButton == null) {
                break missingId;
            }

            id = R.id.tkGruppeButton;
            Button tkGruppeButton = ViewBindings.findChildViewById(rootView, id);
            if (tkGruppeButton == null) {
                break missingId;
            }

            id = R.id.uebersichtButton;
            Button uebersichtButton = ViewBindings.findChildViewById(rootView, id);
            if (uebersichtButton == null) {
                break missingId;
            }

            id = R.id.umstallenButton;
            Button umstallenButton = ViewBindings.findChildViewById(rootView, id);
            if (umstallenButton == null) {
                break missingId;
            }

            id = R.id.verkaufButton;
            Button verkaufButton = ViewBindings.findChildViewById(rootView, id);
            if (verkaufButton == null) {
                break missingId;
            }

            id = R.id.verlustButton;
            Button verlustButton = ViewBindings.findChildViewById(rootView, id);
            if (verlustButton == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. The root cast happens here, so a root
            // that is not a ConstraintLayout fails with ClassCastException only once all views
            // were found.
            return new ActivityStartBinding((ConstraintLayout) rootView, abferkelnButton,
                    absetzenButton, anomalieButton, aufzuchtButton, behandlungButton, belegenButton,
                    ferkelButton, idButtons, imageDorrarel, imageOrg,
                    binding_includeServerStatusStart, linearLayout1, mastGewichtButton, neuButton,
                    omButton, probenButton, scrollView, selektionButton, stallbegehungButton,
                    tkButton, tkGruppeButton, uebersichtButton, umstallenButton, verkaufButton,
                    verlustButton);
        }
        // Builds the message from the int id, e.g. "com.dorrarel.spmobile.spv4:id/verlustButton"
        // when that button is absent. An id unknown to these resources would instead raise
        // Resources.NotFoundException here, hiding the original lookup failure.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding; the message carries the resource name of
        // the first missing view only.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
