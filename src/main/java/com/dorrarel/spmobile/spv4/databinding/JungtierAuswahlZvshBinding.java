/*
 * Binds the jungtier_auswahl_zvsh layout, whose root is a RelativeLayout. bind finds the include1
 * child and wraps it in a ServerstateBinding, then finds labelVerlauf. It returns an instance only
 * when both are present; otherwise it throws naming the first missing id. Both inflate methods end
 * in bind.
 */
package com.dorrarel.spmobile.spv4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrarel.spmobile.spv4.R;

public final class JungtierAuswahlZvshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the included view rather than the view itself, so its children are
   * reached through this object.
   */
  @NonNull
  public final ServerstateBinding include1;

  @NonNull
  public final TextView labelVerlauf;

  private JungtierAuswahlZvshBinding(@NonNull RelativeLayout rootView,
      @NonNull ServerstateBinding include1, @NonNull TextView labelVerlauf) {
    this.rootView = rootView;
    this.include1 = include1;
    this.labelVerlauf = labelVerlauf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JungtierAuswahlZvshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JungtierAuswahlZvshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; when requested, it is attached below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.jungtier_auswahl_zvsh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JungtierAuswahlZvshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include1;
      // Looked up as a plain View, because the typed access comes from the nested binding built
      // from it.
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // Runs before labelVerlauf is looked up, so anything thrown by ServerstateBinding.bind
      // surfaces before that label is checked.
      ServerstateBinding binding_include1 = ServerstateBinding.bind(include1);

      id = R.id.labelVerlauf;
      TextView labelVerlauf = ViewBindings.findChildViewById(rootView, id);
      if (labelVerlauf == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after both lookups have passed.
      return new JungtierAuswahlZvshBinding((RelativeLayout) rootView, binding_include1,
          labelVerlauf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
