/*
 * Holds typed references to the views of the activity_stallnr layout so callers can reach them
 * without their own id lookups. Callers get an instance through one of the inflate methods, which
 * inflate the layout and hand its root to bind, or through bind directly with a root inflated
 * elsewhere. bind looks up each required view by id and wraps the included server-state block in a
 * ServerstateBinding. If any lookup fails, it throws before anything is constructed. An instance
 * therefore exists only when each field refers to a view under that root, and its fields never
 * change afterwards.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Instances are immutable: all fields are final and are set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityStallnrBinding implements ViewBinding {
    /**
     * The root passed to bind and returned by getRoot; it is the same object as linearLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView dropDownBtnBucht;

    @NonNull
    public final ImageView dropDownBtnStall;

    /**
     * This is not a view but the binding of the included layout, built by ServerstateBinding.bind
     * from the view found under R.id.include2, so the included views are reached through this
     * field.
     */
    @NonNull
    public final ServerstateBinding include2;

    /**
     * Holds the root view cast to ConstraintLayout rather than a looked-up child, so it always
     * equals getRoot().
     */
    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final Button readerSelectionButton;

    @NonNull
    public final LinearLayout rowBuchtNr;

    @NonNull
    public final LinearLayout rowHeader;

    @NonNull
    public final LinearLayout rowReset;

    @NonNull
    public final LinearLayout rowStallNr;

    @NonNull
    public final ImageButton stallNrConnectButton;

    @NonNull
    public final ImageButton stallNrScanButton;

    @NonNull
    public final ImageButton stallNrStopScanButton;

    @NonNull
    public final Button stnrBtnReset;

    @NonNull
    public final TextView stnrFieldAnzahl;

    @NonNull
    public final AutoCompleteTextView stnrFieldBuchtNr;

    @NonNull
    public final AutoCompleteTextView stnrFieldStallnummer;

    @NonNull
    public final TextView stnrLabelAnzahl;

    @NonNull
    public final TextView stnrLabelBuchtNr;

    @NonNull
    public final TextView stnrLabelStallnummer;

    @NonNull
    public final ListView stnrListET;

    /**
     * Private, so the only way to get an instance is bind, which passes a non-null view for each
     * parameter; the argument order must match the call at the end of bind.
     */
    private ActivityStallnrBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView dropDownBtnBucht, @NonNull ImageView dropDownBtnStall,
            @NonNull ServerstateBinding include2, @NonNull ConstraintLayout linearLayout,
            @NonNull Button readerSelectionButton, @NonNull LinearLayout rowBuchtNr,
            @NonNull LinearLayout rowHeader, @NonNull LinearLayout rowReset,
            @NonNull LinearLayout rowStallNr, @NonNull ImageButton stallNrConnectButton,
            @NonNull ImageButton stallNrScanButton, @NonNull ImageButton stallNrStopScanButton,
            @NonNull Button stnrBtnReset, @NonNull TextView stnrFieldAnzahl,
            @NonNull AutoCompleteTextView stnrFieldBuchtNr,
            @NonNull AutoCompleteTextView stnrFieldStallnummer, @NonNull TextView stnrLabelAnzahl,
            @NonNull TextView stnrLabelBuchtNr, @NonNull TextView stnrLabelStallnummer,
            @NonNull ListView stnrListET) {
        this.rootView = rootView;
        this.dropDownBtnBucht = dropDownBtnBucht;
        this.dropDownBtnStall = dropDownBtnStall;
        this.include2 = include2;
        this.linearLayout = linearLayout;
        this.readerSelectionButton = readerSelectionButton;
        this.rowBuchtNr = rowBuchtNr;
        this.rowHeader = rowHeader;
        this.rowReset = rowReset;
        this.rowStallNr = rowStallNr;
        this.stallNrConnectButton = stallNrConnectButton;
        this.stallNrScanButton = stallNrScanButton;
        this.stallNrStopScanButton = stallNrStopScanButton;
        this.stnrBtnReset = stnrBtnReset;
        this.stnrFieldAnzahl = stnrFieldAnzahl;
        this.stnrFieldBuchtNr = stnrFieldBuchtNr;
        this.stnrFieldStallnummer = stnrFieldStallnummer;
        this.stnrLabelAnzahl = stnrLabelAnzahl;
        this.stnrLabelBuchtNr = stnrLabelBuchtNr;
        this.stnrLabelStallnummer = stnrLabelStallnummer;
        this.stnrListET = stnrListET;
    }

    /**
     * Returns the same root given to bind; each field refers to a view inside this tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent, so the root gets no layout params from a
     * container and is not attached anywhere.
     */
    @NonNull
    public static ActivityStallnrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
     * root.
     */
    @NonNull
    public static ActivityStallnrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view yet. The add is done explicitly below so that the inflater returns the layout
        // root itself, not the parent, and bind receives that root.
        View root = inflater.inflate(R.layout.activity_stallnr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind then checks that all required views are present and throws if the layout lacks one.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the required ids, not only one from inflate. The root must
     * be a ConstraintLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static ActivityStallnrBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its id in id before searching, and a missing view breaks out of this
        // labeled block. After the block, id names the first view not found, and later views are
        // never searched. Example: if dropDownBtnBucht is found but dropDownBtnStall is not, id
        // holds R.id.dropDownBtnStall when the block exits.
        missingId: {
            id = R.id.dropDownBtnBucht;
            ImageView dropDownBtnBucht = ViewBindings.findChildViewById(rootView, id);
            if (dropDownBtnBucht == null) {
                break missingId;
            }

            id = R.id.dropDownBtnStall;
            ImageView dropDownBtnStall = ViewBindings.findChildViewById(rootView, id);
            if (dropDownBtnStall == null) {
                break missingId;
            }

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // Delegates the included layout's views to ServerstateBinding; this runs only after
            // the include root itself was found.
            ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

            // No lookup here: the root itself is taken for this field, so this step cannot trigger
            // the missing-view path.
            ConstraintLayout linearLayout = (ConstraintLayout) rootView;

            id = R.id.readerSelectionButton;
            Button readerSelectionButton = ViewBindings.findChildViewById(rootView, id);
            if (readerSelectionButton == null) {
                break missingId;
            }

            id = R.id.rowBuchtNr;
            LinearLayout rowBuchtNr = ViewBindings.findChildViewById(rootView, id);
            if (rowBuchtNr == null) {
                break missingId;
            }

            id = R.id.rowHeader;
            LinearLayout rowHeader = ViewBindings.findChildViewById(rootView, id);
            if (rowHeader == null) {
                break missingId;
            }

            id = R.id.rowReset;
            LinearLayout rowReset = ViewBindings.findChildViewById(rootView, id);
            if (rowReset == null) {
                break missingId;
            }

            id = R.id.rowStallNr;
            LinearLayout rowStallNr = ViewBindings.findChildViewById(rootView, id);
            if (rowStallNr == null) {
                break missingId;
            }

            id = R.id.stallNrConnectButton;
            ImageButton stallNrConnectButton = ViewBindings.findChildViewById(rootView, id);
            if (stallNrConnectButton == null) {
                break missingId;
            }

            id = R.id.stallNrScanButton;
            ImageButton stallNrScanButton = ViewBindings.findChildViewById(rootView, id);
            if (stallNrScanButton == null) {
                break missingId;
            }

            id = R.id.stallNrStopScanButton;
            ImageButton stallNrStopScanButton = ViewBindings.findChildViewById(rootView, id);
            if (stallNrStopScanButton == null) {
                break missingId;
            }

            id = R.id.stnrBtnReset;
            Button stnrBtnReset = ViewBindings.findChildViewById(rootView, id);
            if (stnrBtnReset == null) {
                break missingId;
            }

            id = R.id.stnrFieldAnzahl;
            TextView stnrFieldAnzahl = ViewBindings.findChildViewById(rootView, id);
            if (stnrFieldAnzahl == null) {
                break missingId;
            }

            id = R.id.stnrFieldBuchtNr;
            AutoCompleteTextView stnrFieldBuchtNr = ViewBindings.findChildViewById(rootView, id);
            if (stnrFieldBuchtNr == null) {
                break missingId;
            }

            id = R.id.stnrFieldStallnummer;
            AutoCompleteTextView stnrFieldStallnummer = ViewBindings.findChildViewById(rootView, id);
            if (stnrFieldStallnummer == null) {
                break missingId;
            }

            id = R.id.stnrLabelAnzahl;
            TextView stnrLabelAnzahl = ViewBindings.findChildViewById(rootView, id);
            if (stnrLabelAnzahl == null) {
                break missingId;
            }

            id = R.id.stnrLabelBuchtNr;
            TextView stnrLabelBuchtNr = ViewBindings.findChildViewById(rootView, id);
            if (stnrLabelBuchtNr == null) {
                break missingId;
            }

            id = R.id.stnrLabelStallnummer;
            TextView stnrLabelStallnummer = ViewBindings.findChildViewById(rootView, id);
            if (stnrLabelStallnummer == null) {
                break missingId;
            }

            id = R.id.stnrListET;
            ListView stnrListET = ViewBindings.findChildViewById(rootView, id);
            if (stnrListET == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every argument is non-null.
            return new ActivityStallnrBinding((ConstraintLayout) rootView, dropDownBtnBucht,
                    dropDownBtnStall, binding_include2, linearLayout, readerSelectionButton,
                    rowBuchtNr, rowHeader, rowReset, rowStallNr, stallNrConnectButton,
                    stallNrScanButton, stallNrStopScanButton, stnrBtnReset, stnrFieldAnzahl,
                    stnrFieldBuchtNr, stnrFieldStallnummer, stnrLabelAnzahl, stnrLabelBuchtNr,
                    stnrLabelStallnummer, stnrListET);
        }
        // Turns the int id into its full resource name for the message, e.g.
        // "com.dorrarel.spmobile.spv4:id/stnrListET" when the list view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException for the first missing view, so no partly filled binding
        // is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
