/*
 * Turns the listitem_about_app layout into typed references: inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id and either
 * returns a binding holding them or throws, naming the first id it could not find. The binding
 * keeps no other state, so callers read the public fields or getRoot once it is built.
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
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemAboutAppBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  public final ConstraintLayout root;

  public final MaterialCardView logoContainer;

  public final MaterialTextView summaryText;

  public final MaterialTextView titleText;

  public ListitemAboutAppBinding(final ConstraintLayout root, final MaterialCardView logoContainer,
      final MaterialTextView summaryText, final MaterialTextView titleText) {
    this.root = root;
    this.logoContainer = logoContainer;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ListitemAboutAppBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListitemAboutAppBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false defers
    // attaching so that it happens only below; if attachToParent is true, parent must not be null
    // or addView throws a NullPointerException.
    final View root = inflater.inflate(R.layout.listitem_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemAboutAppBinding bind(final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed: with
    // logoContainer found but logoIcon absent, the message names logoIcon. All four lookups must
    // succeed, logoIcon included, though the binding keeps only three of those children.
    missingId: {
      id = R.id.logoContainer;
      final MaterialCardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      final AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.summaryText;
      final MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      final MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ListitemAboutAppBinding((ConstraintLayout) rootView, logoContainer, summaryText,
          titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
