/*
 * Gives typed access to the views of activity_tk_gruppen, whose root is a ConstraintLayout holding
 * a ListView, two EditTexts, labels, an ImageButton and two nested bindings. inflate creates the
 * hierarchy and delegates to bind. bind finds each required view, wraps two of them in their own
 * binding classes, and builds the instance only when none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityTkGruppenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ConstraintLayout idFilter;

  @NonNull
  public final TextView idLabelBis;

  @NonNull
  public final TextView idLabelVon;

  /**
   * Holds a TkGruppenListHeaderBinding built from the view with id idTkHeader, not the raw View;
   * it is looked up apart from idTkList.
   */
  @NonNull
  public final TkGruppenListHeaderBinding idTkHeader;

  @NonNull
  public final ListView idTkList;

  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * This is the root view itself, cast in bind rather than found by id, and the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final EditText tkTageBis;

  @NonNull
  public final EditText tkTageVon;

  private ActivityTkGruppenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton filterButton, @NonNull ConstraintLayout idFilter,
      @NonNull TextView idLabelBis, @NonNull TextView idLabelVon,
      @NonNull TkGruppenListHeaderBinding idTkHeader, @NonNull ListView idTkList,
      @NonNull ServerstateBinding includeServerstate, @NonNull ConstraintLayout linearLayout,
      @NonNull EditText tkTageBis, @NonNull EditText tkTageVon) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.idFilter = idFilter;
    this.idLabelBis = idLabelBis;
    this.idLabelVon = idLabelVon;
    this.idTkHeader = idTkHeader;
    this.idTkList = idTkList;
    this.includeServerstate = includeServerstate;
    this.linearLayout = linearLayout;
    this.tkTageBis = tkTageBis;
    this.tkTageVon = tkTageVon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTkGruppenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTkGruppenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to addView because an inflater
    // told to attach returns parent, which bind could not use as the root.
    View root = inflater.inflate(R.layout.activity_tk_gruppen, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTkGruppenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The checks follow constructor order, so if tkTageBis and tkTageVon are both absent only
      // tkTageBis is named.
      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.idFilter;
      ConstraintLayout idFilter = ViewBindings.findChildViewById(rootView, id);
      if (idFilter == null) {
        break missingId;
      }

      id = R.id.idLabelBis;
      TextView idLabelBis = ViewBindings.findChildViewById(rootView, id);
      if (idLabelBis == null) {
        break missingId;
      }

      id = R.id.idLabelVon;
      TextView idLabelVon = ViewBindings.findChildViewById(rootView, id);
      if (idLabelVon == null) {
        break missingId;
      }

      id = R.id.idTkHeader;
      // Fetched as a plain View because only the nested binding's bind uses it, and that call
      // comes after the null check.
      View idTkHeader = ViewBindings.findChildViewById(rootView, id);
      if (idTkHeader == null) {
        break missingId;
      }
      TkGruppenListHeaderBinding binding_idTkHeader = TkGruppenListHeaderBinding.bind(idTkHeader);

      id = R.id.idTkList;
      ListView idTkList = ViewBindings.findChildViewById(rootView, id);
      if (idTkList == null) {
        break missingId;
      }

      id = R.id.includeServerstate;
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      ServerstateBinding binding_includeServerstate = ServerstateBinding.bind(includeServerstate);

      // The root is used directly, so this step sets no id and cannot break out; rootView must be
      // a ConstraintLayout or the cast throws.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.tkTageBis;
      EditText tkTageBis = ViewBindings.findChildViewById(rootView, id);
      if (tkTageBis == null) {
        break missingId;
      }

      id = R.id.tkTageVon;
      EditText tkTageVon = ViewBindings.findChildViewById(rootView, id);
      if (tkTageVon == null) {
        break missingId;
      }

      return new ActivityTkGruppenBinding((ConstraintLayout) rootView, filterButton, idFilter,
          idLabelBis, idLabelVon, binding_idTkHeader, idTkList, binding_includeServerstate,
          linearLayout, tkTageBis, tkTageVon);
    }
    // id still holds the value from the failed lookup, since each lookup sets id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
