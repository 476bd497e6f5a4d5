/*
 * Shows an avatar next to a line of text in a horizontal row, centred vertically. The row inflates
 * its own layout into itself. Callers fill it with setAvatar and setText, and
 * getPlayableAvatarView returns the same avatar view that setAvatar fills.
 */
package ru.galnelio.osnova.view.widget.poplularComment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.galnelio.feature_avatar.view.AnimatedAvatarView
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.databinding.WidgetPostPopularCommentBinding

class PopularCommentView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding: WidgetPostPopularCommentBinding

    init {
        // Passing this view as the parent attaches the inflated children directly to this row.
        binding = WidgetPostPopularCommentBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun getPlayableAvatarView(): AnimatedAvatarView = binding.avatarView

    fun setAvatar(avatar: Avatar) {
        binding.avatarView.setAvatar(avatar)
    }

    fun setText(text: String) {
        binding.textView.text = text
    }
}
