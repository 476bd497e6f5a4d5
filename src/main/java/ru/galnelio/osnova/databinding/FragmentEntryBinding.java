/*
 * Binds the views of the fragment_entry layout to typed fields: a list, a comment input, a
 * floating menu, a post menu card with a gradient view, a state view, a toolbar, and a block of
 * age-confirmation buttons. Either inflate overload creates the layout and passes its root to
 * bind, and bind also accepts a root inflated elsewhere. bind resolves fifteen IDs in a fixed
 * order and constructs the binding only if all of them are found. Otherwise it throws, naming the
 * first missing one. Two text views must be present but get no fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.NewCommentsV2Layout;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.comments.CommentCreateView;
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adultBackButton;

  @NonNull
  public final FrameLayout adultBody;

  @NonNull
  public final MaterialButton ageConfirmButton;

  @NonNull
  public final MaterialButton ageNotConfirmButton;

  @NonNull
  public final CommentCreateView commentBottomView;

  @NonNull
  public final NewCommentsV2Layout commentsNewContainer;

  @NonNull
  public final FloatingMenuView floatingMenuView;

  @NonNull
  public final OsnovaRecyclerView list;

  @NonNull
  public final MaterialCardView postMenuContainer;

  @NonNull
  public final View postMenuGradient;

  @NonNull
  public final StateView2 stateView;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adultBackButton, @NonNull FrameLayout adultBody,
      @NonNull MaterialButton ageConfirmButton, @NonNull MaterialButton ageNotConfirmButton,
      @NonNull CommentCreateView commentBottomView,
      @NonNull NewCommentsV2Layout commentsNewContainer, @NonNull FloatingMenuView floatingMenuView,
      @NonNull OsnovaRecyclerView list, @NonNull MaterialCardView postMenuContainer,
      @NonNull View postMenuGradient, @NonNull StateView2 stateView,
      @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.adultBackButton = adultBackButton;
    this.adultBody = adultBody;
    this.ageConfirmButton = ageConfirmButton;
    this.ageNotConfirmButton = ageNotConfirmButton;
    this.commentBottomView = commentBottomView;
    this.commentsNewContainer = commentsNewContainer;
    this.floatingMenuView = floatingMenuView;
    this.list = list;
    this.postMenuContainer = postMenuContainer;
    this.postMenuGradient = postMenuGradient;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break exits this block it names the first view that
    // was not found.
    missingId: {
      id = R.id.adultBackButton;
      ImageView adultBackButton = ViewBindings.findChildViewById(rootView, id);
      if (adultBackButton == null) {
        break missingId;
      }

      id = R.id.adultBody;
      FrameLayout adultBody = ViewBindings.findChildViewById(rootView, id);
      if (adultBody == null) {
        break missingId;
      }

      id = R.id.ageConfirmButton;
      MaterialButton ageConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (ageConfirmButton == null) {
        break missingId;
      }

      id = R.id.ageNotConfirmButton;
      MaterialButton ageNotConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (ageNotConfirmButton == null) {
        break missingId;
      }

      id = R.id.commentBottomView;
      CommentCreateView commentBottomView = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomView == null) {
        break missingId;
      }

      id = R.id.commentsNewContainer;
      NewCommentsV2Layout commentsNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsNewContainer == null) {
        break missingId;
      }

      id = R.id.floatingMenuView;
      FloatingMenuView floatingMenuView = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenuView == null) {
        break missingId;
      }

      // The list is found by the platform ID android.R.id.list, not by an ID from the app's
      // R.id. Giving it an app ID in the layout would make this lookup fail.
      id = android.R.id.list;
      // If this view is absent, the error names the platform resource, for example
      // android:id/list, rather than an app ID.
      OsnovaRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The post menu IDs use underscores, unlike the other IDs, and the field names differ from
      // them. Renaming either side requires changing both the layout and this lookup.
      id = R.id.post_menu_container;
      MaterialCardView postMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (postMenuContainer == null) {
        break missingId;
      }

      id = R.id.post_menu_gradient;
      View postMenuGradient = ViewBindings.findChildViewById(rootView, id);
      if (postMenuGradient == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView2 stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // textView2 and textView3 must both exist for bind to succeed, but the binding keeps
      // neither.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs after all fifteen lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-ID error.
      return new FragmentEntryBinding((ConstraintLayout) rootView, adultBackButton, adultBody,
          ageConfirmButton, ageNotConfirmButton, commentBottomView, commentsNewContainer,
          floatingMenuView, list, postMenuContainer, postMenuGradient, stateView, toolbar);
    }
    // The message joins the fixed text with the full resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
