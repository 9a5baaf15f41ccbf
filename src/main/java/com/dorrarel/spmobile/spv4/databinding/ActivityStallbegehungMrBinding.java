/*
 * Binds the widgets of the activity_stallbegehung_mr layout to typed fields, so callers reach each
 * widget without their own id lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up every required id under that root in a fixed sequence and stops at the first one
 * that is absent. When all are found, it hands the views to the private constructor, which stores
 * them in public final fields. Two entries are included layouts, and these are wrapped in their
 * own nested binding objects instead of being kept as raw views.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Implements ViewBinding, so getRoot is the view the hosting screen installs, and every other
 * field is a view found under that root. Instances only come from bind, because the constructor is
 * private.
 */
public final class ActivityStallbegehungMrBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so the layout's
   * top element must be that class; otherwise bind fails with a ClassCastException after all the
   * lookups have already succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are listed in character-code order of their names. Uppercase sorts before lowercase
   * (idAGF before idAgf1), and line10 through line14 sit between line1 and line2. The constructor
   * parameters and the argument list in bind follow this same order, so a new view has to be
   * inserted at the matching place in all three.
   */
  @NonNull
  public final TextView idAGF;

  @NonNull
  public final TextView idAgf1;

  @NonNull
  public final TextView idAgf2;

  @NonNull
  public final TextView idAuf1;

  @NonNull
  public final TextView idAuf2;

  @NonNull
  public final TextView idColiF18;

  @NonNull
  public final TextView idColiF4;

  /**
   * Among the fields whose names start with id, all are TextViews apart from this Button and the
   * Spinner idVerwendung. Button-specific calls on it need no cast.
   */
  @NonNull
  public final Button idDatum;

  @NonNull
  public final TextView idFABauGr;

  @NonNull
  public final TextView idFF;

  @NonNull
  public final TextView idFV;

  @NonNull
  public final TextView idGenTyp;

  @NonNull
  public final TextView idGzw;

  @NonNull
  public final TextView idGzwSi;

  @NonNull
  public final TextView idIMF;

  @NonNull
  public final TextView idLGF;

  @NonNull
  public final TextView idLabelAGF;

  @NonNull
  public final TextView idLabelAgf1;

  @NonNull
  public final TextView idLabelAgf2;

  @NonNull
  public final TextView idLabelAuf1;

  @NonNull
  public final TextView idLabelAuf2;

  @NonNull
  public final TextView idLabelColiF18;

  @NonNull
  public final TextView idLabelColiF4;

  @NonNull
  public final TextView idLabelFABauGr;

  @NonNull
  public final TextView idLabelFF;

  @NonNull
  public final TextView idLabelFV;

  @NonNull
  public final TextView idLabelGenTyp;

  @NonNull
  public final TextView idLabelGzw;

  @NonNull
  public final TextView idLabelGzwSi;

  @NonNull
  public final TextView idLabelIMF;

  @NonNull
  public final TextView idLabelLGF;

  @NonNull
  public final TextView idLabelLgf1;

  @NonNull
  public final TextView idLabelLgf2;

  @NonNull
  public final TextView idLabelMFABW;

  @NonNull
  public final TextView idLabelMFABo;

  @NonNull
  public final TextView idLabelMSCKoD;

  @NonNull
  public final TextView idLabelMSCRSD;

  @NonNull
  public final TextView idLabelMatF;

  @NonNull
  public final TextView idLabelMatFSi;

  @NonNull
  public final TextView idLabelPH1;

  @NonNull
  public final TextView idLabelRMF;

  @NonNull
  public final TextView idLabelRSD;

  @NonNull
  public final TextView idLabelSKL;

  @NonNull
  public final TextView idLabelTGZ;

  @NonNull
  public final TextView idLabelTSV;

  @NonNull
  public final TextView idLabelTZFe;

  @NonNull
  public final TextView idLabelTZSt;

  @NonNull
  public final TextView idLabelWuerfe;

  @NonNull
  public final TextView idLabelZiZ;

  @NonNull
  public final TextView idLabelZitzen;

  @NonNull
  public final TextView idLgf1;

  @NonNull
  public final TextView idLgf2;

  @NonNull
  public final TextView idMFABW;

  @NonNull
  public final TextView idMFABo;

  @NonNull
  public final TextView idMSCKoD;

  @NonNull
  public final TextView idMSCRSD;

  @NonNull
  public final TextView idMatF;

  @NonNull
  public final TextView idMatFSi;

  @NonNull
  public final TextView idPH1;

  @NonNull
  public final TextView idRMF;

  @NonNull
  public final TextView idRSD;

  @NonNull
  public final TextView idSKL;

  @NonNull
  public final TextView idTGZ;

  @NonNull
  public final TextView idTSV;

  @NonNull
  public final TextView idTZFe;

  @NonNull
  public final TextView idTZSt;

  /**
   * Typed as Spinner. The lookup in bind assigns the found view to a Spinner variable, so a view
   * of another class under this id fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final Spinner idVerwendung;

  @NonNull
  public final TextView idWuerfe;

  @NonNull
  public final TextView idZiZ;

  @NonNull
  public final TextView idZitzen;

  /**
   * Holds the binding object of an included layout, not the included view itself. It is built by
   * ServerstateBinding.bind from the view found under R.id.includeServerstate, and the included
   * widgets are reached through that object's own fields.
   */
  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * First of fourteen LinearLayout fields, line1 to line14. They are declared in name-string
   * order, so numeric order differs, and nothing in this class depends on the numbers.
   */
  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line10;

  @NonNull
  public final LinearLayout line11;

  @NonNull
  public final LinearLayout line12;

  @NonNull
  public final LinearLayout line13;

  @NonNull
  public final LinearLayout line14;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout line4;

  @NonNull
  public final LinearLayout line5;

  @NonNull
  public final LinearLayout line6;

  @NonNull
  public final LinearLayout line7;

  @NonNull
  public final LinearLayout line8;

  @NonNull
  public final LinearLayout line9;

  /**
   * Like includeServerstate, a nested binding for an included layout. It is created by
   * SauInfoZeileBinding.bind from the view with id R.id.sauInfoZeile, and it is the last
   * constructor argument.
   */
  @NonNull
  public final SauInfoZeileBinding sauInfoZeile;

  private ActivityStallbegehungMrBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView idAGF, @NonNull TextView idAgf1, @NonNull TextView idAgf2,
      @NonNull TextView idAuf1, @NonNull TextView idAuf2, @NonNull TextView idColiF18,
      @NonNull TextView idColiF4, @NonNull Button idDatum, @NonNull TextView idFABauGr,
      @NonNull TextView idFF, @NonNull TextView idFV, @NonNull TextView idGenTyp,
      @NonNull TextView idGzw, @NonNull TextView idGzwSi, @NonNull TextView idIMF,
      @NonNull TextView idLGF, @NonNull TextView idLabelAGF, @NonNull TextView idLabelAgf1,
      @NonNull TextView idLabelAgf2, @NonNull TextView idLabelAuf1, @NonNull TextView idLabelAuf2,
      @NonNull TextView idLabelColiF18, @NonNull TextView idLabelColiF4,
      @NonNull TextView idLabelFABauGr, @NonNull TextView idLabelFF, @NonNull TextView idLabelFV,
      @NonNull TextView idLabelGenTyp, @NonNull TextView idLabelGzw, @NonNull TextView idLabelGzwSi,
      @NonNull TextView idLabelIMF, @NonNull TextView idLabelLGF, @NonNull TextView idLabelLgf1,
      @NonNull TextView idLabelLgf2, @NonNull TextView idLabelMFABW, @NonNull TextView idLabelMFABo,
      @NonNull TextView idLabelMSCKoD, @NonNull TextView idLabelMSCRSD,
      @NonNull TextView idLabelMatF, @NonNull TextView idLabelMatFSi, @NonNull TextView idLabelPH1,
      @NonNull TextView idLabelRMF, @NonNull TextView idLabelRSD, @NonNull TextView idLabelSKL,
      @NonNull TextView idLabelTGZ, @NonNull TextView idLabelTSV, @NonNull TextView idLabelTZFe,
      @NonNull TextView idLabelTZSt, @NonNull TextView idLabelWuerfe, @NonNull TextView idLabelZiZ,
      @NonNull TextView idLabelZitzen, @NonNull TextView idLgf1, @NonNull TextView idLgf2,
      @NonNull TextView idMFABW, @NonNull TextView idMFABo, @NonNull TextView idMSCKoD,
      @NonNull TextView idMSCRSD, @NonNull TextView idMatF, @NonNull TextView idMatFSi,
      @NonNull TextView idPH1, @NonNull TextView idRMF, @NonNull TextView idRSD,
      @NonNull TextView idSKL, @NonNull TextView idTGZ, @NonNull TextView idTSV,
      @NonNull TextView idTZFe, @NonNull TextView idTZSt, @NonNull Spinner idVerwendung,
      @NonNull TextView idWuerfe, @NonNull TextView idZiZ, @NonNull TextView idZitzen,
      @NonNull ServerstateBinding includeServerstate, @NonNull LinearLayout line1,
      @NonNull LinearLayout line10, @NonNull LinearLayout line11, @NonNull LinearLayout line12,
      @NonNull LinearLayout line13, @NonNull LinearLayout line14, @NonNull LinearLayout line2,
      @NonNull LinearLayout line3, @NonNull LinearLayout line4, @NonNull LinearLayout line5,
      @NonNull LinearLayout line6, @NonNull LinearLayout line7, @NonNull LinearLayout line8,
      @NonNull LinearLayout line9, @NonNull SauInfoZeileBinding sauInfoZeile) {
    // Each parameter is stored once in a final field. The binding holds no other state, so the
    // same widget objects stay in use for as long as the binding is kept.
    this.rootView = rootView;
    this.idAGF = idAGF;
    this.idAgf1 = idAgf1;
    this.idAgf2 = idAgf2;
    this.idAuf1 = idAuf1;
    this.idAuf2 = idAuf2;
    this.idColiF18 = idColiF18;
    this.idColiF4 = idColiF4;
    this.idDatum = idDatum;
    this.idFABauGr = idFABauGr;
    this.idFF = idFF;
    this.idFV = idFV;
    this.idGenTyp = idGenTyp;
    this.idGzw = idGzw;
    this.idGzwSi = idGzwSi;
    this.idIMF = idIMF;
    this.idLGF = idLGF;
    this.idLabelAGF = idLabelAGF;
    this.idLabelAgf1 = idLabelAgf1;
    this.idLabelAgf2 = idLabelAgf2;
    this.idLabelAuf1 = idLabelAuf1;
    this.idLabelAuf2 = idLabelAuf2;
    this.idLabelColiF18 = idLabelColiF18;
    this.idLabelColiF4 = idLabelColiF4;
    this.idLabelFABauGr = idLabelFABauGr;
    this.idLabelFF = idLabelFF;
    this.idLabelFV = idLabelFV;
    this.idLabelGenTyp = idLabelGenTyp;
    this.idLabelGzw = idLabelGzw;
    this.idLabelGzwSi = idLabelGzwSi;
    this.idLabelIMF = idLabelIMF;
    this.idLabelLGF = idLabelLGF;
    this.idLabelLgf1 = idLabelLgf1;
    this.idLabelLgf2 = idLabelLgf2;
    this.idLabelMFABW = idLabelMFABW;
    this.idLabelMFABo = idLabelMFABo;
    this.idLabelMSCKoD = idLabelMSCKoD;
    this.idLabelMSCRSD = idLabelMSCRSD;
    this.idLabelMatF = idLabelMatF;
    this.idLabelMatFSi = idLabelMatFSi;
    this.idLabelPH1 = idLabelPH1;
    this.idLabelRMF = idLabelRMF;
    this.idLabelRSD = idLabelRSD;
    this.idLabelSKL = idLabelSKL;
    this.idLabelTGZ = idLabelTGZ;
    this.idLabelTSV = idLabelTSV;
    this.idLabelTZFe = idLabelTZFe;
    this.idLabelTZSt = idLabelTZSt;
    this.idLabelWuerfe = idLabelWuerfe;
    this.idLabelZiZ = idLabelZiZ;
    this.idLabelZitzen = idLabelZitzen;
    this.idLgf1 = idLgf1;
    this.idLgf2 = idLgf2;
    this.idMFABW = idMFABW;
    this.idMFABo = idMFABo;
    this.idMSCKoD = idMSCKoD;
    this.idMSCRSD = idMSCRSD;
    this.idMatF = idMatF;
    this.idMatFSi = idMatFSi;
    this.idPH1 = idPH1;
    this.idRMF = idRMF;
    this.idRSD = idRSD;
    this.idSKL = idSKL;
    this.idTGZ = idTGZ;
    this.idTSV = idTSV;
    this.idTZFe = idTZFe;
    this.idTZSt = idTZSt;
    this.idVerwendung = idVerwendung;
    this.idWuerfe = idWuerfe;
    this.idZiZ = idZiZ;
    this.idZitzen = idZitzen;
    this.includeServerstate = includeServerstate;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.sauInfoZeile = sauInfoZeile;
  }

  /**
   * Overrides ViewBinding.getRoot, which returns View, with the narrower ConstraintLayout type, as
   * Java allows for covariant returns. Callers therefore get layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root has no parent and no layout
   * params taken from a container, so the caller has to add getRoot() to the screen or a container
   * itself.
   */
  @NonNull
  public static ActivityStallbegehungMrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout and binds it. Passing attachToParent as true requires a non-null parent,
   * because parent.addView is called on it directly and a null parent then throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityStallbegehungMrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when attachment is requested. With false,
    // the inflater returns the layout's own root instead of the parent, and still uses parent,
    // when given, to create fitting layout params for that root. bind needs the layout's root, not
    // the container.
    View root = inflater.inflate(R.layout.activity_stallbegehung_mr, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation but before bind. If bind then throws for a missing
      // view, the root has already been added to parent.
      parent.addView(root);
    }
    // Both inflate overloads return whatever bind produces, so they share its checks and its
    // NullPointerException on a missing view.
    return bind(root);
  }

  /**
   * Works on any already inflated view and does not inflate anything itself. The view must
   * therefore come from this layout, or from one with the same ids and widget classes, for every
   * lookup to succeed.
   */
  @NonNull
  public static ActivityStallbegehungMrBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, which is reported below.
    int id;
    // The labeled block lets each failed check jump past the return with a single break. The
    // return inside is the block's only normal exit, so control reaches the code after the block
    // only when some lookup came back null.
    missingId: {
      // Each assignment to id has to come before its lookup. If one were moved after
      // findChildViewById, a failure there would report the name of the previous view instead of
      // the absent one.
      id = R.id.idAGF;
      // findChildViewById searches the views below rootView for the id, and its generic result is
      // cast to the declared type on assignment. A view with this id but another class therefore
      // throws a ClassCastException here, not the missing-view error.
      TextView idAGF = ViewBindings.findChildViewById(rootView, id);
      if (idAGF == null) {
        break missingId;
      }

      id = R.id.idAgf1;
      TextView idAgf1 = ViewBindings.findChildViewById(rootView, id);
      if (idAgf1 == null) {
        break missingId;
      }

      id = R.id.idAgf2;
      TextView idAgf2 = ViewBindings.findChildViewById(rootView, id);
      if (idAgf2 == null) {
        break missingId;
      }

      id = R.id.idAuf1;
      TextView idAuf1 = ViewBindings.findChildViewById(rootView, id);
      if (idAuf1 == null) {
        break missingId;
      }

      id = R.id.idAuf2;
      TextView idAuf2 = ViewBindings.findChildViewById(rootView, id);
      if (idAuf2 == null) {
        break missingId;
      }

      id = R.id.idColiF18;
      TextView idColiF18 = ViewBindings.findChildViewById(rootView, id);
      if (idColiF18 == null) {
        break missingId;
      }

      id = R.id.idColiF4;
      TextView idColiF4 = ViewBindings.findChildViewById(rootView, id);
      if (idColiF4 == null) {
        break missingId;
      }

      id = R.id.idDatum;
      // Unlike its neighbours, this lookup expects a Button, so the element with this id in the
      // layout must be a Button or a subclass of it.
      Button idDatum = ViewBindings.findChildViewById(rootView, id);
      if (idDatum == null) {
        break missingId;
      }

      id = R.id.idFABauGr;
      TextView idFABauGr = ViewBindings.findChildViewById(rootView, id);
      if (idFABauGr == null) {
        break missingId;
      }

      id = R.id.idFF;
      TextView idFF = ViewBindings.findChildViewById(rootView, id);
      if (idFF == null) {
        break missingId;
      }

      id = R.id.idFV;
      TextView idFV = ViewBindings.findChildViewById(rootView, id);
      if (idFV == null) {
        break missingId;
      }

      id = R.id.idGenTyp;
      TextView idGenTyp = ViewBindings.findChildViewById(rootView, id);
      if (idGenTyp == null) {
        break missingId;
      }

      id = R.id.idGzw;
      TextView idGzw = ViewBindings.findChildViewById(rootView, id);
      if (idGzw == null) {
        break missingId;
      }

      id = R.id.idGzwSi;
      TextView idGzwSi = ViewBindings.findChildViewById(rootView, id);
      if (idGzwSi == null) {
        break missingId;
      }

      id = R.id.idIMF;
      TextView idIMF = ViewBindings.findChildViewById(rootView, id);
      if (idIMF == null) {
        break missingId;
      }

      id = R.id.idLGF;
      TextView idLGF = ViewBindings.findChildViewById(rootView, id);
      if (idLGF == null) {
        break missingId;
      }

      id = R.id.idLabelAGF;
      TextView idLabelAGF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelAGF == null) {
        break missingId;
      }

      id = R.id.idLabelAgf1;
      TextView idLabelAgf1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelAgf1 == null) {
        break missingId;
      }

      id = R.id.idLabelAgf2;
      TextView idLabelAgf2 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelAgf2 == null) {
        break missingId;
      }

      id = R.id.idLabelAuf1;
      TextView idLabelAuf1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelAuf1 == null) {
        break missingId;
      }

      id = R.id.idLabelAuf2;
      TextView idLabelAuf2 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelAuf2 == null) {
        break missingId;
      }

      id = R.id.idLabelColiF18;
      TextView idLabelColiF18 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelColiF18 == null) {
        break missingId;
      }

      id = R.id.idLabelColiF4;
      TextView idLabelColiF4 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelColiF4 == null) {
        break missingId;
      }

      id = R.id.idLabelFABauGr;
      TextView idLabelFABauGr = ViewBindings.findChildViewById(rootView, id);
      if (idLabelFABauGr == null) {
        break missingId;
      }

      id = R.id.idLabelFF;
      TextView idLabelFF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelFF == null) {
        break missingId;
      }

      id = R.id.idLabelFV;
      TextView idLabelFV = ViewBindings.findChildViewById(rootView, id);
      if (idLabelFV == null) {
        break missingId;
      }

      id = R.id.idLabelGenTyp;
      TextView idLabelGenTyp = ViewBindings.findChildViewById(rootView, id);
      if (idLabelGenTyp == null) {
        break missingId;
      }

      id = R.id.idLabelGzw;
      TextView idLabelGzw = ViewBindings.findChildViewById(rootView, id);
      if (idLabelGzw == null) {
        break missingId;
      }

      id = R.id.idLabelGzwSi;
      TextView idLabelGzwSi = ViewBindings.findChildViewById(rootView, id);
      if (idLabelGzwSi == null) {
        break missingId;
      }

      id = R.id.idLabelIMF;
      TextView idLabelIMF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelIMF == null) {
        break missingId;
      }

      id = R.id.idLabelLGF;
      TextView idLabelLGF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelLGF == null) {
        break missingId;
      }

      id = R.id.idLabelLgf1;
      TextView idLabelLgf1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelLgf1 == null) {
        break missingId;
      }

      id = R.id.idLabelLgf2;
      TextView idLabelLgf2 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelLgf2 == null) {
        break missingId;
      }

      id = R.id.idLabelMFABW;
      TextView idLabelMFABW = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMFABW == null) {
        break missingId;
      }

      id = R.id.idLabelMFABo;
      TextView idLabelMFABo = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMFABo == null) {
        break missingId;
      }

      id = R.id.idLabelMSCKoD;
      TextView idLabelMSCKoD = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMSCKoD == null) {
        break missingId;
      }

      id = R.id.idLabelMSCRSD;
      TextView idLabelMSCRSD = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMSCRSD == null) {
        break missingId;
      }

      id = R.id.idLabelMatF;
      TextView idLabelMatF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMatF == null) {
        break missingId;
      }

      id = R.id.idLabelMatFSi;
      TextView idLabelMatFSi = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMatFSi == null) {
        break missingId;
      }

      id = R.id.idLabelPH1;
      TextView idLabelPH1 = ViewBindings.findChildViewById(rootView, id);
      if (idLabelPH1 == null) {
        break missingId;
      }

      id = R.id.idLabelRMF;
      TextView idLabelRMF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelRMF == null) {
        break missingId;
      }

      id = R.id.idLabelRSD;
      TextView idLabelRSD = ViewBindings.findChildViewById(rootView, id);
      if (idLabelRSD == null) {
        break missingId;
      }

      id = R.id.idLabelSKL;
      TextView idLabelSKL = ViewBindings.findChildViewById(rootView, id);
      if (idLabelSKL == null) {
        break missingId;
      }

      id = R.id.idLabelTGZ;
      TextView idLabelTGZ = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTGZ == null) {
        break missingId;
      }

      id = R.id.idLabelTSV;
      TextView idLabelTSV = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTSV == null) {
        break missingId;
      }

      id = R.id.idLabelTZFe;
      TextView idLabelTZFe = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTZFe == null) {
        break missingId;
      }

      id = R.id.idLabelTZSt;
      TextView idLabelTZSt = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTZSt == null) {
        break missingId;
      }

      id = R.id.idLabelWuerfe;
      TextView idLabelWuerfe = ViewBindings.findChildViewById(rootView, id);
      if (idLabelWuerfe == null) {
        break missingId;
      }

      id = R.id.idLabelZiZ;
      TextView idLabelZiZ = ViewBindings.findChildViewById(rootView, id);
      if (idLabelZiZ == null) {
        break missingId;
      }

      id = R.id.idLabelZitzen;
      TextView idLabelZitzen = ViewBindings.findChildViewById(rootView, id);
      if (idLabelZitzen == null) {
        break missingId;
      }

      id = R.id.idLgf1;
      TextView idLgf1 = ViewBindings.findChildViewById(rootView, id);
      if (idLgf1 == null) {
        break missingId;
      }

      id = R.id.idLgf2;
      TextView idLgf2 = ViewBindings.findChildViewById(rootView, id);
      if (idLgf2 == null) {
        break missingId;
      }

      id = R.id.idMFABW;
      TextView idMFABW = ViewBindings.findChildViewById(rootView, id);
      if (idMFABW == null) {
        break missingId;
      }

      id = R.id.idMFABo;
      TextView idMFABo = ViewBindings.findChildViewById(rootView, id);
      if (idMFABo == null) {
        break missingId;
      }

      id = R.id.idMSCKoD;
      TextView idMSCKoD = ViewBindings.findChildViewById(rootView, id);
      if (idMSCKoD == null) {
        break missingId;
      }

      id = R.id.idMSCRSD;
      TextView idMSCRSD = ViewBindings.findChildViewById(rootView, id);
      if (idMSCRSD == null) {
        break missingId;
      }

      id = R.id.idMatF;
      TextView idMatF = ViewBindings.findChildViewById(rootView, id);
      if (idMatF == null) {
        break missingId;
      }

      id = R.id.idMatFSi;
      TextView idMatFSi = ViewBindings.findChildViewById(rootView, id);
      if (idMatFSi == null) {
        break missingId;
      }

      id = R.id.idPH1;
      TextView idPH1 = ViewBindings.findChildViewById(rootView, id);
      if (idPH1 == null) {
        break missingId;
      }

      id = R.id.idRMF;
      TextView idRMF = ViewBindings.findChildViewById(rootView, id);
      if (idRMF == null) {
        break missingId;
      }

      id = R.id.idRSD;
      TextView idRSD = ViewBindings.findChildViewById(rootView, id);
      if (idRSD == null) {
        break missingId;
      }

      id = R.id.idSKL;
      TextView idSKL = ViewBindings.findChildViewById(rootView, id);
      if (idSKL == null) {
        break missingId;
      }

      id = R.id.idTGZ;
      TextView idTGZ = ViewBindings.findChildViewById(rootView, id);
      if (idTGZ == null) {
        break missingId;
      }

      id = R.id.idTSV;
      TextView idTSV = ViewBindings.findChildViewById(rootView, id);
      if (idTSV == null) {
        break missingId;
      }

      id = R.id.idTZFe;
      TextView idTZFe = ViewBindings.findChildViewById(rootView, id);
      if (idTZFe == null) {
        break missingId;
      }

      id = R.id.idTZSt;
      TextView idTZSt = ViewBindings.findChildViewById(rootView, id);
      if (idTZSt == null) {
        break missingId;
      }

      id = R.id.idVerwendung;
      // Changing this widget's class in the layout means changing the type here, in the field and
      // in the constructor parameter together, or the cast on assignment fails.
      Spinner idVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (idVerwendung == null) {
        break missingId;
      }

      id = R.id.idWuerfe;
      TextView idWuerfe = ViewBindings.findChildViewById(rootView, id);
      if (idWuerfe == null) {
        break missingId;
      }

      id = R.id.idZiZ;
      TextView idZiZ = ViewBindings.findChildViewById(rootView, id);
      if (idZiZ == null) {
        break missingId;
      }

      id = R.id.idZitzen;
      TextView idZitzen = ViewBindings.findChildViewById(rootView, id);
      if (idZitzen == null) {
        break missingId;
      }

      id = R.id.includeServerstate;
      // Looked up as a plain View, because the typed object this class keeps is the nested binding
      // built from it, not the view itself.
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      // The nested bind runs inside the block, so any exception it throws for its own views
      // propagates straight out of this method. It is not converted into this method's
      // missing-view message.
      ServerstateBinding binding_includeServerstate = ServerstateBinding.bind(includeServerstate);

      // The fourteen LinearLayout lookups follow in name order (line1, line10 to line14, then
      // line2 to line9), matching the field and constructor order.
      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line10;
      LinearLayout line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line11;
      LinearLayout line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line12;
      LinearLayout line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line13;
      LinearLayout line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line14;
      LinearLayout line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      LinearLayout line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      LinearLayout line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      LinearLayout line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      LinearLayout line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      LinearLayout line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.sauInfoZeile;
      // Same two-step pattern as includeServerstate: a presence check on a plain View, then a
      // nested binding built from that view.
      View sauInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (sauInfoZeile == null) {
        break missingId;
      }
      // Last lookup. Once it succeeds, every required view has been found, and none of the
      // constructor arguments is null.
      SauInfoZeileBinding binding_sauInfoZeile = SauInfoZeileBinding.bind(sauInfoZeile);

      // The cast to ConstraintLayout happens only here, after all lookups. A root of another class
      // passes every check and then fails with a ClassCastException instead of the missing-view
      // error. Arguments follow the constructor's parameter order, with the two nested bindings in
      // the places of their include views.
      return new ActivityStallbegehungMrBinding((ConstraintLayout) rootView, idAGF, idAgf1, idAgf2,
          idAuf1, idAuf2, idColiF18, idColiF4, idDatum, idFABauGr, idFF, idFV, idGenTyp, idGzw,
          idGzwSi, idIMF, idLGF, idLabelAGF, idLabelAgf1, idLabelAgf2, idLabelAuf1, idLabelAuf2,
          idLabelColiF18, idLabelColiF4, idLabelFABauGr, idLabelFF, idLabelFV, idLabelGenTyp,
          idLabelGzw, idLabelGzwSi, idLabelIMF, idLabelLGF, idLabelLgf1, idLabelLgf2, idLabelMFABW,
          idLabelMFABo, idLabelMSCKoD, idLabelMSCRSD, idLabelMatF, idLabelMatFSi, idLabelPH1,
          idLabelRMF, idLabelRSD, idLabelSKL, idLabelTGZ, idLabelTSV, idLabelTZFe, idLabelTZSt,
          idLabelWuerfe, idLabelZiZ, idLabelZitzen, idLgf1, idLgf2, idMFABW, idMFABo, idMSCKoD,
          idMSCRSD, idMatF, idMatFSi, idPH1, idRMF, idRSD, idSKL, idTGZ, idTSV, idTZFe, idTZSt,
          idVerwendung, idWuerfe, idZiZ, idZitzen, binding_includeServerstate, line1, line10,
          line11, line12, line13, line14, line2, line3, line4, line5, line6, line7, line8, line9,
          binding_sauInfoZeile);
    }
    // Reached only through a break, with id still holding the first absent view. For example, if
    // idAGF and idAgf1 were found but idAgf2 was not, id is R.id.idAgf2, and getResourceName
    // returns a name of the form package:id/idAgf2.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying that name, so the caller sees which required view
    // the layout lacks. Only the first absent view is reported, even when several are missing,
    // because the lookups stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
