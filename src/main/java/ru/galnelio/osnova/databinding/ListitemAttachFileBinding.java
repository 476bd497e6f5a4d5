/*
 * Exposes every required child of the listitem_attach_file layout, including a
 * LinkFileAttachBlockView and a progress indicator, as a public final field. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind searches the root's
 * descendants for ten ids in a fixed order and builds the binding only if all are found; otherwise
 * it throws with the resource name of the first absent id. The root appears twice, as rootView and
 * as rootLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.blocks.LinkFileAttachBlockView;

public final class ListitemAttachFileBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView attach;

  @NonNull
  public final MaterialCardView attachBorder;

  /**
   * The same object as rootView, kept under a second name; bind sets both from the one root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialCardView descriptionCardView;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinkFileAttachBlockView linkBlock;

  @NonNull
  public final MaterialCardView placeholder;

  @NonNull
  public final CircularProgressIndicator progressView;

  @NonNull
  public final MaterialCardView remove;

  /**
   * Stores each reference as given without checks; bind is the path that guarantees none is null
   * and that rootLayout and rootView are one view.
   */
  public ListitemAttachFileBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView attach, @NonNull final MaterialCardView attachBorder,
      @NonNull final ConstraintLayout rootLayout, @NonNull final TextView caption,
      @NonNull final MaterialCardView descriptionCardView,
      @NonNull final MaterialTextView descriptionText, @NonNull final AppCompatImageView icon,
      @NonNull final LinkFileAttachBlockView linkBlock,
      @NonNull final MaterialCardView placeholder,
      @NonNull final CircularProgressIndicator progressView,
      @NonNull final MaterialCardView remove) {
    this.rootView = rootView;
    this.attach = attach;
    this.attachBorder = attachBorder;
    this.rootLayout = rootLayout;
    this.caption = caption;
    this.descriptionCardView = descriptionCardView;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.linkBlock = linkBlock;
    this.placeholder = placeholder;
    this.progressView = progressView;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAttachFileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAttachFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with parent but false lets the root take layout params from parent while attaching
    // stays under this method's control; a true attachToParent with a null parent fails in
    // addView.
    final View root = inflater.inflate(R.layout.listitem_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAttachFileBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // Ten child ids are looked up in the order attach, attachBorder, caption, descriptionCardView,
    // descriptionText, icon, linkBlock, placeholder, progressView, remove; id tracks the current
    // one so the error path can name it.
    missingId: {
      id = R.id.attach;
      final AppCompatImageView attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.attachBorder;
      final MaterialCardView attachBorder = ViewBindings.findChildViewById(rootView, id);
      if (attachBorder == null) {
        break missingId;
      }

      // No lookup is needed for rootLayout because it is the root itself, cast here, so a root
      // that is not a ConstraintLayout fails with ClassCastException before caption is searched
      // instead of reaching the missing-view path.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.caption;
      final TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.descriptionCardView;
      final MaterialCardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCardView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      final MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.icon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linkBlock;
      // The generic result of findChildViewById is cast to the declared type on assignment, so a
      // view of another class under this id throws ClassCastException rather than breaking out.
      final LinkFileAttachBlockView linkBlock = ViewBindings.findChildViewById(rootView, id);
      if (linkBlock == null) {
        break missingId;
      }

      id = R.id.placeholder;
      final MaterialCardView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressView;
      final CircularProgressIndicator progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.remove;
      final MaterialCardView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new ListitemAttachFileBinding((ConstraintLayout) rootView, attach, attachBorder,
          rootLayout, caption, descriptionCardView, descriptionText, icon, linkBlock, placeholder,
          progressView, remove);
    }
    // Example: if every view up to icon exists but linkBlock is absent, id equals R.id.linkBlock
    // and the exception message ends with its resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
