/*
 * Wraps the media menu layout, holding its LinearLayoutCompat root as the only view and exposing
 * it only through getRoot. bind checks that four text views exist and throws on the first one
 * missing before building the binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogMediaMenuBinding implements ViewBinding {
  /**
   * This field is private and reachable only through getRoot, so code that needs the text views
   * has to find them under that root.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  public DialogMediaMenuBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root by hand only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogMediaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_media_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four text views are looked up only to prove they exist and are then dropped; for example,
   * a layout without saveText passes two checks and fails with an exception naming saveText.
   */
  @NonNull
  public static DialogMediaMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addFavoriteGifText;
      MaterialTextView addFavoriteGifText = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteGifText == null) {
        break missingId;
      }

      id = R.id.copyText;
      MaterialTextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.saveText;
      MaterialTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.shareText;
      MaterialTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new DialogMediaMenuBinding((LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
