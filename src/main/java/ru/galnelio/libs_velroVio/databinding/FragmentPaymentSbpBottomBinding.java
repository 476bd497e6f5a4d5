/*
 * Wraps an inflated fragment_payment_sbp_bottom layout and holds typed references to its bank
 * search input, bank list, status panels and buttons. inflate builds the view tree and hands its
 * root to bind. bind finds each required child by id, fails on the first absent one, and passes
 * the found views to the constructor. The saved_bank_item child is wrapped by
 * RvItemSbpBankBinding, so that row's own children are checked as well. An instance keeps no state
 * beyond the final view references set at construction.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;

public final class FragmentPaymentSbpBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText bankNameInput;

  @NonNull
  public final TextInputLayout bankNameLayout;

  @NonNull
  public final FrameLayout bankOpeningLayout;

  @NonNull
  public final TextView bankOpeningName;

  @NonNull
  public final RecyclerView banksRecyclerView;

  @NonNull
  public final ConstraintLayout emptyBanksView;

  @NonNull
  public final ConstraintLayout inProgressView;

  @NonNull
  public final LinearLayout notInstalledBankView;

  @NonNull
  public final AppCompatButton notInstalledButton;

  /**
   * Nested binding for the saved bank row, built by RvItemSbpBankBinding.bind on the view with id
   * saved_bank_item rather than kept as a plain view reference.
   */
  @NonNull
  public final RvItemSbpBankBinding savedBankItem;

  @NonNull
  public final LinearLayout savedBankLayout;

  @NonNull
  public final AppCompatButton showAllBanksButton;

  @NonNull
  public final AppCompatButton timeoutButton;

  @NonNull
  public final LinearLayout timeoutView;

  /**
   * Stores the given views as they are, with no lookup or check; bind is the path that verifies
   * each view exists before calling this.
   */
  public FragmentPaymentSbpBottomBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText bankNameInput,
      @NonNull TextInputLayout bankNameLayout, @NonNull FrameLayout bankOpeningLayout,
      @NonNull TextView bankOpeningName, @NonNull RecyclerView banksRecyclerView,
      @NonNull ConstraintLayout emptyBanksView, @NonNull ConstraintLayout inProgressView,
      @NonNull LinearLayout notInstalledBankView, @NonNull AppCompatButton notInstalledButton,
      @NonNull RvItemSbpBankBinding savedBankItem, @NonNull LinearLayout savedBankLayout,
      @NonNull AppCompatButton showAllBanksButton, @NonNull AppCompatButton timeoutButton,
      @NonNull LinearLayout timeoutView) {
    this.rootView = rootView;
    this.bankNameInput = bankNameInput;
    this.bankNameLayout = bankNameLayout;
    this.bankOpeningLayout = bankOpeningLayout;
    this.bankOpeningName = bankOpeningName;
    this.banksRecyclerView = banksRecyclerView;
    this.emptyBanksView = emptyBanksView;
    this.inProgressView = inProgressView;
    this.notInstalledBankView = notInstalledBankView;
    this.notInstalledButton = notInstalledButton;
    this.savedBankItem = savedBankItem;
    this.savedBankLayout = savedBankLayout;
    this.showAllBanksButton = showAllBanksButton;
    this.timeoutButton = timeoutButton;
    this.timeoutView = timeoutView;
  }

  @NonNull
  public static FragmentPaymentSbpBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSbpBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters and always inflates with attachToRoot false, so
    // the returned view is the layout's own root rather than the parent; bind needs that root to
    // cast it and search below it.
    View root = inflater.inflate(R.layout.fragment_payment_sbp_bottom, parent, false);
    if (attachToParent) {
      // Attaching happens here, before bind has checked any of the children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSbpBottomBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id being looked up,
    // which skips the return and reaches the exception below. For example, if bank_opening_name is
    // absent, the first three lookups succeed, the fourth breaks, and the message names
    // bank_opening_name.
    missingId: {
      id = R.id.bank_name_input;
      TextInputEditText bankNameInput = ViewBindings.findChildViewById(rootView, id);
      if (bankNameInput == null) {
        break missingId;
      }

      id = R.id.bank_name_layout;
      TextInputLayout bankNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLayout == null) {
        break missingId;
      }

      id = R.id.bank_opening_layout;
      FrameLayout bankOpeningLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankOpeningLayout == null) {
        break missingId;
      }

      id = R.id.bank_opening_name;
      TextView bankOpeningName = ViewBindings.findChildViewById(rootView, id);
      if (bankOpeningName == null) {
        break missingId;
      }

      id = R.id.banks_recycler_view;
      RecyclerView banksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (banksRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_banks_view;
      ConstraintLayout emptyBanksView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBanksView == null) {
        break missingId;
      }

      // header_layout, and later timeout_image3 and the three warning images, only have to exist
      // for bind to succeed; the binding stores no reference to them.
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.in_progress_view;
      ConstraintLayout inProgressView = ViewBindings.findChildViewById(rootView, id);
      if (inProgressView == null) {
        break missingId;
      }

      id = R.id.not_installed_bank_view;
      LinearLayout notInstalledBankView = ViewBindings.findChildViewById(rootView, id);
      if (notInstalledBankView == null) {
        break missingId;
      }

      id = R.id.not_installed_button;
      AppCompatButton notInstalledButton = ViewBindings.findChildViewById(rootView, id);
      if (notInstalledButton == null) {
        break missingId;
      }

      id = R.id.saved_bank_item;
      View savedBankItem = ViewBindings.findChildViewById(rootView, id);
      if (savedBankItem == null) {
        break missingId;
      }
      // The nested bind casts this view to ConstraintLayout and checks its own children; if one of
      // them is missing, it throws from there, naming that child's id instead of going through
      // this method's break.
      RvItemSbpBankBinding binding_savedBankItem = RvItemSbpBankBinding.bind(savedBankItem);

      id = R.id.saved_bank_layout;
      LinearLayout savedBankLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedBankLayout == null) {
        break missingId;
      }

      id = R.id.show_all_banks_button;
      AppCompatButton showAllBanksButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllBanksButton == null) {
        break missingId;
      }

      id = R.id.timeout_button;
      AppCompatButton timeoutButton = ViewBindings.findChildViewById(rootView, id);
      if (timeoutButton == null) {
        break missingId;
      }

      id = R.id.timeout_image3;
      ImageView timeoutImage3 = ViewBindings.findChildViewById(rootView, id);
      if (timeoutImage3 == null) {
        break missingId;
      }

      id = R.id.timeout_view;
      LinearLayout timeoutView = ViewBindings.findChildViewById(rootView, id);
      if (timeoutView == null) {
        break missingId;
      }

      id = R.id.warning_image;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.warning_image2;
      ImageView warningImage2 = ViewBindings.findChildViewById(rootView, id);
      if (warningImage2 == null) {
        break missingId;
      }

      id = R.id.warning_image3;
      ImageView warningImage3 = ViewBindings.findChildViewById(rootView, id);
      if (warningImage3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentPaymentSbpBottomBinding(root, bankNameInput,
          bankNameLayout, bankOpeningLayout, bankOpeningName, banksRecyclerView, emptyBanksView,
          inProgressView, notInstalledBankView, notInstalledButton, binding_savedBankItem,
          savedBankLayout, showAllBanksButton, timeoutButton, timeoutView);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message; an id with no resource name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast, the same view that inflate produced.
    return rootView;
  }
}
