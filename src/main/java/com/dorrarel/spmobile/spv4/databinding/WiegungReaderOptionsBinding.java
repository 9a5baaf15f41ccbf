/*
 * Holds typed references to the views of the wiegung_reader_options layout, so callers reach its
 * buttons and spinner without their own lookups. Either inflate overload builds the view tree and
 * passes it to bind. A caller may also hand an already inflated tree straight to bind. bind
 * resolves each required id and then calls the private constructor, which is the only way an
 * instance is made. Every field is final, so a binding stays tied to the one tree it was bound
 * from, and a newly inflated layout needs a new binding.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class WiegungReaderOptionsBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; readerOptions below refers to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton connectButton;

  @NonNull
  public final ImageButton readerConnectButton;

  @NonNull
  public final Spinner readerDistanceChoice;

  /**
   * Not found by id: bind sets this to the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final LinearLayout readerOptions;

  @NonNull
  public final Button readerSelectionButton;

  @NonNull
  public final Button scaleSelectionButton;

  @NonNull
  public final ImageButton scanButtonWiegung;

  @NonNull
  public final ImageButton stopScanButton;

  @NonNull
  public final ImageButton takeOverButton;

  @NonNull
  public final ImageButton zeroPointButton;

  private WiegungReaderOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton connectButton, @NonNull ImageButton readerConnectButton,
      @NonNull Spinner readerDistanceChoice, @NonNull LinearLayout readerOptions,
      @NonNull Button readerSelectionButton, @NonNull Button scaleSelectionButton,
      @NonNull ImageButton scanButtonWiegung, @NonNull ImageButton stopScanButton,
      @NonNull ImageButton takeOverButton, @NonNull ImageButton zeroPointButton) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.readerConnectButton = readerConnectButton;
    this.readerDistanceChoice = readerDistanceChoice;
    this.readerOptions = readerOptions;
    this.readerSelectionButton = readerSelectionButton;
    this.scaleSelectionButton = scaleSelectionButton;
    this.scanButtonWiegung = scanButtonWiegung;
    this.stopScanButton = stopScanButton;
    this.takeOverButton = takeOverButton;
    this.zeroPointButton = zeroPointButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WiegungReaderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container; use the three-argument
    // form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiegungReaderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters made from it, and attachToRoot
    // is false so the returned view is always the layout root and not the parent. Attaching is
    // done by hand below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.wiegung_reader_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups search the same tree the caller now holds.
    return bind(root);
  }

  @NonNull
  public static WiegungReaderOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path. Because each check
    // follows right after id is set, id holds the id that failed. Lookups run in field order and
    // stop at the first miss: if scaleSelectionButton is absent, the four ImageButtons after it
    // are never searched, and the message names scaleSelectionButton.
    missingId: {
      id = R.id.connectButton;
      // findChildViewById searches below the root rather than the root itself, and it returns null
      // if the root is not a ViewGroup. A view with this id but of another class fails with
      // ClassCastException, not with the missing-view error.
      ImageButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.readerConnectButton;
      ImageButton readerConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (readerConnectButton == null) {
        break missingId;
      }

      id = R.id.readerDistanceChoice;
      Spinner readerDistanceChoice = ViewBindings.findChildViewById(rootView, id);
      if (readerDistanceChoice == null) {
        break missingId;
      }

      // The root stands in for readerOptions, so id is left unchanged here; if the layout's root
      // is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout readerOptions = (LinearLayout) rootView;

      id = R.id.readerSelectionButton;
      Button readerSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (readerSelectionButton == null) {
        break missingId;
      }

      id = R.id.scaleSelectionButton;
      Button scaleSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleSelectionButton == null) {
        break missingId;
      }

      id = R.id.scanButtonWiegung;
      ImageButton scanButtonWiegung = ViewBindings.findChildViewById(rootView, id);
      if (scanButtonWiegung == null) {
        break missingId;
      }

      id = R.id.stopScanButton;
      ImageButton stopScanButton = ViewBindings.findChildViewById(rootView, id);
      if (stopScanButton == null) {
        break missingId;
      }

      id = R.id.takeOverButton;
      ImageButton takeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (takeOverButton == null) {
        break missingId;
      }

      id = R.id.zeroPointButton;
      ImageButton zeroPointButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroPointButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new WiegungReaderOptionsBinding((LinearLayout) rootView, connectButton,
          readerConnectButton, readerDistanceChoice, readerOptions, readerSelectionButton,
          scaleSelectionButton, scanButtonWiegung, stopScanButton, takeOverButton,
          zeroPointButton);
    }
    // Reached only through a break; getResourceName turns the failed id into its full name, of the
    // form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception instead of a null field, which keeps the @NonNull
    // promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
