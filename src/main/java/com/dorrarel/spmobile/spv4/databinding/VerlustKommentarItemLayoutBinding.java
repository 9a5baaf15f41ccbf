/*
 * Binds the verlust_kommentar_item_layout, whose root is itself a single TextView. The binding has
 * no child lookups and exposes that one view both through getRoot and as text1.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrarel.spmobile.spv4.R;

public final class VerlustKommentarItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private VerlustKommentarItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VerlustKommentarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerlustKommentarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verlust_kommentar_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerlustKommentarItemLayoutBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would be stored in both
    // fields. The check fails at once, with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, cast to TextView. A root of any other type throws
    // ClassCastException here.
    TextView text1Id = (TextView) rootView;

    // Both constructor arguments are the same object, so text1 == getRoot() for every instance.
    return new VerlustKommentarItemLayoutBinding((TextView) rootView, text1Id);
  }
}
