/*
 * Holds typed references to the views of the payment info screen layout and builds them from an
 * inflated view tree. The inflate overloads inflate R.layout.fragment_payment_info, optionally add
 * the root to a parent, and then pass it to bind(). bind() looks up every required view id under
 * the root in a fixed order. It stops at the first id that is absent and throws; otherwise it
 * passes the found views to the constructor and stores the root. Callers then reach single widgets
 * through the public final fields and the whole tree through getRoot().
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.libs_velrovio.ui.views.AmountTextInputLayout;

/**
 * Implements ViewBinding so generic code can handle the screen through its root view. Every public
 * field is assigned once in the constructor and never changes afterwards, and rootView is the only
 * field set outside the constructor.
 */
public final class FragmentPaymentInfoBinding implements ViewBinding {
  // Set by bind() after construction.
  private FrameLayout rootView;

  /**
   * As with every view field below, bind() assigns the view found under this id through an
   * inferred generic type. A view of an unrelated class at the id therefore fails with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final AmountTextInputLayout amountInputLayout;

  @NonNull
  public final TextView amountSumTextView;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final ImageView backgroundImageGradient;

  @NonNull
  public final FrameLayout backgroundImageLayout;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final FrameLayout backgroundLayout;

  /**
   * Exposed as the bare RecyclerView. Nothing in this class sets an adapter or layout manager on
   * it or on ratingComponentsRecyclerView, so the code using the binding has to supply them.
   */
  @NonNull
  public final RecyclerView bubbleLayout;

  @NonNull
  public final AppCompatTextView captchaTextView;

  @NonNull
  public final FrameLayout cardBlockButton;

  @NonNull
  public final AppCompatButton cardButton;

  @NonNull
  public final TextInputEditText commentInput;

  @NonNull
  public final TextInputLayout commentInputLayout;

  @NonNull
  public final TextView feeHint;

  @NonNull
  public final ConstraintLayout feeLayout;

  @NonNull
  public final SwitchCompat feeSwitch;

  @NonNull
  public final TextInputEditText feedbackInput;

  @NonNull
  public final TextInputLayout feedbackInputLayout;

  @NonNull
  public final LinearLayout fixedPriceLayout;

  @NonNull
  public final AppCompatTextView fixedPriceView;

  @NonNull
  public final AppCompatTextView goalCurrentView;

  @NonNull
  public final ProgressBar goalProgressbarView;

  @NonNull
  public final AppCompatTextView goalTargetView;

  @NonNull
  public final FrameLayout gpayButton;

  @NonNull
  public final AppCompatImageButton headerCloseButton;

  @NonNull
  public final AppCompatTextView licenseTextView;

  @NonNull
  public final AppCompatImageView logoView;

  /**
   * Found by a child search under the root, so this scroll view sits inside the FrameLayout
   * returned by getRoot() and is never the root itself.
   */
  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final AppCompatTextView nameMessageView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final LinearLayoutCompat priceGoalLayout;

  @NonNull
  public final LinearLayoutCompat priceInputLayout;

  @NonNull
  public final AppCompatTextView priceInputView;

  @NonNull
  public final RecyclerView ratingComponentsRecyclerView;

  @NonNull
  public final TextView ratingComponentsTitle;

  /**
   * The rating images are separate fields numbered to match the rating_image_1 to rating_image_5
   * ids they are bound from. No array or list groups them, so code that picks one by index has to
   * map the number itself.
   */
  @NonNull
  public final ImageView ratingImage1;

  @NonNull
  public final ImageView ratingImage2;

  @NonNull
  public final ImageView ratingImage3;

  @NonNull
  public final ImageView ratingImage4;

  @NonNull
  public final ImageView ratingImage5;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingStarsTitle;

  @NonNull
  public final FrameLayout sbpBlockButton;

  @NonNull
  public final LinearLayout sbpButton;

  @NonNull
  public final FrameLayout sbpLayout;

  /**
   * A nested binding rather than a view. bind() finds the spinner_layout view and wraps it with
   * SpinnerLayoutBinding.bind(), so the spinner's own children are reached through this object.
   */
  @NonNull
  public final SpinnerLayoutBinding spinnerLayout;

  @NonNull
  public final FrameLayout tpayBlockButton;

  @NonNull
  public final LinearLayout tpayButton;

  @NonNull
  public final FrameLayout tpayLayout;

