/*
 * Wraps the onboarding banner list item. inflate builds the view tree from its layout and hands it
 * to bind, which finds four required children by id. bind packs them with the root into a holder
 * of final fields. Callers then reach the views through those fields and getRoot instead of
 * repeating lookups. bind can also be called directly on a tree inflated elsewhere, as long as it
 * carries the same ids.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemBannerOnboardingBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout buttonHideBlock;

  public final MaterialCardView settingsButton;

  public final AppCompatImageView settingsIcon;

  public final MaterialTextView titleText;

  private ListitemBannerOnboardingBinding(ConstraintLayout rootView,
      FrameLayout buttonHideBlock, MaterialCardView settingsButton,
      AppCompatImageView settingsIcon, MaterialTextView titleText) {
    this.rootView = rootView;
    this.buttonHideBlock = buttonHideBlock;
    this.settingsButton = settingsButton;
    this.settingsIcon = settingsIcon;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent but attachToParent false, so the root gets layout params from the
   * parent without being added yet. It is added afterwards only on request, and parent must then
   * be non-null.
   */
  public static ListitemBannerOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_banner_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemBannerOnboardingBinding bind(View rootView) {
    int id;
    // Each step stores its id before looking it up, so a break leaves id holding the first missing
    // view. For example, if settingsIcon is absent, the first two lookups pass and the message
    // names settingsIcon.
    missingId: {
      id = R.id.buttonHideBlock;
      FrameLayout buttonHideBlock = (FrameLayout) rootView.findViewById(id);
      if (buttonHideBlock == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialCardView settingsButton = (MaterialCardView) rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      AppCompatImageView settingsIcon = (AppCompatImageView) rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException rather
      // than the missing-view error.
      return new ListitemBannerOnboardingBinding((ConstraintLayout) rootView, buttonHideBlock,
          settingsButton, settingsIcon, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
