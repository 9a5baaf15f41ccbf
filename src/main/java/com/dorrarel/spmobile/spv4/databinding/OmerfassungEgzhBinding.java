/*
 * Connects the views of the omerfassung_egzh layout, whose root is a LinearLayout, to typed
 * fields. The inflate overloads create the layout and hand its root to bind. bind checks eight ids
 * in turn and wraps include2 in a ServerstateBinding as OmerfassungBinding does. It then returns
 * the filled binding or throws naming the first missing id.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class OmerfassungEgzhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnConnect;

  @NonNull
  public final ImageButton btnScanQR;

  @NonNull
  public final ServerstateBinding include2;

  @NonNull
  public final TextView mutter;

  /**
   * A RecyclerView here, while OmerfassungBinding binds a ListView under the same omList name;
   * both layouts share one R.id.omList value, so code using that id must know which layout it is
   * in.
   */
  @NonNull
  public final RecyclerView omList;

  @NonNull
  public final Button readerSelectionButton;

  @NonNull
  public final Switch switchWeiblich;

  @NonNull
  public final TextView vater;

  /**
   * Private, so instances come only from bind once all eight views are found.
   */
  private OmerfassungEgzhBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnConnect,
      @NonNull ImageButton btnScanQR, @NonNull ServerstateBinding include2,
      @NonNull TextView mutter, @NonNull RecyclerView omList, @NonNull Button readerSelectionButton,
      @NonNull Switch switchWeiblich, @NonNull TextView vater) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnScanQR = btnScanQR;
    this.include2 = include2;
    this.mutter = mutter;
    this.omList = omList;
    this.readerSelectionButton = readerSelectionButton;
    this.switchWeiblich = switchWeiblich;
    this.vater = vater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OmerfassungEgzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OmerfassungEgzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not parent, comes back to bind; attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.omerfassung_egzh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmerfassungEgzhBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id at the failing value and jumps past the return to the error path.
    missingId: {
      id = R.id.btnConnect;
      ImageButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnScanQR;
      ImageButton btnScanQR = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQR == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ServerstateBinding binding_include2 = ServerstateBinding.bind(include2);

      id = R.id.mutter;
      TextView mutter = ViewBindings.findChildViewById(rootView, id);
      if (mutter == null) {
        break missingId;
      }

      id = R.id.omList;
      RecyclerView omList = ViewBindings.findChildViewById(rootView, id);
      if (omList == null) {
        break missingId;
      }

      id = R.id.readerSelectionButton;
      Button readerSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (readerSelectionButton == null) {
        break missingId;
      }

      id = R.id.switchWeiblich;
      // The assignment casts the found view to Switch; a different view class at this id throws
      // ClassCastException here rather than reporting a missing view.
      Switch switchWeiblich = ViewBindings.findChildViewById(rootView, id);
      if (switchWeiblich == null) {
        break missingId;
      }

      id = R.id.vater;
      TextView vater = ViewBindings.findChildViewById(rootView, id);
      if (vater == null) {
        break missingId;
      }

      return new OmerfassungEgzhBinding((LinearLayout) rootView, btnConnect, btnScanQR,
          binding_include2, mutter, omList, readerSelectionButton, switchWeiblich, vater);
    }
    // Example: with no vater view, the seven earlier lookups succeed and the message ends with a
    // name of the form package:id/vater.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
