/*
 * Binds the dialog_option_item layout, a LinearLayout with two TextViews and one plain View.
 * Callers inflate it through inflate or hand an existing root to bind. bind requires all three
 * children and throws, naming the first missing id, if any is absent.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;

public final class DialogOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionCheck;

  @NonNull
  public final TextView optionName;

  /**
   * Typed as a plain View, so bind applies no cast and accepts a view of any class that carries
   * this id.
   */
  @NonNull
  public final View optionRadio;

  private DialogOptionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView optionCheck,
      @NonNull TextView optionName, @NonNull View optionRadio) {
    this.rootView = rootView;
    this.optionCheck = optionCheck;
    this.optionName = optionName;
    this.optionRadio = optionRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Follows the same rule as the other inflate forms: a non-null parent is needed when
   * attachToParent is true.
   */
  @NonNull
  public static DialogOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.optionCheck;
      TextView optionCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionCheck == null) {
        break missingId;
      }

      id = R.id.optionName;
      TextView optionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.optionRadio;
      // No cast here, matching the View field, so only a null result stops binding at this step.
      View optionRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionRadio == null) {
        break missingId;
      }

      return new DialogOptionItemBinding((LinearLayout) rootView, optionCheck, optionName,
          optionRadio);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
