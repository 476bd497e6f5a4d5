/*
 * Binds the message-entry layout: it inflates R.layout.widget_enter_message and gathers its input,
 * attachment, reply-preview and action views into final fields, so callers reach them without
 * further lookups. bind checks each ID in a fixed order and stops at the first absent view,
 * throwing a NullPointerException with that view's resource name. In that case no binding is
 * constructed. The fields hold views found under a root that bind casts to ConstraintLayout, and
 * getRoot returns that root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class WidgetEnterMessageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final AppCompatImageView attachIcon;

  /**
   * The attachment list is the app's own OsnovaRecyclerView type, so code that reads this field
   * gets that type directly rather than a plain RecyclerView.
   */
  @NonNull
  public final OsnovaRecyclerView attachments;

  @NonNull
  public final MaterialTextView blockText;

  @NonNull
  public final TextView createPlusTextView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView enterIcon;

  @NonNull
  public final ConstraintLayout enterLayout;

  @NonNull
  public final MaterialCardView forwardButton;

  @NonNull
  public final LinearLayout noPlusLayout;

  @NonNull
  public final MaterialCardView replyButton;

  @NonNull
  public final ConstraintLayout replyLayout;

  @NonNull
  public final AppCompatImageView replyMessageAttachIcon;

  @NonNull
  public final AppCompatImageView replyMessageCancelIcon;

  @NonNull
  public final MaterialTextView replyMessageName;

  @NonNull
  public final MaterialTextView replyMessageText;

  @NonNull
  public final MaterialCardView spamButton;

  /**
   * The constructor stores references only and does no lookups or null checks of its own. A
   * binding built directly holds exactly the views passed in.
   */
  public WidgetEnterMessageBinding(
      ConstraintLayout rootView, @NonNull ConstraintLayout actionsLayout, @NonNull AppCompatImageView attachIcon,
      @NonNull OsnovaRecyclerView attachments, @NonNull MaterialTextView blockText,
      @NonNull TextView createPlusTextView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView enterIcon,
      @NonNull ConstraintLayout enterLayout, @NonNull MaterialCardView forwardButton,
      @NonNull LinearLayout noPlusLayout, @NonNull MaterialCardView replyButton,
      @NonNull ConstraintLayout replyLayout, @NonNull AppCompatImageView replyMessageAttachIcon,
      @NonNull AppCompatImageView replyMessageCancelIcon,
      @NonNull MaterialTextView replyMessageName, @NonNull MaterialTextView replyMessageText,
      @NonNull MaterialCardView spamButton) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.attachIcon = attachIcon;
    this.attachments = attachments;
    this.blockText = blockText;
    this.createPlusTextView = createPlusTextView;
    this.editText = editText;
    this.enterIcon = enterIcon;
    this.enterLayout = enterLayout;
    this.forwardButton = forwardButton;
    this.noPlusLayout = noPlusLayout;
    this.replyButton = replyButton;
    this.replyLayout = replyLayout;
    this.replyMessageAttachIcon = replyMessageAttachIcon;
    this.replyMessageCancelIcon = replyMessageCancelIcon;
    this.replyMessageName = replyMessageName;
    this.replyMessageText = replyMessageText;
    this.spamButton = spamButton;
  }

  @NonNull
  public static WidgetEnterMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEnterMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the new root, while attachment is done separately
    // below. As a result, the value inflate returns is the new root, and that root is handed to
    // bind.
    View root = inflater.inflate(R.layout.widget_enter_message, parent, false);
    // parent is dereferenced only on this path, so attaching needs a non-null parent. addView puts
    // the root after any children the parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEnterMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in the order listed. If, say, attachIcon is absent, id still holds
    // R.id.attachIcon at the break, so the message names attachIcon even when later views are also
    // absent.
    missingId: {
      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.attachIcon;
      AppCompatImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.attachments;
      // findChildViewById is generic and the cast happens at this assignment. A view of another
      // type under this ID would therefore fail here with a ClassCastException, not with the
      // missing-view exception.
      OsnovaRecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.blockText;
      MaterialTextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.createPlusTextView;
      TextView createPlusTextView = ViewBindings.findChildViewById(rootView, id);
      if (createPlusTextView == null) {
        break missingId;
      }

      id = R.id.editContentContainer;
      MaterialCardView editContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContentContainer == null) {
        break missingId;
      }

      id = R.id.editText;
      // The text field is an AppCompatEditText, so callers get editing methods on this field
      // without casting.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.enterIcon;
      AppCompatImageView enterIcon = ViewBindings.findChildViewById(rootView, id);
      if (enterIcon == null) {
        break missingId;
      }

      id = R.id.enterLayout;
      ConstraintLayout enterLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterLayout == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      MaterialCardView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.noPlusLayout;
      LinearLayout noPlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPlusLayout == null) {
        break missingId;
      }

      id = R.id.replyButton;
      MaterialCardView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      ConstraintLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.replyMessageAttachIcon;
      AppCompatImageView replyMessageAttachIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageAttachIcon == null) {
        break missingId;
      }

      id = R.id.replyMessageCancelIcon;
      AppCompatImageView replyMessageCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageCancelIcon == null) {
        break missingId;
      }

      id = R.id.replyMessageName;
      // replyMessageName and replyMessageText are both MaterialTextView. Only their IDs tell them
      // apart, so the ID constants in these two lookups must stay paired with the right local.
      MaterialTextView replyMessageName = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageName == null) {
        break missingId;
      }

      id = R.id.replyMessageText;
      MaterialTextView replyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageText == null) {
        break missingId;
      }

      id = R.id.spamButton;
      MaterialCardView spamButton = ViewBindings.findChildViewById(rootView, id);
      if (spamButton == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Arguments follow the constructor's parameter order, which is alphabetical like the
      // lookups. Swapping two views of the same type, such as replyMessageName and
      // replyMessageText, would still compile but would bind the wrong views.
      return new WidgetEnterMessageBinding((ConstraintLayout) rootView, actionsLayout, attachIcon,
          attachments, blockText, createPlusTextView, editText, enterIcon, enterLayout,
          forwardButton, noPlusLayout, replyButton, replyLayout, replyMessageAttachIcon,
          replyMessageCancelIcon, replyMessageName, replyMessageText, spamButton);
    }
    // The message gives the full resource name of the first missing view, for example an entry
    // ending in id/spamButton when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * getRoot narrows the ViewBinding return type to ConstraintLayout, so callers reach
   * layout-specific methods on the root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
