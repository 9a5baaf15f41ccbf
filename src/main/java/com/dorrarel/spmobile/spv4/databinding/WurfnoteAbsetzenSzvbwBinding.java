/*
 * Binds the wurfnote_absetzen_szvbw layout, a LinearLayout root with a nested LinearLayout and
 * four Spinners. inflate creates the tree and passes it to bind. bind looks up five views by id in
 * field order and reuses the root for a sixth field. The binding is built only if all lookups
 * succeed; otherwise an exception names the first id that was not found.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WurfnoteAbsetzenSzvbwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested LinearLayout found by id below the root; it is distinct from the root-level
   * wurfNoteAbsetzenSZVBW.
   */
  @NonNull
  public final LinearLayout lineWurfnote;

  @NonNull
  public final Spinner noteAusgeglichenheit;

  @NonNull
  public final Spinner noteAusgeglichenheitAbs;

  @NonNull
  public final Spinner noteWurfgewicht;

  @NonNull
  public final Spinner noteZitzenQualitaet;

  /**
   * The root view itself, assigned without a lookup, so it is always identical to getRoot().
   */
  @NonNull
  public final LinearLayout wurfNoteAbsetzenSZVBW;

  private WurfnoteAbsetzenSzvbwBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineWurfnote, @NonNull Spinner noteAusgeglichenheit,
      @NonNull Spinner noteAusgeglichenheitAbs, @NonNull Spinner noteWurfgewicht,
      @NonNull Spinner noteZitzenQualitaet, @NonNull LinearLayout wurfNoteAbsetzenSZVBW) {
    this.rootView = rootView;
    this.lineWurfnote = lineWurfnote;
    this.noteAusgeglichenheit = noteAusgeglichenheit;
    this.noteAusgeglichenheitAbs = noteAusgeglichenheitAbs;
    this.noteWurfgewicht = noteWurfgewicht;
    this.noteZitzenQualitaet = noteZitzenQualitaet;
    this.wurfNoteAbsetzenSZVBW = wurfNoteAbsetzenSZVBW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfnoteAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no container layout parameters; the caller adds getRoot() to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfnoteAbsetzenSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned rather than the parent. Attaching then
    // happens below by hand, and it throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.wurfnote_absetzen_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfnoteAbsetzenSzvbwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failed view. With
    // noteAusgeglichenheitAbs and noteZitzenQualitaet both missing, the message names
    // noteAusgeglichenheitAbs, because the search stops there.
    missingId: {
      id = R.id.lineWurfnote;
      // findChildViewById searches below rootView, not rootView itself. A match of the wrong class
      // throws ClassCastException rather than the missing-view exception.
      LinearLayout lineWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (lineWurfnote == null) {
        break missingId;
      }

      id = R.id.noteAusgeglichenheit;
      Spinner noteAusgeglichenheit = ViewBindings.findChildViewById(rootView, id);
      if (noteAusgeglichenheit == null) {
        break missingId;
      }

      id = R.id.noteAusgeglichenheitAbs;
      Spinner noteAusgeglichenheitAbs = ViewBindings.findChildViewById(rootView, id);
      if (noteAusgeglichenheitAbs == null) {
        break missingId;
      }

      id = R.id.noteWurfgewicht;
      Spinner noteWurfgewicht = ViewBindings.findChildViewById(rootView, id);
      if (noteWurfgewicht == null) {
        break missingId;
      }

      id = R.id.noteZitzenQualitaet;
      Spinner noteZitzenQualitaet = ViewBindings.findChildViewById(rootView, id);
      if (noteZitzenQualitaet == null) {
        break missingId;
      }

      // No lookup is needed here, so id keeps its last value. The cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout wurfNoteAbsetzenSZVBW = (LinearLayout) rootView;

      // Reached only when all five lookups succeeded; the root fills both rootView and
      // wurfNoteAbsetzenSZVBW.
      return new WurfnoteAbsetzenSzvbwBinding((LinearLayout) rootView, lineWurfnote,
          noteAusgeglichenheit, noteAusgeglichenheitAbs, noteWurfgewicht, noteZitzenQualitaet,
          wurfNoteAbsetzenSZVBW);
    }
    // getResourceName expands the failed id into its package:id/entry name. The
    // NullPointerException that follows keeps every @NonNull field from ever being null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
