/*
 * Holds typed references to the views of the widget_subscribe_button_3 layout, whose root is a
 * MaterialCardView. inflate builds the view tree and passes it to bind, which finds each required
 * child by id and throws naming the first one absent; getRoot returns the card for placing in a
 * hierarchy.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetSubscribeButton3Binding {
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final MaterialCardView subscribeButtonContainer;

  @NonNull
  public final MaterialTextView textView;

  private WidgetSubscribeButton3Binding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView iconImage,
      @NonNull MaterialCardView subscribeButtonContainer, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.iconImage = iconImage;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.textView = textView;
  }

  /**
   * Inflates against parent without attaching, so the returned view is the layout's own root while
   * layout params still come from parent; addView then does the attaching. parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static WidgetSubscribeButton3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_subscribe_button_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSubscribeButton3Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the labelled block leaves it at the first
    // view not found, and its resource name goes into the exception. A view of the wrong type
    // fails at its cast instead.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      MaterialCardView subscribeButtonContainer = (MaterialCardView) rootView;

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetSubscribeButton3Binding((MaterialCardView) rootView, constraintLayout,
          iconImage, subscribeButtonContainer, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public MaterialCardView getRoot() {
    return this.rootView;
  }
}
