/*
 * Turns the activity_stallbegehung layout into a view tree, or wraps an existing one, and resolves
 * its child views once into typed final fields so callers reach each view without repeated id
 * lookups. Either inflate overload builds the view tree from the layout resource and hands the
 * root to bind. bind looks up each required id beneath that root, wraps the two included
 * sub-layouts in their own binding types, and passes everything to the private constructor. A
 * single missing id stops bind with a NullPointerException that names the resource, so an instance
 * only exists when each field refers to a real view. getRoot hands back the outer
 * ConstraintLayout.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

/**
 * Holds view references and nothing else. Because the class is final and its constructor private,
 * the static inflate and bind methods are the only way to obtain an instance. The ViewBinding
 * interface it implements asks only for getRoot.
 */
public final class ActivityStallbegehungBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast from the View passed to bind. It is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other TextView fields below, it is set once in the constructor and never reassigned.
   * It is non-null because bind calls the constructor only after this view's lookup result passed
   * its null check.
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
  public final TextView idBem;

  @NonNull
  public final TextView idColiF18;

  @NonNull
  public final TextView idColiF4;

  /**
   * The only Button among these fields, so the idDatum lookup in bind is the one place where the
   * view under that id must be a Button. A view of another class there would be found but would
   * fail the cast when the lookup result is assigned.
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
  public final TextView idHFe;

  @NonNull
  public final TextView idHSt;

  @NonNull
  public final TextView idHWi;

  @NonNull
  public final TextView idHoe;

  @NonNull
  public final TextView idIMF;

  @NonNull
  public final TextView idKla;

  @NonNull
  public final TextView idLGF;

  /**
   * Each idLabel field shares its suffix with a TextView field named without Label, such as
   * idLabelAGF with idAGF. idDatum and idVerwendung are the two id fields with no idLabel partner.
   */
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
  public final TextView idLabelBem;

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
  public final TextView idLabelHFe;

  @NonNull
  public final TextView idLabelHSt;

  @NonNull
  public final TextView idLabelHWi;

  @NonNull
  public final TextView idLabelHoe;

  @NonNull
  public final TextView idLabelIMF;

  @NonNull
  public final TextView idLabelKla;

  @NonNull
  public final TextView idLabelLGF;

  @NonNull
  public final TextView idLabelLae;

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
  public final TextView idLabelMSCKoF;

  @NonNull
  public final TextView idLabelMSCRSD;

  @NonNull
  public final TextView idLabelMatF;

  @NonNull
  public final TextView idLabelMatFSi;

  @NonNull
  public final TextView idLabelMhs;

  @NonNull
  public final TextView idLabelPH1;

  @NonNull
  public final TextView idLabelRMF;

  @NonNull
  public final TextView idLabelRSD;

  @NonNull
  public final TextView idLabelRbs;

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
  public final TextView idLabelVst;

  @NonNull
  public final TextView idLabelWuerfe;

  @NonNull
  public final TextView idLabelZiG;

  @NonNull
  public final TextView idLabelZiZ;

  @NonNull
  public final TextView idLabelZitzen;

  @NonNull
  public final TextView idLae;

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
  public final TextView idMSCKoF;

  @NonNull
  public final TextView idMSCRSD;

  @NonNull
  public final TextView idMatF;

  @NonNull
  public final TextView idMatFSi;

  @NonNull
  public final TextView idMhs;

  @NonNull
  public final TextView idPH1;

  @NonNull
  public final TextView idRMF;

  @NonNull
  public final TextView idRSD;

  @NonNull
  public final TextView idRbs;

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
   * The only Spinner here. bind reads it with the same typed lookup as the TextViews, so the
   * idVerwendung view in the layout must be a Spinner or a subclass of it.
   */
  @NonNull
  public final Spinner idVerwendung;

  @NonNull
  public final TextView idVst;

  @NonNull
  public final TextView idWuerfe;

  @NonNull
  public final TextView idZiG;

  @NonNull
  public final TextView idZiZ;

  @NonNull
  public final TextView idZitzen;

  /**
   * Not a plain view but the binding of an included sub-layout. bind finds the include's root view
   * under includeServerstate and wraps it with ServerstateBinding.bind, so that sub-layout's
   * children are reached through this field.
   */
  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * Twenty LinearLayout fields, line1 through line20, are resolved by bind like the text views.
   * bind checks them in character order rather than numeric order.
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
  public final LinearLayout line15;

  @NonNull
  public final LinearLayout line16;

  @NonNull
  public final LinearLayout line17;

  @NonNull
  public final LinearLayout line18;

  @NonNull
  public final LinearLayout line19;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line20;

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
   * The second included sub-layout, handled like includeServerstate. It is found as a plain View
   * under sauInfoZeile and wrapped by SauInfoZeileBinding.bind before the constructor runs.
   */
  @NonNull
  public final SauInfoZeileBinding sauInfoZeile;

  /**
   * Found beneath rootView like the other views here. The binding only holds the reference and
   * does nothing with its scrolling.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument. Many
   * parameters share the TextView type, so the call in bind must list its arguments in exactly
   * this order. Swapping two of them would still compile but would leave the fields pointing at
   * the wrong views.
   */
  private ActivityStallbegehungBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idAGF,
      @NonNull TextView idAgf1, @NonNull TextView idAgf2, @NonNull TextView idAuf1,
      @NonNull TextView idAuf2, @NonNull TextView idBem, @NonNull TextView idColiF18,
      @NonNull TextView idColiF4, @NonNull Button idDatum, @NonNull TextView idFABauGr,
      @NonNull TextView idFF, @NonNull TextView idFV, @NonNull TextView idGenTyp,
      @NonNull TextView idGzw, @NonNull TextView idGzwSi, @NonNull TextView idHFe,
      @NonNull TextView idHSt, @NonNull TextView idHWi, @NonNull TextView idHoe,
      @NonNull TextView idIMF, @NonNull TextView idKla, @NonNull TextView idLGF,
      @NonNull TextView idLabelAGF, @NonNull TextView idLabelAgf1, @NonNull TextView idLabelAgf2,
      @NonNull TextView idLabelAuf1, @NonNull TextView idLabelAuf2, @NonNull TextView idLabelBem,
      @NonNull TextView idLabelColiF18, @NonNull TextView idLabelColiF4,
      @NonNull TextView idLabelFABauGr, @NonNull TextView idLabelFF, @NonNull TextView idLabelFV,
      @NonNull TextView idLabelGenTyp, @NonNull TextView idLabelGzw, @NonNull TextView idLabelGzwSi,
      @NonNull TextView idLabelHFe, @NonNull TextView idLabelHSt, @NonNull TextView idLabelHWi,
      @NonNull TextView idLabelHoe, @NonNull TextView idLabelIMF, @NonNull TextView idLabelKla,
      @NonNull TextView idLabelLGF, @NonNull TextView idLabelLae, @NonNull TextView idLabelLgf1,
      @NonNull TextView idLabelLgf2, @NonNull TextView idLabelMFABW,
      @NonNull TextView idLabelMFABo, @NonNull TextView idLabelMSCKoD,
      @NonNull TextView idLabelMSCKoF, @NonNull TextView idLabelMSCRSD, @NonNull TextView idLabelMatF,
      @NonNull TextView idLabelMatFSi, @NonNull TextView idLabelMhs, @NonNull TextView idLabelPH1,
      @NonNull TextView idLabelRMF, @NonNull TextView idLabelRSD, @NonNull TextView idLabelRbs,
      @NonNull TextView idLabelSKL, @NonNull TextView idLabelTGZ, @NonNull TextView idLabelTSV,
      @NonNull TextView idLabelTZFe, @NonNull TextView idLabelTZSt, @NonNull TextView idLabelVst,
      @NonNull TextView idLabelWuerfe, @NonNull TextView idLabelZiG, @NonNull TextView idLabelZiZ,
      @NonNull TextView idLabelZitzen, @NonNull TextView idLae, @NonNull TextView idLgf1,
      @NonNull TextView idLgf2, @NonNull TextView idMFABW, @NonNull TextView idMFABo,
      @NonNull TextView idMSCKoD, @NonNull TextView idMSCKoF, @NonNull TextView idMSCRSD,
      @NonNull TextView idMatF, @NonNull TextView idMatFSi, @NonNull TextView idMhs,
      @NonNull TextView idPH1, @NonNull TextView idRMF, @NonNull TextView idRSD,
      @NonNull TextView idRbs, @NonNull TextView idSKL, @NonNull TextView idTGZ,
      @NonNull TextView idTSV, @NonNull TextView idTZFe, @NonNull TextView idTZSt,
      @NonNull Spinner idVerwendung, @NonNull TextView idVst, @NonNull TextView idWuerfe,
      @NonNull TextView idZiG, @NonNull TextView idZiZ, @NonNull TextView idZitzen,
      @NonNull ServerstateBinding includeServerstate, @NonNull LinearLayout line1,
      @NonNull LinearLayout line10, @NonNull LinearLayout line11, @NonNull LinearLayout line12,
      @NonNull LinearLayout line13, @NonNull LinearLayout line14, @NonNull LinearLayout line15,
      @NonNull LinearLayout line16, @NonNull LinearLayout line17, @NonNull LinearLayout line18,
      @NonNull LinearLayout line19, @NonNull LinearLayout line2, @NonNull LinearLayout line20,
      @NonNull LinearLayout line3, @NonNull LinearLayout line4, @NonNull LinearLayout line5,
      @NonNull LinearLayout line6, @NonNull LinearLayout line7, @NonNull LinearLayout line8,
      @NonNull LinearLayout line9, @NonNull SauInfoZeileBinding sauInfoZeile,
      @NonNull ScrollView scrollView) {
    // Plain field assignments with no checks. The non-null guarantee for each field comes from
    // bind, not from this constructor.
    this.rootView = rootView;
    this.idAGF = idAGF;
    this.idAgf1 = idAgf1;
    this.idAgf2 = idAgf2;
    this.idAuf1 = idAuf1;
    this.idAuf2 = idAuf2;
    this.idBem = idBem;
    this.idColiF18 = idColiF18;
    this.idColiF4 = idColiF4;
    this.idDatum = idDatum;
    this.idFABauGr = idFABauGr;
    this.idFF = idFF;
    this.idFV = idFV;
    this.idGenTyp = idGenTyp;
    this.idGzw = idGzw;
    this.idGzwSi = idGzwSi;
    this.idHFe = idHFe;
    this.idHSt = idHSt;
    this.idHWi = idHWi;
    this.idHoe = idHoe;
    this.idIMF = idIMF;
    this.idKla = idKla;
    this.idLGF = idLGF;
    this.idLabelAGF = idLabelAGF;
    this.idLabelAgf1 = idLabelAgf1;
    this.idLabelAgf2 = idLabelAgf2;
    this.idLabelAuf1 = idLabelAuf1;
    this.idLabelAuf2 = idLabelAuf2;
    this.idLabelBem = idLabelBem;
    this.idLabelColiF18 = idLabelColiF18;
    this.idLabelColiF4 = idLabelColiF4;
    this.idLabelFABauGr = idLabelFABauGr;
    this.idLabelFF = idLabelFF;
    this.idLabelFV = idLabelFV;
    this.idLabelGenTyp = idLabelGenTyp;
    this.idLabelGzw = idLabelGzw;
    this.idLabelGzwSi = idLabelGzwSi;
    this.idLabelHFe = idLabelHFe;
    this.idLabelHSt = idLabelHSt;
    this.idLabelHWi = idLabelHWi;
    this.idLabelHoe = idLabelHoe;
    this.idLabelIMF = idLabelIMF;
    this.idLabelKla = idLabelKla;
    this.idLabelLGF = idLabelLGF;
    this.idLabelLae = idLabelLae;
    this.idLabelLgf1 = idLabelLgf1;
    this.idLabelLgf2 = idLabelLgf2;
    this.idLabelMFABW = idLabelMFABW;
    this.idLabelMFABo = idLabelMFABo;
    this.idLabelMSCKoD = idLabelMSCKoD;
    this.idLabelMSCKoF = idLabelMSCKoF;
    this.idLabelMSCRSD = idLabelMSCRSD;
    this.idLabelMatF = idLabelMatF;
    this.idLabelMatFSi = idLabelMatFSi;
    this.idLabelMhs = idLabelMhs;
    this.idLabelPH1 = idLabelPH1;
    this.idLabelRMF = idLabelRMF;
    this.idLabelRSD = idLabelRSD;
    this.idLabelRbs = idLabelRbs;
    this.idLabelSKL = idLabelSKL;
    this.idLabelTGZ = idLabelTGZ;
    this.idLabelTSV = idLabelTSV;
    this.idLabelTZFe = idLabelTZFe;
    this.idLabelTZSt = idLabelTZSt;
    this.idLabelVst = idLabelVst;
    this.idLabelWuerfe = idLabelWuerfe;
    this.idLabelZiG = idLabelZiG;
    this.idLabelZiZ = idLabelZiZ;
    this.idLabelZitzen = idLabelZitzen;
    this.idLae = idLae;
    this.idLgf1 = idLgf1;
    this.idLgf2 = idLgf2;
    this.idMFABW = idMFABW;
    this.idMFABo = idMFABo;
    this.idMSCKoD = idMSCKoD;
    this.idMSCKoF = idMSCKoF;
    this.idMSCRSD = idMSCRSD;
    this.idMatF = idMatF;
    this.idMatFSi = idMatFSi;
    this.idMhs = idMhs;
    this.idPH1 = idPH1;
    this.idRMF = idRMF;
    this.idRSD = idRSD;
    this.idRbs = idRbs;
    this.idSKL = idSKL;
    this.idTGZ = idTGZ;
    this.idTSV = idTSV;
    this.idTZFe = idTZFe;
    this.idTZSt = idTZSt;
    this.idVerwendung = idVerwendung;
    this.idVst = idVst;
    this.idWuerfe = idWuerfe;
    this.idZiG = idZiG;
    this.idZiZ = idZiZ;
    this.idZitzen = idZitzen;
    this.includeServerstate = includeServerstate;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line15 = line15;
    this.line16 = line16;
    this.line17 = line17;
    this.line18 = line18;
    this.line19 = line19;
    this.line2 = line2;
    this.line20 = line20;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.sauInfoZeile = sauInfoZeile;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on each call, the one bind received as its
    // rootView.
    return rootView;
  }

  /**
   * Shortcut for inflating a tree that is not attached anywhere. It passes a null parent and
   * false, so the root has no parent and no layout params derived from one until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ActivityStallbegehungBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so a missing view ends in the same
    // NullPointerException from bind.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false. With attachToParent true and a null parent, the call to parent.addView throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityStallbegehungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when attachToParent is true. A non-null parent
    // still lets it build layout params for the root from the layout file, and the explicit
    // addView below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_stallbegehung, parent, false);
    // Attaching here, before bind, means the root is already in parent's hierarchy if bind then
    // throws for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root, so the result equals calling bind on that root yourself.
    return bind(root);
  }

  /**
   * Wraps an existing view tree without inflating anything. rootView must be the layout's
   * outermost ConstraintLayout; otherwise the cast at the end throws ClassCastException, though
   * only after each lookup has succeeded. Lookups run in the character order of the field names,
   * uppercase before lowercase. So idAGF comes before idAgf1, idLGF before idLabelAGF, and idHWi
   * before idHoe.
   */
  @NonNull
  public static ActivityStallbegehungBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its id.
    int id;
    // The labeled block stands in for a chain of nested ifs. Any failed lookup breaks out of it to
    // the throw after the block, and the only normal way out of the block is the return at its
    // end.
    missingId: {
      // id is set before each lookup so that, when a break happens, it still holds the resource id
      // of the view that was not found. The code after the block relies on that to name the
      // missing view.
      id = R.id.idAGF;
      // The result is cast to the local's declared type on assignment, so a view with the right id
      // but an unrelated class fails here rather than at the null check.
      TextView idAGF = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists beneath rootView. The same check follows
      // each lookup below.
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

      id = R.id.idBem;
      TextView idBem = ViewBindings.findChildViewById(rootView, id);
      if (idBem == null) {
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

      // Typed as Button rather than TextView. A plain TextView under idDatum would be found but
      // fail the Button cast at this assignment.
      id = R.id.idDatum;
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

      id = R.id.idHFe;
      TextView idHFe = ViewBindings.findChildViewById(rootView, id);
      if (idHFe == null) {
        break missingId;
      }

      id = R.id.idHSt;
      TextView idHSt = ViewBindings.findChildViewById(rootView, id);
      if (idHSt == null) {
        break missingId;
      }

      id = R.id.idHWi;
      TextView idHWi = ViewBindings.findChildViewById(rootView, id);
      if (idHWi == null) {
        break missingId;
      }

      id = R.id.idHoe;
      TextView idHoe = ViewBindings.findChildViewById(rootView, id);
      if (idHoe == null) {
        break missingId;
      }

      id = R.id.idIMF;
      TextView idIMF = ViewBindings.findChildViewById(rootView, id);
      if (idIMF == null) {
        break missingId;
      }

      id = R.id.idKla;
      TextView idKla = ViewBindings.findChildViewById(rootView, id);
      if (idKla == null) {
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

      id = R.id.idLabelBem;
      TextView idLabelBem = ViewBindings.findChildViewById(rootView, id);
      if (idLabelBem == null) {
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

      id = R.id.idLabelHFe;
      TextView idLabelHFe = ViewBindings.findChildViewById(rootView, id);
      if (idLabelHFe == null) {
        break missingId;
      }

      id = R.id.idLabelHSt;
      TextView idLabelHSt = ViewBindings.findChildViewById(rootView, id);
      if (idLabelHSt == null) {
        break missingId;
      }

      id = R.id.idLabelHWi;
      TextView idLabelHWi = ViewBindings.findChildViewById(rootView, id);
      if (idLabelHWi == null) {
        break missingId;
      }

      id = R.id.idLabelHoe;
      TextView idLabelHoe = ViewBindings.findChildViewById(rootView, id);
      if (idLabelHoe == null) {
        break missingId;
      }

      id = R.id.idLabelIMF;
      TextView idLabelIMF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelIMF == null) {
        break missingId;
      }

      id = R.id.idLabelKla;
      TextView idLabelKla = ViewBindings.findChildViewById(rootView, id);
      if (idLabelKla == null) {
        break missingId;
      }

      id = R.id.idLabelLGF;
      TextView idLabelLGF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelLGF == null) {
        break missingId;
      }

      id = R.id.idLabelLae;
      TextView idLabelLae = ViewBindings.findChildViewById(rootView, id);
      if (idLabelLae == null) {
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

      id = R.id.idLabelMSCKoF;
      TextView idLabelMSCKoF = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMSCKoF == null) {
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

      id = R.id.idLabelMhs;
      TextView idLabelMhs = ViewBindings.findChildViewById(rootView, id);
      if (idLabelMhs == null) {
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

      id = R.id.idLabelRbs;
      TextView idLabelRbs = ViewBindings.findChildViewById(rootView, id);
      if (idLabelRbs == null) {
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

      id = R.id.idLabelVst;
      TextView idLabelVst = ViewBindings.findChildViewById(rootView, id);
      if (idLabelVst == null) {
        break missingId;
      }

      id = R.id.idLabelWuerfe;
      TextView idLabelWuerfe = ViewBindings.findChildViewById(rootView, id);
      if (idLabelWuerfe == null) {
        break missingId;
      }

      id = R.id.idLabelZiG;
      TextView idLabelZiG = ViewBindings.findChildViewById(rootView, id);
      if (idLabelZiG == null) {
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

      id = R.id.idLae;
      TextView idLae = ViewBindings.findChildViewById(rootView, id);
      if (idLae == null) {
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

      id = R.id.idMSCKoF;
      TextView idMSCKoF = ViewBindings.findChildViewById(rootView, id);
      if (idMSCKoF == null) {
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

      id = R.id.idMhs;
      TextView idMhs = ViewBindings.findChildViewById(rootView, id);
      if (idMhs == null) {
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

      id = R.id.idRbs;
      TextView idRbs = ViewBindings.findChildViewById(rootView, id);
      if (idRbs == null) {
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

      // Same typed lookup with Spinner. A view of another class under idVerwendung would be found
      // but fail the cast at this assignment.
      id = R.id.idVerwendung;
      Spinner idVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (idVerwendung == null) {
        break missingId;
      }

      id = R.id.idVst;
      TextView idVst = ViewBindings.findChildViewById(rootView, id);
      if (idVst == null) {
        break missingId;
      }

      id = R.id.idWuerfe;
      TextView idWuerfe = ViewBindings.findChildViewById(rootView, id);
      if (idWuerfe == null) {
        break missingId;
      }

      id = R.id.idZiG;
      TextView idZiG = ViewBindings.findChildViewById(rootView, id);
      if (idZiG == null) {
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

      // For an include, the lookup is typed as plain View because its root is handed to the nested
      // binding's bind instead of being stored directly.
      id = R.id.includeServerstate;
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      // Runs in the middle of the outer lookups. The nested binding is therefore built even if a
      // later lookup, such as line1, then fails and the whole result is discarded.
      ServerstateBinding binding_includeServerstate = ServerstateBinding.bind(includeServerstate);

      // The line lookups run in character order: line1, then line10 to line19, then line2, line20,
      // and line3 to line9. If both line2 and line10 were missing, line10 fails first and is the
      // one named. Only after it is restored would a later run reach line2 and report that.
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

      id = R.id.line15;
      LinearLayout line15 = ViewBindings.findChildViewById(rootView, id);
      if (line15 == null) {
        break missingId;
      }

      id = R.id.line16;
      LinearLayout line16 = ViewBindings.findChildViewById(rootView, id);
      if (line16 == null) {
        break missingId;
      }

      id = R.id.line17;
      LinearLayout line17 = ViewBindings.findChildViewById(rootView, id);
      if (line17 == null) {
        break missingId;
      }

      id = R.id.line18;
      LinearLayout line18 = ViewBindings.findChildViewById(rootView, id);
      if (line18 == null) {
        break missingId;
      }

      id = R.id.line19;
      LinearLayout line19 = ViewBindings.findChildViewById(rootView, id);
      if (line19 == null) {
        break missingId;
      }

      // line2 sits between line19 and line20 because of that character ordering. Moving it would
      // only change which missing id is reported first.
      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line20;
      LinearLayout line20 = ViewBindings.findChildViewById(rootView, id);
      if (line20 == null) {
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

      // The second include, treated like includeServerstate: found as a plain View, then wrapped.
      id = R.id.sauInfoZeile;
      View sauInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (sauInfoZeile == null) {
        break missingId;
      }
      // The constructor receives binding_sauInfoZeile, not the raw sauInfoZeile view, and the raw
      // view is not kept in any field.
      SauInfoZeileBinding binding_sauInfoZeile = SauInfoZeileBinding.bind(sauInfoZeile);

      // The last lookup. Getting past its check means each required view was found.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The only normal exit from the labeled block. The cast to ConstraintLayout happens here,
      // after the lookups. The two include fields receive the wrapped bindings rather than the raw
      // views found for them.
      return new ActivityStallbegehungBinding((ConstraintLayout) rootView, idAGF, idAgf1, idAgf2,
          idAuf1, idAuf2, idBem, idColiF18, idColiF4, idDatum, idFABauGr, idFF, idFV, idGenTyp,
          idGzw, idGzwSi, idHFe, idHSt, idHWi, idHoe, idIMF, idKla, idLGF, idLabelAGF, idLabelAgf1,
          idLabelAgf2, idLabelAuf1, idLabelAuf2, idLabelBem, idLabelColiF18, idLabelColiF4,
          idLabelFABauGr, idLabelFF, idLabelFV, idLabelGenTyp, idLabelGzw, idLabelGzwSi,
          idLabelHFe, idLabelHSt, idLabelHWi, idLabelHoe, idLabelIMF, idLabelKla, idLabelLGF,
          idLabelLae, idLabelLgf1, idLabelLgf2, idLabelMFABW, idLabelMFABo, idLabelMSCKoD,
          idLabelMSCKoF, idLabelMSCRSD, idLabelMatF, idLabelMatFSi, idLabelMhs, idLabelPH1,
          idLabelRMF, idLabelRSD, idLabelRbs, idLabelSKL, idLabelTGZ, idLabelTSV, idLabelTZFe,
          idLabelTZSt, idLabelVst, idLabelWuerfe, idLabelZiG, idLabelZiZ, idLabelZitzen, idLae,
          idLgf1, idLgf2, idMFABW, idMFABo, idMSCKoD, idMSCKoF, idMSCRSD, idMatF, idMatFSi, idMhs,
          idPH1, idRMF, idRSD, idRbs, idSKL, idTGZ, idTSV, idTZFe, idTZSt, idVerwendung, idVst,
          idWuerfe, idZiG, idZiZ, idZitzen, binding_includeServerstate, line1, line10, line11,
          line12, line13, line14, line15, line16, line17, line18, line19, line2, line20, line3,
          line4, line5, line6, line7, line8, line9, binding_sauInfoZeile, scrollView);
    }
    // Reached only through a break, so id is the last value assigned: the one whose lookup
    // returned null. getResourceName turns that integer into a readable package:type/entry name,
    // so a missing line2 is reported by its resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is what bind's callers get for any missing view. Code that wants to
    // recover from a layout lacking one of these ids must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
