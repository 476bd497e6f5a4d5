/*
 * Click handler for an EntryFragment that picks its action from the kind fixed at construction.
 * Kind 0 navigates back, and kind 1 approves age or opens authorization. Kind 2 opens the relax
 * destination, kind 3 toggles the favorite, and any other kind restarts the model's load.
 */
package app.ui.clicks;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.GraphsDirections;
import ru.galnelio.osnova.ktx.NavigationKt;
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment;
import ru.galnelio.osnova.mvvm.model.entry.EntryModel;
import ru.galnelio.osnova.mvvm.model.entry.EntryModel$load$$inlined$launchOnScope$default$1;

public final class EntryFragmentClickListener implements View.OnClickListener {
   /**
    * Values 0 to 3 each have their own case, and every other value falls to the load branch.
    */
   public final int kind;
   public final EntryFragment fragment;

   public EntryFragmentClickListener(EntryFragment entryFragment, int kind) {
      this.kind = kind;
      this.fragment = entryFragment;
   }

   @Override
   public final void onClick(View v) {
      EntryFragment fragment = this.fragment;
      switch (this.kind) {
         case 0: {
            KProperty<Object>[] properties = EntryFragment.$$delegatedProperties;
            fragment.navigateBack();
            return;
         }
         case 1: {
            KProperty<Object>[] properties = EntryFragment.$$delegatedProperties;
            // Only an authorized user can approve age; anyone else is sent through the nav
            // controller to the auth route built with argument 15.
            if (fragment.getAuth().isAuthorized()) {
               fragment.getModel().onApproveAge();
            } else {
               FragmentKt.findNavController(fragment).d(GraphsDirections.Companion.toAuth(GraphsDirections.Companion, 15));
            }
            return;
         }
         case 2: {
            KProperty<Object>[] properties = EntryFragment.$$delegatedProperties;
            // Navigates by destination id with null arguments and the flag value 6 passed to
            // navigateToId.
            NavigationKt.navigateToId(FragmentKt.findNavController(fragment), R.id.relax, null, 6);
            return;
         }
         case 3: {
            KProperty<Object>[] properties = EntryFragment.$$delegatedProperties;
            fragment.toggleFavorite();
            return;
         }
         default: {
            KProperty<Object>[] properties = EntryFragment.$$delegatedProperties;
            EntryModel model = fragment.getModel();
            int stable = EntryModel.$stable;
            EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
            CoroutineStart start = CoroutineStart.DEFAULT;
            // The load block, built with the model and false, is passed to BuildersKt.b with the
            // model's viewModelScope, EmptyCoroutineContext and CoroutineStart.DEFAULT, which ties
            // that work to the view model rather than to the fragment.
            BuildersKt.b(ViewModelKt.getViewModelScope(model), context, start,
                  new EntryModel$load$$inlined$launchOnScope$default$1(null, model, false));
            return;
         }
      }
   }
}
