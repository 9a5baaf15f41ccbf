/*
 * Wraps an inflated activity_stallbegehung_vr layout and gives typed, final references to the
 * views it finds by ID, so callers can reach them without doing their own lookups. Control enters
 * through either inflate method, which inflates the layout and passes its root to bind, or
 * directly through bind when a view tree already exists. bind looks up every ID in a fixed order
 * and wraps the two included sub-layouts in their own binding types. It calls the private
 * constructor only when every lookup succeeds; otherwise no instance is made and a
 * NullPointerException naming the first missing ID is thrown. Each field is set once and never
 * changes.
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
 * Holds the root ConstraintLayout, a Button, a Spinner, twelve LinearLayouts, two nested bindings
 * and a set of TextViews, each of whose names is an idLabel field or the same name without
 * "Label". Instances come only from bind, so all of these fields are non-null once an object
 * exists.
 */
public final class ActivityStallbegehungVrBinding implements ViewBinding {
  /**
   * The same view bind received, narrowed by a cast to ConstraintLayout. getRoot returns it, and
   * it is the top of the tree that every other field was found in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idColiF18;

  @NonNull
  public final TextView idColiF4;

  /**
   * The only Button field, so it is looked up and stored with Button as its static type.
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
  public final TextView idLabelMFABW;

  @NonNull
  public final TextView idLabelMFABo;

  @NonNull
  public final TextView idLabelMSCKoD;

  @NonNull
  public final TextView idLabelMSCRSD;

  @NonNull
  public final TextView idLabelMhs;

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
  public final TextView idMFABW;

  @NonNull
  public final TextView idMFABo;

  @NonNull
  public final TextView idMSCKoD;

  @NonNull
  public final TextView idMSCRSD;

  @NonNull
  public final TextView idMhs;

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
   * The only Spinner field; like the others it is stored typed, so callers need no cast.
   */
  @NonNull
  public final Spinner idVerwendung;

  /**
   * Holds a binding object rather than a View. bind finds the included layout's root by this ID
   * and wraps it with ServerstateBinding.bind, so views inside that include are reached through
   * this object.
   */
  @NonNull
  public final ServerstateBinding includeServerstate;

  /**
   * The LinearLayout fields run line1, line10, line11, line12, line2 and so on, in string order
   * rather than numeric order. The constructor parameters and the arguments in bind follow the
   * same order.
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
   * Like includeServerstate, a nested binding built by SauInfoZeileBinding.bind from the view
   * found under the sauInfoZeile ID.
   */
  @NonNull
  public final SauInfoZeileBinding sauInfoZeile;

