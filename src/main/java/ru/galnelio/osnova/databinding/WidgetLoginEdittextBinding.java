/*
 * Gives typed access to the login text-field layout, whose ConstraintLayout root holds a
 * background frame and an EditText. bind checks four ids in a fixed order: error_message,
 * input_background, input_cardview and input_view. It throws on the first that is absent, and
 * otherwise returns an object holding the root and two of those views. inflate is the usual entry
 * point: it builds the tree from the layout, optionally adds it to a parent, then binds it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetLoginEdittextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The frame behind the input field, exposed alongside the EditText.
   */
  public final FrameLayout inputBackground;

  public final EditText inputView;

  public WidgetLoginEdittextBinding(ConstraintLayout rootView, FrameLayout inputBackground, EditText inputView) {
    this.rootView = rootView;
    this.inputBackground = inputBackground;
    this.inputView = inputView;
  }

  public static WidgetLoginEdittextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetLoginEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same result as
    // attaching directly. The difference is that bind also runs when the view is not attached.
    View root = inflater.inflate(R.layout.widget_login_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetLoginEdittextBinding bind(View rootView) {
    int id;
    missingId: {
      // error_message and input_cardview take part here only as presence checks. bind throws when
      // either is absent, even though the returned object is built from the background and input
      // views alone.
      id = R.id.error_message;
      MaterialTextView errorMessage = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      id = R.id.input_background;
      FrameLayout inputBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputBackground == null) {
        break missingId;
      }
      id = R.id.input_cardview;
      MaterialCardView inputCardview = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (inputCardview == null) {
        break missingId;
      }
      id = R.id.input_view;
      EditText inputView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, matching the field and getRoot types. A layout with
      // another root class fails this cast.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      return new WidgetLoginEdittextBinding((ConstraintLayout) rootView, inputBackground, inputView
     );
    }
    // Reached only through a break. id then names the first required view that was not found among
    // rootView's descendants.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
