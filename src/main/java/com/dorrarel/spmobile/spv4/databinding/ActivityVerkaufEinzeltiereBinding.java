/*
 * Binds the activity_verkauf_einzeltiere layout to a ViewBinding that holds one typed, non-null
 * reference per required view plus the root. Both inflate methods build the view tree and hand its
 * root to bind. bind looks up each view by id in a fixed order, wraps the include in a
 * ServerstateBinding, and reuses the root itself as linearLayout before calling the private
 * constructor. A binding is only returned complete: the first view not found stops the lookups and
 * raises a NullPointerException that names it.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class ActivityVerkaufEinzeltiereBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). linearLayout holds the same ConstraintLayout object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addTierVkButton;

  @NonNull
  public final LinearLayout etLine;

  /**
   * Typed as the platform android.widget.Switch. The layout must declare a view of a compatible
   * class at this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch gruppenErfassung;

  @NonNull
  public final LinearLayout gruppenErfassungPanel;

  @NonNull
  public final TextView headerVkDelete;

  @NonNull
  public final TextView headerVkOm;

  @NonNull
  public final TextView headerVkPreis;

  @NonNull
  public final TextView headerVkSaunr;

  @NonNull
  public final TextView headerVkTaetnr;

  /**
   * A nested binding object, so the views of the included section are reached as include2 fields
   * and not through this class.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelAbstVk;

  @NonNull
  public final TextView labelLfbisVk;

  @NonNull
  public final TextView labelOm;

  @NonNull
  public final TextView labelOm2;

  @NonNull
  public final TextView labelPvcNummer;

  @NonNull
  public final TextView labelSelOm;

  @NonNull
  public final EditText lfbisOmVk;

  /**
   * The root view itself, not a child, so changes made through this field and through getRoot()
   * affect the same view.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * This and the other AutoCompleteTextView fields are plain references. Any suggestion adapter or
   * listener must be set on them by the caller after binding.
   */
  @NonNull
  public final AutoCompleteTextView pvcNummer;

  @NonNull
  public final LinearLayout rowLfbis;

  @NonNull
  public final LinearLayout rowOM;

  @NonNull
  public final LinearLayout rowOM2;

  @NonNull
  public final LinearLayout rowPvcNummer;

  @NonNull
  public final LinearLayout rowSelOM;

  @NonNull
  public final LinearLayout rowTaetowierNr;

  /**
   * The binding holds only the reference. The rows shown depend on whatever adapter a caller sets
   * on this list.
   */
  @NonNull
  public final ListView vkList;

  @NonNull
  public final LinearLayout vkListHeader;

  @NonNull
  public final AutoCompleteTextView vkOm;

  @NonNull
  public final AutoCompleteTextView vkOm2;

  @NonNull
  public final AutoCompleteTextView vkSelOm;

  @NonNull
  public final AutoCompleteTextView vkTaetnr;

  /**
   * Called only from bind, which passes arguments in declaration order. Many parameters share a
   * type (TextView, LinearLayout, AutoCompleteTextView), so swapping two of them would still
   * compile but would wire fields to the wrong views.
   */
  private ActivityVerkaufEinzeltiereBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addTierVkButton, @NonNull LinearLayout etLine,
      @NonNull Switch gruppenErfassung, @NonNull LinearLayout gruppenErfassungPanel,
      @NonNull TextView headerVkDelete, @NonNull TextView headerVkOm,
      @NonNull TextView headerVkPreis, @NonNull TextView headerVkSaunr,
      @NonNull TextView headerVkTaetnr, @NonNull ServerstateBinding include2,
      @NonNull TextView labelAbstVk, @NonNull TextView labelLfbisVk, @NonNull TextView labelOm,
      @NonNull TextView labelOm2, @NonNull TextView labelPvcNummer, @NonNull TextView labelSelOm,
      @NonNull EditText lfbisOmVk, @NonNull ConstraintLayout linearLayout,
      @NonNull AutoCompleteTextView pvcNummer, @NonNull LinearLayout rowLfbis,
      @NonNull LinearLayout rowOM, @NonNull LinearLayout rowOM2, @NonNull LinearLayout rowPvcNummer,
      @NonNull LinearLayout rowSelOM, @NonNull LinearLayout rowTaetowierNr,
      @NonNull ListView vkList, @NonNull LinearLayout vkListHeader,
      @NonNull AutoCompleteTextView vkOm, @NonNull AutoCompleteTextView vkOm2,
      @NonNull AutoCompleteTextView vkSelOm, @NonNull AutoCompleteTextView vkTaetnr) {
    // Every field is final and set exactly once here, so a binding cannot be repointed at other
    // views after construction.
    this.rootView = rootView;
    this.addTierVkButton = addTierVkButton;
    this.etLine = etLine;
    this.gruppenErfassung = gruppenErfassung;
    this.gruppenErfassungPanel = gruppenErfassungPanel;
    this.headerVkDelete = headerVkDelete;
    this.headerVkOm = headerVkOm;
    this.headerVkPreis = headerVkPreis;
    this.headerVkSaunr = headerVkSaunr;
    this.headerVkTaetnr = headerVkTaetnr;
    this.include2 = include2;
    this.labelAbstVk = labelAbstVk;
    this.labelLfbisVk = labelLfbisVk;
    this.labelOm = labelOm;
    this.labelOm2 = labelOm2;
    this.labelPvcNummer = labelPvcNummer;
    this.labelSelOm = labelSelOm;
    this.lfbisOmVk = lfbisOmVk;
    this.linearLayout = linearLayout;
    this.pvcNummer = pvcNummer;
    this.rowLfbis = rowLfbis;
    this.rowOM = rowOM;
    this.rowOM2 = rowOM2;
    this.rowPvcNummer = rowPvcNummer;
    this.rowSelOM = rowSelOM;
    this.rowTaetowierNr = rowTaetowierNr;
    this.vkList = vkList;
    this.vkListHeader = vkListHeader;
    this.vkOm = vkOm;
    this.vkOm2 = vkOm2;
    this.vkSelOm = vkSelOm;
    this.vkTaetnr = vkTaetnr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout cast in bind, which is the view an activity passes to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityVerkaufEinzeltiereBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerkaufEinzeltiereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only provides layout params, which
    // keeps the returned root equal to the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_verkauf_einzeltiere, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerkaufEinzeltiereBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was missing.
      // Lookups run in the order below and stop at the first failure, so if both labelOm and vkOm
      // are absent, only labelOm is reported.
      id = R.id.addTierVkButton;
      // findChildViewById searches the descendants of rootView. The generic result is cast to the
      // declared type, so a view of the wrong class throws ClassCastException instead of being
      // reported as missing.
      ImageButton addTierVkButton = ViewBindings.findChildViewById(rootView, id);
      if (addTierVkButton == null) {
        break missingId;
      }

      id = R.id.etLine;
      LinearLayout etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.gruppenErfassung;
      Switch gruppenErfassung = ViewBindings.findChildViewById(rootView, id);
      if (gruppenErfassung == null) {
        break missingId;
      }

      id = R.id.gruppenErfassungPanel;
      LinearLayout gruppenErfassungPanel = ViewBindings.findChildViewById(rootView, id);
      if (gruppenErfassungPanel == null) {
        break missingId;
      }

      id = R.id.headerVkDelete;
      TextView headerVkDelete = ViewBindings.findChildViewById(rootView, id);
      if (headerVkDelete == null) {
        break missingId;
      }

      id = R.id.headerVkOm;
      TextView headerVkOm = ViewBindings.findChildViewById(rootView, id);
      if (headerVkOm == null) {
        break missingId;
      }

      id = R.id.headerVkPreis;
      TextView headerVkPreis = ViewBindings.findChildViewById(rootView, id);
      if (headerVkPreis == null) {
        break missingId;
      }

      id = R.id.headerVkSaunr;
      TextView headerVkSaunr = ViewBindings.findChildViewById(rootView, id);
      if (headerVkSaunr == null) {
        break missingId;
      }

      id = R.id.headerVkTaetnr;
      TextView headerVkTaetnr = ViewBindings.findChildViewById(rootView, id);
      if (headerVkTaetnr == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Only runs once the include's root has been found, and stores the resulting binding rather
      // than the raw include view.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelAbstVk;
      TextView labelAbstVk = ViewBindings.findChildViewById(rootView, id);
      if (labelAbstVk == null) {
        break missingId;
      }

      id = R.id.labelLfbisVk;
      TextView labelLfbisVk = ViewBindings.findChildViewById(rootView, id);
      if (labelLfbisVk == null) {
        break missingId;
      }

      id = R.id.labelOm;
      TextView labelOm = ViewBindings.findChildViewById(rootView, id);
      if (labelOm == null) {
        break missingId;
      }

      id = R.id.labelOm2;
      TextView labelOm2 = ViewBindings.findChildViewById(rootView, id);
      if (labelOm2 == null) {
        break missingId;
      }

      id = R.id.labelPvcNummer;
      TextView labelPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (labelPvcNummer == null) {
        break missingId;
      }

      id = R.id.labelSelOm;
      TextView labelSelOm = ViewBindings.findChildViewById(rootView, id);
      if (labelSelOm == null) {
        break missingId;
      }

      id = R.id.lfbisOmVk;
      EditText lfbisOmVk = ViewBindings.findChildViewById(rootView, id);
      if (lfbisOmVk == null) {
        break missingId;
      }

      // No null check is needed because rootView is non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here, ahead of the remaining lookups.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.pvcNummer;
      AutoCompleteTextView pvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (pvcNummer == null) {
        break missingId;
      }

      id = R.id.rowLfbis;
      LinearLayout rowLfbis = ViewBindings.findChildViewById(rootView, id);
      if (rowLfbis == null) {
        break missingId;
      }

      id = R.id.rowOM;
      LinearLayout rowOM = ViewBindings.findChildViewById(rootView, id);
      if (rowOM == null) {
        break missingId;
      }

      id = R.id.rowOM2;
      LinearLayout rowOM2 = ViewBindings.findChildViewById(rootView, id);
      if (rowOM2 == null) {
        break missingId;
      }

      id = R.id.rowPvcNummer;
      LinearLayout rowPvcNummer = ViewBindings.findChildViewById(rootView, id);
      if (rowPvcNummer == null) {
        break missingId;
      }

      id = R.id.rowSelOM;
      LinearLayout rowSelOM = ViewBindings.findChildViewById(rootView, id);
      if (rowSelOM == null) {
        break missingId;
      }

      id = R.id.rowTaetowierNr;
      LinearLayout rowTaetowierNr = ViewBindings.findChildViewById(rootView, id);
      if (rowTaetowierNr == null) {
        break missingId;
      }

      id = R.id.vkList;
      ListView vkList = ViewBindings.findChildViewById(rootView, id);
      if (vkList == null) {
        break missingId;
      }

      id = R.id.vkListHeader;
      LinearLayout vkListHeader = ViewBindings.findChildViewById(rootView, id);
      if (vkListHeader == null) {
        break missingId;
      }

      id = R.id.vkOm;
      AutoCompleteTextView vkOm = ViewBindings.findChildViewById(rootView, id);
      if (vkOm == null) {
        break missingId;
      }

      id = R.id.vkOm2;
      AutoCompleteTextView vkOm2 = ViewBindings.findChildViewById(rootView, id);
      if (vkOm2 == null) {
        break missingId;
      }

      id = R.id.vkSelOm;
      AutoCompleteTextView vkSelOm = ViewBindings.findChildViewById(rootView, id);
      if (vkSelOm == null) {
        break missingId;
      }

      id = R.id.vkTaetnr;
      AutoCompleteTextView vkTaetnr = ViewBindings.findChildViewById(rootView, id);
      if (vkTaetnr == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so the same object arrives twice,
      // once as rootView and once as linearLayout.
      return new ActivityVerkaufEinzeltiereBinding((ConstraintLayout) rootView, addTierVkButton,
          etLine, gruppenErfassung, gruppenErfassungPanel, headerVkDelete, headerVkOm,
          headerVkPreis, headerVkSaunr, headerVkTaetnr, binding_include2, labelAbstVk, labelLfbisVk,
          labelOm, labelOm2, labelPvcNummer, labelSelOm, lfbisOmVk, linearLayout, pvcNummer,
          rowLfbis, rowOM, rowOM2, rowPvcNummer, rowSelOM, rowTaetowierNr, vkList, vkListHeader,
          vkOm, vkOm2, vkSelOm, vkTaetnr);
    }
    // Reached only after a break. The failing numeric id is turned into its resource name so the
    // message identifies the view, and the exception type is NullPointerException, not a resource
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
