/*
 * Gives typed access to the views of the activity_gewicht_absetzen_szvbw layout, so callers do not
 * have to look views up by id themselves. inflate builds the view tree from that layout and passes
 * it to bind. bind finds each required child by id in a fixed order and wraps the three included
 * sub-layouts in their own binding objects before it calls the private constructor. If any
 * required id is missing, bind throws instead of returning a partly filled object, so every public
 * field of a returned instance is non-null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityGewichtAbsetzenSzvbwBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot; it is the same object as linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editText1;

  @NonNull
  public final TextView editText2;

  @NonNull
  public final ScrollView idGewichtView;

  /**
   * Holds the binding object that ServerstateBinding.bind built from the included view, not the
   * included view itself.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final WiegungHeaderBinding includeHeader;

  @NonNull
  public final WiegungReaderOptionsBinding includeOptions;

  /**
   * Not found by id: bind fills it by casting the root view, so it refers to the same
   * ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listEinzeltiere;

  @NonNull
  public final LinearLayout listEinzeltiereVPlus;

  @NonNull
  public final LinearLayout listEinzeltiereVPlusWrapper;

  @NonNull
  public final LinearLayout wurfgewichtHeader;

  private ActivityGewichtAbsetzenSzvbwBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editText1, @NonNull TextView editText2, @NonNull ScrollView idGewichtView,
      @NonNull ServerstateBinding include2, @NonNull WiegungHeaderBinding includeHeader,
      @NonNull WiegungReaderOptionsBinding includeOptions,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listEinzeltiere,
      @NonNull LinearLayout listEinzeltiereVPlus,
      @NonNull LinearLayout listEinzeltiereVPlusWrapper,
      @NonNull LinearLayout wurfgewichtHeader) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.idGewichtView = idGewichtView;
    this.include2 = include2;
    this.includeHeader = includeHeader;
    this.includeOptions = includeOptions;
    this.linearLayout = linearLayout;
    this.listEinzeltiere = listEinzeltiere;
    this.listEinzeltiereVPlus = listEinzeltiereVPlus;
    this.listEinzeltiereVPlusWrapper = listEinzeltiereVPlusWrapper;
    this.wurfgewichtHeader = wurfgewichtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGewichtAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and the root is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGewichtAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the layout's own root is returned; a given
    // parent still supplies the layout params. When attachToParent is true, the next step adds the
    // view by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_gewicht_absetzen_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception comes after root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGewichtAbsetzenSzvbwBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.editText1;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException on assignment rather than returning null.
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.idGewichtView;
      ScrollView idGewichtView = ViewBindings.findChildViewById(rootView, id);
      if (idGewichtView == null) {
        break missingId;
      }

      id = R.id.include2;
      // This only checks that the include's root view exists; ServerstateBinding.bind resolves the
      // views inside it.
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

      id = R.id.includeOptions;
      View includeOptions = ViewBindings.findChildViewById(rootView, id);
      if (includeOptions == null) {
        break missingId;
      }
      WiegungReaderOptionsBinding binding_includeOptions = WiegungReaderOptionsBinding.bind(includeOptions);

      // The root gets no lookup. The cast runs only after the lookups above have passed, so a root
      // of another type fails here with ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listEinzeltiere;
      LinearLayout listEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiere == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVPlus;
      LinearLayout listEinzeltiereVPlus = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVPlus == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVPlusWrapper;
      LinearLayout listEinzeltiereVPlusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVPlusWrapper == null) {
        break missingId;
      }

      id = R.id.wurfgewichtHeader;
      LinearLayout wurfgewichtHeader = ViewBindings.findChildViewById(rootView, id);
      if (wurfgewichtHeader == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view; the root is cast a second time
      // for the private rootView field.
      return new ActivityGewichtAbsetzenSzvbwBinding((ConstraintLayout) rootView, editText1,
          editText2, idGewichtView, binding_include2, binding_includeHeader, binding_includeOptions,
          linearLayout, listEinzeltiere, listEinzeltiereVPlus, listEinzeltiereVPlusWrapper,
          wurfgewichtHeader);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // listEinzeltiere is missing, the message carries its full resource name, ending in
    // id/listEinzeltiere.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled with an exception rather than a null return, so callers never get a
    // binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
