/*
 * Wraps the fragment_account_management_email layout and exposes a summary text, an editable text
 * field, a divider and a toolbar on a ConstraintLayout root. bind finds all four by id and throws
 * a NullPointerException naming the first id missing, so an instance returned by bind has no null
 * field.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentAccountManagementEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final AppCompatEditText text;

  @NonNull
  public final View textDivider;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Stores the views unchecked; only bind verifies them.
   */
  public FragmentAccountManagementEmailBinding(@NonNull ConstraintLayout root,
      @NonNull TextView summaryText, @NonNull AppCompatEditText text, @NonNull View textDivider,
      @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.summaryText = summaryText;
    this.text = text;
    this.textDivider = textDivider;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountManagementEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent giving only layout params. addView attaches afterwards and
    // throws when parent is null but attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_management_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.summaryText;
      // Found among rootView's children and their subtrees; rootView's own id does not count.
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textDivider;
      // Typed as a plain View, so any view with this id satisfies bind.
      View textDivider = ViewBindings.findChildViewById(rootView, id);
      if (textDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAccountManagementEmailBinding((ConstraintLayout) rootView, summaryText,
          text, textDivider, toolbar);
    }
    // Reached only by a break; id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
