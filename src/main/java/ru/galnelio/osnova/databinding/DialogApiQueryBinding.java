/*
 * Inflates the API query dialog layout and binds four children: two buttons, a query edit text and
 * its TextInputLayout. Inflation always passes through bind, which looks the views up one after
 * another. Once all four are found, bind casts the root to ConstraintLayout and stores everything.
 * An absent child ends the search at once and throws a NullPointerException carrying that child's
 * resource name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;

public final class DialogApiQueryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * When the binding comes from bind, each of these four fields holds a view that the lookup
   * found, so none is null on that path.
   */
  public final MaterialButton buttonGet;

  public final MaterialButton buttonPost;

  public final TextInputEditText queryEditText;

  public final TextInputLayout textInputLayout;

  private DialogApiQueryBinding(ConstraintLayout rootView) {
    this(rootView, null, null, null, null);
  }

  /**
   * Stores the references as given and performs no checks of its own; bind supplies the root and
   * four views it has already found.
   */
  private DialogApiQueryBinding(ConstraintLayout rootView, MaterialButton buttonGet,
      MaterialButton buttonPost, TextInputEditText queryEditText,
      TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.buttonGet = buttonGet;
    this.buttonPost = buttonPost;
    this.queryEditText = queryEditText;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public static DialogApiQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApiQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the view joins the parent through addView below,
    // which needs parent to be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_api_query, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogApiQueryBinding bind(@NonNull View rootView) {
    // id tracks the view currently being searched. If buttonPost is missing, id was last set to
    // R.id.buttonPost, so the message names it, and queryEditText and textInputLayout are never
    // searched.
    int id;
    missingId: {
      id = R.id.buttonGet;
      MaterialButton buttonGet = ViewBindings.findChildViewById(rootView, id);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.buttonPost;
      MaterialButton buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.queryEditText;
      TextInputEditText queryEditText = ViewBindings.findChildViewById(rootView, id);
      if (queryEditText == null) {
        break missingId;
      }

      // Each lookup assigns to a typed local, so a view with this ID but a different class fails
      // with ClassCastException rather than a missing-view error.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new DialogApiQueryBinding(root, buttonGet, buttonPost, queryEditText,
          textInputLayout);
    }
    // Builds a message such as one ending in "id/buttonPost" from the ID left in id when the block
    // was exited early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the ConstraintLayout that bind cast and passed to the constructor.
   */
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
