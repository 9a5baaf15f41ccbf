/*
 * Binds the two Spinner views of belegung_bewertung_szvbw under a LinearLayout root. inflate
 * builds the tree and forwards it to bind. bind resolves gruppenVerhalten and then
 * rauscheVerhalten by ID and returns a binding only if both are found.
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

public final class BelegungBewertungSzvbwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner gruppenVerhalten;

  @NonNull
  public final Spinner rauscheVerhalten;

  private BelegungBewertungSzvbwBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner gruppenVerhalten, @NonNull Spinner rauscheVerhalten) {
    this.rootView = rootView;
    this.gruppenVerhalten = gruppenVerhalten;
    this.rauscheVerhalten = rauscheVerhalten;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelegungBewertungSzvbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelegungBewertungSzvbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the root still comes back detached; the addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.belegung_bewertung_szvbw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelegungBewertungSzvbwBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // If gruppenVerhalten is missing, the second lookup never runs and id stays at
    // R.id.gruppenVerhalten for the message.
    missingId: {
      id = R.id.gruppenVerhalten;
      Spinner gruppenVerhalten = ViewBindings.findChildViewById(rootView, id);
      if (gruppenVerhalten == null) {
        break missingId;
      }

      id = R.id.rauscheVerhalten;
      Spinner rauscheVerhalten = ViewBindings.findChildViewById(rootView, id);
      if (rauscheVerhalten == null) {
        break missingId;
      }

      return new BelegungBewertungSzvbwBinding((LinearLayout) rootView, gruppenVerhalten,
          rauscheVerhalten);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
