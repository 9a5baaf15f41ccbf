/*
 * Gives typed access to the views of R.layout.activity_verkauf_sonstiges, whose root is a
 * LinearLayout. inflate builds the hierarchy and forwards its root to bind. bind checks the
 * required ids one at a time and builds a ServerstateBinding for the included view. It reuses the
 * root itself as vkLayoutSonstiges and hands everything to the private constructor. Only final
 * references are kept, so an instance reflects the hierarchy as it was when bind ran.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerkaufSonstigesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerVkSonstiges;

    @NonNull
    public final TextView headerVkSonstigesDelete;

    @NonNull
    public final TextView headerVkSonstigesPreis;

    @NonNull
    public final TextView headerVkSonstigesUst;

    /**
     * A nested binding built from the view found under R.id.include2, giving access to the views
     * inside that included layout.
     */
    @NonNull
    public final ServerstateBinding include2;

    @NonNull
    public final LinearLayout vkLayoutPositionen;

    /**
     * The same object that getRoot returns, not a separate child of the root.
     */
    @NonNull
    public final LinearLayout vkLayoutSonstiges;

    @NonNull
    public final LinearLayout vkSonstigesHeader;

    @NonNull
    public final ListView vkSonstigesList;

    /**
     * Private; only bind calls it, and only after every lookup has succeeded.
     */
    private ActivityVerkaufSonstigesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerVkSonstiges, @NonNull TextView headerVkSonstigesDelete,
            @NonNull TextView headerVkSonstigesPreis, @NonNull TextView headerVkSonstigesUst,
            @NonNull ServerstateBinding include2, @NonNull LinearLayout vkLayoutPositionen,
            @NonNull LinearLayout vkLayoutSonstiges, @NonNull LinearLayout vkSonstigesHeader,
            @NonNull ListView vkSonstigesList) {
        this.rootView = rootView;
        this.headerVkSonstiges = headerVkSonstiges;
        this.headerVkSonstigesDelete = headerVkSonstigesDelete;
        this.headerVkSonstigesPreis = headerVkSonstigesPreis;
        this.headerVkSonstigesUst = headerVkSonstigesUst;
        this.include2 = include2;
        this.vkLayoutPositionen = vkLayoutPositionen;
        this.vkLayoutSonstiges = vkLayoutSonstiges;
        this.vkSonstigesHeader = vkSonstigesHeader;
        this.vkSonstigesList = vkSonstigesList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerkaufSonstigesBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root has no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerkaufSonstigesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent lets the root take layout parameters suited to it, while the false
        // argument leaves attaching to the step below.
        View root = inflater.inflate(R.layout.activity_verkauf_sonstiges, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerkaufSonstigesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup assigns id before searching, so a break leaves id holding the view that was
        // not found. If several are missing, the one checked first is reported.
        missingId: {
            id = R.id.headerVkSonstiges;
            TextView headerVkSonstiges = ViewBindings.findChildViewById(rootView, id);
            if (headerVkSonstiges == null) {
                break missingId;
            }

            id = R.id.headerVkSonstigesDelete;
            TextView headerVkSonstigesDelete = ViewBindings.findChildViewById(rootView, id);
            if (headerVkSonstigesDelete == null) {
                break missingId;
            }

            id = R.id.headerVkSonstigesPreis;
            TextView headerVkSonstigesPreis = ViewBindings.findChildViewById(rootView, id);
            if (headerVkSonstigesPreis == null) {
                break missingId;
            }

            id = R.id.headerVkSonstigesUst;
            TextView headerVkSonstigesUst = ViewBindings.findChildViewById(rootView, id);
            if (headerVkSonstigesUst == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Any exception from the nested bind call surfaces here, before the remaining ids are
            // checked.
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            id = R.id.vkLayoutPositionen;
            LinearLayout vkLayoutPositionen = ViewBindings.findChildViewById(rootView, id);
            if (vkLayoutPositionen == null) {
                break missingId;
            }

            // vkLayoutSonstiges is not searched for but taken as the root itself, so it can never
            // be the reported missing view. The cast needs the root to be a LinearLayout and
            // throws ClassCastException otherwise.
            LinearLayout vkLayoutSonstiges = (LinearLayout) rootView;

            id = R.id.vkSonstigesHeader;
            LinearLayout vkSonstigesHeader = ViewBindings.findChildViewById(rootView, id);
            if (vkSonstigesHeader == null) {
                break missingId;
            }

            id = R.id.vkSonstigesList;
            ListView vkSonstigesList = ViewBindings.findChildViewById(rootView, id);
            if (vkSonstigesList == null) {
                break missingId;
            }

            // The root is passed both as rootView and, through vkLayoutSonstiges, as a second
            // field, so both refer to one view.
            return new ActivityVerkaufSonstigesBinding((LinearLayout) rootView, headerVkSonstiges,
                    headerVkSonstigesDelete, headerVkSonstigesPreis, headerVkSonstigesUst,
                    binding_include2, vkLayoutPositionen, vkLayoutSonstiges, vkSonstigesHeader,
                    vkSonstigesList);
        }
        // getResourceName turns the stored numeric id into a readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
