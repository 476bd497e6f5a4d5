/*
 * Each observed value is cast to MessengerChatModel.NetworkState and then discarded; a value of
 * another type throws ClassCastException, while null passes the cast.
 */
package messenger2;

import androidx.lifecycle.Observer;


import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment;
import ru.galnelio.osnova.mvvm.model.MessengerChatModel;

// Receives network state changes without acting on them.
public final class NetworkStateObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        MessengerChatModel.NetworkState networkState = (MessengerChatModel.NetworkState) value;
    }
}
