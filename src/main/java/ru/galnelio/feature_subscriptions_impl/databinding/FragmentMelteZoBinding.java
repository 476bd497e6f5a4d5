/*
 * Gives typed access to the widgets of an inflated view tree so callers need no repeated id
 * lookups. Both inflate overloads load the layout fragment_gift_plus and hand its root to bind.
 * bind finds each required child by id, stops at the first one that is missing, and passes the
 * views it found to the constructor. The nested advantages block is bound through
 * LayoutPlusAdvantagesBinding.bind, so that block's own required child must exist too. After
 * construction an instance only holds references and does no further lookups.
 */
package ru.galnelio.feature_subscriptions_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.feature_avatar.view.AvatarView;
import ru.galnelio.feature_subscriptions_impl.ui.PriceGroupView;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class FragmentMelteZoBinding implements ViewBinding {
    public final ConstraintLayout bottomContainer;
    public final ProgressBar buttonProgressBar;
    public final FrameLayout buyButton;
    public final View buyButtonGradient;
    public final AppCompatTextView buyButtonText;
    public final SimpleTextView conditionText;
    public final SimpleTextView descriptionTextView;
    /**
     * Nested binding built from the child found under includedAdvantagesLayout.
     * LayoutPlusAdvantagesBinding.bind casts that child to LinearLayoutCompat, so the included
     * view must be of that class.
     */
    public final LayoutPlusAdvantagesBinding includedAdvantagesLayout;
    public final NestedScrollView scrollContainer;
    public final PriceGroupView subscriptionPeriodsContainer;
    public final SimpleToolbar toolbar;
    public final AvatarView userAvatar;
    /**
     * The top-level view that getRoot returns. bind casts the inflated root to ConstraintLayout,
     * so the layout's root element must be one.
     */
    public final ConstraintLayout rootView;

    /**
     * Views are assigned by parameter position. The first ConstraintLayout is the root and the
     * second is bottomContainer, and the two SimpleTextView parameters go to conditionText and
     * then descriptionTextView. Swapping same-typed arguments would still compile but would wire
     * the wrong views.
     */
    public FragmentMelteZoBinding(ConstraintLayout constraintLayout,
                                    ConstraintLayout constraintLayout2,
                                    ProgressBar progressBar,
                                    FrameLayout frameLayout,
                                    View view,
                                    AppCompatTextView appCompatTextView,
                                    SimpleTextView simpleTextView,
                                    SimpleTextView simpleTextView2,
                                    LayoutPlusAdvantagesBinding layoutPlusAdvantagesBinding,
                                    NestedScrollView nestedScrollView,
                                    PriceGroupView priceGroupView,
                                    SimpleToolbar simpleToolbar,
                                    AvatarView avatarView) {
        this.rootView = constraintLayout;
        this.bottomContainer = constraintLayout2;
        this.buttonProgressBar = progressBar;
        this.buyButton = frameLayout;
        this.buyButtonGradient = view;
        this.buyButtonText = appCompatTextView;
        this.conditionText = simpleTextView;
        this.descriptionTextView = simpleTextView2;
        this.includedAdvantagesLayout = layoutPlusAdvantagesBinding;
        this.scrollContainer = nestedScrollView;
        this.subscriptionPeriodsContainer = priceGroupView;
        this.toolbar = simpleToolbar;
        this.userAvatar = avatarView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is never
     * attached.
     */
    public static FragmentMelteZoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static FragmentMelteZoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that the returned view is always the inflated root and not
        // the parent, which is what bind needs. When parent is non-null it still supplies layout
        // params. The layout resource must contain every id that bind looks up.
        View root = inflater.inflate(R.layout.fragment_gift_plus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, each nested inside the previous null check, so the first
     * missing id ends the search. i always holds the id currently being looked up, which lets the
     * final throw name it. For example, if buyButtonText is absent, i equals R.id.buyButtonText
     * when control falls through, and the message ends with that id's resource name.
     */
    public static FragmentMelteZoBinding bind(View rootView) {
        int i = R.id.bottomContainer;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (constraintLayout != null) {
            i = R.id.buttonProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
            if (progressBar != null) {
                i = R.id.buyButton;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                if (frameLayout != null) {
                    i = R.id.buyButtonGradient;
                    View findChildViewById2 = ViewBindings.findChildViewById(rootView, i);
                    if (findChildViewById2 != null) {
                        i = R.id.buyButtonText;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (appCompatTextView != null) {
                            i = R.id.conditionText;
                            SimpleTextView simpleTextView = (SimpleTextView) ViewBindings.findChildViewById(rootView, i);
                            if (simpleTextView != null) {
                                // descriptionBottomSpace, plusAnimation, shimmer and titleTextView
                                // must be present for bind to succeed, even though the constructor
                                // does not receive them. Removing any of them from the layout
                                // makes bind throw.
                                i = R.id.descriptionBottomSpace;
                                Space space = (Space) ViewBindings.findChildViewById(rootView, i);
                                if (space != null) {
                                    i = R.id.descriptionTextView;
                                    SimpleTextView simpleTextView2 = (SimpleTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (simpleTextView2 != null) {
                                        i = R.id.includedAdvantagesLayout;
                                        // The included block is found as a plain View and handed
                                        // to LayoutPlusAdvantagesBinding.bind. If avatarAdvantage
                                        // is missing there, that method throws its own exception
                                        // naming avatarAdvantage, and i here plays no part.
                                        View findChildViewById3 = ViewBindings.findChildViewById(rootView, i);
                                        if (findChildViewById3 != null) {
                                            LayoutPlusAdvantagesBinding bind = LayoutPlusAdvantagesBinding.bind(findChildViewById3);
                                            i = R.id.plusAnimation;
                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
                                            if (lottieAnimationView != null) {
                                                i = R.id.scrollContainer;
                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
                                                if (nestedScrollView != null) {
                                                    i = R.id.shimmer;
                                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, i);
                                                    if (shimmerFrameLayout != null) {
                                                        i = R.id.subscriptionPeriodsContainer;
                                                        PriceGroupView priceGroupView = (PriceGroupView) ViewBindings.findChildViewById(rootView, i);
                                                        if (priceGroupView != null) {
                                                            i = R.id.titleTextView;
                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (appCompatTextView2 != null) {
                                                                i = R.id.toolbar;
                                                                SimpleToolbar simpleToolbar = (SimpleToolbar) ViewBindings.findChildViewById(rootView, i);
                                                                if (simpleToolbar != null) {
                                                                    i = R.id.userAvatar;
                                                                    AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (avatarView != null) {
                                                                        // Reached only when every lookup above returned
                                                                        // non-null. The cast requires the view passed to
                                                                        // bind to be a ConstraintLayout; otherwise a
                                                                        // ClassCastException is thrown instead of the
                                                                        // missing-view error.
                                                                        return new FragmentMelteZoBinding((ConstraintLayout) rootView, constraintLayout, progressBar, frameLayout, findChildViewById2, appCompatTextView, simpleTextView, simpleTextView2, bind, nestedScrollView, priceGroupView, simpleToolbar, avatarView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the id held in i into its
        // package:type/entry name and throws Resources.NotFoundException if the id cannot be
        // resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
