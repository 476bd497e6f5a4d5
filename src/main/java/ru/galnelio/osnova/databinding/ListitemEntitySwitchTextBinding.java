/*
 * Binds the listitem_entity_switch_text layout, a ConstraintLayout holding a SwitchCompat, an
 * icon, a title and a subtitle. Both inflate overloads end in bind, which resolves each child by
 * id, stopping at the first missing one and throwing with its resource name. A returned binding
 * therefore has all five fields set.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemEntitySwitchTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.entity_switch, while the icon, title and subtitle fields use R.id.icon,
   * R.id.title and R.id.subtitle.
   */
  @NonNull
  public final SwitchCompat entitySwitchView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  public ListitemEntitySwitchTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat entitySwitchView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.entitySwitchView = entitySwitchView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntitySwitchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflated root. The root is attached only when
   * attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static ListitemEntitySwitchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entity_switch_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntitySwitchTextBinding bind(@NonNull View rootView) {
    // id keeps the value of the lookup in progress; after a break, it is the id of the missing
    // view.
    int id;
    missingId: {
      // Lookups run in the order entity_switch, icon, subtitle, title, so with icon and title both
      // absent the exception names icon.
      id = R.id.entity_switch;
      SwitchCompat entitySwitchView = ViewBindings.findChildViewById(rootView, id);
      if (entitySwitchView == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ListitemEntitySwitchTextBinding((ConstraintLayout) rootView, entitySwitchView,
          iconView, subtitleView, titleView);
    }
    // getResourceName returns the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
