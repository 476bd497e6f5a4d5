/*
 * Binds a large entry layout made of 31 plain View children on a ConstraintLayout root: an avatar,
 * four circles, 23 lines, a title and two subtitles. inflate builds the tree and hands its root to
 * bind. bind checks every child id in a fixed sequence and constructs the object only when all 31
 * are present. The fields give callers direct access to each view without repeated id searches,
 * and getRoot returns the top view for attaching to the screen.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Every child field is typed View. Callers can use layout, visibility and background methods
 * directly, but anything more specific needs a cast they make themselves.
 */
public final class WidgetMockEntryBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View avatar;

  /**
   * Four views with circle ids, checked right after avatar in bind.
   */
  public final View circle1;

  public final View circle2;

  public final View circle3;

  public final View circle4;

  /**
   * The 23 line fields are declared in string order of their names, not numeric order: line1, then
   * line10 to line19, then line2, line20 to line23, then line3 to line9.
   */
  public final View line1;

  public final View line10;

  public final View line11;

  public final View line12;

  public final View line13;

  public final View line14;

  public final View line15;

  public final View line16;

  public final View line17;

  public final View line18;

  public final View line19;

  public final View line2;

  public final View line20;

  public final View line21;

  public final View line22;

  public final View line23;

  public final View line3;

  public final View line4;

  public final View line5;

  public final View line6;

  public final View line7;

  public final View line8;

  public final View line9;

  public final View subtitle;

  public final View subtitle2;

  public final View title;

  /**
   * There are 32 parameters: the root plus 31 View children, in the same string order as the
   * fields. Since all children share the View type, passing line2 where line10 belongs compiles
   * silently. The order here and in the call inside bind must match exactly.
   */
  public WidgetMockEntryBinding(ConstraintLayout root, View avatar, View circle1, View circle2,
      View circle3, View circle4, View line1, View line10, View line11, View line12, View line13,
      View line14, View line15, View line16, View line17, View line18, View line19, View line2,
      View line20, View line21, View line22, View line23, View line3, View line4, View line5,
      View line6, View line7, View line8, View line9, View subtitle, View subtitle2, View title) {
    this.root = root;
    this.avatar = avatar;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line15 = line15;
    this.line16 = line16;
    this.line17 = line17;
    this.line18 = line18;
    this.line19 = line19;
    this.line2 = line2;
    this.line20 = line20;
    this.line21 = line21;
    this.line22 = line22;
    this.line23 = line23;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.title = title;
  }

  public static WidgetMockEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMockEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false. Adding it happens only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.widget_mock_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetMockEntryBinding bind(View rootView) {
    int id;
    // The 31 checks run in the same string order as the fields. The first lookup that returns null
    // breaks out, and every later lookup is skipped.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.circle1;
      View circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }
      id = R.id.circle2;
      View circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }
      id = R.id.circle3;
      View circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }
      id = R.id.circle4;
      View circle4 = ViewBindings.findChildViewById(rootView, id);
      if (circle4 == null) {
        break missingId;
      }
      // Because of the string order, line10 is checked before line2. If both are missing, the
      // error names line10, not line2.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }
      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }
      id = R.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }
      id = R.id.line13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }
      id = R.id.line14;
      View line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }
      id = R.id.line15;
      View line15 = ViewBindings.findChildViewById(rootView, id);
      if (line15 == null) {
        break missingId;
      }
      id = R.id.line16;
      View line16 = ViewBindings.findChildViewById(rootView, id);
      if (line16 == null) {
        break missingId;
      }
      id = R.id.line17;
      View line17 = ViewBindings.findChildViewById(rootView, id);
      if (line17 == null) {
        break missingId;
      }
      id = R.id.line18;
      View line18 = ViewBindings.findChildViewById(rootView, id);
      if (line18 == null) {
        break missingId;
      }
      id = R.id.line19;
      View line19 = ViewBindings.findChildViewById(rootView, id);
      if (line19 == null) {
        break missingId;
      }
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      id = R.id.line20;
      View line20 = ViewBindings.findChildViewById(rootView, id);
      if (line20 == null) {
        break missingId;
      }
      id = R.id.line21;
      View line21 = ViewBindings.findChildViewById(rootView, id);
      if (line21 == null) {
        break missingId;
      }
      id = R.id.line22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }
      // line23 is the last of the two-digit lines. The single-digit lines line3 to line9 come
      // after it.
      id = R.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }
      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }
      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }
      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }
      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }
      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }
      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }
      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }
      // The two subtitles and the title are checked last. A layout missing only the title still
      // passes all 28 earlier checks before failing here.
      id = R.id.subtitle;
      View subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.subtitle2;
      View subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // This cast runs only after all 31 children are found. It requires rootView to be a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The arguments follow the constructor's string order exactly. Reordering either side
      // without the other would assign views to the wrong fields.
      return new WidgetMockEntryBinding(root, avatar, circle1, circle2, circle3, circle4, line1,
          line10, line11, line12, line13, line14, line15, line16, line17, line18, line19, line2,
          line20, line21, line22, line23, line3, line4, line5, line6, line7, line8, line9,
          subtitle, subtitle2, title);
    }
    // Any break lands here, with id set to the failed lookup. getResourceName then turns it into
    // the full resource name used in the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, or created by inflate.
    return this.root;
  }
}
