/*
 * Wraps the inflated activity_behandlung_uebersicht layout in an object whose fields hold its
 * child views, so callers need no ID lookups of their own. Both inflate overloads end in bind.
 * bind resolves each child once and binds the included server-state view as a nested
 * ServerstateBinding. It then either returns a fully populated instance or throws
 * NullPointerException naming the first absent ID. The constructor is private, so bind is the only
 * source of instances and none of the public fields is ever null.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityBehandlungUebersichtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final LinearLayout behandlungenHeader;

  @NonNull
  public final ScrollView idBehandlungenView;

  /**
   * Holds a nested binding rather than the raw included view; the views inside the include are
   * reached through its fields.
   */
  @NonNull
  public final ServerstateBinding include2;

  /**
   * Not a separate child: bind stores the root ConstraintLayout here, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listBehandlungen;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityBehandlungUebersichtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull LinearLayout behandlungenHeader,
      @NonNull ScrollView idBehandlungenView, @NonNull ServerstateBinding include2,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listBehandlungen,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.behandlungenHeader = behandlungenHeader;
    this.idBehandlungenView = idBehandlungenView;
    this.include2 = include2;
    this.linearLayout = linearLayout;
    this.listBehandlungen = listBehandlungen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBehandlungUebersichtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout params
    // and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBehandlungUebersichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // the parent still supplies matching layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_behandlung_uebersicht, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBehandlungUebersichtBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.behandlungenHeader;
      LinearLayout behandlungenHeader = ViewBindings.findChildViewById(rootView, id);
      if (behandlungenHeader == null) {
        break missingId;
      }

      id = R.id.idBehandlungenView;
      ScrollView idBehandlungenView = ViewBindings.findChildViewById(rootView, id);
      if (idBehandlungenView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      // The root is cast before listBehandlungen and toolbar are looked up, so a root of another
      // type throws ClassCastException here even if those views are also missing.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listBehandlungen;
      LinearLayout listBehandlungen = ViewBindings.findChildViewById(rootView, id);
      if (listBehandlungen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBehandlungUebersichtBinding((ConstraintLayout) rootView, addButton,
          behandlungenHeader, idBehandlungenView, binding_include2, linearLayout, listBehandlungen,
          toolbar);
    }
    // Only a break reaches this line, so id still holds the ID that failed. For example, with
    // behandlungenHeader and toolbar both absent, the chain stops at behandlungenHeader and the
    // message ends in id/behandlungenHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
