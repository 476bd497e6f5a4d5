package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

/**
 * Binding for the relax layout. It keeps the toolbar, the web view and, when bound, the root.
 */
public final class FragmentRelaxBinding implements ViewBinding {
  @NonNull
  public final OsnovaToolbar toolbar;

  @NonNull
  public final WebView webView;

  @Nullable
  private final View rootView;

  public FragmentRelaxBinding(@NonNull OsnovaToolbar toolbar, @NonNull WebView webView) {
    this(null, toolbar, webView);
  }

  private FragmentRelaxBinding(@Nullable View rootView, @NonNull OsnovaToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  // The bound root view is kept; without one, the web view's parent stands in for it.
  @Override
  public View getRoot() {
    // Returns the bound root. Without one, returns whatever currently parents the web view.
    return rootView != null ? rootView : (View) webView.getParent();
  }

  @NonNull
  public static FragmentRelaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_relax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaxBinding bind(@NonNull View rootView) {
    int id;
    // The app bar, toolbar and web view are all required and checked in that order. id keeps the
    // first one not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentRelaxBinding(root, toolbar, webView);
    }
    // The message names the missing view, e.g. <package>:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
