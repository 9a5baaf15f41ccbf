/*
 * Gives typed access to the views of R.layout.activity_verluste, whose root is a RelativeLayout.
 * inflate creates the hierarchy and passes its root to bind. bind resolves the required views in a
 * fixed order and builds two nested bindings, ServerstateBinding and SauInfoZeileBinding, from
 * their included views. It takes layoutStartMenu from the root itself and then calls the private
 * constructor. Only final references are stored, so an instance always refers to the views found
 * when bind ran.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerlusteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView etLabelFerkelgroesse;

    @NonNull
    public final Spinner fieldFerkelgroesse;

    @NonNull
    public final ServerstateBinding include2;

    /**
     * A nested binding made by passing the view found under R.id.includeVerlInfoZeile to
     * SauInfoZeileBinding.bind.
     */
    @NonNull
    public final SauInfoZeileBinding includeVerlInfoZeile;

    /**
     * The same object that getRoot returns, not a separate child view.
     */
    @NonNull
    public final RelativeLayout layoutStartMenu;

    @NonNull
    public final ImageButton verlAddButton;

    @NonNull
    public final Button verlDatum;

    @NonNull
    public final LinearLayout verlFerkelgroesse;

    @NonNull
    public final LinearLayout verlInput;

    @NonNull
    public final Spinner verlKommentar;

    @NonNull
    public final ListView verlList;

    @NonNull
    public final EditText verlStk;

    /**
     * Private, so instances come only from bind. Its argument order must match the call at the end
     * of bind, because several arguments share a type, such as the four LinearLayout and two
     * Spinner values.
     */
    private ActivityVerlusteBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView etLabelFerkelgroesse, @NonNull Spinner fieldFerkelgroesse,
            @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeVerlInfoZeile,
            @NonNull RelativeLayout layoutStartMenu, @NonNull ImageButton verlAddButton,
            @NonNull Button verlDatum, @NonNull LinearLayout verlFerkelgroesse,
            @NonNull LinearLayout verlInput, @NonNull Spinner verlKommentar,
            @NonNull ListView verlList, @NonNull EditText verlStk) {
        this.rootView = rootView;
        this.etLabelFerkelgroesse = etLabelFerkelgroesse;
        this.fieldFerkelgroesse = fieldFerkelgroesse;
        this.include2 = include2;
        this.includeVerlInfoZeile = includeVerlInfoZeile;
        this.layoutStartMenu = layoutStartMenu;
        this.verlAddButton = verlAddButton;
        this.verlDatum = verlDatum;
        this.verlFerkelgroesse = verlFerkelgroesse;
        this.verlInput = verlInput;
        this.verlKommentar = verlKommentar;
        this.verlList = verlList;
        this.verlStk = verlStk;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerlusteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerlusteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only; the false argument leaves attaching to the
        // step below.
        View root = inflater.inflate(R.layout.activity_verluste, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerlusteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There are eleven searches below, and each sets id before it runs. A null result breaks
        // out with id naming that view. Only the first missing view in this order is reported; for
        // example, if verlDatum and verlList are both absent, the message names verlDatum.
        missingId: {
            id = R.id.etLabelFerkelgroesse;
            TextView etLabelFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
            if (etLabelFerkelgroesse == null) {
                break missingId;
            }

            id = R.id.fieldFerkelgroesse;
            Spinner fieldFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
            if (fieldFerkelgroesse == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Any exception from this nested bind surfaces before includeVerlInfoZeile and the
            // later ids are checked.
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            id = R.id.includeVerlInfoZeile;
            View includeVerlInfoZeile = ViewBindings.findChildViewById(rootView, id);
            if (includeVerlInfoZeile == null) {
                break missingId;
            }
            // Bound right after it is found, so the remaining lookups run only once this nested
            // bind has returned.
            SauInfoZeileBinding binding_includeVerlInfoZeile = SauInfoZeileBinding.bind(includeVerlInfoZeile);

            // Not searched for but taken as the root, so it can never be the reported missing
            // view. The cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout layoutStartMenu = (RelativeLayout) rootView;

            id = R.id.verlAddButton;
            ImageButton verlAddButton = ViewBindings.findChildViewById(rootView, id);
            if (verlAddButton == null) {
                break missingId;
            }

            id = R.id.verlDatum;
            Button verlDatum = ViewBindings.findChildViewById(rootView, id);
            if (verlDatum == null) {
                break missingId;
            }

            id = R.id.verlFerkelgroesse;
            LinearLayout verlFerkelgroesse = ViewBindings.findChildViewById(rootView, id);
            if (verlFerkelgroesse == null) {
                break missingId;
            }

            id = R.id.verlInput;
            LinearLayout verlInput = ViewBindings.findChildViewById(rootView, id);
            if (verlInput == null) {
                break missingId;
            }

            id = R.id.verlKommentar;
            Spinner verlKommentar = ViewBindings.findChildViewById(rootView, id);
            if (verlKommentar == null) {
                break missingId;
            }

            id = R.id.verlList;
            ListView verlList = ViewBindings.findChildViewById(rootView, id);
            if (verlList == null) {
                break missingId;
            }

            // verlStk is checked last, so it is named only when every earlier view was found.
            id = R.id.verlStk;
            EditText verlStk = ViewBindings.findChildViewById(rootView, id);
            if (verlStk == null) {
                break missingId;
            }

            // The root is passed both as rootView and as layoutStartMenu, so both fields refer to
            // one view. The cast has the same RelativeLayout requirement as above.
            return new ActivityVerlusteBinding((RelativeLayout) rootView, etLabelFerkelgroesse,
                    fieldFerkelgroesse, binding_include2, binding_includeVerlInfoZeile,
                    layoutStartMenu, verlAddButton, verlDatum, verlFerkelgroesse, verlInput,
                    verlKommentar, verlList, verlStk);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
