/*
 * Binds the three TextViews of layout history_item_layout under its LinearLayout root. inflate
 * loads the layout and calls bind, which finds itmInfo1, itmInfo2 and itmInfo3 by ID. bind returns
 * a binding only if all three exist; otherwise it throws a NullPointerException naming the missing
 * ID.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/** View binding for layout history_item_layout (LinearLayout root). */
public final class HistoryItemLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView itmInfo1;
    public final TextView itmInfo2;
    public final TextView itmInfo3;

    private HistoryItemLayoutBinding(LinearLayout rootView,
            TextView itmInfo1, TextView itmInfo2, TextView itmInfo3) {
        this.rootView = rootView;
        this.itmInfo1 = itmInfo1; this.itmInfo2 = itmInfo2; this.itmInfo3 = itmInfo3;
    }

    @Override public LinearLayout getRoot() { return rootView; }

    /**
     * Null parent and no attachment, so the root's XML layout parameters have no container to
     * resolve against.
     */
    public static HistoryItemLayoutBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    /**
     * Inflates against parent without attaching, so the result is the item root and the caller
     * chooses whether to attach it. A null parent with attachToParent true fails at addView.
     */
    public static HistoryItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_item_layout, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    public static HistoryItemLayoutBinding bind(View rootView) {
        int id;
        // id tracks the current lookup, so the throw below can name the first missing view among
        // itmInfo1 to itmInfo3. For example, if only itmInfo3 is absent, the message names
        // itmInfo3.
        missingId: {
        id = R.id.itmInfo1; TextView itmInfo1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmInfo1 == null) { break missingId; }
        id = R.id.itmInfo2; TextView itmInfo2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmInfo2 == null) { break missingId; }
        id = R.id.itmInfo3; TextView itmInfo3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (itmInfo3 == null) { break missingId; }
        // The cast requires rootView to be a LinearLayout, matching getRoot()'s return type;
        // otherwise it throws ClassCastException.
        return new HistoryItemLayoutBinding((LinearLayout) rootView, itmInfo1, itmInfo2, itmInfo3);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
