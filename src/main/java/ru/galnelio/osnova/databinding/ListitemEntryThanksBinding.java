/*
 * Binds a thanks entry row: a MaterialCardView root containing an author card with an avatar, a
 * name and a verified icon. inflate builds it from listitem_entry_thanks and passes it to bind.
 * bind requires six children by id in a fixed order and throws a NullPointerException naming the
 * first one that is absent. The binding exposes four of those children as fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemEntryThanksBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A second MaterialCardView nested below the root, distinct from the root card that getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView authorView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final AppCompatImageView verifiedIcon;

  /**
   * Called only from bind, after all six lookups succeeded.
   */
  private ListitemEntryThanksBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView authorView, @NonNull ShapeableImageView avatar,
      @NonNull LinearLayoutCompat container, @NonNull MaterialTextView name,
      @NonNull MaterialTextView title, @NonNull AppCompatImageView verifiedIcon) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatar = avatar;
    this.name = name;
    this.verifiedIcon = verifiedIcon;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entry_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryThanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authorView;
      MaterialCardView authorView = rootView.findViewById(id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // container has no field of its own, but if it is absent, bind still fails.
      id = R.id.container;
      LinearLayoutCompat container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Like container, title is required but has no field; its id constant is read from
      // com.facebook.core.R rather than the app's R class.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verifiedIcon;
      AppCompatImageView verifiedIcon = rootView.findViewById(id);
      if (verifiedIcon == null) {
        break missingId;
      }

      return new ListitemEntryThanksBinding((MaterialCardView) rootView, authorView, avatar,
          container, name, title, verifiedIcon);
    }
    // id holds the last id assigned before the break; for example, when name is missing it holds
    // the name id, because the later title and verifiedIcon lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
