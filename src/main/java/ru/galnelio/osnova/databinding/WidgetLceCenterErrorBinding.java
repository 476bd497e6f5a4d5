/*
 * Binds the error-state layout: a LinearLayout holding a card, the card's label and a message
 * text. Callers reach these views through typed fields instead of searching by id. The inflate
 * overloads create the tree and feed it to bind, which checks that button, buttonText and text
 * exist, in that order, before building the object. A missing view ends with a
 * NullPointerException that carries the resource name of the missing id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetLceCenterErrorBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * The card view itself, separate from buttonText, so a caller can handle taps on the card and
   * set the label on its own.
   */
  public final MaterialCardView button;

  public final AppCompatTextView buttonText;

  public final MaterialTextView text;

  public WidgetLceCenterErrorBinding(LinearLayout rootView, MaterialCardView button, AppCompatTextView buttonText,
      MaterialTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.text = text;
  }

  public static WidgetLceCenterErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetLceCenterErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, the parent supplies layout params but the view stays detached.
    // This lets a caller, such as a list adapter, decide when to add it.
    View root = inflater.inflate(R.layout.widget_lce_center_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetLceCenterErrorBinding bind(View rootView) {
    int id;
    // Each check writes its id before the lookup. A break therefore leaves id on the view that was
    // missing, and the code after the block can name it.
    missingId: {
      id = R.id.button;
      MaterialCardView button = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.buttonText;
      AppCompatTextView buttonText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }
      id = R.id.text;
      MaterialTextView text = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // rootView must be a LinearLayout. If it is not, this cast throws ClassCastException rather
      // than the NullPointerException used for a missing child.
      LinearLayout linearLayout = (LinearLayout) rootView;
      return new WidgetLceCenterErrorBinding((LinearLayout) rootView, button,
          buttonText, text
     );
    }
    String resourceName = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
