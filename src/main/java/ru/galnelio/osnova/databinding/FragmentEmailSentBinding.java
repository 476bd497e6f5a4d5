/*
 * Binds the views of the fragment_email_sent layout to typed fields, so callers need no repeated
 * ID lookups. A caller either inflates the layout through an inflate method, which hands the new
 * root to bind, or calls bind on a view that is already inflated. bind looks up each required ID
 * in a fixed order and builds the object only when every ID is found. The first absent ID ends the
 * search and is reported by its resource name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentEmailSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final MaterialCardView openMailAppButton;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentEmailSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull MaterialCardView openMailAppButton,
      @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.openMailAppButton = openMailAppButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters, and
    // any attaching is done on the next line. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so breaking out of this block leaves the
    // first missing ID in it for the error message.
    missingId: {
      id = R.id.descriptionTextView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.openMailAppButton;
      MaterialCardView openMailAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openMailAppButton == null) {
        break missingId;
      }

      // The title must be present for bind to succeed, but the binding keeps no field for it.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentEmailSentBinding((ConstraintLayout) rootView, descriptionTextView,
          openMailAppButton, toolbar);
    }
    // getResourceName gives the full name, so a missing toolbar produces "Missing required view
    // with ID: " followed by the package name and id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
