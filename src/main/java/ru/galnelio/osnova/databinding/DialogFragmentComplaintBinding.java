/*
 * Wraps the complaint dialog layout in an object that holds typed references to its root
 * FrameLayout, the cancel and confirm cards with their labels, and the complaint RadioGroup. Both
 * inflate overloads end in bind, which checks the required IDs in a fixed order and throws on the
 * first absent one, so a returned binding has every field set.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogFragmentComplaintBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialTextView cancelButtonText;

  @NonNull
  public final RadioGroup complaintGroup;

  @NonNull
  public final MaterialCardView confirmButton;

  @NonNull
  public final MaterialTextView confirmButtonText;

  /**
   * Only stores the given views and does no lookup of its own, so a caller other than bind must
   * pass views taken from this same layout.
   */
  public DialogFragmentComplaintBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cancelButton, @NonNull MaterialTextView cancelButtonText,
      @NonNull RadioGroup complaintGroup, @NonNull MaterialCardView confirmButton,
      @NonNull MaterialTextView confirmButtonText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonText = cancelButtonText;
    this.complaintGroup = complaintGroup;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself when attachToParent is true; parent must be non-null in that case or addView throws.
   */
  @NonNull
  public static DialogFragmentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view breaks out of the labeled block with id still holding the failing ID; for
   * example, if cancelButtonText is absent, id is R.id.cancelButtonText at the break and the
   * exception names that resource.
   */
  @NonNull
  public static DialogFragmentComplaintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonsLayout and titleTextView are checked for presence but not kept, so the layout must
      // still contain them for bind to succeed.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialCardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonText;
      MaterialTextView cancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.complaintGroup;
      RadioGroup complaintGroup = ViewBindings.findChildViewById(rootView, id);
      if (complaintGroup == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialCardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonText;
      MaterialTextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogFragmentComplaintBinding((FrameLayout) rootView, cancelButton,
          cancelButtonText, complaintGroup, confirmButton, confirmButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
