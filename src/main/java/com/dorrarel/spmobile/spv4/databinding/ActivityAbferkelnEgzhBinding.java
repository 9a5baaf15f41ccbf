/*
 * Wraps the activity_abferkeln_egzh layout, whose root is a ScrollView, in an object with one
 * final field per required view. inflate creates the layout and passes its root to bind. bind
 * finds each child by id, turns the four included layouts into their binding classes, and only
 * then calls the private constructor. If any id is not found, bind throws a NullPointerException
 * that names it, so every field of a returned binding is set.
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

public final class ActivityAbferkelnEgzhBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout abfDetail;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbfInfoZeile;

  /**
   * Uses the AbferkelnVerhaltenBayernBinding class, as the Bayern variant does, but pairs it with
   * WurfnoteBinding instead of WurfnoteAbferkelnSzvbwBinding for includeWurfnote.
   */
  @NonNull
  public final AbferkelnVerhaltenBayernBinding includeVerhaltenAbf;

  @NonNull
  public final WurfnoteBinding includeWurfnote;

  @NonNull
  public final RelativeLayout layoutAbferkeln;

  @NonNull
  public final ImageButton wurfMenuButton;

  /**
   * Private; bind calls it only after all seven lookups returned a view, which is what keeps the
   * NonNull fields non-null.
   */
  private ActivityAbferkelnEgzhBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout abfDetail, @NonNull ServerstateBinding include2,
      @NonNull SauInfoZeileBinding includeAbfInfoZeile,
      @NonNull AbferkelnVerhaltenBayernBinding includeVerhaltenAbf,
      @NonNull WurfnoteBinding includeWurfnote, @NonNull RelativeLayout layoutAbferkeln,
      @NonNull ImageButton wurfMenuButton) {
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
  public static ActivityAbferkelnEgzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbferkelnEgzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_abferkeln_egzh, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. The inflater
    // itself was told not to attach, so the view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbferkelnEgzhBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // A break anywhere in this block skips the return and lands at the throw, with id left at the
    // view that failed. For example, a layout without includeVerhaltenAbf fails after three
    // successful lookups and reports includeVerhaltenAbf.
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

      // Casting the root to ScrollView assumes the layout's top element is a ScrollView; a
      // different root fails here with a ClassCastException.
      return new ActivityAbferkelnEgzhBinding((ScrollView) rootView, abfDetail, binding_include2,
          binding_includeAbfInfoZeile, binding_includeVerhaltenAbf, binding_includeWurfnote,
          layoutAbferkeln, wurfMenuButton);
    }
    // The message is the fixed prefix followed by the full resource name of id, so it shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
