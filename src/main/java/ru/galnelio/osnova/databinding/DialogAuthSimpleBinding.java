/*
 * Inflates the simple auth dialog layout and binds all thirteen named views: root, title,
 * description, and two complete button sets. The sets are a horizontal one and a vertical one,
 * each with a container, cancel and confirm cards, and their label texts. bind searches the twelve
 * children one after another and stops at the first that is absent, throwing a
 * NullPointerException with its resource name. Every view it looks up is stored. The root is cast
 * to FrameLayout only after all twelve lookups pass.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogAuthSimpleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * Both button sets are bound, each with its own container, cards and label texts, so code can
   * reach either set through these fields.
   */
  @NonNull
  public final LinearLayout horizontalButtonsLayout;

  /**
   * The cancel and confirm buttons are MaterialCardView cards, and the text they show lives in the
   * matching ...Text field.
   */
  @NonNull
  public final MaterialCardView horizontalCancelButton;

  @NonNull
  public final MaterialTextView horizontalCancelButtonText;

  @NonNull
  public final MaterialCardView horizontalConfirmButton;

  @NonNull
  public final MaterialTextView horizontalConfirmButtonText;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * The container for the vertical set, bound just like its horizontal counterpart.
   */
  @NonNull
  public final LinearLayout verticalButtonsLayout;

  @NonNull
  public final MaterialCardView verticalCancelButton;

  @NonNull
  public final MaterialTextView verticalCancelButtonText;

  @NonNull
  public final MaterialCardView verticalConfirmButton;

  @NonNull
  public final MaterialTextView verticalConfirmButtonText;

  public DialogAuthSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView descriptionTextView,
      @NonNull LinearLayout horizontalButtonsLayout,
      @NonNull MaterialCardView horizontalCancelButton,
      @NonNull MaterialTextView horizontalCancelButtonText,
      @NonNull MaterialCardView horizontalConfirmButton,
      @NonNull MaterialTextView horizontalConfirmButtonText,
      @NonNull MaterialTextView titleTextView,
      @NonNull LinearLayout verticalButtonsLayout,
      @NonNull MaterialCardView verticalCancelButton,
      @NonNull MaterialTextView verticalCancelButtonText,
      @NonNull MaterialCardView verticalConfirmButton,
      @NonNull MaterialTextView verticalConfirmButtonText) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.horizontalButtonsLayout = horizontalButtonsLayout;
    this.horizontalCancelButton = horizontalCancelButton;
    this.horizontalCancelButtonText = horizontalCancelButtonText;
    this.horizontalConfirmButton = horizontalConfirmButton;
    this.horizontalConfirmButtonText = horizontalConfirmButtonText;
    this.titleTextView = titleTextView;
    this.verticalButtonsLayout = verticalButtonsLayout;
    this.verticalCancelButton = verticalCancelButton;
    this.verticalCancelButtonText = verticalCancelButtonText;
    this.verticalConfirmButton = verticalConfirmButton;
    this.verticalConfirmButtonText = verticalConfirmButtonText;
  }

  /**
   * Returns the FrameLayout cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent. addView
    // performs the attach, which needs parent to be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_auth_simple, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogAuthSimpleBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. If verticalCancelButton is absent, the
    // first eight lookups succeeded, id holds R.id.verticalCancelButton, and the three after it
    // are skipped.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several views are missing: only the
      // first absent one in this sequence is named.
      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.horizontalButtonsLayout;
      LinearLayout horizontalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.horizontalCancelButton;
      // Each lookup result is assigned to a typed local, so a view with the right ID but the wrong
      // class throws ClassCastException instead of the missing-view error.
      MaterialCardView horizontalCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCancelButton == null) {
        break missingId;
      }

      id = R.id.horizontalCancelButtonText;
      MaterialTextView horizontalCancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCancelButtonText == null) {
        break missingId;
      }

      id = R.id.horizontalConfirmButton;
      MaterialCardView horizontalConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalConfirmButton == null) {
        break missingId;
      }

      id = R.id.horizontalConfirmButtonText;
      MaterialTextView horizontalConfirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalConfirmButtonText == null) {
        break missingId;
      }

      // The title is searched between the two button sets. A layout missing both the title and a
      // vertical view reports the title.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.verticalButtonsLayout;
      LinearLayout verticalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.verticalCancelButton;
      MaterialCardView verticalCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalCancelButton == null) {
        break missingId;
      }

      id = R.id.verticalCancelButtonText;
      MaterialTextView verticalCancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (verticalCancelButtonText == null) {
        break missingId;
      }

      id = R.id.verticalConfirmButton;
      MaterialCardView verticalConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalConfirmButton == null) {
        break missingId;
      }

      id = R.id.verticalConfirmButtonText;
      MaterialTextView verticalConfirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (verticalConfirmButtonText == null) {
        break missingId;
      }

      // All twelve children are known to be non-null here; the remaining failure is a root that is
      // not a FrameLayout, which raises ClassCastException.
      return new DialogAuthSimpleBinding((FrameLayout) rootView, descriptionTextView,
          horizontalButtonsLayout, horizontalCancelButton, horizontalCancelButtonText,
          horizontalConfirmButton, horizontalConfirmButtonText, titleTextView,
          verticalButtonsLayout, verticalCancelButton, verticalCancelButtonText,
          verticalConfirmButton, verticalConfirmButtonText);
    }
    // The resource name of the last ID tried, in "package:type/entry" form, becomes the tail of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
