/*
 * Gives typed access to the views of the fragment_plus_more layout. Both inflate overloads load
 * that layout and pass its root to bind. bind finds every required child by id in a fixed order
 * and throws on the first one that is missing. The views it found flow by position into a
 * 24-argument constructor, and the included advantages block is bound through
 * LayoutPlusAdvantagesBinding.bind. The fields cover a month group and a year group, each with a
 * clickable view, a radio button and price text views, plus buy-button parts, condition texts, a
 * toolbar and a scroll container. Nothing changes after construction.
 */
package ru.galnelio.feature_subscriptions_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentPlusMoreBinding implements ViewBinding {
    public final ConstraintLayout bottomContainer;
    public final ProgressBar buttonProgressBar;
    public final FrameLayout buyButton;
    /**
     * Typed only as View, so bind accepts any view class under this id. The same holds for
     * divider, monthPeriodClickableView and yearPeriodClickableView.
     */
    public final View buyButtonGradient;
    public final AppCompatTextView buyButtonText;
    public final AppCompatTextView conditionTextPart1;
    public final AppCompatTextView conditionTextPart2;
    public final View divider;
    /**
     * Nested binding for the included block. The included child must be a LinearLayoutCompat that
     * contains avatarAdvantage, because LayoutPlusAdvantagesBinding.bind casts the child and then
     * looks that id up.
     */
    public final LayoutPlusAdvantagesBinding includedAdvantagesLayout;
    public final TextView monthPerMonthPriceTextView;
    /**
     * Bound from the id month_per_year_price_text_view, not from an id that matches the field
     * name. Renaming that id in the layout means changing the lookup in bind.
     */
    public final TextView monthPerYearPriceTextView;
    public final View monthPeriodClickableView;
    public final RadioButton monthPeriodRadioButton;
    public final NestedScrollView scrollContainer;
    public final AppCompatTextView subscriptionActiveText;
    /**
     * Here subscriptionPeriodsContainer is declared as a ConstraintLayout. The cast in bind throws
     * if the layout puts a view of another class under this id.
     */
    public final ConstraintLayout subscriptionPeriodsContainer;
    public final SimpleToolbar toolbar;
    public final TextView trialPeriodView;
    public final TextView yearDiscountPercentTextView;
    public final TextView yearDiscountPriceTextView;
    public final TextView yearFullPriceTextView;
    public final View yearPeriodClickableView;
    public final RadioButton yearPeriodRadioButton;
    /**
     * The inflated root that getRoot returns. bind casts the view it receives to ConstraintLayout,
     * so the layout's root element must be one.
     */
    public final ConstraintLayout rootView;

    /**
     * Assignment is purely positional, and several parameters share a type, so their order
     * matters. The four trailing TextView parameters, textView3 to textView6, become
     * trialPeriodView, yearDiscountPercentTextView, yearDiscountPriceTextView and
     * yearFullPriceTextView in that order. The two RadioButton parameters go to month and then
     * year. An argument swapped in bind would compile but wire the wrong view.
     */
    public FragmentPlusMoreBinding(ConstraintLayout constraintLayout,
                                    ConstraintLayout constraintLayout2,
                                    ProgressBar progressBar,
                                    FrameLayout frameLayout,
                                    View view,
                                    AppCompatTextView appCompatTextView,
                                    AppCompatTextView appCompatTextView2,
                                    AppCompatTextView appCompatTextView3,
                                    View view2,
                                    LayoutPlusAdvantagesBinding layoutPlusAdvantagesBinding,
                                    TextView textView,
                                    TextView textView2,
                                    View view3,
                                    RadioButton radioButton,
                                    NestedScrollView nestedScrollView,
                                    AppCompatTextView appCompatTextView4,
                                    ConstraintLayout constraintLayout3,
                                    SimpleToolbar simpleToolbar,
                                    TextView textView3,
                                    TextView textView4,
                                    TextView textView5,
                                    TextView textView6,
                                    View view4,
                                    RadioButton radioButton2) {
        this.rootView = constraintLayout;
        this.bottomContainer = constraintLayout2;
        this.buttonProgressBar = progressBar;
        this.buyButton = frameLayout;
        this.buyButtonGradient = view;
        this.buyButtonText = appCompatTextView;
        this.conditionTextPart1 = appCompatTextView2;
        this.conditionTextPart2 = appCompatTextView3;
        this.divider = view2;
        this.includedAdvantagesLayout = layoutPlusAdvantagesBinding;
        this.monthPerMonthPriceTextView = textView;
        this.monthPerYearPriceTextView = textView2;
        this.monthPeriodClickableView = view3;
        this.monthPeriodRadioButton = radioButton;
        this.scrollContainer = nestedScrollView;
        this.subscriptionActiveText = appCompatTextView4;
        this.subscriptionPeriodsContainer = constraintLayout3;
        this.toolbar = simpleToolbar;
        this.trialPeriodView = textView3;
        this.yearDiscountPercentTextView = textView4;
        this.yearDiscountPriceTextView = textView5;
        this.yearFullPriceTextView = textView6;
        this.yearPeriodClickableView = view4;
        this.yearPeriodRadioButton = radioButton2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays unattached.
     */
    public static FragmentPlusMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    public static FragmentPlusMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the inflated root, which bind
        // requires. When parent is given it still provides layout params, and it is only attached
        // afterwards on request.
        View root = inflater.inflate(R.layout.fragment_plus_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous null check, so only the first missing id is
     * reported. If both divider and logo were absent, i would stop at R.id.divider and the
     * exception would name divider, never logo. i always holds the id of the lookup in progress,
     * so the single throw at the end can name it.
     */
    public static FragmentPlusMoreBinding bind(View rootView) {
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
                            i = R.id.conditionTextPart1;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                            if (appCompatTextView2 != null) {
                                i = R.id.conditionTextPart2;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                if (appCompatTextView3 != null) {
                                    // descriptionBottomSpace, descriptionTextView, logo,
                                    // oneMonthTextView, oneYearTextView, shimmer and titleTextView
                                    // must all exist for bind to succeed, although the constructor
                                    // does not take them. Deleting any of them from the layout
                                    // makes bind throw.
                                    i = R.id.descriptionBottomSpace;
                                    Space space = (Space) ViewBindings.findChildViewById(rootView, i);
                                    if (space != null) {
                                        // Here descriptionTextView is cast to AppCompatTextView,
                                        // so the view under that id must be of that class or a
                                        // ClassCastException is thrown.
                                        i = R.id.descriptionTextView;
                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (appCompatTextView4 != null) {
                                            i = R.id.divider;
                                            View findChildViewById3 = ViewBindings.findChildViewById(rootView, i);
                                            if (findChildViewById3 != null) {
                                                i = R.id.includedAdvantagesLayout;
                                                View findChildViewById4 = ViewBindings.findChildViewById(rootView, i);
                                                if (findChildViewById4 != null) {
                                                    // LayoutPlusAdvantagesBinding.bind throws its own
                                                    // exception if avatarAdvantage is missing inside the
                                                    // included block. That failure does not go through i
                                                    // or the throw at the end of this method.
                                                    LayoutPlusAdvantagesBinding bind = LayoutPlusAdvantagesBinding.bind(findChildViewById4);
                                                    i = R.id.logo;
                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
                                                    if (lottieAnimationView != null) {
                                                        i = R.id.monthPerMonthPriceTextView;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (textView != null) {
                                                            // This is the one lookup that uses a snake_case id.
                                                            // Its result becomes monthPerYearPriceTextView
                                                            // through the constructor.
                                                            i = R.id.month_per_year_price_text_view;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (textView2 != null) {
                                                                i = R.id.monthPeriodClickableView;
                                                                View findChildViewById5 = ViewBindings.findChildViewById(rootView, i);
                                                                if (findChildViewById5 != null) {
                                                                    i = R.id.monthPeriodRadioButton;
                                                                    RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                    if (radioButton != null) {
                                                                        i = R.id.oneMonthTextView;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (textView3 != null) {
                                                                            i = R.id.oneYearTextView;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (textView4 != null) {
                                                                                i = R.id.scrollContainer;
                                                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (nestedScrollView != null) {
                                                                                    i = R.id.shimmer;
                                                                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (shimmerFrameLayout != null) {
                                                                                        i = R.id.subscriptionActiveText;
                                                                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (appCompatTextView5 != null) {
                                                                                            i = R.id.subscriptionPeriodsContainer;
                                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (constraintLayout2 != null) {
                                                                                                i = R.id.titleTextView;
                                                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (appCompatTextView6 != null) {
                                                                                                    i = R.id.toolbar;
                                                                                                    SimpleToolbar simpleToolbar = (SimpleToolbar) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (simpleToolbar != null) {
                                                                                                        // This local becomes trialPeriodView. It is passed
                                                                                                        // in the constructor slot named textView3, because
                                                                                                        // the call maps textView5 through textView8 onto
                                                                                                        // parameters textView3 through textView6.
                                                                                                        i = R.id.trialPeriodView;
                                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (textView5 != null) {
                                                                                                            i = R.id.yearDiscountPercentTextView;
                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.yearDiscountPriceTextView;
                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (textView7 != null) {
                                                                                                                    i = R.id.yearFullPriceTextView;
                                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (textView8 != null) {
                                                                                                                        i = R.id.yearPeriodClickableView;
                                                                                                                        View findChildViewById6 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (findChildViewById6 != null) {
                                                                                                                            i = R.id.yearPeriodRadioButton;
                                                                                                                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (radioButton2 != null) {
                                                                                                                                // Local names do not match the parameter names.
                                                                                                                                // appCompatTextView5 becomes subscriptionActiveText,
                                                                                                                                // and findChildViewById3, findChildViewById5 and
                                                                                                                                // findChildViewById6 become divider,
                                                                                                                                // monthPeriodClickableView and
                                                                                                                                // yearPeriodClickableView. The cast of rootView
                                                                                                                                // throws ClassCastException if the root is not a
                                                                                                                                // ConstraintLayout.
                                                                                                                                return new FragmentPlusMoreBinding((ConstraintLayout) rootView, constraintLayout, progressBar, frameLayout, findChildViewById2, appCompatTextView, appCompatTextView2, appCompatTextView3, findChildViewById3, bind, textView, textView2, findChildViewById5, radioButton, nestedScrollView, appCompatTextView5, constraintLayout2, simpleToolbar, textView5, textView6, textView7, textView8, findChildViewById6, radioButton2);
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
        // Reached when any lookup returned null. getResourceName turns the id left in i into its
        // package:type/entry name and throws Resources.NotFoundException if that id cannot be
        // resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
