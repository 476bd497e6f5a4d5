/*
 * Binds fragment_payment_tinkoff_acknowledge, whose root is a FrameLayout, and exposes only its
 * close button. bind requires four children by id: the close button, a description text, a title
 * text and a wait icon. It throws naming the first one that is absent. The last three are checked
 * but not kept.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentPaymentTinkoffAcknowledgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  public FragmentPaymentTinkoffAcknowledgeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @NonNull
  public static FragmentPaymentTinkoffAcknowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentTinkoffAcknowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the FrameLayout root that bind
    // casts; attaching, if asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_payment_tinkoff_acknowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentTinkoffAcknowledgeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // Breaking out leaves id set to the lookup that failed. For example, a missing title_textview
    // stops the chain at the third lookup, and the message names title_textview.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.wait_icon;
      ImageView waitIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      FrameLayout root = (FrameLayout) rootView;
      return new FragmentPaymentTinkoffAcknowledgeBinding(root, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root given to the constructor.
    return rootView;
  }
}
