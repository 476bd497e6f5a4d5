/*
 * Binds the social accounts layout, a LinearLayoutCompat holding five pairs of a card and a title,
 * to typed fields. inflate creates the root using parent's layout params, adds it only when
 * attachToParent is true, and calls bind. bind looks up ten ids, each card before its own title,
 * and throws a NullPointerException naming the first missing one. The root is cast to
 * LinearLayoutCompat only after every lookup succeeds.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

/**
 * Each container field is a MaterialCardView and each title a MaterialTextView. bind finds every
 * one of them from the root, because findViewById searches all descendants, so it does not matter
 * where in the tree a title sits.
 */
public final class WidgetSocialAccountsBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView appleContainer;

  @NonNull
  public final MaterialTextView appleTitle;

  @NonNull
  public final MaterialCardView fbContainer;

  @NonNull
  public final MaterialTextView fbTitle;

  @NonNull
  public final MaterialCardView googleContainer;

  @NonNull
  public final MaterialTextView googleTitle;

  @NonNull
  public final MaterialCardView twContainer;

  @NonNull
  public final MaterialTextView twTitle;

  @NonNull
  public final MaterialCardView vkContainer;

  @NonNull
  public final MaterialTextView vkTitle;

  private WidgetSocialAccountsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView appleContainer, @NonNull MaterialTextView appleTitle,
      @NonNull MaterialCardView fbContainer, @NonNull MaterialTextView fbTitle,
      @NonNull MaterialCardView googleContainer, @NonNull MaterialTextView googleTitle,
      @NonNull MaterialCardView twContainer, @NonNull MaterialTextView twTitle,
      @NonNull MaterialCardView vkContainer, @NonNull MaterialTextView vkTitle) {
    this.rootView = rootView;
    this.appleContainer = appleContainer;
    this.appleTitle = appleTitle;
    this.fbContainer = fbContainer;
    this.fbTitle = fbTitle;
    this.googleContainer = googleContainer;
    this.googleTitle = googleTitle;
    this.twContainer = twContainer;
    this.twTitle = twTitle;
    this.vkContainer = vkContainer;
    this.vkTitle = vkTitle;
  }

  @NonNull
  public static WidgetSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the inflated root and not parent; the
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.widget_social_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView has run, the view stays in parent even though no binding is
    // returned.
    return bind(root);
  }

  @NonNull
  public static WidgetSocialAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting: when several ids are missing, the message names the
      // earliest one in this sequence.
      id = R.id.appleContainer;
      MaterialCardView appleContainer = rootView.findViewById(id);
      if (appleContainer == null) {
        break missingId;
      }

      id = R.id.appleTitle;
      MaterialTextView appleTitle = rootView.findViewById(id);
      if (appleTitle == null) {
        break missingId;
      }

      id = R.id.fbContainer;
      MaterialCardView fbContainer = rootView.findViewById(id);
      if (fbContainer == null) {
        break missingId;
      }

      id = R.id.fbTitle;
      MaterialTextView fbTitle = rootView.findViewById(id);
      if (fbTitle == null) {
        break missingId;
      }

      id = R.id.googleContainer;
      MaterialCardView googleContainer = rootView.findViewById(id);
      if (googleContainer == null) {
        break missingId;
      }

      id = R.id.googleTitle;
      MaterialTextView googleTitle = rootView.findViewById(id);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.twContainer;
      MaterialCardView twContainer = rootView.findViewById(id);
      if (twContainer == null) {
        break missingId;
      }

      id = R.id.twTitle;
      MaterialTextView twTitle = rootView.findViewById(id);
      if (twTitle == null) {
        break missingId;
      }

      id = R.id.vkContainer;
      MaterialCardView vkContainer = rootView.findViewById(id);
      if (vkContainer == null) {
        break missingId;
      }

      id = R.id.vkTitle;
      MaterialTextView vkTitle = rootView.findViewById(id);
      if (vkTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayoutCompat, which
      // can only happen after all ten lookups succeed.
      return new WidgetSocialAccountsBinding((LinearLayoutCompat) rootView, appleContainer,
          appleTitle, fbContainer, fbTitle, googleContainer, googleTitle, twContainer, twTitle,
          vkContainer, vkTitle);
    }
    // The message joins the fixed prefix with the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as the public rootView field.
   */
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
}
