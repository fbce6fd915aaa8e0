/*
 * Binds the dialog_ip_input layout, a LinearLayout root holding the TextViews btnDialogCancel,
 * btnDialogSave and tvDialogTitle and the EditText etDialogIp. inflate creates the tree, and bind
 * finds the four children by id. If one is missing, bind throws with the first missing id's name
 * instead of returning a partial binding.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;

public final class DialogIpInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final TextView btnDialogSave;

  /**
   * The only editable view. bind casts its lookup to EditText, so the layout must declare this id
   * on an EditText or a subclass of it.
   */
  @NonNull
  public final EditText etDialogIp;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogIpInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDialogCancel,
      @NonNull TextView btnDialogSave, @NonNull EditText etDialogIp,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogSave = btnDialogSave;
    this.etDialogIp = etDialogIp;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIpInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The view is inflated unattached and added
   * afterwards, so bind still receives the layout's root and not parent.
   */
  @NonNull
  public static DialogIpInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ip_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIpInputBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order cancel, save, etDialogIp, title. The first missing one is the id
    // named in the exception.
    missingId: {
      id = R.id.btnDialogCancel;
      TextView btnDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogSave;
      TextView btnDialogSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSave == null) {
        break missingId;
      }

      id = R.id.etDialogIp;
      EditText etDialogIp = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDialogIp == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root is cast to LinearLayout
      // here.
      return new DialogIpInputBinding((LinearLayout) rootView, btnDialogCancel, btnDialogSave,
          etDialogIp, tvDialogTitle);
    }
    // Only the break path gets here, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
