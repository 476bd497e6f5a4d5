/*
 * A Function0 wrapper that runs the given function and then one editor context menu callback
 * chosen by type: the adult toggle for 0, the drag handle for 1, and version history for any other
 * value. It returns Unit in every case.
 */
package editor.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks;

public final class ContextMenuActionInvoker implements Function0 {
   public final int type;
   public final Function0 function;
   public final EditorContextualMenuCallbacks callbacks;

   public ContextMenuActionInvoker(Function0 function, EditorContextualMenuCallbacks callbacks, int type) {
      this.type = type;
      this.function = function;
      this.callbacks = callbacks;
   }

   // Runs the given function first, then the menu callback picked by type
   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         this.function.invoke();
         // Each callback is fetched from the callbacks object at call time, not at construction,
         // so a replaced callback is used on the next call.
         this.callbacks.getOnToggleIsAdultClicked().invoke();
         return Unit.INSTANCE;
      case 1:
         this.function.invoke();
         this.callbacks.getOnDragHandleClicked().invoke();
         return Unit.INSTANCE;
      default:
         this.function.invoke();
         this.callbacks.getOnVersionHistoryClicked().invoke();
         return Unit.INSTANCE;
      }
   }
}
