/*
 * Inflates a new TextView from widget_new_comments_v2_text for each ViewSwitcher request and
 * passes it to onViewCreated before returning it.
 */
package widget

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import ru.artrobot.siliconrus.R

class CommentTextFactory(
    val inflater: LayoutInflater,
    val onViewCreated: (TextView) -> Unit
) : ViewSwitcher.ViewFactory {

    override fun makeView(): View {
        return (inflater.inflate(R.layout.widget_new_comments_v2_text, null) as TextView)
            .also(onViewCreated)
    }
}
