/*
 * Turns a string resource id into a toast with the copy icon and hands it to the entry model's
 * comment toast flow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.widget.notification.InAppToastView

internal class CommentTextCopyClickHandler(
    private val model: EntryModel
) : Function1<Int, Unit> {
    override fun invoke(resId: Int) {
        val data = InAppToastView.Data(
            textResId = resId,
            iconResId = R.drawable.osnova_theme_ic_copy2
        )
        // The emit suspends, so it runs in the model's scope, and invoke returns at once.
        model.viewModelScope.launch {
            model.emitCommentTextCopyToast(data)
        }
    }
}
