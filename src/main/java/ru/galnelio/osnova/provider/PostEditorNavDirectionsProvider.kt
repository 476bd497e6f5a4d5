/*
 * Builds navigation directions to the post editor from a post id, an initial topic id and an
 * original post id, each defaulting to 0.
 */
package ru.galnelio.osnova.provider

import androidx.navigation.NavDirections
import javax.inject.Inject
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.osnova.GraphsDirections

class PostEditorNavDirectionsProvider @Inject constructor() {
    fun postEditorDirections(
        postId: Long = 0,
        initialTopicId: Long = 0,
        originalPostId: Long = 0
    ): NavDirections {
        // Arguments pass by position, so their order must match EditorFragment.Data's constructor.
        val postFragmentData = EditorFragment.Data(
            postId,
            initialTopicId,
            originalPostId
        )
        return GraphsDirections.toEditor(postFragmentData)
    }
}
