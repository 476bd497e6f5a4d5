/*
 * Binds rv_item_sbp_bank, a ConstraintLayout row with an avatar image and a label. It is used on
 * its own through inflate, and also from FragmentPaymentSbpBottomBinding, which calls bind on its
 * saved_bank_item view. In both cases bind requires both children and throws naming the first one
 * absent.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class RvItemSbpBankBinding implements ViewBinding {
  /**
   * Public, unlike the root in most of the sibling bindings; getRoot returns the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView labelView;

  public RvItemSbpBankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.labelView = labelView;
  }

  @NonNull
  public static RvItemSbpBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSbpBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this row's own root.
    View root = inflater.inflate(R.layout.rv_item_sbp_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSbpBankBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // A missing avatar_view is reported first; label_view is checked only once avatar_view has
    // been found.
    missingId: {
      id = R.id.avatar_view;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, including when another binding passes
      // in a nested view.
      return new RvItemSbpBankBinding((ConstraintLayout) rootView, avatarView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
