/*
 * Binds the views of the activity_einzeltierliste layout to typed fields, so callers reach each
 * widget through one object instead of repeated id lookups. Callers either inflate the layout
 * through one of the inflate overloads, which hands the new root to bind, or call bind directly on
 * a view tree they already hold. bind looks up each required id in a fixed order and wraps the
 * included server-state subtree in its own ServerstateBinding. It builds the object only when
 * every lookup succeeded; otherwise it throws and no binding exists. All fields are final, so a
 * binding keeps pointing at the views found at bind time.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds one reference per required widget; the root must be a ConstraintLayout, and the
 * linearLayout field refers to that same root object rather than to a child.
 */
public final class ActivityEinzeltierlisteBinding implements ViewBinding {
  /**
   * Reached from outside only through getRoot, which narrows the interface's return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnGenerate;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CheckBox checkWeiblich;

  @NonNull
  public final ImageButton deleteVMinusButton;

  @NonNull
  public final TextView editText1;

  @NonNull
  public final LinearLayout einzeltiereHeader;

  @NonNull
  public final TextView headerFT;

  @NonNull
  public final TextView headerPvc;

  @NonNull
  public final ScrollView idEinzeltierView;

  /**
   * A nested binding for the included server-state layout rather than a plain View, so that
   * layout's own children are reached as fields of include2.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView labelVMinus;

  /**
   * This is the root ConstraintLayout itself: bind fills it by casting rootView, not by an id
   * lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout listEinzeltiere;

  @NonNull
  public final LinearLayout listEinzeltiereVMinus;

  @NonNull
  public final LinearLayout listEinzeltiereVMinusWrapper;

  @NonNull
  public final LinearLayout listEinzeltiereVPlus;

  @NonNull
  public final LinearLayout listEinzeltiereVPlusWrapper;

  @NonNull
  public final LinearLayout mmLayout;

  @NonNull
  public final ImageButton readerConnectButton;

  @NonNull
  public final ImageButton scanButtonWiegung;

  @NonNull
  public final EditText startNr;

  @NonNull
  public final ImageButton versetzenButton;

  @NonNull
  public final ImageButton versetzenVPlusButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityEinzeltierlisteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnGenerate, @NonNull LinearLayout buttonLayout,
      @NonNull CheckBox checkWeiblich, @NonNull ImageButton deleteVMinusButton,
      @NonNull TextView editText1, @NonNull LinearLayout einzeltiereHeader,
      @NonNull TextView headerFT, @NonNull TextView headerPvc, @NonNull ScrollView idEinzeltierView,
      @NonNull ServerstateBinding include2, @NonNull TextView labelVMinus,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout listEinzeltiere,
      @NonNull LinearLayout listEinzeltiereVMinus,
      @NonNull LinearLayout listEinzeltiereVMinusWrapper,
      @NonNull LinearLayout listEinzeltiereVPlus,
      @NonNull LinearLayout listEinzeltiereVPlusWrapper, @NonNull LinearLayout mmLayout,
      @NonNull ImageButton readerConnectButton, @NonNull ImageButton scanButtonWiegung,
      @NonNull EditText startNr, @NonNull ImageButton versetzenButton,
      @NonNull ImageButton versetzenVPlusButton) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.buttonLayout = buttonLayout;
    this.checkWeiblich = checkWeiblich;
    this.deleteVMinusButton = deleteVMinusButton;
    this.editText1 = editText1;
    this.einzeltiereHeader = einzeltiereHeader;
    this.headerFT = headerFT;
    this.headerPvc = headerPvc;
    this.idEinzeltierView = idEinzeltierView;
    this.include2 = include2;
    this.labelVMinus = labelVMinus;
    this.linearLayout = linearLayout;
    this.listEinzeltiere = listEinzeltiere;
    this.listEinzeltiereVMinus = listEinzeltiereVMinus;
    this.listEinzeltiereVMinusWrapper = listEinzeltiereVMinusWrapper;
    this.listEinzeltiereVPlus = listEinzeltiereVPlus;
    this.listEinzeltiereVPlusWrapper = listEinzeltiereVPlusWrapper;
    this.mmLayout = mmLayout;
    this.readerConnectButton = readerConnectButton;
    this.scanButtonWiegung = scanButtonWiegung;
    this.startNr = startNr;
    this.versetzenButton = versetzenButton;
    this.versetzenVPlusButton = versetzenVPlusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and gets no parent-derived layout
   * params; the caller attaches it, e.g. through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityEinzeltierlisteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityEinzeltierlisteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while leaving the attach to the explicit addView below, so the view returned here is
    // the layout's own root and not parent.
    View root = inflater.inflate(R.layout.activity_einzeltierliste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of an activity_einzeltierliste tree with a ConstraintLayout
   * at its top. The id variable is set before each lookup, so the labelled block exits with the
   * failing id in hand. For example, if only headerFT is absent, the block exits right after its
   * lookup, later ids are never checked, and the exception names headerFT.
   */
  @NonNull
  public static ActivityEinzeltierlisteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGenerate;
      ImageButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.checkWeiblich;
      CheckBox checkWeiblich = ViewBindings.findChildViewById(rootView, id);
      if (checkWeiblich == null) {
        break missingId;
      }

