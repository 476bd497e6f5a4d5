package app.donation.compose

import android.content.Context
import ru.galnelio.feature_avatar.view.AnimatedAvatarView
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo

// kind 0 creates the avatar view from a context, any other kind updates an existing view
class AvatarViewFactory(
    val info: UserInfo?,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * Kind 0 returns the new view; any other kind returns Unit.
     */
    override operator fun invoke(arg: Any?): Any =
        when (kind) {
            0 -> AnimatedAvatarView(arg as Context).also { view ->
                info?.avatar?.let { url -> view.setAvatarAndPlayIfAvailable(url) }
            }
            else -> {
                val avatarView = arg as AnimatedAvatarView
                // With no info or no avatar, the view keeps whatever it already shows.
                info?.avatar?.let { url -> avatarView.setAvatarAndPlayIfAvailable(url) }
                Unit
            }
        }
}
