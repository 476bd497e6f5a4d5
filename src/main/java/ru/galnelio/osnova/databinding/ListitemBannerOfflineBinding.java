/*
 * Binds an offline banner list item made of a button, its icon, a button title, a summary and a
 * title text under a ConstraintLayout root. bind looks them up in order and stops at the first
 * missing one, reporting its resource name in a NullPointerException. Only the button and its icon
 * are kept in fields, and inflate builds the item and then binds it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ListitemBannerOfflineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final AppCompatImageView buttonIcon;

  /**
   * buttonTitle, summaryText and titleText are required by bind but not stored, so their text
   * cannot be reached through this binding.
   */
  private ListitemBannerOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView button, @NonNull AppCompatImageView buttonIcon,
      @NonNull MaterialTextView buttonTitle, @NonNull MaterialTextView summaryText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.buttonIcon = buttonIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBannerOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent supplies layout params without adding the
    // view. It is added only when attachToParent is true, and it is then bound either way.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.listitem_banner_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBannerOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw, with id set to the view that could
    // not be found.
    missingId: {
      id = R.id.button;
      MaterialCardView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ru.artrobot.siliconrus.R.id.buttonIcon;
      AppCompatImageView buttonIcon = rootView.findViewById(id);
      if (buttonIcon == null) {
        break missingId;
      }

      // button_title, summaryText and titleText are looked up only to confirm they exist. The
      // results are passed to the constructor, which drops them.
      id = ru.artrobot.siliconrus.R.id.button_title;
      MaterialTextView buttonTitle = rootView.findViewById(id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = ru.artrobot.siliconrus.R.id.summaryText;
      MaterialTextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = ru.artrobot.siliconrus.R.id.titleText;
      MaterialTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ListitemBannerOfflineBinding((ConstraintLayout) rootView, button, buttonIcon,
          buttonTitle, summaryText, titleText);
    }
    // Resolves the failing id to its full resource name so the message identifies which banner
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
