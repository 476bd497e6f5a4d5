/*
 * Turns an inflated new-entry layout into one object with typed fields for its child views. The
 * static bind looks up each required child by id in a fixed order and hands every view it found to
 * a private constructor. The constructor keeps the root and the views that screen code reads
 * through the public fields and getRoot. Four lookups (appbar, attachesContainer, downIcon,
 * fragmentContainer) must succeed but are not stored. Apart from these final references the object
 * holds no state.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.AttachButton;
import ru.galnelio.osnova.view.widget.LinearProgressBar;
import ru.galnelio.osnova.view.widget.OsnovaEditText;
import ru.galnelio.osnova.view.widget.OsnovaTextView;
import ru.galnelio.osnova.view.widget.RemoveButton;
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView;
import ru.galnelio.osnova.view.widget.fileitem.AttachesList;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

public final class FragmentEntryNewBinding {
  /**
   * Holds the same view that bind received; bind's cast means it is always a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachButton addImageButton;

  @NonNull
  public final AttachButton addLinkButton;

  @NonNull
  public final AttachButton addVideoButton;

  @NonNull
  public final AttachesList attachesList;

  @NonNull
  public final OsnovaTextView blockedText;

  @NonNull
  public final LinkBlockView linkBlock;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final LinearProgressBar progress;

  /**
   * The publish control is a card, and its label is the separate publishButtonText view.
   */
  @NonNull
  public final MaterialCardView publishButton;

  @NonNull
  public final MaterialTextView publishButtonText;

  @NonNull
  public final RemoveButton removeLinkButton;

  @NonNull
  public final LinearLayoutCompat spaceView;

  @NonNull
  public final AppCompatImageView subsiteAvatar;

  @NonNull
  public final MaterialTextView subsiteName;

  @NonNull
  public final MaterialCardView subsiteSelector;

  @NonNull
  public final OsnovaEditText text;

  @NonNull
  public final OsnovaToolbar toolbar;

  /**
   * The parameters follow the same order as the lookups in bind, including the four views that are
   * never assigned to a field. Because the constructor is private, bind is the only way to get an
   * instance.
   */
  private FragmentEntryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachButton addImageButton, @NonNull AttachButton addLinkButton,
      @NonNull AttachButton addVideoButton, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout attachesContainer, @NonNull AttachesList attachesList,
      @NonNull OsnovaTextView blockedText, @NonNull AppCompatImageView downIcon,
      @NonNull RelativeLayout fragmentContainer, @NonNull LinkBlockView linkBlock,
      @NonNull ConstraintLayout linkLayout, @NonNull LinearProgressBar progress,
      @NonNull MaterialCardView publishButton, @NonNull MaterialTextView publishButtonText,
      @NonNull RemoveButton removeLinkButton, @NonNull LinearLayoutCompat spaceView,
      @NonNull AppCompatImageView subsiteAvatar, @NonNull MaterialTextView subsiteName,
      @NonNull  MaterialCardView subsiteSelector, @NonNull OsnovaEditText text,
      @NonNull OsnovaToolbar toolbar) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.addLinkButton = addLinkButton;
    this.addVideoButton = addVideoButton;
    this.attachesList = attachesList;
    this.blockedText = blockedText;
    this.linkBlock = linkBlock;
    this.linkLayout = linkLayout;
    this.progress = progress;
    this.publishButton = publishButton;
    this.publishButtonText = publishButtonText;
    this.removeLinkButton = removeLinkButton;
    this.spaceView = spaceView;
    this.subsiteAvatar = subsiteAvatar;
    this.subsiteName = subsiteName;
    this.subsiteSelector = subsiteSelector;
    this.text = text;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root given to bind, already typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each call does a full set of lookups and returns a new binding; nothing is cached.
   * findViewById checks rootView itself and its descendants. Assigning its generic result casts it
   * to the declared type, so a view of the wrong class throws ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public static FragmentEntryNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the id that
    // failed, which skips the return and falls through to the throw. Example: if addImageButton
    // and addLinkButton are found but addVideoButton is not, id equals R.id.addVideoButton when
    // the block exits.
    missingId: {
      id = R.id.addImageButton;
      AttachButton addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.addLinkButton;
      AttachButton addLinkButton = rootView.findViewById(id);
      if (addLinkButton == null) {
        break missingId;
      }

      id = R.id.addVideoButton;
      AttachButton addVideoButton = rootView.findViewById(id);
      if (addVideoButton == null) {
        break missingId;
      }

      // This view and attachesContainer, downIcon and fragmentContainer are only required to
      // exist; they are passed to the constructor but not stored.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.attachesContainer;
      ConstraintLayout attachesContainer = rootView.findViewById(id);
      if (attachesContainer == null) {
        break missingId;
      }

      id = R.id.attachesList;
      AttachesList attachesList = rootView.findViewById(id);
      if (attachesList == null) {
        break missingId;
      }

      id = R.id.blockedText;
      OsnovaTextView blockedText = rootView.findViewById(id);
      if (blockedText == null) {
        break missingId;
      }

      id = R.id.downIcon;
      AppCompatImageView downIcon = rootView.findViewById(id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      RelativeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linkBlock;
      LinkBlockView linkBlock = rootView.findViewById(id);
      if (linkBlock == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.publishButton;
      MaterialCardView publishButton = rootView.findViewById(id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.publishButtonText;
      MaterialTextView publishButtonText = rootView.findViewById(id);
      if (publishButtonText == null) {
        break missingId;
      }

      id = R.id.removeLinkButton;
      RemoveButton removeLinkButton = rootView.findViewById(id);
      if (removeLinkButton == null) {
        break missingId;
      }

      id = R.id.spaceView;
      LinearLayoutCompat spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.subsiteAvatar;
      AppCompatImageView subsiteAvatar = rootView.findViewById(id);
      if (subsiteAvatar == null) {
        break missingId;
      }

      id = R.id.subsiteName;
      MaterialTextView subsiteName = rootView.findViewById(id);
      if (subsiteName == null) {
        break missingId;
      }

      id = R.id.subsiteSelector;
      MaterialCardView subsiteSelector = rootView.findViewById(id);
      if (subsiteSelector == null) {
        break missingId;
      }

      id = R.id.text;
      OsnovaEditText text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all twenty-one lookups succeeded. The cast then requires
      // the root itself to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new FragmentEntryNewBinding((ConstraintLayout) rootView, addImageButton, addLinkButton,
          addVideoButton, appbar, attachesContainer, attachesList, blockedText, downIcon,
          fragmentContainer, linkBlock, linkLayout, progress, publishButton, publishButtonText,
          removeLinkButton, spaceView, subsiteAvatar, subsiteName, subsiteSelector, text, toolbar);
    }
    // This line runs only after a break. getResourceName turns the numeric id into
    // package:type/entry form, so the message reads like "Missing required view with ID:
    // <package>:id/addVideoButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
