/*
 * Binds the seven child views of layout ferkelverlust_item_layout (an EditText, an ImageButton,
 * four TextViews and a Spinner) under a LinearLayout root. inflate loads the layout and passes its
 * root to bind. bind finds each child by ID in declaration order, then either hands all of them to
 * the private constructor or throws a NullPointerException naming the first missing ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/** View binding for layout ferkelverlust_item_layout. */
public final class FerkelverlustItemLayoutBinding implements ViewBinding {
    /**
     * Root LinearLayout; bind casts the passed view to this type, so a root of another class fails
     * with ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Child views, declared in the order bind looks them up; their declared types are checked only
     * by the casts in bind.
     */
    public final EditText itmAnzahl;
    public final ImageButton itmDelete;
    public final TextView itmGrpBezeichnung;
    public final TextView itmGrpDatum;
    public final TextView itmGrpGroesse;
    public final TextView itmVerlDatum;
    public final Spinner itmVerlKommentar;

    /**
     * Private, so a binding exists only after bind has found every child; all fields are therefore
     * non-null.
     */
    private FerkelverlustItemLayoutBinding(LinearLayout rootView,
            EditText itmAnzahl, ImageButton itmDelete, TextView itmGrpBezeichnung,
            TextView itmGrpDatum, TextView itmGrpGroesse, TextView itmVerlDatum, Spinner itmVerlKommentar) {
        this.rootView = rootView;
        this.itmAnzahl = itmAnzahl; this.itmDelete = itmDelete; this.itmGrpBezeichnung = itmGrpBezeichnung;
        this.itmGrpDatum = itmGrpDatum; this.itmGrpGroesse = itmGrpGroesse; this.itmVerlDatum = itmVerlDatum;
        this.itmVerlKommentar = itmVerlKommentar;
    }

    @Override public LinearLayout getRoot() { return rootView; }

    public static FerkelverlustItemLayoutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    /**
     * The inflater gets parent for layout parameters but never attaches, so root is the item's own
     * LinearLayout. A true attachToParent with a null parent throws at addView.
     */
    public static FerkelverlustItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ferkelverlust_item_layout, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    /**
     * Each lookup first stores its ID in id, so a break out of missingId leaves the ID of the
     * missing view for the exception message.
     */
    public static FerkelverlustItemLayoutBinding bind(View rootView) {
        int id;
        missingId: {
        id = R.id.itmAnzahl; EditText itmAnzahl = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (itmAnzahl == null) { break missingId; }
        id = R.id.itmDelete; ImageButton itmDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (itmDelete == null) { break missingId; }
        id = R.id.itmGrpBezeichnung; TextView itmGrpBezeichnung = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmGrpBezeichnung == null) { break missingId; }
        id = R.id.itmGrpDatum; TextView itmGrpDatum = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmGrpDatum == null) { break missingId; }
        id = R.id.itmGrpGroesse; TextView itmGrpGroesse = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmGrpGroesse == null) { break missingId; }
        id = R.id.itmVerlDatum; TextView itmVerlDatum = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmVerlDatum == null) { break missingId; }
        id = R.id.itmVerlKommentar; Spinner itmVerlKommentar = (Spinner) ViewBindings.findChildViewById(rootView, id);
        if (itmVerlKommentar == null) { break missingId; }
        // Reached only when all seven children were found; the argument order must match the
        // constructor's parameters.
        return new FerkelverlustItemLayoutBinding((LinearLayout) rootView, itmAnzahl, itmDelete, itmGrpBezeichnung,
                itmGrpDatum, itmGrpGroesse, itmVerlDatum, itmVerlKommentar);
        }
        // For example, if itmAnzahl through itmGrpGroesse exist but itmVerlDatum is absent, id is
        // R.id.itmVerlDatum when the block is left, and the exception names it. itmVerlKommentar
        // is then never looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
