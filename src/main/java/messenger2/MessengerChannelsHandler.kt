/*
 * Dispatches on the constructor's mode to handle three kinds of value for a channels screen. Mode
 * 0 submits a list to the fragment's adapter. Mode 1 maps a state and payload pair onto the state
 * view, the refresh indicator and the adapter. Any other mode shows or hides the keyboard for the
 * search field. Each instance serves one mode, and the argument must have the type that mode casts
 * to, or the cast throws. Every branch except mode 0 reads fragment.binding with !!, so the
 * binding must exist when invoke runs.
 */
package messenger2

import com.galnelio.app_debug.DebugFeatures
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.getStringSafe
import ru.galnelio.core_utils.view.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment
import ru.galnelio.osnova.mvvm.model.MessengerChannelsModel
import kotlin.NoWhenBranchMatchedException

/**
 * mode is fixed at construction and only picks the branch in invoke: 0, 1, or anything else.
 */
class MessengerChannelsHandler(val fragment: MessengerChannelsFragment,private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg0: Any?) {
        when(mode) {
            0->{
                val p1 = arg0 as List<Nothing>
                fragment.adapter.value.submitItems(
                    -1, p1, true
                )
            }
            1->{
                val p1 = arg0 as Pair<MessengerChannelsModel.State, Any?>
                // Branches follow the ordinals of MessengerChannelsModel.State
                when (p1.first.ordinal) {
                    0-> {
                        fragment.binding!!.stateView.showLoading()
                    }

                    1-> {
                        // Loading ended with content, so the pull-to-refresh spinner is stopped
                        // before the debug tooltip is updated.
                        fragment.binding!!.stateView.showContent()
                        fragment.binding!!.refreshLayout.isRefreshing = false

                        DebugFeatures.instance.updateTooltip()
                    }

                    2-> {
                        fragment.binding!!.refreshLayout.isRefreshing = false
                        // In the empty state the adapter is cleared, so no stale rows remain
                        // behind the placeholder message.
                        fragment.adapter.value.setItems(emptyList())
                        fragment.binding!!.stateView.setMessage(R.string.messenger_channels_placeholder)
                    }

                    3 -> {
                        fragment.binding!!.refreshLayout.isRefreshing = false
                        val message = p1.second
                        // If rows are already shown, the error only goes to a toast and the list
                        // stays; the return skips the state view entirely.
                        if (fragment.adapter.value.items.size !=0) {
                            fragment.showToast(message)
                            return
                        }
                        // A null message shows the same placeholder text as the empty state.
                        if (message==null) {
                            fragment.binding!!.stateView.setMessage(R.string.messenger_channels_placeholder)
                        } else {
                            fragment.binding!!.stateView.apply {
                                // Only Int and String messages reach the state view, and any other
                                // type shows nothing. An Int is resolved through getStringSafe,
                                // and a null result from it also shows nothing.
                                when (message) {
                                    is Int -> {
                                        message.getStringSafe(
                                            context
                                        )?.let {
                                            // The error view gets a ChannelsClickListener built
                                            // with mode 2 as its click action.
                                            showError(
                                                it,
                                                ChannelsClickListener(fragment, 2)
                                            )
                                        }
                                    }

                                    is String -> {
                                        showError(
                                            message,
                                            ChannelsClickListener(fragment, 2)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else->{
                val p1 = arg0 as Boolean
                // true opens the keyboard on the search field. false hides it, drops focus and
                // empties the text, so closing the search leaves no query behind.
                if (p1) {
                    fragment.binding!!.toolbarSearchEditText.showKeyboard()
                } else {
                    fragment.binding!!.toolbarSearchEditText.hideKeyboard()
                    fragment.binding!!.toolbarSearchEditText.clearFocus()
                    fragment.binding!!.toolbarSearchEditText.text?.clear()
                }
            }

        }

    }

}
