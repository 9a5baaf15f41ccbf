/*
 * Holds typed references to the views of the aufzuchtverluste layout, so callers need no lookups
 * of their own. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each required child by ID in a fixed order and wraps the nested include in a ServerstateBinding.
 * Only then does it construct the instance, whose final fields are set once there. A caller can
 * also pass an already inflated tree straight to bind, and getRoot returns the LinearLayout at the
 * top of the tree.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class AufzuchtverlusteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included child view; its own children are reached through this binding rather than
   * as fields here.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelAnzahl;

  @NonNull
  public final TextView labelGrpBezeichnung;

  @NonNull
  public final TextView labelGrpDatum;

  @NonNull
  public final TextView labelGrpGroesse;

  @NonNull
  public final TextView labelVerlDatum;

  @NonNull
  public final TextView labelVerlKommentar;

  @NonNull
  public final LinearLayout verlusteHeader;

  @NonNull
  public final ListView verlusteList;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private AufzuchtverlusteBinding(@NonNull LinearLayout rootView,
      @NonNull ServerstateBinding include2, @NonNull TextView labelAnzahl,
      @NonNull TextView labelGrpBezeichnung, @NonNull TextView labelGrpDatum,
      @NonNull TextView labelGrpGroesse, @NonNull TextView labelVerlDatum,
      @NonNull TextView labelVerlKommentar, @NonNull LinearLayout verlusteHeader,
      @NonNull ListView verlusteList) {
    this.rootView = rootView;
    this.include2 = include2;
    this.labelAnzahl = labelAnzahl;
    this.labelGrpBezeichnung = labelGrpBezeichnung;
    this.labelGrpDatum = labelGrpDatum;
    this.labelGrpGroesse = labelGrpGroesse;
    this.labelVerlDatum = labelVerlDatum;
    this.labelVerlKommentar = labelVerlKommentar;
    this.verlusteHeader = verlusteHeader;
    this.verlusteList = verlusteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AufzuchtverlusteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AufzuchtverlusteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters for the root. Attaching is done by
    // hand below, so the attachToParent flag decides it, and the returned view is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.aufzuchtverluste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AufzuchtverlusteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The include is bound right after it is found, so any exception from
      // ServerstateBinding.bind propagates before the remaining labels are looked up.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelAnzahl;
      TextView labelAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (labelAnzahl == null) {
        break missingId;
      }

      id = R.id.labelGrpBezeichnung;
      TextView labelGrpBezeichnung = ViewBindings.findChildViewById(rootView, id);
      if (labelGrpBezeichnung == null) {
        break missingId;
      }

      id = R.id.labelGrpDatum;
      TextView labelGrpDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelGrpDatum == null) {
        break missingId;
      }

      id = R.id.labelGrpGroesse;
      TextView labelGrpGroesse = ViewBindings.findChildViewById(rootView, id);
      if (labelGrpGroesse == null) {
        break missingId;
      }

      id = R.id.labelVerlDatum;
      TextView labelVerlDatum = ViewBindings.findChildViewById(rootView, id);
      if (labelVerlDatum == null) {
        break missingId;
      }

      id = R.id.labelVerlKommentar;
      TextView labelVerlKommentar = ViewBindings.findChildViewById(rootView, id);
      if (labelVerlKommentar == null) {
        break missingId;
      }

      id = R.id.verlusteHeader;
      LinearLayout verlusteHeader = ViewBindings.findChildViewById(rootView, id);
      if (verlusteHeader == null) {
        break missingId;
      }

      id = R.id.verlusteList;
      ListView verlusteList = ViewBindings.findChildViewById(rootView, id);
      if (verlusteList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new AufzuchtverlusteBinding((LinearLayout) rootView, binding_include2, labelAnzahl,
          labelGrpBezeichnung, labelGrpDatum, labelGrpGroesse, labelVerlDatum, labelVerlKommentar,
          verlusteHeader, verlusteList);
    }
    // Reached only by a break, so id holds the lookup that failed. For example, a missing
    // labelGrpDatum leaves id at R.id.labelGrpDatum, and getResourceName turns that into a name of
    // the form package:id/labelGrpDatum for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
