/*
 * Exposes the views of the activity_abferkeln_szvbw layout, rooted in a ScrollView, as typed final
 * fields. Either inflate overload loads the layout and returns the result of bind. bind checks six
 * ids in a fixed order, wraps the three includes in their own binding classes, and builds the
 * object with the private constructor. The first id not found ends bind with a
 * NullPointerException carrying its resource name, so callers never get a partly filled binding.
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

public final class ActivityAbferkelnSzvbwBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout abfDetail;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbfInfoZeile;

  /**
   * Unlike the Bayern variant, this layout has no includeVerhaltenAbf, but it uses the same
   * WurfnoteAbferkelnSzvbwBinding for its includeWurfnote.
   */
  @NonNull
  public final WurfnoteAbferkelnSzvbwBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbferkeln;

  @NonNull
  public final ImageButton wurfMenuButton;

  private ActivityAbferkelnSzvbwBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout abfDetail, @NonNull ServerstateBinding include2,
      @NonNull SauInfoZeileBinding includeAbfInfoZeile,
      @NonNull WurfnoteAbferkelnSzvbwBinding includeWurfnote,
      @NonNull RelativeLayout layoutAbferkeln, @NonNull ImageButton wurfMenuButton) {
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
  public static ActivityAbferkelnSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbferkelnSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_abferkeln_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbferkelnSzvbwBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // The first lookup to return null breaks here with id still set to it. For example, if only
    // wurfMenuButton is missing, the five earlier lookups succeed and id is R.id.wurfMenuButton
    // when the throw runs.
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
      // The include's root is found as a plain View and then bound, giving typed access to its
      // children through includeWurfnote.
      WurfnoteAbferkelnSzvbwBinding binding_includeWurfnote = WurfnoteAbferkelnSzvbwBinding.bind(includeWurfnote);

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

      // All six lookups succeeded at this point; the ScrollView cast requires the root passed to
      // bind to be a ScrollView.
      return new ActivityAbferkelnSzvbwBinding((ScrollView) rootView, abfDetail, binding_include2,
          binding_includeAbfInfoZeile, binding_includeWurfnote, layoutAbferkeln, wurfMenuButton);
    }
    // Reached only through a break; getResourceName resolves id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
