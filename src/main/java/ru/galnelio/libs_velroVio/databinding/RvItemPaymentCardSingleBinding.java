/*
 * Binds rv_item_payment_card_single, a ConstraintLayout root holding a bottom line view, an
 * EditCard from the card-input library, and a view with id fake_click_view. bind finds all three
 * by id and throws naming the first one absent. Otherwise it calls the private constructor with
 * the cast root. A separate public constructor takes only the three child views.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.libs_edit_card.EditCard;

public final class RvItemPaymentCardSingleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final EditCard editCard;

  @NonNull
  public final View fakeClickView;

  public RvItemPaymentCardSingleBinding(@NonNull View bottomLineView,
      @NonNull EditCard editCard, @NonNull View fakeClickView) {
    this(null, bottomLineView, editCard, fakeClickView);
  }

  /**
   * Used by bind, which passes the ConstraintLayout root produced by inflation.
   */
  private RvItemPaymentCardSingleBinding(ConstraintLayout rootView, @NonNull View bottomLineView,
      @NonNull EditCard editCard, @NonNull View fakeClickView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.editCard = editCard;
    this.fakeClickView = fakeClickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPaymentCardSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPaymentCardSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.rv_item_payment_card_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPaymentCardSingleBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id at that view. For example, a missing edit_card stops the
    // chain at the second lookup, and the message names edit_card.
    missingId: {
      id = R.id.bottom_line_view;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.edit_card;
      // The generic lookup returns the view typed as EditCard; a view with this id but of another
      // type would throw ClassCastException on assignment.
      EditCard editCard = ViewBindings.findChildViewById(rootView, id);
      if (editCard == null) {
        break missingId;
      }

      id = R.id.fake_click_view;
      View fakeClickView = ViewBindings.findChildViewById(rootView, id);
      if (fakeClickView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new RvItemPaymentCardSingleBinding(root, bottomLineView,
          editCard, fakeClickView);
    }
    // Builds the error message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
