/*
 * Binds the views of the widget_block_yamusic layout. inflate creates it and optionally attaches
 * it, and bind requires four children, guideline, loadingLayout, loadingText and webView, below a
 * ConstraintLayout root. A binding exists only when all four are found. Otherwise bind throws
 * naming the first absent ID, in that order.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.ScrollableWebView;

public final class WidgetBlockYamusicBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout loadingLayout;

  public final ScrollableWebView webView;

  /**
   * Private; receives the four views bind found, in lookup order.
   */
  private WidgetBlockYamusicBinding(ConstraintLayout rootView, Guideline guideline,
      ConstraintLayout loadingLayout, MaterialTextView loadingText,
      ScrollableWebView webView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  public static WidgetBlockYamusicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_block_yamusic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBlockYamusicBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      MaterialTextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.webView;
      ScrollableWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups, so a different root type throws
      // ClassCastException.
      return new WidgetBlockYamusicBinding((ConstraintLayout) rootView, guideline, loadingLayout,
          loadingText, webView);
    }
    // Example: if only webView is missing, the first three checks pass, id ends as R.id.webView,
    // and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
