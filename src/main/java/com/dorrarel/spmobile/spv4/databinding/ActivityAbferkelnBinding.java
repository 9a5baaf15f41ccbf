/*
 * Gives typed access to the views of the activity_abferkeln layout, whose root is a ScrollView.
 * Callers either inflate the layout, which then runs bind on the new root, or call bind on a root
 * they already have. bind looks up every required child in a fixed order, turns the three included
 * layouts into their own binding objects, and only then constructs the instance. The first child
 * that is not found aborts with a NullPointerException naming its id, so no field of a returned
 * binding is null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityAbferkelnBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout abfDetail;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbfInfoZeile;

  /**
   * Typed as WurfnoteBinding here, while the Bayern and Szvbw variants of this screen use
   * WurfnoteAbferkelnSzvbwBinding for the same include id.
   */
  @NonNull
  public final WurfnoteBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbferkeln;

  @NonNull
  public final ImageButton wurfMenuButton;

  private ActivityAbferkelnBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout abfDetail, @NonNull ServerstateBinding include2,
      @NonNull SauInfoZeileBinding includeAbfInfoZeile,
      @NonNull WurfnoteBinding includeWurfnote, @NonNull RelativeLayout layoutAbferkeln,
      @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.abfDetail = abfDetail;
    this.include2 = include2;
    this.includeAbfInfoZeile = includeAbfInfoZeile;
    this.includeWurfnote = includeWurfnote;
    this.layoutAbferkeln = layoutAbferkeln;
    this.wurfMenuButton = wurfMenuButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbferkelnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The returned root is detached and
    // gets no layout params from a parent, so the caller places it itself, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbferkelnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_abferkeln, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbferkelnBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Lookups run in field order and stop at the first failure, so a layout that lacks several
    // views reports only the earliest one. If layoutAbferkeln and wurfMenuButton were both absent,
    // only layoutAbferkeln would be named.
    missingId: {
      id = R.id.abfDetail;
      LinearLayout abfDetail = ViewBindings.findChildViewById(rootView, id);
      if (abfDetail == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeAbfInfoZeile;
      View includeAbfInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeAbfInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeAbfInfoZeile = SauInfoZeileBinding.bind(includeAbfInfoZeile);

      id = R.id.includeWurfnote;
      View includeWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (includeWurfnote == null) {
        break missingId;
      }
      // Wraps the include root so its views are reached as typed fields of includeWurfnote.
      WurfnoteBinding binding_includeWurfnote = WurfnoteBinding.bind(includeWurfnote);

      id = R.id.layoutAbferkeln;
      RelativeLayout layoutAbferkeln = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbferkeln == null) {
        break missingId;
      }

      id = R.id.wurfMenuButton;
      ImageButton wurfMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (wurfMenuButton == null) {
        break missingId;
      }

      return new ActivityAbferkelnBinding((ScrollView) rootView, abfDetail, binding_include2,
          binding_includeAbfInfoZeile, binding_includeWurfnote, layoutAbferkeln, wurfMenuButton);
    }
    // Reachable only through a break, so id is the failed lookup; getResourceName turns it into
    // its full resource name, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