  /**
   * Takes the looked-up views in the same order as the field declarations. rootView is not a
   * parameter, so a caller constructing the binding directly must set it afterwards, as bind()
   * does, or getRoot() returns null.
   */
  public FragmentPaymentInfoBinding(
      @NonNull AmountTextInputLayout amountInputLayout, @NonNull TextView amountSumTextView,
      @NonNull AppCompatImageView avatarView, @NonNull ImageView backgroundImageGradient,
      @NonNull FrameLayout backgroundImageLayout, @NonNull AppCompatImageView backgroundImageView,
      @NonNull FrameLayout backgroundLayout, @NonNull RecyclerView bubbleLayout,
      @NonNull AppCompatTextView captchaTextView, @NonNull FrameLayout cardBlockButton,
      @NonNull AppCompatButton cardButton, @NonNull TextInputEditText commentInput,
      @NonNull TextInputLayout commentInputLayout, @NonNull TextView feeHint,
      @NonNull ConstraintLayout feeLayout, @NonNull SwitchCompat feeSwitch,
      @NonNull TextInputEditText feedbackInput, @NonNull TextInputLayout feedbackInputLayout,
      @NonNull LinearLayout fixedPriceLayout, @NonNull AppCompatTextView fixedPriceView,
      @NonNull AppCompatTextView goalCurrentView, @NonNull ProgressBar goalProgressbarView,
      @NonNull AppCompatTextView goalTargetView, @NonNull FrameLayout gpayButton,
      @NonNull AppCompatImageButton headerCloseButton, @NonNull AppCompatTextView licenseTextView,
      @NonNull AppCompatImageView logoView, @NonNull NestedScrollView mainLayout,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameInputLayout,
      @NonNull AppCompatTextView nameMessageView, @NonNull AppCompatTextView nameTextView,
      @NonNull LinearLayoutCompat priceGoalLayout,
      @NonNull LinearLayoutCompat priceInputLayout, @NonNull AppCompatTextView priceInputView,
      @NonNull RecyclerView ratingComponentsRecyclerView,
      @NonNull TextView ratingComponentsTitle, @NonNull ImageView ratingImage1,
      @NonNull ImageView ratingImage2, @NonNull ImageView ratingImage3,
      @NonNull ImageView ratingImage4, @NonNull ImageView ratingImage5,
      @NonNull LinearLayout ratingLayout, @NonNull TextView ratingStarsTitle,
      @NonNull FrameLayout sbpBlockButton, @NonNull LinearLayout sbpButton,
      @NonNull FrameLayout sbpLayout, @NonNull SpinnerLayoutBinding spinnerLayout,
      @NonNull FrameLayout tpayBlockButton, @NonNull LinearLayout tpayButton,
      @NonNull FrameLayout tpayLayout) {
    // Plain assignments with no null checks. The @NonNull annotations only document that bind()
    // passes views it has already checked for null.
    this.amountInputLayout = amountInputLayout;
    this.amountSumTextView = amountSumTextView;
    this.avatarView = avatarView;
    this.backgroundImageGradient = backgroundImageGradient;
    this.backgroundImageLayout = backgroundImageLayout;
    this.backgroundImageView = backgroundImageView;
    this.backgroundLayout = backgroundLayout;
    this.bubbleLayout = bubbleLayout;
    this.captchaTextView = captchaTextView;
    this.cardBlockButton = cardBlockButton;
    this.cardButton = cardButton;
    this.commentInput = commentInput;
    this.commentInputLayout = commentInputLayout;
    this.feeHint = feeHint;
    this.feeLayout = feeLayout;
    this.feeSwitch = feeSwitch;
    this.feedbackInput = feedbackInput;
    this.feedbackInputLayout = feedbackInputLayout;
    this.fixedPriceLayout = fixedPriceLayout;
    this.fixedPriceView = fixedPriceView;
    this.goalCurrentView = goalCurrentView;
    this.goalProgressbarView = goalProgressbarView;
    this.goalTargetView = goalTargetView;
    this.gpayButton = gpayButton;
    this.headerCloseButton = headerCloseButton;
    this.licenseTextView = licenseTextView;
    this.logoView = logoView;
    this.mainLayout = mainLayout;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.nameMessageView = nameMessageView;
    this.nameTextView = nameTextView;
    this.priceGoalLayout = priceGoalLayout;
    this.priceInputLayout = priceInputLayout;
    this.priceInputView = priceInputView;
    this.ratingComponentsRecyclerView = ratingComponentsRecyclerView;
    this.ratingComponentsTitle = ratingComponentsTitle;
    this.ratingImage1 = ratingImage1;
    this.ratingImage2 = ratingImage2;
    this.ratingImage3 = ratingImage3;
    this.ratingImage4 = ratingImage4;
    this.ratingImage5 = ratingImage5;
    this.ratingLayout = ratingLayout;
    this.ratingStarsTitle = ratingStarsTitle;
    this.sbpBlockButton = sbpBlockButton;
    this.sbpButton = sbpButton;
    this.sbpLayout = sbpLayout;
    this.spinnerLayout = spinnerLayout;
    this.tpayBlockButton = tpayBlockButton;
    this.tpayButton = tpayButton;
    this.tpayLayout = tpayLayout;
  }

