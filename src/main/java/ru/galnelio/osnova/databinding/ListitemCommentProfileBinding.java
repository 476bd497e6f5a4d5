/*
 * Binds the profile comment list item, the largest of these holders. bind resolves ten required
 * children in a fixed order, from the author card and avatar to the rating, reply, time and title
 * views, and stores them with the ConstraintLayout root. inflate is the usual entry; it builds the
 * layout and delegates to bind. bind also works on an already inflated tree with the same ids. If
 * any child is missing, no binding is built and a NullPointerException naming the first missing id
 * is thrown.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class ListitemCommentProfileBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView authorLayout;

  public final ShapeableImageView avatarImageView;

  public final MaterialCardView donateBadge;

  public final MaterialTextView donateBadgeTextView;

  public final LinearLayoutCompat mediaLayout;

  public final MaterialTextView nameTextView;

  public final MaterialTextView ratingTextView;

  public final MaterialCardView replyLayout;

  public final OsnovaTextView textView;

  public final MaterialTextView timeTextView;

  public final MaterialTextView titleTextView;

  private ListitemCommentProfileBinding(ConstraintLayout rootView,
      MaterialCardView authorLayout, ShapeableImageView avatarImageView,
      ConstraintLayout loadingLayout, MaterialCardView donateBadge,
      MaterialTextView donateBadgeTextView, LinearLayoutCompat mediaLayout,
      MaterialTextView nameTextView, MaterialTextView ratingTextView,
      MaterialCardView replyLayout, OsnovaTextView textView,
      MaterialTextView timeTextView, MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.avatarImageView = avatarImageView;
    this.donateBadge = donateBadge;
    this.donateBadgeTextView = donateBadgeTextView;
    this.mediaLayout = mediaLayout;
    this.nameTextView = nameTextView;
    this.ratingTextView = ratingTextView;
    this.replyLayout = replyLayout;
    this.textView = textView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToParent false lets the inflater size the root from the parent. The
   * root joins parent only when requested, which then needs a non-null parent.
   */
  public static ListitemCommentProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_comment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemCommentProfileBinding bind(View rootView) {
    int id;
    // The labeled block doubles as the error path: every lookup writes its id first, so a break
    // exits with id pointing at the view that was not found. For example, if only mediaLayout is
    // absent, authorLayout, avatarImageView, donateBadge and donateBadgeTextView are found, id
    // becomes R.id.mediaLayout, and that name ends up in the message.
    missingId: {
      id = R.id.authorLayout;
      MaterialCardView authorLayout = (MaterialCardView) rootView.findViewById(id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ShapeableImageView avatarImageView = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      ConstraintLayout loadingLayout = (ConstraintLayout) rootView;

      id = R.id.donateBadge;
      MaterialCardView donateBadge = (MaterialCardView) rootView.findViewById(id);
      if (donateBadge == null) {
        break missingId;
      }

      id = R.id.donateBadgeTextView;
      MaterialTextView donateBadgeTextView = (MaterialTextView) rootView.findViewById(id);
      if (donateBadgeTextView == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      LinearLayoutCompat mediaLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = (MaterialTextView) rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      MaterialTextView ratingTextView = (MaterialTextView) rootView.findViewById(id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      MaterialCardView replyLayout = (MaterialCardView) rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      // textView is cast to the app's own OsnovaTextView, so the layout element must be that class
      // or a subclass. A plain text view there causes ClassCastException, not the missing-view
      // error.
      id = R.id.textView;
      OsnovaTextView textView = (OsnovaTextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      MaterialTextView timeTextView = (MaterialTextView) rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast requires a ConstraintLayout at
      // the top of the layout.
      return new ListitemCommentProfileBinding((ConstraintLayout) rootView, authorLayout,
          avatarImageView, loadingLayout, donateBadge, donateBadgeTextView, mediaLayout,
          nameTextView, ratingTextView, replyLayout, textView, timeTextView, titleTextView);
    }
    // Resolves the failing id to its resource name so the message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
