/*
 * Holds typed references to the views of the widget_tabs layout: two tab cards with their texts, a
 * dot indicator and an expand icon under a ConstraintLayout root. bind finds all six children by
 * id before constructing, so a binding is never built with one missing; inflate builds the tree
 * and delegates to bind.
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

public final class WidgetTabsBinding {
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind does no cast and accepts any view type with this id.
   */
  @NonNull
  public final View dotIndicator;

  @NonNull
  public final AppCompatImageView expandIcon;

  @NonNull
  public final MaterialCardView tabCard1;

  @NonNull
  public final MaterialCardView tabCard2;

  @NonNull
  public final MaterialTextView tabText1;

  @NonNull
  public final MaterialTextView tabText2;

  /**
   * Same object as rootView; bind passes the root for both instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout tabsLayout;

  private WidgetTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View dotIndicator,
      @NonNull AppCompatImageView expandIcon, @NonNull MaterialCardView tabCard1,
      @NonNull MaterialCardView tabCard2, @NonNull MaterialTextView tabText1,
      @NonNull MaterialTextView tabText2, @NonNull ConstraintLayout tabsLayout) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.expandIcon = expandIcon;
    this.tabCard1 = tabCard1;
    this.tabCard2 = tabCard2;
    this.tabText1 = tabText1;
    this.tabText2 = tabText2;
    this.tabsLayout = tabsLayout;
  }

  /**
   * Inflates with parent but without attaching, so the layout's own root comes back with params
   * from parent, then addView attaches it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static WidgetTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTabsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it names the view not found; for
    // example, with tabCard2 absent, id equals R.id.tabCard2 and the message carries that resource
    // name. The root itself must be a ConstraintLayout, or the final cast throws.
    int id;
    missingId: {
      id = R.id.dotIndicator;
      View dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      AppCompatImageView expandIcon = (AppCompatImageView) rootView.findViewById(id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.tabCard1;
      MaterialCardView tabCard1 = (MaterialCardView) rootView.findViewById(id);
      if (tabCard1 == null) {
        break missingId;
      }

      id = R.id.tabCard2;
      MaterialCardView tabCard2 = (MaterialCardView) rootView.findViewById(id);
      if (tabCard2 == null) {
        break missingId;
      }

      id = R.id.tabText1;
      MaterialTextView tabText1 = (MaterialTextView) rootView.findViewById(id);
      if (tabText1 == null) {
        break missingId;
      }

      id = R.id.tabText2;
      MaterialTextView tabText2 = (MaterialTextView) rootView.findViewById(id);
      if (tabText2 == null) {
        break missingId;
      }

      return new WidgetTabsBinding((ConstraintLayout) rootView, dotIndicator, expandIcon, tabCard1,
          tabCard2, tabText1, tabText2, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