  /**
   * Returns the view handed to bind(), already cast to FrameLayout. With inflate() this is the
   * top-level view of the inflated layout, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere. The caller has to add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is then
   * added to it with addView().
   */
  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // instead of parent. parent is still passed so the inflater can build layout params that suit
    // that container.
    View root = inflater.inflate(R.layout.fragment_payment_info, parent, false);
    // Attaching as a separate step after inflation keeps the layout's root as the binding's root.
    // Had attachToRoot been true, inflate() would have returned parent and bind() would then look
    // up views under it instead of the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any other view. A layout that
    // lacks a required id fails here with the exception thrown by bind().
    return bind(root);
  }

  /**
   * Inflates nothing; it only inspects the given tree. It works on any view whose descendants hold
   * all the required ids and whose own class is FrameLayout, so it can also bind a view inflated
   * elsewhere.
   */
  @NonNull
  public static FragmentPaymentInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A labeled block used as a single exit. Each failed lookup breaks out with id still holding
    // the id being searched, so the code after the block knows which view was absent without a
    // flag per view. Reaching the end of the block means every lookup succeeded, and the method
    // returns from inside it.
    missingId: {
      // id is assigned before each lookup, never after it. That order keeps id naming the current
      // search at the moment a break happens.
      id = R.id.amount_input_layout;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches. The result type is inferred from the local variable
      // it is assigned to.
      AmountTextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInputLayout == null) {
        // Stops at the first missing view, and later ids are not checked. For a layout missing
        // both fee_switch and tpay_button, only fee_switch is reported, because it is looked up
        // first.
        break missingId;
      }

      id = R.id.amount_sum_text_view;
      TextView amountSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountSumTextView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_image_gradient;
      ImageView backgroundImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageGradient == null) {
        break missingId;
      }

      id = R.id.background_image_layout;
      FrameLayout backgroundImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageLayout == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.background_layout;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bubble_layout;
      RecyclerView bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.captcha_text_view;
      AppCompatTextView captchaTextView = ViewBindings.findChildViewById(rootView, id);
      if (captchaTextView == null) {
        break missingId;
      }

      id = R.id.card_block_button;
      FrameLayout cardBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (cardBlockButton == null) {
        break missingId;
      }

      id = R.id.card_button;
      AppCompatButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.card_layout;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.comment_input;
      TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      TextInputLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.fee_hint;
      TextView feeHint = ViewBindings.findChildViewById(rootView, id);
      if (feeHint == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      ConstraintLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.fee_switch;
      SwitchCompat feeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feeSwitch == null) {
        break missingId;
      }

      id = R.id.fee_title;
      TextView feeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTitle == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      TextInputEditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLayout == null) {
        break missingId;
      }

      id = R.id.fixed_price_layout;
      LinearLayout fixedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceLayout == null) {
        break missingId;
      }

      id = R.id.fixed_price_view;
      AppCompatTextView fixedPriceView = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceView == null) {
        break missingId;
      }

      id = R.id.goal_current_view;
      AppCompatTextView goalCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (goalCurrentView == null) {
        break missingId;
      }

      id = R.id.goal_progressbar_view;
      ProgressBar goalProgressbarView = ViewBindings.findChildViewById(rootView, id);
      if (goalProgressbarView == null) {
        break missingId;
      }

      id = R.id.goal_target_view;
      AppCompatTextView goalTargetView = ViewBindings.findChildViewById(rootView, id);
      if (goalTargetView == null) {
        break missingId;
      }

      id = R.id.gpay_button;
      FrameLayout gpayButton = ViewBindings.findChildViewById(rootView, id);
      if (gpayButton == null) {
        break missingId;
      }

      id = R.id.header_close_button;
      AppCompatImageButton headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.license_text_view;
      AppCompatTextView licenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (licenseTextView == null) {
        break missingId;
      }

      id = R.id.logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.name_message_view;
      AppCompatTextView nameMessageView = ViewBindings.findChildViewById(rootView, id);
      if (nameMessageView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.price_goal_layout;
      LinearLayoutCompat priceGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceGoalLayout == null) {
        break missingId;
      }

      id = R.id.price_input_layout;
      LinearLayoutCompat priceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceInputLayout == null) {
        break missingId;
      }

      id = R.id.price_input_view;
      AppCompatTextView priceInputView = ViewBindings.findChildViewById(rootView, id);
      if (priceInputView == null) {
        break missingId;
      }

      id = R.id.rating_components_recycler_view;
      RecyclerView ratingComponentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingComponentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rating_components_title;
      TextView ratingComponentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingComponentsTitle == null) {
        break missingId;
      }

      id = R.id.rating_image_1;
      ImageView ratingImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage1 == null) {
        break missingId;
      }

      id = R.id.rating_image_2;
      ImageView ratingImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage2 == null) {
        break missingId;
      }

      id = R.id.rating_image_3;
      ImageView ratingImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage3 == null) {
        break missingId;
      }

      id = R.id.rating_image_4;
      ImageView ratingImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage4 == null) {
        break missingId;
      }

      id = R.id.rating_image_5;
      ImageView ratingImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage5 == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.rating_stars_title;
      TextView ratingStarsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarsTitle == null) {
        break missingId;
      }

      id = R.id.sbp_block_button;
      FrameLayout sbpBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpBlockButton == null) {
        break missingId;
      }

      id = R.id.sbp_button;
      LinearLayout sbpButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpButton == null) {
        break missingId;
      }

      id = R.id.sbp_layout;
      FrameLayout sbpLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbpLayout == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Found as a plain View because only its nested binding is kept. The null check still
      // reports spinner_layout by name if it is absent.
      View spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs in lookup order. If it throws, the tpay views and anything after them are never
      // looked up, and this method's own missing-view message is not produced.
      SpinnerLayoutBinding binding_spinnerLayout = SpinnerLayoutBinding.bind(spinnerLayout);

      id = R.id.tpay_block_button;
      FrameLayout tpayBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (tpayBlockButton == null) {
        break missingId;
      }

      id = R.id.tpay_button;
      LinearLayout tpayButton = ViewBindings.findChildViewById(rootView, id);
      if (tpayButton == null) {
        break missingId;
      }

      id = R.id.tpay_layout;
      FrameLayout tpayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpayLayout == null) {
        break missingId;
      }

      id = R.id.user_card_layout;
      ConstraintLayout userCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCardLayout == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass. If the layout's top-level view is not a
      // FrameLayout, bind() throws ClassCastException here even though every child was found.
      FrameLayout root = (FrameLayout) rootView;
      // The argument order must match the constructor's parameter order exactly. Neighbouring
      // parameters often share a type, such as the runs of AppCompatTextView and FrameLayout, so a
      // swap would still compile but bind views to the wrong fields.
      FragmentPaymentInfoBinding binding = new FragmentPaymentInfoBinding(amountInputLayout,
          amountSumTextView, avatarView, backgroundImageGradient, backgroundImageLayout,
          backgroundImageView, backgroundLayout, bubbleLayout, captchaTextView, cardBlockButton,
          cardButton, commentInput, commentInputLayout, feeHint, feeLayout, feeSwitch, feedbackInput,
          feedbackInputLayout, fixedPriceLayout, fixedPriceView, goalCurrentView, goalProgressbarView,
          goalTargetView, gpayButton, headerCloseButton, licenseTextView, logoView, mainLayout,
          nameInput, nameInputLayout, nameMessageView, nameTextView, priceGoalLayout,
          priceInputLayout, priceInputView, ratingComponentsRecyclerView, ratingComponentsTitle,
          ratingImage1, ratingImage2, ratingImage3, ratingImage4, ratingImage5, ratingLayout,
          ratingStarsTitle, sbpBlockButton, sbpButton, sbpLayout, binding_spinnerLayout,
          tpayBlockButton, tpayButton, tpayLayout);
      // Set directly on the private field, which is reachable because bind() is a static method of
      // the same class. This is the only place in the class where rootView gets a value.
      binding.rootView = root;
      // Reached only when every lookup succeeded, so no partly filled binding ever leaves this
      // method.
      return binding;
    }
    // Turns the numeric id back into its resource name for the message. getResourceName() instead
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example one ending in id/fee_switch when that
    // lookup failed. The layout entry to add back can therefore be found from the exception alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
