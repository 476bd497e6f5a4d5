package app.post.header

import android.graphics.Point
import ru.galnelio.feature_post.view.PostHeaderView

/** Forwards a [PostHeaderView] event to its listener; [type] selects which one. */
class PostHeaderViewCallback(val view: PostHeaderView, val type: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // Types other than 0 and 1 show the dates menu and need a Point argument, or the cast
        // throws; a null listener makes every type a no-op.
        when (type) {
            0 -> view.listener?.onAuthorClick()
            1 -> view.listener?.onListenClick()
            else -> view.listener?.showDatesMenu(arg as Point)
        }
    }
}
