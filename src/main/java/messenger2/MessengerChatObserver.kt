/*
 * Receives observed values for a chat screen and routes each one by the mode fixed at
 * construction. Mode 0 sets the floating button's message count, and mode 1 submits a message list
 * to the adapter. Mode 2 maps a network state onto the state view, and any other mode maps a
 * nullable Int onto the toolbar's two flags. Each mode casts the value to its own type, so an
 * instance has to observe a source of that type. Every branch reads fragment.binding with !!.
 */
package messenger2

import androidx.lifecycle.Observer
import kotlin.NoWhenBranchMatchedException
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.model.MessengerChatModel

class MessengerChatObserver(val fragment: MessengerChatFragment, private val mode: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when(mode) {
            0-> {
                fragment.binding!!.floatingBottomButton.setMessagesCount(
                    t as Int
                )
            }
            1->{
                fragment.adapter.submitItems(2, t as List<Nothing>, true)
            }
            2->{
                val state = t as MessengerChatModel.NetworkState
                // Branches follow the ordinals of the network state
                when (state.state.ordinal) {
                    0 -> {
                        fragment.binding!!.stateView.showLoading()
                    }

                    1 -> {
                        fragment.binding!!.stateView.showContent()
                    }

                    2 -> {
                        // On error the retry action is a MessengerChatClickListener in mode 1,
                        // which reloads the view model's loader.
                        fragment.binding!!.stateView.showError(
                            fragment.binding!!.stateView.context.getString(
                                R.string.error_loading_wrong
                            ), MessengerChatClickListener(fragment, 1)
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else->{
                // 0 gives setState(false, false) and 1 gives (true, true). Null or any other value
                // falls into else and gives (true, false), so for example 5 and null behave the
                // same.
                when (t as Int?) {
                    0-> {
                        fragment.binding!!.toolbarView.setState(
                            false,
                            false
                        )
                    }

                    1 -> {
                        fragment.binding!!.toolbarView.setState(
                            true,
                            true
                        )
                    }

                    else -> {
                        fragment.binding!!.toolbarView.setState(
                            true,
                            false
                        )
                    }
                }
            }
        }

    }

}
