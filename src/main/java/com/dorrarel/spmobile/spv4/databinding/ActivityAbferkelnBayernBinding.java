/*
 * Binds the views of the activity_abferkeln_bayern layout, whose root is a ScrollView, to typed
 * final fields so callers need no lookups of their own. Either inflate overload loads the layout
 * and passes its root to bind. bind finds each required child by id, wraps the four included
 * sub-layouts in their own binding classes, and calls the private constructor only after every
 * view has been found. A missing view ends bind with a NullPointerException that names its id, so
 * a returned binding never holds a null field.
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

public final class ActivityAbferkelnBayernBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout abfDetail;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbfInfoZeile;

  @NonNull
  public final AbferkelnVerhaltenBayernBinding includeVerhaltenAbf;

  @NonNull
  public final WurfnoteAbferkelnSzvbwBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbferkeln;

  @NonNull
  public final ImageButton wurfMenuButton;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all seven
   * lookups have succeeded.
   */
  private ActivityAbferkelnBayernBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout abfDetail, @NonNull ServerstateBinding include2,
      @NonNull SauInfoZeileBinding includeAbfInfoZeile,
      @NonNull AbferkelnVerhaltenBayernBinding includeVerhaltenAbf,
      @NonNull WurfnoteAbferkelnSzvbwBinding includeWurfnote,
      @NonNull RelativeLayout layoutAbferkeln, @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.abfDetail = abfDetail;
    this.include2 = include2;
    this.includeAbfInfoZeile = includeAbfInfoZeile;
    this.includeVerhaltenAbf = includeVerhaltenAbf;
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
  public static ActivityAbferkelnBayernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbferkelnBayernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // adding the view. The addView below runs only when attachToParent is true, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_abferkeln_bayern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbferkelnBayernBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing at the
    // throw below with id still set to the view that was missing. For example, if abfDetail is
    // found but include2 is not, id holds R.id.include2 and the message names include2.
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

      id = R.id.includeVerhaltenAbf;
      View includeVerhaltenAbf = ViewBindings.findChildViewById(rootView, id);
      if (includeVerhaltenAbf == null) {
        break missingId;
      }
      AbferkelnVerhaltenBayernBinding binding_includeVerhaltenAbf = AbferkelnVerhaltenBayernBinding.bind(includeVerhaltenAbf);

      id = R.id.includeWurfnote;
      View includeWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (includeWurfnote == null) {
        break missingId;
      }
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

      // The cast requires the layout root to be a ScrollView. A root of any other type fails here
      // with a ClassCastException, even though every child was found.
      return new ActivityAbferkelnBayernBinding((ScrollView) rootView, abfDetail,
          binding_include2, binding_includeAbfInfoZeile, binding_includeVerhaltenAbf,
          binding_includeWurfnote, layoutAbferkeln, wurfMenuButton);
    }
    // Reached only through a break, so id is the first id that was not found; getResourceName
    // turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
