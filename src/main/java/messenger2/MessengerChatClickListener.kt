/*
 * Handles a click by the mode fixed at construction: mode 0 smooth-scrolls the chat list to the
 * top, and any other mode reloads the view model's loader.
 */
package messenger2

import android.view.View
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment

class MessengerChatClickListener(val fragment: MessengerChatFragment, private val mode: Int
) : View.OnClickListener {

    override fun onClick(t: View?) {
        when(mode) {
            0-> {
                fragment.binding!!.list.smoothScrollToPosition(0)
            }
            else-> {
                fragment.viewModel.loader.reload()
            }
        }
    }

}
