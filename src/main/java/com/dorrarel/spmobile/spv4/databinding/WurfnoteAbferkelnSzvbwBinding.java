/*
 * Binds the wurfnote_abferkeln_szvbw layout, a LinearLayout root with a nested LinearLayout and
 * three Spinners. inflate creates the tree and delegates to bind. bind finds four views by id and
 * reuses the root as a fifth field. A binding is returned only when every lookup succeeds; a
 * missing id ends in an exception that names it.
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

public final class WurfnoteAbferkelnSzvbwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, unlike wurfNoteAbferkelnSZVBW.
   */
  @NonNull
  public final LinearLayout lineWurfnote;

  @NonNull
  public final Spinner noteAbferkelVerhalten;

  @NonNull
  public final Spinner noteSaeugeVerhalten;

  @NonNull
  public final Spinner noteVitalitaet;

  /**
   * Not looked up: bind assigns the root view itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout wurfNoteAbferkelnSZVBW;

  private WurfnoteAbferkelnSzvbwBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineWurfnote, @NonNull Spinner noteAbferkelVerhalten,
      @NonNull Spinner noteSaeugeVerhalten, @NonNull Spinner noteVitalitaet,
      @NonNull LinearLayout wurfNoteAbferkelnSZVBW) {
    this.rootView = rootView;
    this.lineWurfnote = lineWurfnote;
    this.noteAbferkelVerhalten = noteAbferkelVerhalten;
    this.noteSaeugeVerhalten = noteSaeugeVerhalten;
    this.noteVitalitaet = noteVitalitaet;
    this.wurfNoteAbferkelnSZVBW = wurfNoteAbferkelnSZVBW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WurfnoteAbferkelnSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or layout parameters from one; the caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WurfnoteAbferkelnSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root even when parent is given.
    // The addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wurfnote_abferkeln_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WurfnoteAbferkelnSzvbwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss at any step jumps past the return to the throw. Lookups follow field order: if
    // noteSaeugeVerhalten and noteVitalitaet are both absent, only noteSaeugeVerhalten is named.
    missingId: {
      id = R.id.lineWurfnote;
      // findChildViewById searches the children of rootView, so the root's own id is never matched
      // here. A view of another class raises ClassCastException.
      LinearLayout lineWurfnote = ViewBindings.findChildViewById(rootView, id);
      if (lineWurfnote == null) {
        break missingId;
      }

      id = R.id.noteAbferkelVerhalten;
      Spinner noteAbferkelVerhalten = ViewBindings.findChildViewById(rootView, id);
      if (noteAbferkelVerhalten == null) {
        break missingId;
      }

      id = R.id.noteSaeugeVerhalten;
      Spinner noteSaeugeVerhalten = ViewBindings.findChildViewById(rootView, id);
      if (noteSaeugeVerhalten == null) {
        break missingId;
      }

      id = R.id.noteVitalitaet;
      Spinner noteVitalitaet = ViewBindings.findChildViewById(rootView, id);
      if (noteVitalitaet == null) {
        break missingId;
      }

      // id is not touched here, since no lookup occurs. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout wurfNoteAbferkelnSZVBW = (LinearLayout) rootView;

      // Reached only after all four lookups succeed; the root goes in both as rootView and as
      // wurfNoteAbferkelnSZVBW.
      return new WurfnoteAbferkelnSzvbwBinding((LinearLayout) rootView, lineWurfnote,
          noteAbferkelVerhalten, noteSaeugeVerhalten, noteVitalitaet, wurfNoteAbferkelnSZVBW);
    }
    // Reached only through a break; the numeric id is expanded to package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
