/*
 * Turns a nullable ToolbarUser into an avatar view call: kind 0 builds an AvatarView from a
 * Context and returns it, and any other kind reuses a passed AvatarView and returns Unit.
 */
package app.avatar

import android.content.Context
import ru.galnelio.feature_avatar.view.AvatarView
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUser

class AvatarViewFunction(
    private val user: ToolbarUser?,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (kind) {
        0 -> AvatarView(arg as Context).apply {
            // With a null user the view keeps whatever avatar it already shows.
            if (user != null) {
                setAvatar(user.avatar)
            }
        }
        else -> {
            val view = arg as AvatarView
            if (user != null) {
                view.setAvatar(user.avatar)
            }
            Unit
        }
    }
}
