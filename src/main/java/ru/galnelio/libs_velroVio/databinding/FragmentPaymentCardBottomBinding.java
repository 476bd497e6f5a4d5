/*
 * Binds the fragment_payment_card_bottom layout, a FrameLayout holding a card list, buttons for
 * adding, deleting and paying, a save-card checkbox and two included sub-layouts. bind looks up
 * thirteen ids in a fixed order and throws on the first one that is missing. The two includes,
 * new_card_edit_layout and spinner_layout, are wrapped in RvItemPaymentCardSingleBinding and
 * SpinnerLayoutBinding. Twelve of the found views become fields alongside the root, while
 * save_card_hint_button is required but not kept.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentPaymentCardBottomBinding implements ViewBinding {

  private final FrameLayout rootView;

  /**
   * add_card_block_button and add_card_button are two distinct TextViews, and bind needs both to
   * succeed.
   */
  public final TextView addCardBlockButton;

  public final TextView addCardButton;

  /**
   * RecyclerView with id cards_recycler_view; the binding attaches no adapter or layout manager,
   * so the caller sets them.
   */
  public final RecyclerView cardsRecyclerView;

  public final TextView deleteCardButton;

  public final FrameLayout manageCardLayout;

  /**
   * Nested binding for the included card row, built from the view found under
   * new_card_edit_layout; its views are reached through this binding's own fields.
   */
  public final RvItemPaymentCardSingleBinding newCardEditLayout;

  public final LinearLayout newCardLayout;

  public final LinearLayout newCardManageLayout;

  /**
   * payButton and payDisabledButton are separate Button views and bind requires both; the binding
   * itself never switches between them.
   */
  public final Button payButton;

  public final Button payDisabledButton;

  public final CheckBox saveCardCheckbox;

  /**
   * Nested binding for the included spinner layout, built by SpinnerLayoutBinding.bind from the
   * view with id spinner_layout.
   */
  public final SpinnerLayoutBinding spinnerLayout;

  /**
   * Takes views that are already resolved; bind is the path that checks them, so calling this
   * constructor directly with nulls skips those checks.
   */
  public FragmentPaymentCardBottomBinding(
      final FrameLayout rootView, final TextView addCardBlockButton, final TextView addCardButton,
      final RecyclerView cardsRecyclerView,
      final TextView deleteCardButton, final FrameLayout manageCardLayout,
      final RvItemPaymentCardSingleBinding newCardEditLayout, final LinearLayout newCardLayout,
      final LinearLayout newCardManageLayout, final Button payButton,
      final Button payDisabledButton, final CheckBox saveCardCheckbox,
      final SpinnerLayoutBinding spinnerLayout) {
    this.rootView = rootView;
    this.addCardBlockButton = addCardBlockButton;
    this.addCardButton = addCardButton;
    this.cardsRecyclerView = cardsRecyclerView;
    this.deleteCardButton = deleteCardButton;
    this.manageCardLayout = manageCardLayout;
    this.newCardEditLayout = newCardEditLayout;
    this.newCardLayout = newCardLayout;
    this.newCardManageLayout = newCardManageLayout;
    this.payButton = payButton;
    this.payDisabledButton = payDisabledButton;
    this.saveCardCheckbox = saveCardCheckbox;
    this.spinnerLayout = spinnerLayout;
  }

  public static FragmentPaymentCardBottomBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentCardBottomBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, parent must be non-null
    // or addView throws.
    final View root = inflater.inflate(R.layout.fragment_payment_card_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentCardBottomBinding bind(final View rootView) {
    // Lookups run in a fixed order. ViewBindings.findChildViewById searches below the root, not
    // the root itself, so ids may sit inside nested containers.
    int id = R.id.add_card_block_button;
    final TextView addCardBlockButton = ViewBindings.findChildViewById(rootView, id);
    if (addCardBlockButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.add_card_button;
    final TextView addCardButton = ViewBindings.findChildViewById(rootView, id);
    if (addCardButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.cards_recycler_view;
    final RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (cardsRecyclerView == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.delete_card_button;
    final TextView deleteCardButton = ViewBindings.findChildViewById(rootView, id);
    if (deleteCardButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.manage_card_layout;
    final FrameLayout manageCardLayout = ViewBindings.findChildViewById(rootView, id);
    if (manageCardLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.new_card_edit_layout;
    // Found as a plain View because it is an included layout; after the null check, the nested
    // bind call takes that view.
    final View newCardEditLayout = ViewBindings.findChildViewById(rootView, id);
    if (newCardEditLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The nested binding is built right after its null check, so any failure it raises comes
    // before the later lookups run.
    final RvItemPaymentCardSingleBinding binding_newCardEditLayout = RvItemPaymentCardSingleBinding.bind(newCardEditLayout);
    id = R.id.new_card_layout;
    final LinearLayout newCardLayout = ViewBindings.findChildViewById(rootView, id);
    if (newCardLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.new_card_manage_layout;
    final LinearLayout newCardManageLayout = ViewBindings.findChildViewById(rootView, id);
    if (newCardManageLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.pay_button;
    final Button payButton = ViewBindings.findChildViewById(rootView, id);
    if (payButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.pay_disabled_button;
    final Button payDisabledButton = ViewBindings.findChildViewById(rootView, id);
    if (payDisabledButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.save_card_checkbox;
    final CheckBox saveCardCheckbox = ViewBindings.findChildViewById(rootView, id);
    if (saveCardCheckbox == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Checked for presence only: the hint button is not passed to the constructor, so the binding
    // has no field for it.
    id = R.id.save_card_hint_button;
    final ImageButton saveCardHintButton = ViewBindings.findChildViewById(rootView, id);
    if (saveCardHintButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.spinner_layout;
    final View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
    if (spinnerLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Built last, after every other child has been found, so a missing spinner_layout is reported
    // only when all earlier ids exist.
    final SpinnerLayoutBinding binding_spinnerLayout = SpinnerLayoutBinding.bind(spinnerLayout);
    // The cast requires a FrameLayout root. The argument order must match the constructor's
    // parameter list, which pairs each view with its field.
    return new FragmentPaymentCardBottomBinding((FrameLayout) rootView, addCardBlockButton,
        addCardButton, cardsRecyclerView, deleteCardButton, manageCardLayout,
        binding_newCardEditLayout, newCardLayout, newCardManageLayout, payButton, payDisabledButton,
        saveCardCheckbox, binding_spinnerLayout);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
