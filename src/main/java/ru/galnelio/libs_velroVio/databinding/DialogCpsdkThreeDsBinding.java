/*
 * Binds the dialog_cpsdk_three_ds layout, a LinearLayout holding an ImageButton with id ic_close
 * and a WebView with id web_view, and exposes both. bind looks up each child in turn and throws on
 * the first one that is missing, so a layout lacking both reports only ic_close.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class DialogCpsdkThreeDsBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageButton closeButton;

  public final WebView webView;

  public DialogCpsdkThreeDsBinding(
      final LinearLayout rootView, final ImageButton closeButton, final WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  public static DialogCpsdkThreeDsBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCpsdkThreeDsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below through
    // addView, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_cpsdk_three_ds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCpsdkThreeDsBinding bind(final View rootView) {
    // The field that receives this view is named closeButton, while the layout id is ic_close;
    // callers reach the button only through that field.
    int id = R.id.ic_close;
    final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.web_view;
    final WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
    return new DialogCpsdkThreeDsBinding((LinearLayout) rootView, closeButton, webView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
