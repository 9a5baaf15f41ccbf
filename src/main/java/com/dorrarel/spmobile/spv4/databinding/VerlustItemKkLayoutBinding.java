/*
 * Binds the verlust_item_kk_layout tree, whose root LinearLayout holds four TextViews, to final
 * fields. The root is exposed twice, once as the private rootView behind getRoot and once as the
 * public LinearLayout1 field, and both refer to the same object. bind finds each child by id and
 * throws a NullPointerException naming the first one missing; inflate also goes through bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class VerlustItemKkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same instance as rootView. bind assigns it from the root by a cast, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView itmDatum;

  @NonNull
  public final TextView itmKommentar;

  @NonNull
  public final TextView itmStk;

  @NonNull
  public final TextView itmWurfNr;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which check every
   * child first.
   */
  private VerlustItemKkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView itmDatum,
      @NonNull TextView itmKommentar, @NonNull TextView itmStk, @NonNull TextView itmWurfNr) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.itmDatum = itmDatum;
    this.itmKommentar = itmKommentar;
    this.itmStk = itmStk;
    this.itmWurfNr = itmWurfNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerlustItemKkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerlustItemKkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the returned view as the layout's own root,
    // which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.verlust_item_kk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerlustItemKkLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any child is searched.
    int id;
    // Checks itmDatum, itmKommentar, itmStk and itmWurfNr in turn. If only itmWurfNr is absent,
    // three lookups succeed and the fourth breaks out.
    missingId: {
      id = R.id.itmDatum;
      TextView itmDatum = ViewBindings.findChildViewById(rootView, id);
      if (itmDatum == null) {
        break missingId;
      }

      id = R.id.itmKommentar;
      TextView itmKommentar = ViewBindings.findChildViewById(rootView, id);
      if (itmKommentar == null) {
        break missingId;
      }

      id = R.id.itmStk;
      TextView itmStk = ViewBindings.findChildViewById(rootView, id);
      if (itmStk == null) {
        break missingId;
      }

      id = R.id.itmWurfNr;
      TextView itmWurfNr = ViewBindings.findChildViewById(rootView, id);
      if (itmWurfNr == null) {
        break missingId;
      }

      // rootView is cast again here. It and LinearLayout1 are one view, so getRoot() ==
      // LinearLayout1 holds for every instance.
      return new VerlustItemKkLayoutBinding((LinearLayout) rootView, LinearLayout1, itmDatum,
          itmKommentar, itmStk, itmWurfNr);
    }
    // id still holds the value set just before the failed lookup, which names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
