/*
 * Binds the post menu layout to a parent view group. It exposes four Button views and a
 * ViewsButton found beneath that parent. inflate adds the layout's content straight into the
 * caller's parent and then binds the parent itself. The parent therefore becomes the binding's
 * root, and bind requires all five button IDs.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.postMenu.Button;
import ru.galnelio.osnova.view.widget.postMenu.views.ViewsButton;

public final class WidgetPostMenuBinding implements ViewBinding {
  /**
   * When built by inflate, this is the parent passed in and not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button commentButton;

  @NonNull
  public final Button favoriteButton;

  @NonNull
  public final Button giftButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ViewsButton viewsButton;

  public WidgetPostMenuBinding(@NonNull View rootView, @NonNull Button commentButton,
      @NonNull Button favoriteButton, @NonNull Button giftButton, @NonNull Button shareButton,
      @NonNull ViewsButton viewsButton) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.favoriteButton = favoriteButton;
    this.giftButton = giftButton;
    this.shareButton = shareButton;
    this.viewsButton = viewsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPostMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the lookups pass the id variable itself, so the ID being checked and the ID reported
      // are the same value.
      id = R.id.comment_button;
      Button commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      Button favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.gift_button;
      Button giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The five IDs are checked in a fixed order. If both gift_button and viewsButton are
      // missing, the error names gift_button because it comes first.
      id = R.id.viewsButton;
      ViewsButton viewsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewsButton == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any view that holds these five
      // children can be bound.
      return new WidgetPostMenuBinding(rootView, commentButton, favoriteButton, giftButton,
          shareButton, viewsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetPostMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated directly into it, and that view becomes
    // the root. There is no overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind must search the
    // parent and not a separately returned view.
    inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_post_menu, parent);
    return bind(parent);
  }
}
