/*
 * Binds the login list item, whose root is a ConstraintLayout. bind requires five children to be
 * present: loginButton, loginIcon, loginText, summary and title. The holder keeps only the root
 * and loginButton. Because every one of the five is checked, removing any of them from the layout
 * still makes bind throw, even if nothing reads that view afterwards.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loginButton;

  private ListitemLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginButton, @NonNull AppCompatImageView loginIcon,
      @NonNull MaterialTextView loginText, @NonNull MaterialTextView summary,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    // Only loginButton is stored from the child views passed in.
    this.loginButton = loginButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attachment; the optional attach step follows, so
    // bind always receives the row root.
    View root = inflater.inflate(R.layout.listitem_login, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLoginBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block with id still set to it. The order is loginButton,
    // loginIcon, loginText, summary, title, so a layout lacking both loginText and title reports
    // loginText.
    missingId: {
      id = R.id.loginButton;
      ConstraintLayout loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginIcon;
      AppCompatImageView loginIcon = rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.loginText;
      MaterialTextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.summary;
      MaterialTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      // The title id comes from com.facebook.core.R, unlike the other ids, which come from the
      // app's R.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ListitemLoginBinding((ConstraintLayout) rootView, loginButton, loginIcon,
          loginText, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
