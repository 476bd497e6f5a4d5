/*
 * Wraps one list row whose root is a SwipeRevealLayout and gives typed, non-null references to its
 * action buttons, avatar, check mark, info icons, subscribe button and title. inflate builds the
 * row from the listitem_discovery_subsite_small layout and hands it to bind, and bind can also
 * wrap a row that was inflated elsewhere. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent. It reports that view in a NullPointerException, naming it
 * by its resource name. Once built, the object only holds final references and never changes.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SubscribeButton;
import ru.galnelio.osnova.view.widget.SwipeRevealLayout;

public final class ListitemDiscoverySubsiteSmallBinding {
  /**
   * The row's top view, returned by getRoot; bind passes the same object as swipeRevealLayout.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView actionButton1;

  @NonNull
  public final FrameLayout actionButton2;

  @NonNull
  public final AppCompatImageView actionButton2Icon;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageView infoIconBell;

  @NonNull
  public final AppCompatImageView infoIconPin;

  @NonNull
  public final SubscribeButton subscribeButton;

  /**
   * Not found by id: bind fills this with the root view itself, cast to SwipeRevealLayout, so this
   * field and getRoot() always refer to one view.
   */
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so each argument has
   * already been checked to be non-null.
   */
  private ListitemDiscoverySubsiteSmallBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatImageView actionButton1, @NonNull FrameLayout actionButton2,
      @NonNull AppCompatImageView actionButton2Icon, @NonNull LinearLayout actionsContainer,
      @NonNull ShapeableImageView avatarImage, @NonNull AppCompatImageView check,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatImageView infoIconBell,
      @NonNull AppCompatImageView infoIconPin, @NonNull SubscribeButton subscribeButton,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton2Icon = actionButton2Icon;
    this.avatarImage = avatarImage;
    this.check = check;
    this.contentContainer = contentContainer;
    this.infoIconBell = infoIconBell;
    this.infoIconPin = infoIconPin;
    this.subscribeButton = subscribeButton;
    this.swipeRevealLayout = swipeRevealLayout;
    this.title = title;
  }

  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the view separately, so parent can supply layout
   * params while attachToParent alone decides whether the view is added.
   */
  @NonNull
  public static ListitemDiscoverySubsiteSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_subsite_small, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView with findViewById; rootView must also be a
   * SwipeRevealLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ListitemDiscoverySubsiteSmallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the shared error path below, and id
    // still holds the id that failed; only a pass in which every lookup succeeds reaches the
    // return.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was missing; for
      // example, if actionButton2 is absent, the message names actionButton2 and the later ids are
      // never tried.
      id = R.id.actionButton1;
      AppCompatImageView actionButton1 = rootView.findViewById(id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = R.id.actionButton2;
      FrameLayout actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.actionButton2Icon;
      AppCompatImageView actionButton2Icon = rootView.findViewById(id);
      if (actionButton2Icon == null) {
        break missingId;
      }

      // actionsContainer must be present for bind to succeed, even though the binding exposes no
      // field for it.
      id = R.id.actionsContainer;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.infoIconBell;
      AppCompatImageView infoIconBell = rootView.findViewById(id);
      if (infoIconBell == null) {
        break missingId;
      }

      id = R.id.infoIconPin;
      AppCompatImageView infoIconPin = rootView.findViewById(id);
      if (infoIconPin == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      SubscribeButton subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The root is the swipe layout, so it is cast rather than looked up; this cast runs before
      // the title check, so a root of the wrong type fails here first with a ClassCastException.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      // Unlike the other ids, this title id constant is read from com.facebook.core.R rather than
      // from this app's R class.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ListitemDiscoverySubsiteSmallBinding((SwipeRevealLayout) rootView, actionButton1,
          actionButton2, actionButton2Icon, actionsContainer, avatarImage, check, contentContainer,
          infoIconBell, infoIconPin, subscribeButton, swipeRevealLayout, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
