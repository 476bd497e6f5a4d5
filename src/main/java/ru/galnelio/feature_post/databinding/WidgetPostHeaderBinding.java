/*
 * View binding for the post header layout. inflate builds the view tree from
 * R.layout.widget_post_header, and bind looks up each required child by id. The result holds the
 * root and eleven typed child views, while two LinearLayoutCompat containers must exist but are
 * not kept. Lookups run in a fixed order, and the first absent view stops binding with a
 * NullPointerException naming its id.
 */
package ru.galnelio.feature_post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.button.StateButton;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;
import ru.galnelio.feature_avatar.view.AvatarView;
import ru.galnelio.feature_badges.view.BadgeView;
import ru.galnelio.feature_post.view.HeaderSubtitleView;

public final class WidgetPostHeaderBinding implements ViewBinding {
   /**
    * Also returned by getRoot. bind casts the given view to ConstraintLayout, so any other root
    * type throws ClassCastException.
    */
   public final ConstraintLayout rootView;

   /**
    * When built by bind, every child field below is non-null, since bind constructs the binding
    * only after all lookups succeed.
    */
   public final AppCompatTextView additionalText;
   public final AnimatedAvatarView authorAvatar;
   public final BadgeView authorBadge;
   public final AppCompatTextView authorName;
   public final StateButton listenButton;
   public final AppCompatImageView menuButton;
   public final StateButton subscribeButton;
   public final AvatarView subsiteAvatar;
   public final MaterialCardView subsiteAvatarContainer;
   public final HeaderSubtitleView subsiteInfoContainer;
   public final StateButton summaryButton;

   public WidgetPostHeaderBinding(ConstraintLayout rootView, AppCompatTextView additionalText, AnimatedAvatarView authorAvatar, BadgeView authorBadge, AppCompatTextView authorName, StateButton listenButton, AppCompatImageView menuButton, StateButton subscribeButton, AvatarView subsiteAvatar, MaterialCardView subsiteAvatarContainer, HeaderSubtitleView subsiteInfoContainer, StateButton summaryButton) {
      this.rootView = rootView;
      this.additionalText = additionalText;
      this.authorAvatar = authorAvatar;
      this.authorBadge = authorBadge;
      this.authorName = authorName;
      this.listenButton = listenButton;
      this.menuButton = menuButton;
      this.subscribeButton = subscribeButton;
      this.subsiteAvatar = subsiteAvatar;
      this.subsiteAvatarContainer = subsiteAvatarContainer;
      this.subsiteInfoContainer = subsiteInfoContainer;
      this.summaryButton = summaryButton;
   }

   public static WidgetPostHeaderBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and no attachment, so the root's XML layout params are not
      // resolved against a parent.
      return inflate(inflater, null, false);
   }

   public static WidgetPostHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation always passes false and attaches with addView afterwards. With attachToParent
      // true and parent null, addView throws NullPointerException.
      View view = inflater.inflate(R.layout.widget_post_header, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public static WidgetPostHeaderBinding bind(View rootView) {
      // Holds the id of the view being looked up, reported if it is missing.
      int missingId = R.id.additionalText;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // instead of being reported missing.
      AppCompatTextView additionalText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.additionalText);
      if (additionalText != null) {
         missingId = R.id.authorAvatar;
         AnimatedAvatarView authorAvatar = (AnimatedAvatarView)ViewBindings.findChildViewById(rootView, R.id.authorAvatar);
         if (authorAvatar != null) {
            missingId = R.id.authorBadge;
            BadgeView authorBadge = (BadgeView)ViewBindings.findChildViewById(rootView, R.id.authorBadge);
            if (authorBadge != null) {
               missingId = R.id.authorName;
               AppCompatTextView authorName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.authorName);
               if (authorName != null) {
                  missingId = R.id.authorNameContainer;
                  // Only checked for presence; the reference is not stored in the binding.
                  if ((LinearLayoutCompat)ViewBindings.findChildViewById(rootView, R.id.authorNameContainer) != null) {
                     missingId = R.id.listenButton;
                     StateButton listenButton = (StateButton)ViewBindings.findChildViewById(rootView, R.id.listenButton);
                     if (listenButton != null) {
                        missingId = R.id.menuButton;
                        AppCompatImageView menuButton = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.menuButton);
                        if (menuButton != null) {
                           missingId = R.id.subscribeButton;
                           StateButton subscribeButton = (StateButton)ViewBindings.findChildViewById(rootView, R.id.subscribeButton);
                           if (subscribeButton != null) {
                              missingId = R.id.subsiteAvatar;
                              AvatarView subsiteAvatar = (AvatarView)ViewBindings.findChildViewById(rootView, R.id.subsiteAvatar);
                              if (subsiteAvatar != null) {
                                 missingId = R.id.subsiteAvatarContainer;
                                 MaterialCardView subsiteAvatarContainer = (MaterialCardView)ViewBindings.findChildViewById(rootView, R.id.subsiteAvatarContainer);
                                 if (subsiteAvatarContainer != null) {
                                    missingId = R.id.subsiteInfoContainer;
                                    HeaderSubtitleView subsiteInfoContainer = (HeaderSubtitleView)ViewBindings.findChildViewById(rootView, R.id.subsiteInfoContainer);
                                    if (subsiteInfoContainer != null) {
                                       missingId = R.id.subsitesAvatarsLinearLayout;
                                       // Like authorNameContainer, this container is required but
                                       // not kept.
                                       if ((LinearLayoutCompat)ViewBindings.findChildViewById(rootView, R.id.subsitesAvatarsLinearLayout) != null) {
                                          missingId = R.id.summaryButton;
                                          StateButton summaryButton = (StateButton)ViewBindings.findChildViewById(rootView, R.id.summaryButton);
                                          if (summaryButton != null) {
                                             ConstraintLayout root = (ConstraintLayout)rootView;
                                             // Reached only when all thirteen lookups returned
                                             // views.
                                             return new WidgetPostHeaderBinding((ConstraintLayout) rootView, additionalText, authorAvatar, authorBadge, authorName, listenButton, menuButton, subscribeButton, subsiteAvatar, subsiteAvatarContainer, subsiteInfoContainer, summaryButton);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // missingId still names the view being sought when a lookup returned null. For example, if
      // listenButton is absent, missingId is R.id.listenButton and the message ends with a name
      // like <package>:id/listenButton. getResourceName throws Resources.NotFoundException if the
      // id is unknown.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public ConstraintLayout getRoot() {
      // The same ConstraintLayout stored at construction.
      return this.rootView;
   }
}
