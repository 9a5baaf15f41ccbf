/*
 * Gives typed access to the selektion_kommentare layout: its ListView kommentarListe and its
 * ConstraintLayout root, which is also exposed as linearLayout. bind finds the list by id and
 * throws, naming the id, if it is absent. The inflate methods create the layout and pass it to
 * bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class SelektionKommentareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView kommentarListe;

  /**
   * Despite the name, this is a ConstraintLayout and the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private SelektionKommentareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView kommentarListe, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.kommentarListe = kommentarListe;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelektionKommentareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelektionKommentareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching, if asked for, is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.selektion_kommentare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelektionKommentareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kommentarListe;
      ListView kommentarListe = ViewBindings.findChildViewById(rootView, id);
      if (kommentarListe == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; a root of another type would throw
      // ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      return new SelektionKommentareBinding((ConstraintLayout) rootView, kommentarListe,
          linearLayout);
    }
    // Only kommentarListe can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
