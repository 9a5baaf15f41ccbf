/*
 * Binds a LinearLayout-rooted layout that contains a ListView, exposing the list as deviceList and
 * the root itself as deviceListDialog. bind requires the deviceList id to be present and throws a
 * NullPointerException naming it otherwise. The root cast comes after that lookup. The binding
 * keeps these references for its lifetime and holds no other state.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class DeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deviceList;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout deviceListDialog;

  private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull ListView deviceList,
      @NonNull LinearLayout deviceListDialog) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.deviceListDialog = deviceListDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The only lookup by id; on a miss, id still holds R.id.deviceList, so that name appears in
      // the exception.
      id = R.id.deviceList;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a root of the wrong type surfaces as
      // ClassCastException only once deviceList was found.
      LinearLayout deviceListDialog = (LinearLayout) rootView;

      return new DeviceListBinding((LinearLayout) rootView, deviceList, deviceListDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
