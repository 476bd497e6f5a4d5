/*
 * Binds the fragment_chat layout, whose root is a RelativeLayout, into typed fields for the
 * message list, the message entry view, the state view, the toolbar, and the floating date card
 * and bottom button. bind checks nine IDs in order. Two of them, container and toolbarContainer,
 * only have to exist and are not stored. Binding throws NullPointerException naming the first ID
 * that is absent. inflate is the usual entry, but bind also accepts a tree already inflated from
 * this layout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.messages.ChatFloatingButton;
import ru.galnelio.osnova.view.widget.messages.ChatToolbarV2;
import ru.galnelio.osnova.view.widget.messages.MessageEnterView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ChatFloatingButton floatingBottomButton;

  @NonNull
  public final MaterialCardView floatingDate;

  @NonNull
  public final MaterialTextView floatingDateText;

  /**
   * Found through the platform ID android.R.id.list rather than an app resource ID.
   */
  @NonNull
  public final OsnovaRecyclerView list;

  @NonNull
  public final MessageEnterView messageEnterView;

  @NonNull
  public final StateView2 stateView;

  @NonNull
  public final ChatToolbarV2 toolbarView;

  public FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatFloatingButton floatingBottomButton, @NonNull MaterialCardView floatingDate,
      @NonNull MaterialTextView floatingDateText, @NonNull OsnovaRecyclerView list,
      @NonNull MessageEnterView messageEnterView, @NonNull StateView2 stateView,
      @NonNull ChatToolbarV2 toolbarView) {
    this.rootView = rootView;
    this.floatingBottomButton = floatingBottomButton;
    this.floatingDate = floatingDate;
    this.floatingDateText = floatingDateText;
    this.list = list;
    this.messageEnterView = messageEnterView;
    this.stateView = stateView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's RelativeLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Required for binding to succeed, though no field keeps it.
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      ChatFloatingButton floatingBottomButton = ViewBindings.findChildViewById(rootView, R.id.floatingBottomButton);
      if (floatingBottomButton == null) {
        id = R.id.floatingBottomButton;
        break missingId;
      }

      MaterialCardView floatingDate = ViewBindings.findChildViewById(rootView, R.id.floatingDate);
      if (floatingDate == null) {
        id = R.id.floatingDate;
        break missingId;
      }

      MaterialTextView floatingDateText = ViewBindings.findChildViewById(rootView, R.id.floatingDateText);
      if (floatingDateText == null) {
        id = R.id.floatingDateText;
        break missingId;
      }

      // The layout must give the list the platform ID android:id/list; an ID declared only in the
      // app's resources would not match this lookup.
      OsnovaRecyclerView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        // Because this is a platform ID, getResourceName reports it as android:id/list in the
        // error message.
        id = android.R.id.list;
        break missingId;
      }

      MessageEnterView messageEnterView = ViewBindings.findChildViewById(rootView, R.id.messageEnterView);
      if (messageEnterView == null) {
        id = R.id.messageEnterView;
        break missingId;
      }

      StateView2 stateView = ViewBindings.findChildViewById(rootView, R.id.stateView);
      if (stateView == null) {
        id = R.id.stateView;
        break missingId;
      }

      // Checked for presence only, like container.
      LinearLayoutCompat toolbarContainer = ViewBindings.findChildViewById(rootView, R.id.toolbarContainer);
      if (toolbarContainer == null) {
        id = R.id.toolbarContainer;
        break missingId;
      }

      ChatToolbarV2 toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbarView);
      if (toolbarView == null) {
        id = R.id.toolbarView;
        break missingId;
      }

      // The cast runs after all nine lookups succeed and throws ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentChatBinding((RelativeLayout) rootView, floatingBottomButton, floatingDate,
          floatingDateText, list, messageEnterView, stateView, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With floatingDate and stateView both missing, the message names floatingDate, because it is
    // looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
