/*
 * Connects the views of the omerfassung layout to typed fields, so callers reach them without
 * their own id lookups. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up every required id in a fixed order and wraps the two included layouts in their own
 * binding objects. It then either returns an instance whose fields never change afterwards or
 * throws, naming the first id it could not find. getRoot returns the RelativeLayout root that the
 * caller displays.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class OmerfassungBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; bind casts it to RelativeLayout, so this binding only works for
   * a layout whose root is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout TableLayout1;

  /**
   * Not a view but the ServerstateBinding built from the view with id include2; children of that
   * included layout are reached through this object.
   */
  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TableRow info1;

  @NonNull
  public final TableLayout infoLine;

  @NonNull
  public final TextView labelOmVk;

  /**
   * Binding for the included view with id line1, built by OmerfassungGenerateOmBinding.bind, which
   * requires that view to be a LinearLayout holding btnGenerate, fieldPrefixOM, fieldStartOM,
   * layoutStartMenu and scanButton.
   */
  @NonNull
  public final OmerfassungGenerateOmBinding line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final TextView omLabelSaunr;

  @NonNull
  public final ListView omList;

  @NonNull
  public final Button omOkButton;

  @NonNull
  public final Button omScanAllButton;

  @NonNull
  public final TextView omTextLebend;

  @NonNull
  public final TextView omTextSaunr;

  @NonNull
  public final TextView omTextStatus;

  @NonNull
  public final TextView omTextWurf;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so every instance comes from bind after each view has been found; the constructor
   * only stores the references and checks nothing.
   */
  private OmerfassungBinding(@NonNull RelativeLayout rootView, @NonNull TableLayout TableLayout1,
      @NonNull ServerstateBinding include2, @NonNull TableRow info1, @NonNull TableLayout infoLine,
      @NonNull TextView labelOmVk, @NonNull OmerfassungGenerateOmBinding line1,
      @NonNull LinearLayout line2, @NonNull TextView omLabelSaunr, @NonNull ListView omList,
      @NonNull Button omOkButton, @NonNull Button omScanAllButton, @NonNull TextView omTextLebend,
      @NonNull TextView omTextSaunr, @NonNull TextView omTextStatus, @NonNull TextView omTextWurf,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.TableLayout1 = TableLayout1;
    this.include2 = include2;
    this.info1 = info1;
    this.infoLine = infoLine;
    this.labelOmVk = labelOmVk;
    this.line1 = line1;
    this.line2 = line2;
    this.omLabelSaunr = omLabelSaunr;
    this.omList = omList;
    this.omOkButton = omOkButton;
    this.omScanAllButton = omScanAllButton;
    this.omTextLebend = omTextLebend;
    this.omTextSaunr = omTextSaunr;
    this.omTextStatus = omTextStatus;
    this.omTextWurf = omTextWurf;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place it, for example with setContentView.
   */
  @NonNull
  public static OmerfassungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OmerfassungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached because with attachToRoot true LayoutInflater returns the
    // parent rather than the layout root, and bind needs the layout root; passing parent still
    // lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.omerfassung, parent, false);
    // Attachment happens only after inflation; parent must be non-null when attachToParent is
    // true, otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmerfassungBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id that
    // failed; a full success returns from inside, so the lines after the block run only on
    // failure.
    missingId: {
      id = R.id.TableLayout1;
      TableLayout TableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout1 == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The include is bound straight after its own lookup, so any exception from
      // ServerstateBinding.bind propagates before the later ids here are checked.
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.info1;
      TableRow info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.infoLine;
      TableLayout infoLine = ViewBindings.findChildViewById(rootView, id);
      if (infoLine == null) {
        break missingId;
      }

      id = R.id.labelOmVk;
      TextView labelOmVk = ViewBindings.findChildViewById(rootView, id);
      if (labelOmVk == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // If line1 lacks one of its required children, OmerfassungGenerateOmBinding.bind throws its
      // own NullPointerException naming that child, not line1.
      OmerfassungGenerateOmBinding binding_line1 = OmerfassungGenerateOmBinding.bind(line1);

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.omLabelSaunr;
      TextView omLabelSaunr = ViewBindings.findChildViewById(rootView, id);
      if (omLabelSaunr == null) {
        break missingId;
      }

      id = R.id.omList;
      ListView omList = ViewBindings.findChildViewById(rootView, id);
      if (omList == null) {
        break missingId;
      }

      id = R.id.omOkButton;
      Button omOkButton = ViewBindings.findChildViewById(rootView, id);
      if (omOkButton == null) {
        break missingId;
      }

      id = R.id.omScanAllButton;
      Button omScanAllButton = ViewBindings.findChildViewById(rootView, id);
      if (omScanAllButton == null) {
        break missingId;
      }

      id = R.id.omTextLebend;
      TextView omTextLebend = ViewBindings.findChildViewById(rootView, id);
      if (omTextLebend == null) {
        break missingId;
      }

      id = R.id.omTextSaunr;
      TextView omTextSaunr = ViewBindings.findChildViewById(rootView, id);
      if (omTextSaunr == null) {
        break missingId;
      }

      id = R.id.omTextStatus;
      TextView omTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (omTextStatus == null) {
        break missingId;
      }

      id = R.id.omTextWurf;
      TextView omTextWurf = ViewBindings.findChildViewById(rootView, id);
      if (omTextWurf == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, even if every
      // child was found.
      return new OmerfassungBinding((RelativeLayout) rootView, TableLayout1, binding_include2, info1,
          infoLine, labelOmVk, binding_line1, line2, omLabelSaunr, omList, omOkButton,
          omScanAllButton, omTextLebend, omTextSaunr, omTextStatus, omTextWurf, tableRow2, tableRow3,
          textView3, textView4);
    }
    // Example: if omList is absent, the eight lookups before it succeed, id equals R.id.omList at
    // the break, and the message ends with a name of the form package:id/omList; later ids are
    // never checked, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
