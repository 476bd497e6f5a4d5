/*
 * Keeps typed references to the views of the chat message list item layout, so callers can reach
 * them without repeated lookups. A binding is built either through inflate, which inflates the
 * layout and hands the root to bind, or through bind on an already inflated root. bind looks up
 * each required view by ID in a fixed order. It either builds the binding from the views it found
 * or throws, naming the first ID it could not find. Every field is final, so one binding describes
 * one inflated view tree for its whole life.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing the
 * concrete layout class.
 */
public final class ListitemChatMessageBinding implements ViewBinding {
    /**
     * Always the layout root that bind cast to FrameLayout, and the value getRoot returns.
     */
    public final FrameLayout rootView;
    public final ShapeableImageView avatar;
    public final ConstraintLayout container;
    public final ConstraintLayout contentContainer;
    public final AppCompatImageView iconCheck;
    public final AppCompatImageView iconLoading;
    public final AppCompatImageView iconVerified;
    public final LinearLayoutCompat mediaLayout;
    public final SimpleTextView messageText;
    public final MaterialTextView name;
    public final ConstraintLayout nameLayout;
    public final ConstraintLayout replyLayout;
    public final AppCompatImageView replyMessageAttachIcon;
    public final MaterialTextView replyMessageText;
    public final MaterialTextView replyName;
    public final View replyWall;
    public final LinearLayoutCompat retryButton;
    public final View selectBox;
    public final MaterialTextView time;
    public final AppCompatImageView warningIcon;

    /**
     * Stores the views exactly as given, with no checks; only the bind path guarantees that each
     * argument was found in the layout, so direct callers take on that duty.
     */
    public ListitemChatMessageBinding(FrameLayout rootView, ShapeableImageView avatar,
            ConstraintLayout container, ConstraintLayout contentContainer, AppCompatImageView iconCheck,
            AppCompatImageView iconLoading, AppCompatImageView iconVerified, LinearLayoutCompat mediaLayout,
            SimpleTextView messageText, MaterialTextView name, ConstraintLayout nameLayout,
            ConstraintLayout replyLayout, AppCompatImageView replyMessageAttachIcon,
            MaterialTextView replyMessageText, MaterialTextView replyName, View replyWall,
            LinearLayoutCompat retryButton, View selectBox, MaterialTextView time,
            AppCompatImageView warningIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.container = container;
        this.contentContainer = contentContainer;
        this.iconCheck = iconCheck;
        this.iconLoading = iconLoading;
        this.iconVerified = iconVerified;
        this.mediaLayout = mediaLayout;
        this.messageText = messageText;
        this.name = name;
        this.nameLayout = nameLayout;
        this.replyLayout = replyLayout;
        this.replyMessageAttachIcon = replyMessageAttachIcon;
        this.replyMessageText = replyMessageText;
        this.replyName = replyName;
        this.replyWall = replyWall;
        this.retryButton = retryButton;
        this.selectBox = selectBox;
        this.time = time;
        this.warningIcon = warningIcon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ListitemChatMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemChatMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed even when attaching is wanted: with a non-null parent the inflater still
        // builds layout params suited to it, and the explicit addView below does the attaching, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_chat_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Expects rootView to be this layout's root; a root that is not a FrameLayout fails with
     * ClassCastException at the cast below, and only after every lookup has succeeded.
     */
    public static ListitemChatMessageBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a failed lookup it still names the view
        // that was missing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw; only
        // the path where every lookup succeeds reaches the constructor.
        missingId: {
            id = R.id.avatar;
            // Each result is cast to the local's declared type, so a view of another class under
            // this ID throws ClassCastException instead of taking the missing-ID path.
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            // The guideline must be present for bind to succeed, yet the binding keeps no field
            // for it; timeLayout below is handled the same way.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.iconCheck;
            AppCompatImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
            if (iconCheck == null) {
                break missingId;
            }
            id = R.id.iconLoading;
            AppCompatImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
            if (iconLoading == null) {
                break missingId;
            }
            id = R.id.iconVerified;
            AppCompatImageView iconVerified = ViewBindings.findChildViewById(rootView, id);
            if (iconVerified == null) {
                break missingId;
            }
            id = R.id.mediaLayout;
            LinearLayoutCompat mediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaLayout == null) {
                break missingId;
            }
            id = R.id.messageText;
            SimpleTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.name;
            MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.nameLayout;
            ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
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
            id = R.id.replyMessageText;
            MaterialTextView replyMessageText = ViewBindings.findChildViewById(rootView, id);
            if (replyMessageText == null) {
                break missingId;
            }
            id = R.id.replyName;
            MaterialTextView replyName = ViewBindings.findChildViewById(rootView, id);
            if (replyName == null) {
                break missingId;
            }
            id = R.id.replyWall;
            View replyWall = ViewBindings.findChildViewById(rootView, id);
            if (replyWall == null) {
                break missingId;
            }
            id = R.id.retryButton;
            LinearLayoutCompat retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.selectBox;
            View selectBox = ViewBindings.findChildViewById(rootView, id);
            if (selectBox == null) {
                break missingId;
            }
            id = R.id.time;
            MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            id = R.id.timeLayout;
            ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }
            id = R.id.warningIcon;
            AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters; several of them share a
            // type, so a swap would still compile and bind the wrong views.
            return new ListitemChatMessageBinding((FrameLayout) rootView, avatar, container,
                contentContainer, iconCheck, iconLoading, iconVerified, mediaLayout, messageText, name,
                nameLayout, replyLayout, replyMessageAttachIcon, replyMessageText, replyName, replyWall,
                retryButton, selectBox, time, warningIcon);
        }
        // getResourceName returns the full package:type/entry form, so a missing avatar is
        // reported by a name ending in id/avatar.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers guarding against layout
        // mismatches must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
