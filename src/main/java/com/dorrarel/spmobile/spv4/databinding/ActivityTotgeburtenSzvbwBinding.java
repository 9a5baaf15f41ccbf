/*
 * Binds the views of activity_totgeburten_szvbw, a ConstraintLayout root holding a ListView, two
 * ImageButtons, a Button, two LinearLayouts, two TextViews and two nested bindings. inflate
 * creates the hierarchy from the layout resource and passes its root to bind. bind checks each
 * required view in turn, builds ServerstateBinding and WiegungHeaderBinding objects from the two
 * nested views, and calls the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing view.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityTotgeburtenSzvbwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton connectButton;

  /**
   * Typed as TextView: the view found under id editText1 is cast to TextView in bind, so any
   * TextView subclass in the layout passes the cast; editText2 is handled the same way.
   */
  @NonNull
  public final TextView editText1;

  @NonNull
  public final TextView editText2;

  @NonNull
  public final ServerstateBinding include2;

  /**
   * A WiegungHeaderBinding made from the view with id includeHeader; the View itself is not kept.
   */
  @NonNull
  public final WiegungHeaderBinding includeHeader;

  /**
   * Is the root ConstraintLayout itself, assigned in bind by a cast rather than a lookup, so it is
   * the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ListView listTotgeburten;

  @NonNull
  public final LinearLayout scaleOptions;

  @NonNull
  public final Button scaleSelectionButton;

  @NonNull
  public final ImageButton takeOverButton;

  @NonNull
  public final LinearLayout wurfgewichtHeader;

  /**
   * Only bind calls this private constructor, and only after every argument has passed its null
   * check.
   */
  private ActivityTotgeburtenSzvbwBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton connectButton, @NonNull TextView editText1, @NonNull TextView editText2,
      @NonNull ServerstateBinding include2, @NonNull WiegungHeaderBinding includeHeader,
      @NonNull ConstraintLayout linearLayout, @NonNull ListView listTotgeburten,
      @NonNull LinearLayout scaleOptions, @NonNull Button scaleSelectionButton,
      @NonNull ImageButton takeOverButton, @NonNull LinearLayout wurfgewichtHeader) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.include2 = include2;
    this.includeHeader = includeHeader;
    this.linearLayout = linearLayout;
    this.listTotgeburten = listTotgeburten;
    this.scaleOptions = scaleOptions;
    this.scaleSelectionButton = scaleSelectionButton;
    this.takeOverButton = takeOverButton;
    this.wurfgewichtHeader = wurfgewichtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotgeburtenSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotgeburtenSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, because an inflater that
    // attaches returns parent instead of the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.activity_totgeburten_szvbw, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotgeburtenSzvbwBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in constructor order and each sets id first; if connectButton and
      // takeOverButton are both absent, only connectButton is reported.
      id = R.id.connectButton;
      // Returns null when no descendant of rootView has this id; a view of another class under the
      // id fails the cast with ClassCastException.
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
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

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.includeHeader;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      WiegungHeaderBinding binding_includeHeader = WiegungHeaderBinding.bind(includeHeader);

      // No lookup and no id change here, so this step cannot trigger the missing-view path; a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listTotgeburten;
      ListView listTotgeburten = ViewBindings.findChildViewById(rootView, id);
      if (listTotgeburten == null) {
        break missingId;
      }

      id = R.id.scaleOptions;
      LinearLayout scaleOptions = ViewBindings.findChildViewById(rootView, id);
      if (scaleOptions == null) {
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

      id = R.id.wurfgewichtHeader;
      LinearLayout wurfgewichtHeader = ViewBindings.findChildViewById(rootView, id);
      if (wurfgewichtHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // linearLayout.
      return new ActivityTotgeburtenSzvbwBinding((ConstraintLayout) rootView, connectButton,
          editText1, editText2, binding_include2, binding_includeHeader, linearLayout,
          listTotgeburten, scaleOptions, scaleSelectionButton, takeOverButton, wurfgewichtHeader);
    }
    // Reported as "package:id/name" rather than the integer id, e.g.
    // "com.dorrarel.spmobile.spv4:id/scaleOptions".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning, means no caller ever gets an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
