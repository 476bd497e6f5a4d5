/*
 * Wraps the fragment_home layout: it inflates a view tree or takes an existing one, looks up four
 * required children by id, and keeps them in final fields with the ConstraintLayout root. Both
 * inflate overloads end in bind, so every binding built through bind has all five references
 * non-null. The first missing child stops binding with an exception that names its resource.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaHomeTabLayout;
import ru.galnelio.osnova.view.widget.viewpager.OsnovaViewPager;

public final class FragmentHomeBinding implements ViewBinding {
  public final MaterialCardView addPostButton;

  public final AppCompatImageView addPostButtonIcon;

  public final ConstraintLayout rootView;

  public final OsnovaHomeTabLayout tabLayout;

  public final OsnovaViewPager viewPager;

  /**
   * The constructor does no checking, so null views passed here directly are stored as they are.
   */
  public FragmentHomeBinding(MaterialCardView addPostButton, AppCompatImageView addPostButtonIcon,
      ConstraintLayout rootView, OsnovaHomeTabLayout tabLayout, OsnovaViewPager viewPager) {
    this.addPostButton = addPostButton;
    this.addPostButtonIcon = addPostButtonIcon;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so attaching is done by hand below. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the view is added before bind runs, so a bind failure leaves it attached to
    // parent.
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      id = R.id.addPostButton;
      MaterialCardView addPostButton = ViewBindings.findChildViewById(rootView, id);
      if (addPostButton == null) {
        break missingId;
      }

      id = R.id.addPostButtonIcon;
      AppCompatImageView addPostButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPostButtonIcon == null) {
        break missingId;
      }

      // The root is cast only after the first two lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once both add-post views have been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      OsnovaHomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      OsnovaViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeBinding(addPostButton, addPostButtonIcon, root,
          tabLayout, viewPager);
    }
    // id still holds the last id tried. For example, if only viewPager is missing, three lookups
    // succeed and the message ends with the resource name of R.id.viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
