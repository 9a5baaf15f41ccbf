/*
 * Collects typed references to the seven child views of behandlungblock_detail_item_layout under
 * its LinearLayout root: two EditText fields, three TextViews, an AutoCompleteTextView and an
 * ImageView. Both inflate overloads build the tree and pass it to bind. bind checks each ID in
 * turn and constructs the binding only when every view is present; otherwise it throws, naming the
 * first absent one. The fields are final and public, so callers read and change the views directly
 * without further lookups.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class BehandlungblockDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so the element with this ID has to be an ImageView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView dropDownBtnChargen;

  /**
   * The AutoCompleteTextView type gives callers its dropdown methods, such as setAdapter and
   * showDropDown, without a cast.
   */
  @NonNull
  public final AutoCompleteTextView itmChargenNummer;

  @NonNull
  public final EditText itmDosierung;

  @NonNull
  public final TextView itmEinheit;

  @NonNull
  public final TextView itmHinweisDosierung;

  @NonNull
  public final TextView itmMedikament;

  @NonNull
  public final EditText itmWartezeit;

  private BehandlungblockDetailItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dropDownBtnChargen, @NonNull AutoCompleteTextView itmChargenNummer,
      @NonNull EditText itmDosierung, @NonNull TextView itmEinheit,
      @NonNull TextView itmHinweisDosierung, @NonNull TextView itmMedikament,
      @NonNull EditText itmWartezeit) {
    this.rootView = rootView;
    this.dropDownBtnChargen = dropDownBtnChargen;
    this.itmChargenNummer = itmChargenNummer;
    this.itmDosierung = itmDosierung;
    this.itmEinheit = itmEinheit;
    this.itmHinweisDosierung = itmHinweisDosierung;
    this.itmMedikament = itmMedikament;
    this.itmWartezeit = itmWartezeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BehandlungblockDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehandlungblockDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given; the parent only supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.behandlungblock_detail_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehandlungblockDetailItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // Seven lookups run in this order, and each null result breaks out at once, so later views are
    // not searched for.
    missingId: {
      id = R.id.dropDownBtnChargen;
      ImageView dropDownBtnChargen = ViewBindings.findChildViewById(rootView, id);
      if (dropDownBtnChargen == null) {
        break missingId;
      }

      id = R.id.itmChargenNummer;
      AutoCompleteTextView itmChargenNummer = ViewBindings.findChildViewById(rootView, id);
      if (itmChargenNummer == null) {
        break missingId;
      }

      id = R.id.itmDosierung;
      EditText itmDosierung = ViewBindings.findChildViewById(rootView, id);
      if (itmDosierung == null) {
        break missingId;
      }

      id = R.id.itmEinheit;
      TextView itmEinheit = ViewBindings.findChildViewById(rootView, id);
      if (itmEinheit == null) {
        break missingId;
      }

      id = R.id.itmHinweisDosierung;
      TextView itmHinweisDosierung = ViewBindings.findChildViewById(rootView, id);
      if (itmHinweisDosierung == null) {
        break missingId;
      }

      id = R.id.itmMedikament;
      TextView itmMedikament = ViewBindings.findChildViewById(rootView, id);
      if (itmMedikament == null) {
        break missingId;
      }

      id = R.id.itmWartezeit;
      EditText itmWartezeit = ViewBindings.findChildViewById(rootView, id);
      if (itmWartezeit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new BehandlungblockDetailItemLayoutBinding((LinearLayout) rootView,
          dropDownBtnChargen, itmChargenNummer, itmDosierung, itmEinheit, itmHinweisDosierung,
          itmMedikament, itmWartezeit);
    }
    // For example, with itmWartezeit missing, the six earlier lookups pass and id ends as
    // R.id.itmWartezeit. That ID's resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
