/*
 * Holds direct references to the views of the listitem_promo layout. The binding is built through
 * bind, which both inflate overloads call after inflating. bind checks a fixed list of ids one by
 * one beneath the root. It returns a binding only when every one of them resolves; otherwise it
 * throws an error naming the first one missing. Fields are final and set once in the constructor,
 * so a binding keeps pointing at the same views for its whole life. getRoot gives the caller the
 * ConstraintLayout to place in a container or to use as an item view.
 */
package ru.galnelio.feature_promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AvatarView;

public final class ListitemPromoBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView adAuthorAvatar;

  @NonNull
  public final AppCompatTextView adAuthorName;

  @NonNull
  public final LinearLayoutCompat adAuthorNameContainer;

  @NonNull
  public final MaterialCardView adButtonContainer;

  @NonNull
  public final TextView adButtonText;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final TextView adEntityButton;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final MaterialCardView adImageContainer;

  @NonNull
  public final AvatarView adSubsiteAvatar;

  @NonNull
  public final MaterialCardView adSubsiteAvatarContainer;

  @NonNull
  public final AppCompatTextView adSubsiteName;

  @NonNull
  public final AppCompatTextView adTime;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final MaterialCardView closeButton;

  @NonNull
  public final MaterialCardView menuButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on this field shows or hides that whole set at once.
   */
  @NonNull
  public final Group subsitesInfoGroup;

  /**
   * Stores the eighteen references as given. Nothing here checks for null or confirms that the
   * views share one tree, so bind is the normal way in.
   */
  public ListitemPromoBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView adAuthorAvatar,
      @NonNull AppCompatTextView adAuthorName, @NonNull LinearLayoutCompat adAuthorNameContainer,
      @NonNull MaterialCardView adButtonContainer, @NonNull TextView adButtonText,
      @NonNull TextView adDescription, @NonNull TextView adEntityButton, @NonNull ImageView adImage,
      @NonNull MaterialCardView adImageContainer, @NonNull AvatarView adSubsiteAvatar,
      @NonNull MaterialCardView adSubsiteAvatarContainer, @NonNull AppCompatTextView adSubsiteName,
      @NonNull AppCompatTextView adTime, @NonNull TextView adTitle,
      @NonNull MaterialCardView closeButton, @NonNull MaterialCardView menuButton,
      @NonNull Group subsitesInfoGroup) {
    this.rootView = rootView;
    this.adAuthorAvatar = adAuthorAvatar;
    this.adAuthorName = adAuthorName;
    this.adAuthorNameContainer = adAuthorNameContainer;
    this.adButtonContainer = adButtonContainer;
    this.adButtonText = adButtonText;
    this.adDescription = adDescription;
    this.adEntityButton = adEntityButton;
    this.adImage = adImage;
    this.adImageContainer = adImageContainer;
    this.adSubsiteAvatar = adSubsiteAvatar;
    this.adSubsiteAvatarContainer = adSubsiteAvatarContainer;
    this.adSubsiteName = adSubsiteName;
    this.adTime = adTime;
    this.adTitle = adTitle;
    this.closeButton = closeButton;
    this.menuButton = menuButton;
    this.subsitesInfoGroup = subsitesInfoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item's ConstraintLayout rather
    // than parent. That matters because bind casts it.
    View root = inflater.inflate(R.layout.listitem_promo, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so the flag needs
    // a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPromoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a failed lookup, it names the view that was not
    // found.
    int id;
    // A failed lookup jumps to the end of this labeled block, skipping construction. Only a run
    // where all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.adAuthorAvatar;
      // The search covers the views below rootView only. The order of these lookups decides which
      // id is reported when several are missing.
      AvatarView adAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (adAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.adAuthorName;
      AppCompatTextView adAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (adAuthorName == null) {
        break missingId;
      }

      id = R.id.adAuthorNameContainer;
      LinearLayoutCompat adAuthorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (adAuthorNameContainer == null) {
        break missingId;
      }

      id = R.id.adButtonContainer;
      MaterialCardView adButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (adButtonContainer == null) {
        break missingId;
      }

      id = R.id.adButtonText;
      TextView adButtonText = ViewBindings.findChildViewById(rootView, id);
      if (adButtonText == null) {
        break missingId;
      }

      id = R.id.adDescription;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.adEntityButton;
      TextView adEntityButton = ViewBindings.findChildViewById(rootView, id);
      if (adEntityButton == null) {
        break missingId;
      }

      id = R.id.adEntityTitle;
      TextView adEntityTitle = ViewBindings.findChildViewById(rootView, id);
      if (adEntityTitle == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adImageContainer;
      MaterialCardView adImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (adImageContainer == null) {
        break missingId;
      }

      id = R.id.adSubsiteAvatar;
      AvatarView adSubsiteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (adSubsiteAvatar == null) {
        break missingId;
      }

      id = R.id.adSubsiteAvatarContainer;
      MaterialCardView adSubsiteAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (adSubsiteAvatarContainer == null) {
        break missingId;
      }

      id = R.id.adSubsiteInfoContainer;
      LinearLayoutCompat adSubsiteInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adSubsiteInfoContainer == null) {
        break missingId;
      }

      id = R.id.adSubsiteName;
      AppCompatTextView adSubsiteName = ViewBindings.findChildViewById(rootView, id);
      if (adSubsiteName == null) {
        break missingId;
      }

      id = R.id.adTime;
      AppCompatTextView adTime = ViewBindings.findChildViewById(rootView, id);
      if (adTime == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialCardView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      MaterialCardView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.subsitesInfoContainer;
      LinearLayoutCompat subsitesInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (subsitesInfoContainer == null) {
        break missingId;
      }

      id = R.id.subsitesInfoGroup;
      // A Group is itself a View in the hierarchy, so it is found by id just like the visible
      // views.
      Group subsitesInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (subsitesInfoGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a
      // ConstraintLayout, such as the root of another layout.
      return new ListitemPromoBinding((ConstraintLayout) rootView, adAuthorAvatar, adAuthorName,
          adAuthorNameContainer, adButtonContainer, adButtonText, adDescription, adEntityButton,
          adImage, adImageContainer, adSubsiteAvatar, adSubsiteAvatarContainer, adSubsiteName,
          adTime, adTitle, closeButton, menuButton, subsitesInfoGroup);
    }
    // getResourceName turns the numeric id into its package:type/name string. For example, a
    // missing menuButton with every earlier view present gives a message ending in menuButton's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
