/*
 * Holds typed references to the views of the wurfnote layout: a LinearLayout root and eleven
 * descendants (four TextViews, four LinearLayouts, three Spinners). Both inflate overloads inflate
 * the layout and pass the root to bind. bind looks up every descendant by ID and hands them to the
 * private constructor, so bind is the only place instances are built. If any ID is not found, bind
 * throws a NullPointerException naming that resource instead of returning a partly filled binding.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WurfnoteBinding implements ViewBinding {
  /**
   * Same object as wurfNote; bind casts the given view to LinearLayout for both, so the layout's
   * root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAusgeglichenheit;

  @NonNull
  public final TextView labelVitalitaet;

  @NonNull
  public final TextView labelWurfgewicht;

  @NonNull
  public final TextView labelWurfnoteAbf;

  @NonNull
  public final LinearLayout lineAusgeglichenheit;

  @NonNull
  public final LinearLayout lineVitalitaet;

  @NonNull
  public final LinearLayout lineWurfgewicht;

  @NonNull
  public final LinearLayout lineWurfnote;

  @NonNull
  public final Spinner noteAusgeglichenheit;

  @NonNull
  public final Spinner noteVitalitaet;

  @NonNull
  public final Spinner noteWurfgewicht;

  @NonNull
  public final LinearLayout wurfNote;

  private WurfnoteBinding(@NonNull LinearLayout rootView, @NonNull TextView labelAusgeglichenheit,
      @NonNull TextView labelVitalitaet, @NonNull TextView labelWurfgewicht,
      @NonNull TextView labelWurfnoteAbf, @NonNull LinearLayout lineAusgeglichenheit,
      @NonNull LinearLayout lineVitalitaet, @NonNull LinearLayout lineWurfgewicht,
      @NonNull LinearLayout lineWurfnote, @NonNull Spinner noteAusgeglichenheit,
      @NonNull Spinner noteVitalitaet, @NonNull Spinner noteWurfgewicht,
      @NonNull LinearLayout wurfNote) {
    this.rootView = rootView;
    this.labelAusgeglichenheit = labelAusgeglichenheit;
    this.labelVitalitaet = labelVitalitaet;
    this.labelWurfgewicht = labelWurfgewicht;
    this.labelWurfnoteAbf = labelWurfnoteAbf;
    this.lineAusgeglichenheit = lineAusgeglichenheit;
    this.lineVitalitaet = lineVitalitaet;
    this.lineWurfgewicht = lineWurfgewicht;
    this.lineWurfnote = lineWurfnote;
    this.noteAusgeglichenheit = noteAusgeglichenheit;
    this.noteVitalitaet = noteVitalitaet;
    this.noteWurfgewicht = noteWurfgewicht;
    this.wurfNote = wurfNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfnoteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's layout_
    // attributes in the XML are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the call returns the root rather than parent while
    // still using parent to build the root's LayoutParams; attaching is then done by hand. When
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.wurfnote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfnoteBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break out of the block below it still holds the
    // ID that failed, which the exception message reports.
    int id;
    // A null lookup breaks out of this labeled block, which skips the return and reaches the
    // throw. Lookups run in field order, so if labelVitalitaet and noteWurfgewicht were both
    // missing, only labelVitalitaet would be named.
    missingId: {
      id = R.id.labelAusgeglichenheit;
      TextView labelAusgeglichenheit = ViewBindings.findChildViewById(rootView, id);
      if (labelAusgeglichenheit == null) {
        break missingId;
      }

      id = R.id.labelVitalitaet;
      TextView labelVitalitaet = ViewBindings.findChildViewById(rootView, id);
      if (labelVitalitaet == null) {
        break missingId;
      }

      id = R.id.labelWurfgewicht;
      TextView labelWurfgewicht = ViewBindings.findChildViewById(rootView, id);
      if (labelWurfgewicht == null) {
        break missingId;
      }

      id = R.id.labelWurfnoteAbf;
      TextView labelWurfnoteAbf = ViewBindings.findChildViewById(rootView, id);
      if (labelWurfnoteAbf == null) {
        break missingId;
      }

      id = R.id.lineAusgeglichenheit;
      LinearLayout lineAusgeglichenheit = ViewBindings.findChildViewById(rootView, id);
      if (lineAusgeglichenheit == null) {
        break missingId;
      }

      id = R.id.lineVitalitaet;
      LinearLayout lineVitalitaet = ViewBindings.findChildViewById(rootView, id);
      if (lineVitalitaet == null) {
        break missingId;
      }

      id = R.id.lineWurfgewicht;
      LinearLayout lineWurfgewicht = ViewBindings.findChildViewById(rootView, id);
      if (lineWurfgewicht == null) {
        break missingId;
      }

      id = R.id.lineWurfnote;
      LinearLayout lineWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (lineWurfnote == null) {
        break missingId;
      }

      id = R.id.noteAusgeglichenheit;
      Spinner noteAusgeglichenheit = ViewBindings.findChildViewById(rootView, id);
      if (noteAusgeglichenheit == null) {
        break missingId;
      }

      id = R.id.noteVitalitaet;
      Spinner noteVitalitaet = ViewBindings.findChildViewById(rootView, id);
      if (noteVitalitaet == null) {
        break missingId;
      }

      id = R.id.noteWurfgewicht;
      Spinner noteWurfgewicht = ViewBindings.findChildViewById(rootView, id);
      if (noteWurfgewicht == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID, so a root of another type fails here with
      // ClassCastException, not with the missing-view exception.
      LinearLayout wurfNote = (LinearLayout) rootView;

      return new WurfnoteBinding((LinearLayout) rootView, labelAusgeglichenheit, labelVitalitaet,
          labelWurfgewicht, labelWurfnoteAbf, lineAusgeglichenheit, lineVitalitaet,
          lineWurfgewicht, lineWurfnote, noteAusgeglichenheit, noteVitalitaet, noteWurfgewicht,
          wurfNote);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so the message ends in
    // something like id/noteVitalitaet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
