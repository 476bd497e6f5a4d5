/*
 * Binds a menu item layout, an icon plus a text, that is inflated straight into a caller-supplied
 * parent. The parent itself becomes the binding's root. bind then finds menuIcon and menuText
 * under that root and fails on the first one missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetMenuItemBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the caller passed to inflate, not a view
   * created from the layout.
   */
  public final View rootView;

  public final AppCompatImageView menuIcon;

  public final AppCompatTextView menuText;

  public WidgetMenuItemBinding(View rootView, AppCompatImageView menuIcon,
      AppCompatTextView menuText) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
  }

  /**
   * There is a single inflate overload. A null parent is rejected at once with
   * NullPointerException("parent"), because the layout's children are added directly into that
   * parent.
   */
  public static WidgetMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent. That
    // is why bind receives parent and searches inside it.
    inflater.inflate(R.layout.widget_menu_item, parent);
    return bind(parent);
  }

  public static WidgetMenuItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.menuIcon;
      AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }
      id = R.id.menuText;
      AppCompatTextView menuText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }
      // No root cast is needed, since the field accepts any View.
      return new WidgetMenuItemBinding(rootView, menuIcon, menuText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
