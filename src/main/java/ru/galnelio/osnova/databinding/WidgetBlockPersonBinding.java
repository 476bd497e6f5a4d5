/*
 * Binds the person block: a ConstraintLayout root with an AvatarView and two SimpleTextViews for
 * name and description. The inflate overloads build the tree and delegate to bind. bind requires
 * all three children by id and casts the root last, only after every lookup has succeeded.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AvatarView;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetBlockPersonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final SimpleTextView descriptionText;

  @NonNull
  public final SimpleTextView nameText;

  public WidgetBlockPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull SimpleTextView descriptionText,
      @NonNull SimpleTextView nameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the ConstraintLayout root rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockPersonBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    int id;
    missingId: {
      // The layout id is avatarImage while the field is avatarView, so renaming the view in the
      // layout means changing this id, not the field.
      id = R.id.avatarImage;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      SimpleTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Example: if only nameText is absent, the first two lookups pass, id becomes R.id.nameText,
      // and the thrown message names that resource.
      id = R.id.nameText;
      SimpleTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a wrong root
      // type.
      return new WidgetBlockPersonBinding((ConstraintLayout) rootView, avatarView, descriptionText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
