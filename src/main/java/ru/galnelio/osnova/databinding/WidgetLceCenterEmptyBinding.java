/*
 * Wraps the empty-state layout, a LinearLayout holding two TextViews, in an object with direct
 * references to those views. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id and throws on the first one it cannot find. getRoot
 * returns the top view so the caller can place it on screen.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetLceCenterEmptyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView buttonText;

  public final TextView text;

  public WidgetLceCenterEmptyBinding(LinearLayout rootView, TextView buttonText, TextView text) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.text = text;
  }

  public static WidgetLceCenterEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetLceCenterEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for its layout params, with attachToRoot false. The view is added
    // separately below, so parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.widget_lce_center_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetLceCenterEmptyBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if buttonText is found but text is not, id is R.id.text and the message reports that name.
    missingId: {
      id = R.id.buttonText;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      LinearLayout linearLayout = (LinearLayout) rootView;
      return new WidgetLceCenterEmptyBinding((LinearLayout) rootView, buttonText, text
     );
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
