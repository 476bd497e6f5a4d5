/*
 * Creates or updates an AvatarView for the given avatar, with type choosing which. Types 0 and 2
 * build a new view from a Context and return it, while type 1 and any other type take an existing
 * view and return Unit. Types 0 and 1 call setAvatarKeepCurrent and skip a null avatar, and the
 * rest call setAvatar and throw on a null avatar.
 */
package editor

import android.content.Context
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_avatar.view.AvatarView

class AvatarBinder(
    val avatar: Avatar?,
    val type: Int,
) : (Any?) -> Any? {

    override fun invoke(contextOrView: Any?): Any {
        return when (type) {
            0 -> {
                val view = AvatarView(contextOrView!! as Context)
                if (avatar != null) {
                    view.setAvatarKeepCurrent(avatar)
                }
                view
            }
            1 -> {
                val view = contextOrView!! as AvatarView
                if (avatar != null) {
                    view.setAvatarKeepCurrent(avatar)
                }
                Unit
            }
            2 -> {
                val view = AvatarView(contextOrView!! as Context)
                view.setAvatar(avatar!!)
                view
            }
            else -> {
                val view = contextOrView!! as AvatarView
                view.setAvatar(avatar!!)
                Unit
            }
        }
    }
}