      id = R.id.deleteVMinusButton;
      ImageButton deleteVMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteVMinusButton == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.einzeltiereHeader;
      LinearLayout einzeltiereHeader = ViewBindings.findChildViewById(rootView, id);
      if (einzeltiereHeader == null) {
        break missingId;
      }

      id = R.id.headerFT;
      TextView headerFT = ViewBindings.findChildViewById(rootView, id);
      if (headerFT == null) {
        break missingId;
      }

      id = R.id.headerPvc;
      TextView headerPvc = ViewBindings.findChildViewById(rootView, id);
      if (headerPvc == null) {
        break missingId;
      }

      id = R.id.idEinzeltierView;
      ScrollView idEinzeltierView = ViewBindings.findChildViewById(rootView, id);
      if (idEinzeltierView == null) {
        break missingId;
      }

      id = R.id.include2;
      // The include's id is looked up as a plain View, then passed to ServerstateBinding.bind,
      // which resolves the included layout's own children.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.labelVMinus;
      TextView labelVMinus = ViewBindings.findChildViewById(rootView, id);
      if (labelVMinus == null) {
        break missingId;
      }

      // The root doubles as this field and is cast here, before the remaining lookups; a root of
      // any other type throws ClassCastException at this point instead of a missing-id message.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.listEinzeltiere;
      LinearLayout listEinzeltiere = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiere == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVMinus;
      LinearLayout listEinzeltiereVMinus = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVMinus == null) {
        break missingId;
      }

      id = R.id.listEinzeltiereVMinusWrapper;
      LinearLayout listEinzeltiereVMinusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (listEinzeltiereVMinusWrapper == null) {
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

      id = R.id.mmLayout;
      LinearLayout mmLayout = ViewBindings.findChildViewById(rootView, id);
      if (mmLayout == null) {
        break missingId;
      }

      id = R.id.readerConnectButton;
      ImageButton readerConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (readerConnectButton == null) {
        break missingId;
      }

      id = R.id.scanButtonWiegung;
      ImageButton scanButtonWiegung = ViewBindings.findChildViewById(rootView, id);
      if (scanButtonWiegung == null) {
        break missingId;
      }

      id = R.id.startNr;
      EditText startNr = ViewBindings.findChildViewById(rootView, id);
      if (startNr == null) {
        break missingId;
      }

      id = R.id.versetzenButton;
      ImageButton versetzenButton = ViewBindings.findChildViewById(rootView, id);
      if (versetzenButton == null) {
        break missingId;
      }

      id = R.id.versetzenVPlusButton;
      ImageButton versetzenVPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (versetzenVPlusButton == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null.
      return new ActivityEinzeltierlisteBinding((ConstraintLayout) rootView, btnGenerate,
          buttonLayout, checkWeiblich, deleteVMinusButton, editText1, einzeltiereHeader, headerFT,
          headerPvc, idEinzeltierView, binding_include2, labelVMinus, linearLayout,
          listEinzeltiere, listEinzeltiereVMinus, listEinzeltiereVMinusWrapper, listEinzeltiereVPlus,
          listEinzeltiereVPlusWrapper, mmLayout, readerConnectButton, scanButtonWiegung, startNr,
          versetzenButton, versetzenVPlusButton);
    }
    // Turns the numeric id into its resource name (package:id/name form) so the message identifies
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
