/*
 * Gives typed access to the views of the activity_absetzen_bayern layout, whose root is a
 * ScrollView. Callers either inflate the layout, which routes its root into bind, or call bind
 * directly on an existing root. bind looks up nine ids in a fixed order and converts the three
 * included layouts into their own binding objects as it goes. It calls the private constructor
 * only if all nine were found; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityAbsetzenBayernBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as EditText, so callers can read and write its text without casting.
   */
  @NonNull
  public final EditText absetzGewichtWurf;

  @NonNull
  public final ImageButton connectButton;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final SauInfoZeileBinding includeAbsInfoZeile;

  @NonNull
  public final WurfnoteAbsetzenSzvbwBinding includeWurfnote;

  @NonNull
  public final LinearLayout layoutAbsetzen;

  /**
   * A plain Button, unlike the ImageButton fields. If the view with this id is of another type,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Button scaleSelectionButton;

  @NonNull
  public final ImageButton takeOverButton;

  @NonNull
  public final ImageButton wurfMenuButton;

  /**
   * Private constructor; bind reaches it only after all nine lookups returned a view, which keeps
   * every NonNull field non-null.
   */
  private ActivityAbsetzenBayernBinding(@NonNull ScrollView rootView,
      @NonNull EditText absetzGewichtWurf, @NonNull ImageButton connectButton,
      @NonNull ServerstateBinding include2, @NonNull SauInfoZeileBinding includeAbsInfoZeile,
      @NonNull WurfnoteAbsetzenSzvbwBinding includeWurfnote,
      @NonNull LinearLayout layoutAbsetzen, @NonNull Button scaleSelectionButton,
      @NonNull ImageButton takeOverButton, @NonNull ImageButton wurfMenuButton) {
    this.rootView = rootView;
    this.absetzGewichtWurf = absetzGewichtWurf;
    this.connectButton = connectButton;
    this.include2 = include2;
    this.includeAbsInfoZeile = includeAbsInfoZeile;
    this.includeWurfnote = includeWurfnote;
    this.layoutAbsetzen = layoutAbsetzen;
    this.scaleSelectionButton = scaleSelectionButton;
    this.takeOverButton = takeOverButton;
    this.wurfMenuButton = wurfMenuButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsetzenBayernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsetzenBayernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // from adding the view itself, so the view is not added twice. The addView below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_absetzen_bayern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsetzenBayernBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Every break in this block jumps to the throw after it with id unchanged. For example, a
    // layout that has absetzGewichtWurf and connectButton but not include2 fails on the third
    // lookup and reports include2.
    missingId: {
      id = R.id.absetzGewichtWurf;
      EditText absetzGewichtWurf = ViewBindings.findChildViewById(rootView, id);
      if (absetzGewichtWurf == null) {
        break missingId;
      }

      id = R.id.connectButton;
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeAbsInfoZeile;
      View includeAbsInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (includeAbsInfoZeile == null) {
        break missingId;
      }
      SauInfoZeileBinding binding_includeAbsInfoZeile = SauInfoZeileBinding.bind(includeAbsInfoZeile);

      id = R.id.includeWurfnote;
      View includeWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (includeWurfnote == null) {
        break missingId;
      }
      // Uses WurfnoteAbsetzenSzvbwBinding for includeWurfnote, while ActivityAbsetzenBinding binds
      // the same id with WurfnoteBinding.
      WurfnoteAbsetzenSzvbwBinding binding_includeWurfnote = WurfnoteAbsetzenSzvbwBinding.bind(includeWurfnote);

      id = R.id.layoutAbsetzen;
      LinearLayout layoutAbsetzen = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbsetzen == null) {
        break missingId;
      }

      id = R.id.scaleSelectionButton;
      Button scaleSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleSelectionButton == null) {
        break missingId;
      }

      id = R.id.takeOverButton;
      ImageButton takeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (takeOverButton == null) {
        break missingId;
      }

      id = R.id.wurfMenuButton;
      ImageButton wurfMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (wurfMenuButton == null) {
        break missingId;
      }

      // The ScrollView cast depends on the layout's root element; any other root type throws a
      // ClassCastException here, even after all lookups have passed.
      return new ActivityAbsetzenBayernBinding((ScrollView) rootView, absetzGewichtWurf,
          connectButton, binding_include2, binding_includeAbsInfoZeile, binding_includeWurfnote,
          layoutAbsetzen, scaleSelectionButton, takeOverButton, wurfMenuButton);
    }
    // Only the first missing id is reported, because the first break leaves the block;
    // getResourceName gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
