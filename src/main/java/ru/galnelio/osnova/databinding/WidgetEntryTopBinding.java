/*
 * Binds the entry top layout, a FrameLayout root holding two header views, and builds a nested
 * binding for each. bind finds each header's root by id and hands it to
 * WidgetEntryHeaderBinding.bind or WidgetEntryHeaderPromoBinding.bind. Both headers are therefore
 * bound up front, and both must be present for bind to succeed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ru.artrobot.siliconrus.R;

public final class WidgetEntryTopBinding {
  public final FrameLayout rootView;

  @NonNull
  public final WidgetEntryHeaderBinding defaultHeader;

  @NonNull
  public final WidgetEntryHeaderPromoBinding promoHeader;

  private WidgetEntryTopBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetEntryHeaderBinding defaultHeader,
      @NonNull WidgetEntryHeaderPromoBinding promoHeader) {
    this.rootView = rootView;
    this.defaultHeader = defaultHeader;
    this.promoHeader = promoHeader;
  }

  @NonNull
  public static WidgetEntryTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_entry_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntryTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.defaultHeader;
      View defaultHeader = rootView.findViewById(id);
      if (defaultHeader == null) {
        break missingId;
      }
      // This nested bind runs before promoHeader is looked up. A missing view inside the default
      // header throws from the nested bind with that inner id, and promoHeader is then never
      // checked.
      WidgetEntryHeaderBinding binding_defaultHeader = WidgetEntryHeaderBinding.bind(defaultHeader);

      id = R.id.promoHeader;
      View promoHeader = rootView.findViewById(id);
      if (promoHeader == null) {
        break missingId;
      }
      WidgetEntryHeaderPromoBinding binding_promoHeader = WidgetEntryHeaderPromoBinding.bind(promoHeader);

      return new WidgetEntryTopBinding((FrameLayout) rootView, binding_defaultHeader,
          binding_promoHeader);
    }
    // Reached only when a header root itself is missing; failures inside a header are thrown from
    // the nested bind and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FrameLayout getRoot() {
    return this.rootView;
  }
}