  /**
   * Private, so bind is the only way to build an instance. Arguments are matched by position, and
   * many share a type. Swapping two TextView arguments at the call in bind would still compile but
   * would point two fields at each other's views, so any new parameter must be added in the same
   * place in both lists.
   */
  private ActivityStallbegehungVrBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView idColiF18, @NonNull TextView idColiF4, @NonNull Button idDatum,
      @NonNull TextView idFABauGr, @NonNull TextView idFF, @NonNull TextView idFV,
      @NonNull TextView idGenTyp, @NonNull TextView idGzw, @NonNull TextView idGzwSi,
      @NonNull TextView idIMF, @NonNull TextView idLabelColiF18, @NonNull TextView idLabelColiF4,
      @NonNull TextView idLabelFABauGr, @NonNull TextView idLabelFF, @NonNull TextView idLabelFV,
      @NonNull TextView idLabelGenTyp, @NonNull TextView idLabelGzw, @NonNull TextView idLabelGzwSi,
      @NonNull TextView idLabelIMF, @NonNull TextView idLabelMFABW, @NonNull TextView idLabelMFABo,
      @NonNull TextView idLabelMSCKoD, @NonNull TextView idLabelMSCRSD,
      @NonNull TextView idLabelMhs, @NonNull TextView idLabelPH1, @NonNull TextView idLabelRMF,
      @NonNull TextView idLabelRSD, @NonNull TextView idLabelSKL, @NonNull TextView idLabelTGZ,
      @NonNull TextView idLabelTSV, @NonNull TextView idLabelTZFe, @NonNull TextView idLabelTZSt,
      @NonNull TextView idMFABW, @NonNull TextView idMFABo, @NonNull TextView idMSCKoD,
      @NonNull TextView idMSCRSD, @NonNull TextView idMhs, @NonNull TextView idPH1,
      @NonNull TextView idRMF, @NonNull TextView idRSD, @NonNull TextView idSKL,
      @NonNull TextView idTGZ, @NonNull TextView idTSV, @NonNull TextView idTZFe,
      @NonNull TextView idTZSt, @NonNull Spinner idVerwendung,
      @NonNull ServerstateBinding includeServerstate, @NonNull LinearLayout line1,
      @NonNull LinearLayout line10, @NonNull LinearLayout line11, @NonNull LinearLayout line12,
      @NonNull LinearLayout line2, @NonNull LinearLayout line3, @NonNull LinearLayout line4,
      @NonNull LinearLayout line5, @NonNull LinearLayout line6, @NonNull LinearLayout line7,
      @NonNull LinearLayout line8, @NonNull LinearLayout line9,
      @NonNull SauInfoZeileBinding sauInfoZeile) {
    this.rootView = rootView;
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
    this.idLabelColiF18 = idLabelColiF18;
    this.idLabelColiF4 = idLabelColiF4;
    this.idLabelFABauGr = idLabelFABauGr;
    this.idLabelFF = idLabelFF;
    this.idLabelFV = idLabelFV;
    this.idLabelGenTyp = idLabelGenTyp;
    this.idLabelGzw = idLabelGzw;
    this.idLabelGzwSi = idLabelGzwSi;
    this.idLabelIMF = idLabelIMF;
    this.idLabelMFABW = idLabelMFABW;
    this.idLabelMFABo = idLabelMFABo;
    this.idLabelMSCKoD = idLabelMSCKoD;
    this.idLabelMSCRSD = idLabelMSCRSD;
    this.idLabelMhs = idLabelMhs;
    this.idLabelPH1 = idLabelPH1;
    this.idLabelRMF = idLabelRMF;
    this.idLabelRSD = idLabelRSD;
    this.idLabelSKL = idLabelSKL;
    this.idLabelTGZ = idLabelTGZ;
    this.idLabelTSV = idLabelTSV;
    this.idLabelTZFe = idLabelTZFe;
    this.idLabelTZSt = idLabelTZSt;
    this.idMFABW = idMFABW;
    this.idMFABo = idMFABo;
    this.idMSCKoD = idMSCKoD;
    this.idMSCRSD = idMSCRSD;
    this.idMhs = idMhs;
    this.idPH1 = idPH1;
    this.idRMF = idRMF;
    this.idRSD = idRSD;
    this.idSKL = idSKL;
    this.idTGZ = idTGZ;
    this.idTSV = idTSV;
    this.idTZFe = idTZFe;
    this.idTZSt = idTZSt;
    this.idVerwendung = idVerwendung;
    this.includeServerstate = includeServerstate;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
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
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout's root
   * typed without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching. The inflated root is
   * left detached, and its layout params are not generated against any parent.
   */
  @NonNull
  public static ActivityStallbegehungVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, is used only to build layout params for the root; attaching is done
   * separately below.
   */
  @NonNull
  public static ActivityStallbegehungVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_stallbegehung_vr, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, or the addView call throws a
    // NullPointerException. The root is attached before bind runs, so if a lookup then fails, the
    // view stays in the parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose descendants include every required ID.
   * A missing ID ends in a NullPointerException. A root of a different type passes all lookups but
   * throws ClassCastException at the final constructor call.
   */
  @NonNull
  public static ActivityStallbegehungVrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so when a lookup returns null and breaks
    // out, id still holds exactly the failed ID for the code after the block. Only the first
    // failure is reported: if idGzw and line3 were both missing, the message names idGzw, because
    // it is looked up earlier.
    missingId: {
      // ViewBindings.findChildViewById searches among rootView's descendants and returns null when
      // nothing matches. That null is what triggers the break, instead of a later
      // NullPointerException at a field access.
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

      // The result is assigned straight to a Button variable; the generic lookup returns whatever
      // type the target asks for, without checking it.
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

      id = R.id.idIMF;
      TextView idIMF = ViewBindings.findChildViewById(rootView, id);
      if (idIMF == null) {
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

      // Typed as Spinner in the same way, so a view of another type under this ID would fail with
      // a ClassCastException here rather than through the missing-ID path.
      id = R.id.idVerwendung;
      Spinner idVerwendung = ViewBindings.findChildViewById(rootView, id);
      if (idVerwendung == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View because it is only handed on to the nested
      // binding's bind, never stored itself.
      id = R.id.includeServerstate;
      View includeServerstate = ViewBindings.findChildViewById(rootView, id);
      if (includeServerstate == null) {
        break missingId;
      }
      // Wrapping happens as soon as the include is found, before the remaining lookups run. Any
      // exception from the nested bind therefore happens before line1 through line9 and
      // sauInfoZeile are checked.
      ServerstateBinding binding__includeServerstate = ServerstateBinding.bind(includeServerstate);

      // The LinearLayout lookups run in string order, so line10 through line12 are checked before
      // line2. That order decides which ID is reported when several are missing.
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

      // Last lookup in the chain; reaching the constructor call below means every earlier lookup
      // found its view.
      id = R.id.sauInfoZeile;
      View sauInfoZeile = ViewBindings.findChildViewById(rootView, id);
      if (sauInfoZeile == null) {
        break missingId;
      }
      // The wrapper, not the raw View, is what goes to the constructor, matching the
      // SauInfoZeileBinding type of the field.
      SauInfoZeileBinding binding__sauInfoZeile = SauInfoZeileBinding.bind(sauInfoZeile);

      // The ConstraintLayout cast happens only here, after every lookup has passed. The arguments
      // must keep the constructor's exact positional order.
      return new ActivityStallbegehungVrBinding((ConstraintLayout) rootView, idColiF18, idColiF4,
          idDatum, idFABauGr, idFF, idFV, idGenTyp, idGzw, idGzwSi, idIMF, idLabelColiF18,
          idLabelColiF4, idLabelFABauGr, idLabelFF, idLabelFV, idLabelGenTyp, idLabelGzw,
          idLabelGzwSi, idLabelIMF, idLabelMFABW, idLabelMFABo, idLabelMSCKoD, idLabelMSCRSD,
          idLabelMhs, idLabelPH1, idLabelRMF, idLabelRSD, idLabelSKL, idLabelTGZ, idLabelTSV,
          idLabelTZFe, idLabelTZSt, idMFABW, idMFABo, idMSCKoD, idMSCRSD, idMhs, idPH1, idRMF, idRSD,
          idSKL, idTGZ, idTSV, idTZFe, idTZSt, idVerwendung, binding__includeServerstate, line1,
          line10, line11, line12, line2, line3, line4, line5, line6, line7, line8, line9,
          binding__sauInfoZeile);
    }
    // Reached only through a break, so id is the ID that was not found. getResourceName gives the
    // full package:type/entry form; a missing line5, for example, yields a message ending in
    // ":id/line5" after the app's package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a thrown exception rather than a null return, so code calling bind or
    // inflate never sees a partly filled binding and need not check the result for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
