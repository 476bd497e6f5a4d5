/*
 * Click listener for the messenger channels screen that dispatches on kind to the fragment. Kind 0
 * calls onBackPressed, kind 1 passes Boolean.FALSE to the view model's searchActive through i, and
 * every other kind asks the view model to reload. The clicked View is never read, and each branch
 * reads the fragment's delegated properties array into an unused local.
 */
package messenger2;

import android.view.View;

import kotlin.reflect.KProperty;

import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment;

public final class ChannelsClickListener implements View.OnClickListener {
    public final int kind;
    public final MessengerChannelsFragment fragment;

    public ChannelsClickListener(MessengerChannelsFragment messengerChannelsFragment, int kind) {
        this.kind = kind;
        this.fragment = messengerChannelsFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MessengerChannelsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    KProperty<Object>[] properties = MessengerChannelsFragment.$$delegatedProperties;
                    fragment.onBackPressed();
                    return;
                }
            case 1:
                {
                    KProperty<Object>[] properties = MessengerChannelsFragment.$$delegatedProperties;
                    fragment.getViewModel().searchActive.i(Boolean.FALSE);
                    return;
                }
            default:
                {
                    KProperty<Object>[] properties = MessengerChannelsFragment.$$delegatedProperties;
                    fragment.getViewModel().reload();
                    return;
                }
        }
    }
}
