/*
 * Binds the activity_gallery views into final fields after checking that every required child
 * exists. Both inflate() overloads inflate without attaching, add the root to the parent
 * themselves only when asked, and pass the root to bind(). bind() looks children up by ID in a
 * fixed order and stops at the first missing one, putting its resource name into the
 * NullPointerException message. A few children must be present but are not exposed as fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;
import ru.galnelio.osnova.view.widget.CustomScrollView;
import ru.galnelio.osnova.view.widget.notification.InAppToastView;
import ru.galnelio.osnova.view.widget.viewpager.ViewPagerNoScroll;

/**
 * Holds the views of activity_gallery. The root must be a ConstraintLayout, and that root also
 * serves as contentContainer.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomScrollView scrollLayout;

  @NonNull
  public final ConstraintLayout seekBarView;

  @NonNull
  public final SimpleTextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final Space toolbarExtraSpace;

  @NonNull
  public final ViewPagerNoScroll viewPager;

  /**
   * Stores the given views as they are, with no lookup or null check. bind() is the path that
   * makes sure every view was actually found.
   */
  public ActivityGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull ConstraintLayout footerLayout, @NonNull CustomScrollView scrollLayout,
      @NonNull ConstraintLayout seekBarView, @NonNull SimpleTextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarContainer,
      @NonNull Space toolbarExtraSpace, @NonNull ViewPagerNoScroll viewPager) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.contentContainer = contentContainer;
    this.footerLayout = footerLayout;
    this.scrollLayout = scrollLayout;
    this.seekBarView = seekBarView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarExtraSpace = toolbarExtraSpace;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when the caller wants attaching, because attaching through
    // inflate would return the parent instead of the inflated root. The parent still supplies
    // layout params, and the root is added separately below.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The lookup order decides the error. For example, if both toolbar and viewPager are
      // missing, the message names toolbar, because it is checked first.
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }
      // contentContainer is the root itself, not a child lookup. A root of another type throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // inAppToast, ivPause, seekBar and timeTextView must exist for bind() to succeed, but none
      // of the four is kept in a field.
      id = R.id.inAppToast;
      InAppToastView inAppToast = ViewBindings.findChildViewById(rootView, id);
      if (inAppToast == null) {
        break missingId;
      }

      id = R.id.ivPause;
      AppCompatImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      CustomScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarView;
      ConstraintLayout seekBarView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      SimpleTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarExtraSpace;
      Space toolbarExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtraSpace == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerNoScroll viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several arguments are ConstraintLayouts, so
      // swapping two of them would still compile.
      return new ActivityGalleryBinding((ConstraintLayout) rootView, animationContainer,
          contentContainer, footerLayout, scrollLayout, seekBarView, titleTextView, toolbar,
          toolbarContainer, toolbarExtraSpace, viewPager);
    }
    // This line runs only after a break, since the success path returns above. The failing ID is
    // turned into its full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
