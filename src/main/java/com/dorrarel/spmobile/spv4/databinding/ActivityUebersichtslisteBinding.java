/*
 * Binds the views of activity_uebersichtsliste, a RelativeLayout root holding three Spinners with
 * their labels, two LinearLayouts, a ListView and a nested ServerstateBinding. inflate builds the
 * hierarchy and delegates to bind. bind looks up each required view and creates the binding only
 * when every one is found. A missing view ends binding with a NullPointerException that names its
 * resource.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityUebersichtslisteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner fieldGruppe;

  @NonNull
  public final Spinner fieldStatus;

  @NonNull
  public final Spinner fieldTKE;

  @NonNull
  public final LinearLayout filter1;

  @NonNull
  public final LinearLayout filter2;

  /**
   * Holds the ServerstateBinding that bind makes from the view with id include2, not the raw View.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelGruppe;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelTKE;

  /**
   * Is the root RelativeLayout itself, filled in bind by a cast instead of an id lookup, so it
   * equals what getRoot returns.
   */
  @NonNull
  public final RelativeLayout omLayout;

  @NonNull
  public final ListView sauenList;

  /**
   * Private, so instances only come from bind, after each view has been found.
   */
  private ActivityUebersichtslisteBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner fieldGruppe, @NonNull Spinner fieldStatus, @NonNull Spinner fieldTKE,
      @NonNull LinearLayout filter1, @NonNull LinearLayout filter2,
      @NonNull ServerstateBinding include2, @NonNull TextView labelGruppe,
      @NonNull TextView labelStatus, @NonNull TextView labelTKE, @NonNull RelativeLayout omLayout,
      @NonNull ListView sauenList) {
    this.rootView = rootView;
    this.fieldGruppe = fieldGruppe;
    this.fieldStatus = fieldStatus;
    this.fieldTKE = fieldTKE;
    this.filter1 = filter1;
    this.filter2 = filter2;
    this.include2 = include2;
    this.labelGruppe = labelGruppe;
    this.labelStatus = labelStatus;
    this.labelTKE = labelTKE;
    this.omLayout = omLayout;
    this.sauenList = sauenList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUebersichtslisteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUebersichtslisteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below with addView, since an
    // inflater asked to attach would return parent rather than the new root.
    View root = inflater.inflate(R.layout.activity_uebersichtsliste, parent, false);
    // When attachToParent is true a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUebersichtslisteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The checks run in constructor order and each sets id before searching, so with fieldStatus
      // and sauenList both absent only fieldStatus is named.
      id = R.id.fieldGruppe;
      // findChildViewById yields null when no descendant has the id; a view of a class other than
      // Spinner under this id fails the cast.
      Spinner fieldGruppe = ViewBindings.findChildViewById(rootView, id);
      if (fieldGruppe == null) {
        break missingId;
      }

      id = R.id.fieldStatus;
      Spinner fieldStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldStatus == null) {
        break missingId;
      }

      id = R.id.fieldTKE;
      Spinner fieldTKE = ViewBindings.findChildViewById(rootView, id);
      if (fieldTKE == null) {
        break missingId;
      }

      id = R.id.filter1;
      LinearLayout filter1 = ViewBindings.findChildViewById(rootView, id);
      if (filter1 == null) {
        break missingId;
      }

      id = R.id.filter2;
      LinearLayout filter2 = ViewBindings.findChildViewById(rootView, id);
      if (filter2 == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelGruppe;
      TextView labelGruppe = ViewBindings.findChildViewById(rootView, id);
      if (labelGruppe == null) {
        break missingId;
      }

      id = R.id.labelStatus;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.labelTKE;
      TextView labelTKE = ViewBindings.findChildViewById(rootView, id);
      if (labelTKE == null) {
        break missingId;
      }

      // The root is reused without a lookup, so no id is set and this step cannot break out; a
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout omLayout = (RelativeLayout) rootView;

      id = R.id.sauenList;
      ListView sauenList = ViewBindings.findChildViewById(rootView, id);
      if (sauenList == null) {
        break missingId;
      }

      // Reached only after all checks pass; the root is passed twice, as rootView and as omLayout.
      return new ActivityUebersichtslisteBinding((RelativeLayout) rootView, fieldGruppe, fieldStatus,
          fieldTKE, filter1, filter2, binding_include2, labelGruppe, labelStatus, labelTKE,
          omLayout, sauenList);
    }
    // The message carries the resource name, such as "com.dorrarel.spmobile.spv4:id/sauenList",
    // instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps any binding with a null field from reaching a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
