/*
 * Click listener for a ComplaintDialog: kind 0 dismisses the dialog, and any other kind calls
 * onReadyClicked on its view model.
 */
package app.ui.clicks;

import android.view.View;

import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog;

public final class ComplaintDialogClickListener implements View.OnClickListener {
   public final int kind;
   public final ComplaintDialog dialog;

   public ComplaintDialogClickListener(ComplaintDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.dialog.dismiss();
            return;
         default:
            this.dialog.getViewModel().onReadyClicked();
            return;
      }
   }
}
