/*
 * Binds the fragment_edit_subsite layout into typed references for name and description text
 * inputs, an avatar view with its mask image, a cover view with an edit caption, a comment-access
 * row and a toolbar. bind searches fourteen IDs in fixed order and stores eleven of them plus the
 * root. avatarContainer, avatarSpaceMargin and commentAccessTitle must exist but are not kept. The
 * first missing ID stops binding with a NullPointerException naming it, so every field of a built
 * instance refers to a found view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;
import ru.galnelio.feature_subsite.view.CoverView;

public final class FragmentEvlaVanBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarMaskImageView;

  @NonNull
  public final AnimatedAvatarView avatarView;

  @NonNull
  public final TextView commentAccessDescription;

  @NonNull
  public final LinearLayout commentAccessLinearLayout;

  @NonNull
  public final CoverView coverView;

  /**
   * Stored alongside descriptionInputLayout; in Material components the text is read from the edit
   * text, while the hint and error display belong to the wrapping layout.
   */
  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionInputLayout;

  @NonNull
  public final TextView editCoverTextView;

  /**
   * Paired with nameInputLayout in the same way as the description fields.
   */
  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Twelve arguments in the same order as the fields; bind passes them in exactly this order.
   */
  public FragmentEvlaVanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarMaskImageView, @NonNull AnimatedAvatarView avatarView,
      @NonNull TextView commentAccessDescription,
      @NonNull LinearLayout commentAccessLinearLayout, @NonNull CoverView coverView,
      @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionInputLayout, @NonNull TextView editCoverTextView,
      @NonNull TextInputEditText nameEditText, @NonNull TextInputLayout nameInputLayout,
      @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.avatarMaskImageView = avatarMaskImageView;
    this.avatarView = avatarView;
    this.commentAccessDescription = commentAccessDescription;
    this.commentAccessLinearLayout = commentAccessLinearLayout;
    this.coverView = coverView;
    this.descriptionEditText = descriptionEditText;
    this.descriptionInputLayout = descriptionInputLayout;
    this.editCoverTextView = editCoverTextView;
    this.nameEditText = nameEditText;
    this.nameInputLayout = nameInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvlaVanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller adds the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvlaVanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fragment_edit_subsite; the class name and the layout name are
    // independent, so renaming one does not change the other.
    View root = inflater.inflate(R.layout.fragment_edit_subsite, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvlaVanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Only checked for presence; no field keeps it.
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, R.id.avatarContainer);
      if (avatarContainer == null) {
        id = R.id.avatarContainer;
        break missingId;
      }

      // Looked up after avatarContainer, so when both are absent the error names avatarContainer.
      ImageView avatarMaskImageView = ViewBindings.findChildViewById(rootView, R.id.avatarMaskImageView);
      if (avatarMaskImageView == null) {
        id = R.id.avatarMaskImageView;
        break missingId;
      }

      // Required to exist, then dropped like avatarContainer.
      Space avatarSpaceMargin = ViewBindings.findChildViewById(rootView, R.id.avatarSpaceMargin);
      if (avatarSpaceMargin == null) {
        id = R.id.avatarSpaceMargin;
        break missingId;
      }

      // The element with this ID must be an AnimatedAvatarView, or the assignment throws
      // ClassCastException.
      AnimatedAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatarView);
      if (avatarView == null) {
        id = R.id.avatarView;
        break missingId;
      }

      TextView commentAccessDescription = ViewBindings.findChildViewById(rootView, R.id.commentAccessDescription);
      if (commentAccessDescription == null) {
        id = R.id.commentAccessDescription;
        break missingId;
      }

      LinearLayout commentAccessLinearLayout = ViewBindings.findChildViewById(rootView, R.id.commentAccessLinearLayout);
      if (commentAccessLinearLayout == null) {
        id = R.id.commentAccessLinearLayout;
        break missingId;
      }

      // Checked but not stored, while commentAccessDescription and commentAccessLinearLayout,
      // looked up before it, are kept.
      TextView commentAccessTitle = ViewBindings.findChildViewById(rootView, R.id.commentAccessTitle);
      if (commentAccessTitle == null) {
        id = R.id.commentAccessTitle;
        break missingId;
      }

      // The element with this ID must be a CoverView for the assignment to succeed.
      CoverView coverView = ViewBindings.findChildViewById(rootView, R.id.coverView);
      if (coverView == null) {
        id = R.id.coverView;
        break missingId;
      }

      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, R.id.descriptionEditText);
      if (descriptionEditText == null) {
        id = R.id.descriptionEditText;
        break missingId;
      }

      TextInputLayout descriptionInputLayout = ViewBindings.findChildViewById(rootView, R.id.descriptionInputLayout);
      if (descriptionInputLayout == null) {
        id = R.id.descriptionInputLayout;
        break missingId;
      }

      TextView editCoverTextView = ViewBindings.findChildViewById(rootView, R.id.editCoverTextView);
      if (editCoverTextView == null) {
        id = R.id.editCoverTextView;
        break missingId;
      }

      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, R.id.nameEditText);
      if (nameEditText == null) {
        id = R.id.nameEditText;
        break missingId;
      }

      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, R.id.nameInputLayout);
      if (nameInputLayout == null) {
        id = R.id.nameInputLayout;
        break missingId;
      }

      // The last lookup, so a missing toolbar is reported only when the thirteen views before it
      // are all present.
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The cast runs after all fourteen lookups pass and throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentEvlaVanBinding((ConstraintLayout) rootView, avatarMaskImageView,
          avatarView, commentAccessDescription, commentAccessLinearLayout, coverView,
          descriptionEditText, descriptionInputLayout, editCoverTextView, nameEditText,
          nameInputLayout, toolbar);
    }
    // getResourceName gives the full resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // With coverView and toolbar both missing, the message names coverView, because it is searched
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
