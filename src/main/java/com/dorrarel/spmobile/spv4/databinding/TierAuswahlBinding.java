/*
 * Holds typed references to the views of the tier_auswahl layout so callers can reach them without
 * their own id lookups. Both inflate methods end in bind, and bind can also take a root that was
 * inflated elsewhere. bind resolves every child id in a fixed order and wraps the include1 view in
 * its own ServerstateBinding. Only then does it call the private constructor, so every public
 * field of a returned instance is non-null. If any id is absent, no instance is built and a
 * NullPointerException naming that id is thrown.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Every field is final and set once in the constructor, so an instance keeps no other state and
 * stays tied to the one root it was bound to.
 */
public final class TierAuswahlBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class; getRoot hands out this
     * same object.
     */
    private final RelativeLayout rootView;

    public final Space Space1;

    public final Button btnLfbis;

    public final ImageView dropDownBtnEber;

    /**
     * Typed as TextView, so only TextView members are reachable through this field even though the
     * name suggests an edit field.
     */
    public final TextView editText1;

    public final TextView editText2;

    public final EditText fieldLfbisOM;

    public final TextView headerGruppe;

    public final TextView headerSaunr;

    public final TextView headerTage;

    public final TextView headerTk;

    public final TextView headerWurfNr;

    public final LinearLayout historyHeader;

    public final ListView historyList;

    public final AutoCompleteTextView hofeberField;

    public final LinearLayout hofeberLayout;

    public final ImageButton hofeberOkButton;

    /**
     * Not a view but a nested binding over the included layout, so its children are reached
     * through this object rather than through lookups on this root.
     */
    public final ServerstateBinding include1;

    public final TextView labelVerlauf;

    public final LinearLayout listHeader;

    public final Button readerSelectionButton;

    public final LinearLayout sauLayout;

    public final ListView sauenList;

    public final AutoCompleteTextView saunrField;

    public final ImageButton saunrOkButton;

    public final ImageButton scanButton;

    public final ImageButton scanQrButton;

    public final LinearLayout vkLine1;

    public final LinearLayout vkLine2;

    public final AutoCompleteTextView vksauField;

    public final ImageButton vksauOkButton;

    public final TextView wiegung;

    /**
     * Private, so instances come only from bind, which has already checked each argument against
     * null. The argument list at the end of bind must follow this parameter order. Many parameters
     * share a type (TextView, ImageButton, LinearLayout, AutoCompleteTextView), so a swapped pair
     * would still compile and silently mix up fields.
     */
    private TierAuswahlBinding(RelativeLayout rootView, Space Space1, Button btnLfbis,
            ImageView dropDownBtnEber, TextView editText1, TextView editText2, EditText fieldLfbisOM,
            TextView headerGruppe, TextView headerSaunr, TextView headerTage, TextView headerTk,
            TextView headerWurfNr, LinearLayout historyHeader, ListView historyList,
            AutoCompleteTextView hofeberField, LinearLayout hofeberLayout,
            ImageButton hofeberOkButton, ServerstateBinding include1, TextView labelVerlauf,
            LinearLayout listHeader, Button readerSelectionButton, LinearLayout sauLayout,
            ListView sauenList, AutoCompleteTextView saunrField, ImageButton saunrOkButton,
            ImageButton scanButton, ImageButton scanQrButton, LinearLayout vkLine1,
            LinearLayout vkLine2, AutoCompleteTextView vksauField, ImageButton vksauOkButton,
            TextView wiegung) {
        this.rootView = rootView;
        this.Space1 = Space1;
        this.btnLfbis = btnLfbis;
        this.dropDownBtnEber = dropDownBtnEber;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.fieldLfbisOM = fieldLfbisOM;
        this.headerGruppe = headerGruppe;
        this.headerSaunr = headerSaunr;
        this.headerTage = headerTage;
        this.headerTk = headerTk;
        this.headerWurfNr = headerWurfNr;
        this.historyHeader = historyHeader;
        this.historyList = historyList;
        this.hofeberField = hofeberField;
        this.hofeberLayout = hofeberLayout;
        this.hofeberOkButton = hofeberOkButton;
        this.include1 = include1;
        this.labelVerlauf = labelVerlauf;
        this.listHeader = listHeader;
        this.readerSelectionButton = readerSelectionButton;
        this.sauLayout = sauLayout;
        this.sauenList = sauenList;
        this.saunrField = saunrField;
        this.saunrOkButton = saunrOkButton;
        this.scanButton = scanButton;
        this.scanQrButton = scanQrButton;
        this.vkLine1 = vkLine1;
        this.vkLine2 = vkLine2;
        this.vksauField = vksauField;
        this.vksauOkButton = vksauOkButton;
        this.wiegung = wiegung;
    }

    /**
     * Returns exactly the view that was passed to bind or created by inflate, as the ViewBinding
     * contract requires.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no parent type to build layout params from, so the top
     * element's layout attributes are not applied until the root is added somewhere.
     */
    @NonNull
    public static TierAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds; the result is the same as calling bind on the
     * freshly inflated root.
     */
    @NonNull
    public static TierAuswahlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build matching layout params for the root, while
        // false stops it from attaching. Attaching is done below instead, so the returned root is
        // always the layout's own top view and never parent.
        View root = inflater.inflate(R.layout.tier_auswahl, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws a NullPointerException; when it is false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an id is missing the root is already attached to parent
        // when the exception escapes.
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout that contains all 31 required ids; otherwise either the
     * missing-id path or the final cast fails.
     */
    @NonNull
    public static TierAuswahlBinding bind(@NonNull View rootView) {
        // Looks up each required child view; leaves the block at the first one missing.
        int id;
        // id is assigned before each lookup, so a break leaves it holding the id that failed, and
        // the return inside the block is the only way to avoid the throw. Example: if every view
        // exists except headerTk, the tenth lookup breaks out, id equals the headerTk id, and the
        // later lookups never run.
        missingId: {
            id = R.id.Space1;
            // findChildViewById is generic, so a view found under this id but of another class
            // fails here with ClassCastException instead of taking the null branch.
            Space Space1 = ViewBindings.findChildViewById(rootView, id);
            if (Space1 == null) {
                break missingId;
            }

            id = R.id.btnLfbis;
            Button btnLfbis = ViewBindings.findChildViewById(rootView, id);
            if (btnLfbis == null) {
                break missingId;
            }

            id = R.id.dropDownBtnEber;
            ImageView dropDownBtnEber = ViewBindings.findChildViewById(rootView, id);
            if (dropDownBtnEber == null) {
                break missingId;
            }

            id = R.id.editText1;
            TextView editText1 = ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.editText2;
            TextView editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.fieldLfbisOM;
            EditText fieldLfbisOM = ViewBindings.findChildViewById(rootView, id);
            if (fieldLfbisOM == null) {
                break missingId;
            }

            id = R.id.headerGruppe;
            TextView headerGruppe = ViewBindings.findChildViewById(rootView, id);
            if (headerGruppe == null) {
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

            id = R.id.headerTk;
            TextView headerTk = ViewBindings.findChildViewById(rootView, id);
            if (headerTk == null) {
                break missingId;
            }

            id = R.id.headerWurfNr;
            TextView headerWurfNr = ViewBindings.findChildViewById(rootView, id);
            if (headerWurfNr == null) {
                break missingId;
            }

            id = R.id.historyHeader;
            LinearLayout historyHeader = ViewBindings.findChildViewById(rootView, id);
            if (historyHeader == null) {
                break missingId;
            }

            id = R.id.historyList;
            ListView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.hofeberField;
            AutoCompleteTextView hofeberField = ViewBindings.findChildViewById(rootView, id);
            if (hofeberField == null) {
                break missingId;
            }

            id = R.id.hofeberLayout;
            LinearLayout hofeberLayout = ViewBindings.findChildViewById(rootView, id);
            if (hofeberLayout == null) {
                break missingId;
            }

            id = R.id.hofeberOkButton;
            ImageButton hofeberOkButton = ViewBindings.findChildViewById(rootView, id);
            if (hofeberOkButton == null) {
                break missingId;
            }

            // Fetched as a plain View, unlike the other ids, because it only serves as the root
            // handed to the nested binding.
            id = R.id.include1;
            View include1 = ViewBindings.findChildViewById(rootView, id);
            if (include1 == null) {
                break missingId;
            }
            // The nested binding is built at once, before labelVerlauf and the later ids are
            // checked, and anything thrown by this call propagates out of bind unchanged.
            ServerstateBinding binding_include1 = ServerstateBinding.bind(include1);

            id = R.id.labelVerlauf;
            TextView labelVerlauf = ViewBindings.findChildViewById(rootView, id);
            if (labelVerlauf == null) {
                break missingId;
            }

            id = R.id.listHeader;
            LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
            if (listHeader == null) {
                break missingId;
            }

            id = R.id.readerSelectionButton;
            Button readerSelectionButton = ViewBindings.findChildViewById(rootView, id);
            if (readerSelectionButton == null) {
                break missingId;
            }

            id = R.id.sauLayout;
            LinearLayout sauLayout = ViewBindings.findChildViewById(rootView, id);
            if (sauLayout == null) {
                break missingId;
            }

            id = R.id.sauenList;
            ListView sauenList = ViewBindings.findChildViewById(rootView, id);
            if (sauenList == null) {
                break missingId;
            }

            id = R.id.saunrField;
            AutoCompleteTextView saunrField = ViewBindings.findChildViewById(rootView, id);
            if (saunrField == null) {
                break missingId;
            }

            id = R.id.saunrOkButton;
            ImageButton saunrOkButton = ViewBindings.findChildViewById(rootView, id);
            if (saunrOkButton == null) {
                break missingId;
            }

            id = R.id.scanButton;
            ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            id = R.id.scanQrButton;
            ImageButton scanQrButton = ViewBindings.findChildViewById(rootView, id);
            if (scanQrButton == null) {
                break missingId;
            }

            id = R.id.vkLine1;
            LinearLayout vkLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vkLine1 == null) {
                break missingId;
            }

            id = R.id.vkLine2;
            LinearLayout vkLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vkLine2 == null) {
                break missingId;
            }

            id = R.id.vksauField;
            AutoCompleteTextView vksauField = ViewBindings.findChildViewById(rootView, id);
            if (vksauField == null) {
                break missingId;
            }

            id = R.id.vksauOkButton;
            ImageButton vksauOkButton = ViewBindings.findChildViewById(rootView, id);
            if (vksauOkButton == null) {
                break missingId;
            }

            id = R.id.wiegung;
            TextView wiegung = ViewBindings.findChildViewById(rootView, id);
            if (wiegung == null) {
                break missingId;
            }

            // Reached only when all 31 lookups succeeded; the root cast can still throw
            // ClassCastException if rootView is not a RelativeLayout.
            return new TierAuswahlBinding((RelativeLayout) rootView, Space1, btnLfbis,
                    dropDownBtnEber, editText1, editText2, fieldLfbisOM, headerGruppe, headerSaunr,
                    headerTage, headerTk, headerWurfNr, historyHeader, historyList, hofeberField,
                    hofeberLayout, hofeberOkButton, binding_include1, labelVerlauf, listHeader,
                    readerSelectionButton, sauLayout, sauenList, saunrField, saunrOkButton,
                    scanButton, scanQrButton, vkLine1, vkLine2, vksauField, vksauOkButton, wiegung);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so an absent
        // wiegung yields a message ending in id/wiegung rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
