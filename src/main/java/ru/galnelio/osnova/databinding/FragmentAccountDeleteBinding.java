/*
 * Wraps the fragment_account_delete layout and exposes its approve card, avatar image and toolbar
 * on a ConstraintLayout root. bind requires six children in a fixed order, including
 * avatarContainer, summaryTextView and titleTextView, which it checks but does not store. bind
 * throws a NullPointerException naming the first child that is missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentAccountDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialCardView approveButton;

  @NonNull
  public final AppCompatImageView avatarImageView;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Takes the views as given; bind is the path that proves them non-null.
   */
  public FragmentAccountDeleteBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView approveButton, @NonNull AppCompatImageView avatarImageView,
      @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.approveButton = approveButton;
    this.avatarImageView = avatarImageView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens in addView, which throws if parent is
    // null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.approveButton;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself.
      MaterialCardView approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      // avatarContainer has no field, yet bind fails without it. Because it is checked before
      // avatarImageView, a missing container is reported first.
      id = R.id.avatarContainer;
      MaterialCardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      AppCompatImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      // summaryTextView and titleTextView are checked for presence only.
      id = R.id.summaryTextView;
      AppCompatTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAccountDeleteBinding((ConstraintLayout) rootView, approveButton,
          avatarImageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
