package app.ui.clicks;

import android.view.View;

import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog;

/**
 * Id 0 dismisses the dialog. Every other id sends the complaint through the dialog's view model.
 */
public final class ComplaintDialogClickListener implements View.OnClickListener {
   public final int $r8$classId;
   public final ComplaintDialog dialog;

   public ComplaintDialogClickListener(ComplaintDialog complaintDialog, int i) {
      this.$r8$classId = i;
      this.dialog = complaintDialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.$r8$classId) {
         case 0:
            this.dialog.dismiss();
            return;
         default:
            this.dialog.getViewModel().onReadyClicked();
            return;
      }
   }
}
