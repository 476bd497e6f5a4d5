/*
 * Holds direct references to the views of the fragment_promo_info layout, so callers do not repeat
 * id lookups. Both inflate overloads end in bind. bind searches the inflated tree for each
 * required id in a fixed order. It either builds the binding or throws an error naming the first
 * id it could not find. The constructor only stores what it is given, so going through bind is
 * what guarantees every field is non-null.
 */
package ru.galnelio.feature_promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class FragmentPromoInfoBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, cast to ConstraintLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adCompanyContainer;

  @NonNull
  public final TextView adCompanyTitleTextView;

  @NonNull
  public final LinearLayout adLegalInfoContainer;

  @NonNull
  public final TextView adLegalInfoSummaryTextView;

  @NonNull
  public final TextView adTokenTitleTextView;

  @NonNull
  public final MaterialCardView closeButton;

  @NonNull
  public final FrameLayout contentPaddingBottomHostView;

  @NonNull
  public final CoordinatorLayout snackbarHostView;

  /**
   * Performs no null or type checks, so a caller that skips bind must supply matching views
   * itself.
   */
  public FragmentPromoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adCompanyContainer, @NonNull TextView adCompanyTitleTextView,
      @NonNull LinearLayout adLegalInfoContainer, @NonNull TextView adLegalInfoSummaryTextView,
      @NonNull TextView adTokenTitleTextView, @NonNull MaterialCardView closeButton,
      @NonNull FrameLayout contentPaddingBottomHostView,
      @NonNull CoordinatorLayout snackbarHostView) {
    this.rootView = rootView;
    this.adCompanyContainer = adCompanyContainer;
    this.adCompanyTitleTextView = adCompanyTitleTextView;
    this.adLegalInfoContainer = adLegalInfoContainer;
    this.adLegalInfoSummaryTextView = adLegalInfoSummaryTextView;
    this.adTokenTitleTextView = adTokenTitleTextView;
    this.closeButton = closeButton;
    this.contentPaddingBottomHostView = contentPaddingBottomHostView;
    this.snackbarHostView = snackbarHostView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root instead of
    // parent. parent is passed only so the root receives layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_promo_info, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path after the block can name it.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. Falling through to
    // the return means every id resolved.
    missingId: {
      id = R.id.adCompanyContainer;
      // findChildViewById searches the views below rootView, so an id placed on rootView itself
      // would not be found here.
      LinearLayout adCompanyContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCompanyContainer == null) {
        break missingId;
      }

      id = R.id.adCompanySummaryTextView;
      TextView adCompanySummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (adCompanySummaryTextView == null) {
        break missingId;
      }

      id = R.id.adCompanyTitleTextView;
      TextView adCompanyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adCompanyTitleTextView == null) {
        break missingId;
      }

      id = R.id.adLegalInfoContainer;
      LinearLayout adLegalInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLegalInfoContainer == null) {
        break missingId;
      }

      id = R.id.adLegalInfoSummaryTextView;
      TextView adLegalInfoSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (adLegalInfoSummaryTextView == null) {
        break missingId;
      }

      id = R.id.adTokenSummaryTextView;
      TextView adTokenSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTokenSummaryTextView == null) {
        break missingId;
      }

      id = R.id.adTokenTitleTextView;
      TextView adTokenTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTokenTitleTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialCardView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentPaddingBottomHostView;
      FrameLayout contentPaddingBottomHostView = ViewBindings.findChildViewById(rootView, id);
      if (contentPaddingBottomHostView == null) {
        break missingId;
      }

      id = R.id.snackbarHostView;
      CoordinatorLayout snackbarHostView = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHostView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // given the root of a different layout.
      return new FragmentPromoInfoBinding((ConstraintLayout) rootView, adCompanyContainer,
          adCompanyTitleTextView, adLegalInfoContainer, adLegalInfoSummaryTextView,
          adTokenTitleTextView, closeButton, contentPaddingBottomHostView, snackbarHostView);
    }
    // id still holds the value of the lookup that failed. For example, if adLegalInfoContainer and
    // closeButton are both absent, only adLegalInfoContainer's resource name is reported, because
    // the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
