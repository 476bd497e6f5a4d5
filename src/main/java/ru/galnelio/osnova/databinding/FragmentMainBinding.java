/*
 * Binds fragment_main, a CoordinatorLayout holding a bottom navigation bar, a fragment container,
 * a mini player block and a stage indicator overlay. bind looks up nine ids in order and keeps
 * seven child views; the cover container and the fragment container must exist but are not stored.
 * Any missing id aborts with a NullPointerException naming that id's resource, so every instance
 * built by bind has all fields non-null.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnelio.app_debug.view.StageIndicatorView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar;

public final class FragmentMainBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Found under R.id.bottomNavigation, an id that differs from the field name.
   */
  public final BottomNavBar bottomNavBar;

  /**
   * miniPlayer and the music views are separate fields. Each one is found by its own id, searched
   * from the root rather than from inside miniPlayer.
   */
  public final ConstraintLayout miniPlayer;

  public final AppCompatImageView musicCloseIcon;

  public final ShapeableImageView musicCover;

  public final AppCompatImageView musicPlayIcon;

  public final MaterialTextView musicTitle;

  public final StageIndicatorView stageIndicatorOverlay;

  public FragmentMainBinding(CoordinatorLayout rootView,
      BottomNavBar bottomNavBar, ConstraintLayout miniPlayer,
      AppCompatImageView musicCloseIcon, ShapeableImageView musicCover,
      AppCompatImageView musicPlayIcon, MaterialTextView musicTitle,
      StageIndicatorView stageIndicatorOverlay) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.miniPlayer = miniPlayer;
    this.musicCloseIcon = musicCloseIcon;
    this.musicCover = musicCover;
    this.musicPlayIcon = musicPlayIcon;
    this.musicTitle = musicTitle;
    this.stageIndicatorOverlay = stageIndicatorOverlay;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, if requested, happens before bind, and a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainBinding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavBar bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.miniPlayer;
      ConstraintLayout miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }

      id = R.id.musicCloseIcon;
      AppCompatImageView musicCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicCloseIcon == null) {
        break missingId;
      }

      id = R.id.musicCover;
      ShapeableImageView musicCover = ViewBindings.findChildViewById(rootView, id);
      if (musicCover == null) {
        break missingId;
      }

      // musicCoverContainer is required, so if it is absent binding fails even though the cover
      // itself was found. When present, the card is not kept.
      id = R.id.musicCoverContainer;
      MaterialCardView musicCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicCoverContainer == null) {
        break missingId;
      }

      id = R.id.musicPlayIcon;
      AppCompatImageView musicPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayIcon == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      MaterialTextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      // The fragment container must be present, but the binding gives callers no field for it.
      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.stageIndicatorOverlay;
      StageIndicatorView stageIndicatorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (stageIndicatorOverlay == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new FragmentMainBinding((CoordinatorLayout) rootView, bottomNavBar, miniPlayer,
          musicCloseIcon, musicCover, musicPlayIcon, musicTitle, stageIndicatorOverlay);
    }
    // For example, if only stageIndicatorOverlay is missing, eight lookups succeed and the message
    // names R.id.stageIndicatorOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }
}
