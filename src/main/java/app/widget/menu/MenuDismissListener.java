package app.widget.menu;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.view.widget.menu.OsnovaMenu;

/*
   MenuDismissListener

   Runs the dismiss action when the popup is dismissed, if the menu is attached.
 */

public final class MenuDismissListener implements PopupWindow.OnDismissListener {

  public final OsnovaMenu menu;
  public final Function0 onDismissAction;

  public MenuDismissListener(final OsnovaMenu menu,
                             final Function0 onDismissAction) {
    this.menu = menu;
    this.onDismissAction = onDismissAction;
  }

  @Override
  public final void onDismiss() {
    // Dismissals while the menu is not attached are ignored; a null action is allowed and skipped.
    if (this.menu.isAttached()) {
      Function0 action = this.onDismissAction;
      if (action != null) {
        action.invoke();
      }
    }
  }
}
