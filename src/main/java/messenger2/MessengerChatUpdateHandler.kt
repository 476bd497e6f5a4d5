/*
 * Applies updates to a chat screen by mode. Mode 0 forwards a selected Long id to the view model,
 * and any other mode renders a nullable channel record into the toolbar and the message input. For
 * a channel it builds an avatar placeholder and loads the avatar image. It then sets the name, a
 * subtitle line and the muted flag, plus the input's pending, blocked and block-text states. Last,
 * it asks the view model to update plus mode, but only when the channel is neither banned nor
 * ignored. A null channel leaves the screen unchanged.
 */
package messenger2

import android.graphics.Color
import android.graphics.drawable.shapes.RoundRectShape
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.context.ktx.getDrawableRes
import ru.galnelio.core_utils.drawable.ktx.TextDrawable
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.sdk.model.messenger.Message

class MessengerChatUpdateHandler(val fragment: MessengerChatFragment, private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg0: Any?) {
        when(mode) {
            0->{
                val p1 = arg0 as Long
                fragment.viewModel.onIdSelected(p1)
            }
            else->{
                val p1 = arg0 as MessengerChannelPOJO?
                p1?.apply {
                    val isIgnored = this.isIgnored
                    val isBanned = this.isBanned
                    val channelId = this.id
                    val avatarName = this.title
                    // A null or empty title falls back to a generic circle drawable. Otherwise a
                    // circular TextDrawable shows the title's first character, with all caps set,
                    // on a color that Message.getAvatarColor picks from the channel id.
                    val placeholder = if (avatarName.isNullOrEmpty()) {
                        getDrawableRes(
                            R.drawable.osnova_common_circle_placeholder, fragment.requireContext())
                    } else {
                        val builder = TextDrawable.Builder(0)
                        builder.makeCircle = true
                        builder.setTextAllCaps = true
                        val letter = avatarName.first().toString()
                        val color = Color.parseColor(Message.getAvatarColor(channelId))
                        val radius = dpToPxInt(18, fragment.requireContext()).toFloat()
                        // The eight equal radii are an x and y pair for each of the four corners,
                        // rounding all of them by 18 dp, with no inset and no inner shape.
                        builder.shape = RoundRectShape(
                            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                            null, null)
                        builder.color = color
                        builder.char = letter
                        TextDrawable(builder)
                    }
                    // A null or empty avatarUrl is replaced by a fixed URL string, so load always
                    // receives a non-empty value.
                    val imageUrl = this.avatarUrl?.takeIf { it.isNotEmpty() } ?: "https://null"
                    // The same drawable serves as both placeholder and error image, so a failed
                    // load still shows the letter or circle avatar. The requested size is 30 dp.
                    fragment.binding!!.toolbarView.binding.toolbarAvatarView.load(imageUrl) {
                        size(dpToPxIntSystem(30))
                        placeholder(placeholder)
                        error(placeholder)
                        transformations(centerCrop())
                    }
                    fragment.binding!!.toolbarView.setName(avatarName.toString())
                    // Type 2 shows a pluralised member count from the members_plural array. Other
                    // types show isOnline, or the default last-seen text when it is null.
                    fragment.binding!!.toolbarView.setLastSeen(
                        if (this.type == 2) {
                            plural(
                                this.membersCount,
                                fragment.resources.getStringArray(R.array.members_plural),
                                null,
                                true
                            )
                        } else {
                            isOnline
                                ?: fragment.getString(R.string.messenger_last_seen_default)
                        }
                    )
                    fragment.binding!!.toolbarView.setMuted(this.isMuted)
                    fragment.binding!!.messageEnterView.setPendingAcceptanceMode(
                        this.isPendingAcceptance
                    )
                    // The input is blocked when the channel is banned or ignored, whatever
                    // blockState holds.
                    fragment.binding!!.messageEnterView.setBlockedMode(
                        isBanned || isIgnored
                    )
                    // Branch order decides the text: blockState 1 and 2 win over isBanned, and no
                    // match gives null. For example, a banned channel with blockState 2 gets the
                    // messenger_blocked_me text.
                    fragment.binding!!.messageEnterView.setBlockedData(
                        when {
                            this.blockState == 1 -> {
                                fragment.getString(R.string.messenger_blocked_i)
                            }
                            this.blockState == 2 -> {
                                fragment.getString(R.string.messenger_blocked_me)
                            }
                            isBanned -> {
                                fragment.getString(R.string.messenger_banned)
                            }
                            else -> {
                                null
                            }
                        }
                    )
                    // This call is skipped under the same condition that blocks the input above.
                    if (!isBanned && !isIgnored) fragment.viewModel.checkAndUpdatePlusMode(this)
                }
            }

        }

    }

}
