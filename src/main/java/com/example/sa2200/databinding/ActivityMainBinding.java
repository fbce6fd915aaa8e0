/*
 * Binds the main screen's view tree, whose root is a LinearLayout, into typed fields for its title
 * labels, status card, progress bar and dot, version label, page container and wiring card. bind
 * finds children by resource id. content, menuHeader and sidebar are optional and may be null. The
 * rest are required, and the first missing one throws a NullPointerException naming its id. The
 * root itself is stored twice, as main and as the value getRoot returns.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.sa2200.R;

public final class ActivityMainBinding {
  private final LinearLayout rootView;

  /**
   * May be null, because bind does not require it.
   */
  public final LinearLayout content;

  public final TextView deviceSubtitle;

  public final TextView deviceTitle;

  public final LinearLayout main;

  /**
   * May be null, like sidebar, since bind stores whatever the lookup returns.
   */
  public final TextView menuHeader;

  public final LinearLayout sidebar;

  public final CardView statusCard;

  /**
   * Typed as a plain View, so bind stores it without a cast and accepts any widget type under
   * status_dot.
   */
  public final View statusDot;

  public final ProgressBar statusProgress;

  public final TextView statusText;

  public final TextView versionLabel;

  /**
   * AndroidX ViewPager2; bind requires it and throws if it is absent.
   */
  public final ViewPager2 viewPager2;

  public final CardView wiringCard;

  public final TextView wiringMethod;

  /**
   * main and rootView receive the same object from bind; the constructor checks neither.
   */
  private ActivityMainBinding(LinearLayout rootView, LinearLayout content,
      TextView deviceSubtitle, TextView deviceTitle, LinearLayout main,
      TextView menuHeader, LinearLayout sidebar, CardView statusCard,
      View statusDot, ProgressBar statusProgress, TextView statusText,
      TextView versionLabel, ViewPager2 viewPager2, CardView wiringCard,
      TextView wiringMethod) {
    this.rootView = rootView;
    this.content = content;
    this.deviceSubtitle = deviceSubtitle;
    this.deviceTitle = deviceTitle;
    this.main = main;
    this.menuHeader = menuHeader;
    this.sidebar = sidebar;
    this.statusCard = statusCard;
    this.statusDot = statusDot;
    this.statusProgress = statusProgress;
    this.statusText = statusText;
    this.versionLabel = versionLabel;
    this.viewPager2 = viewPager2;
    this.wiringCard = wiringCard;
    this.wiringMethod = wiringMethod;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws before bind runs.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Optional and required lookups are mixed. The optional ones never set id, so the error message
   * always names a required view.
   */
  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      // Optional view: may be absent in some layout variants
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);

      id = R.id.device_subtitle;
      TextView deviceSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceSubtitle == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      // main is the root, cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout main = (LinearLayout) rootView;

      // Optional views: may be absent in some layout variants
      TextView menuHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.menu_header);

      LinearLayout sidebar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sidebar);

      id = R.id.status_card;
      CardView statusCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.status_progress;
      ProgressBar statusProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.wiring_card;
      CardView wiringCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (wiringCard == null) {
        break missingId;
      }

      id = R.id.wiring_method;
      TextView wiringMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wiringMethod == null) {
        break missingId;
      }

      // main is passed both as the root and as the main field, so getRoot() and main return the
      // same view.
      return new ActivityMainBinding(main, content, deviceSubtitle, deviceTitle,
          main, menuHeader, sidebar, statusCard, statusDot, statusProgress, statusText, versionLabel,
          viewPager2, wiringCard, wiringMethod);
    }
    // id holds the last required id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
