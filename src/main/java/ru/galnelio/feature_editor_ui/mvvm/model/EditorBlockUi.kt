/*
 * Models each kind of block the post editor can show as an immutable value, and every kind carries
 * an id and an isFeatured flag through the sealed EditorBlockUi root. The text kinds pair an
 * EditorBlockTextInfo with a focus signal and a default character limit. The media, Telegram,
 * embed and original-post kinds wrap state models from the post feature. Because the hierarchy is
 * sealed, a when over EditorBlockUi or Text can cover every kind without an else branch, so adding
 * a kind forces each such exhaustive when to be updated.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import androidx.annotation.DrawableRes
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.file.FileSourceStable
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_post.ui.model.EmbedBlockUi
import ru.galnelio.feature_post.ui.model.MediaBlockUi
import ru.galnelio.feature_post.ui.model.TelegramBlockUi

/**
 * Inside this interface's body the nested List class shadows kotlin.collections.List, so an
 * unqualified List here means the list block.
 */
sealed interface EditorBlockUi {
    val id: String
    val isFeatured: Boolean

    /**
     * Groups Title, Typography, Header and Quote so callers can handle text kinds together.
     */
    sealed interface Text : EditorBlockUi {

        /**
         * Default limits differ per kind: 255 here, 5000 for Typography, Quote, List and Code, 150
         * for Header, and 70 for descriptions.
         */
        data class Title(
            override val id: String,
            override val isFeatured: Boolean,
            val isRequestFocus: Boolean,
            val textInfo: EditorBlockTextInfo,
            val lengthLimit: Int = 255
        ) : Text

        /**
         * hintText has no default, so every Typography must be given one.
         */
        data class Typography(
            override val id: String,
            override val isFeatured: Boolean,
            val textInfo: EditorBlockTextInfo,
            val isRequestFocus: Boolean,
            val lengthLimit: Int = 5000,
            val hintText: String
        ) : Text

        data class Header(
            val type: Type,
            override val id: String,
            override val isFeatured: Boolean,
            val textInfo: EditorBlockTextInfo,
            val isRequestFocus: Boolean,
            val lengthLimit: Int = 150
        ) : Text {
            enum class Type { H2, H3 }
        }

        /**
         * Holds two editable fields with separate limits (5000 and 70 by default), and focusType
         * selects at most one of them.
         */
        data class Quote(
            override val id: String,
            override val isFeatured: Boolean,
            val textInfo: EditorBlockTextInfo,
            val summaryTextInfo: EditorBlockTextInfo,
            val focusType: Focus,
            val lengthLimit: Int = 5000,
            val summaryLengthLimit: Int = 70
        ) : Text {
            enum class Focus { TEXT, SUMMARY, NONE }

            /**
             * Both flags are false when focusType is NONE, and they are never both true.
             */
            val isTextFocused get() = focusType == Focus.TEXT
            val isSummaryFocused get() = focusType == Focus.SUMMARY
        }
    }

    /**
     * The description in textInfo is limited separately from the media content, to 70 characters
     * by default.
     */
    data class Media(
        override val id: String,
        override val isFeatured: Boolean,
        val mediaBlockUi: MediaBlockUi,
        val textInfo: EditorBlockTextInfo,
        val textLengthLimit: Int = 70,
        val isRequestFocus: Boolean,
        val canShowMediaDescription: Boolean,
        val canAddMoreMedia: Boolean
    ) : EditorBlockUi

    data class List(
        override val id: String,
        override val isFeatured: Boolean,
        val isOrderedList: Boolean,
        val items: ImmutableList<EditorBlockTextInfo>,
        val focusType: FocusType,
        val lengthLimit: Int = 5000
    ) : EditorBlockUi {
        /**
         * None means no item is focused, and ByIndex names a position in items.
         */
        sealed interface FocusType {
            data object None : FocusType
            data class ByIndex(val index: Int) : FocusType
        }

        /**
         * Computed once at construction, so ByIndex(2) gives 2 and None gives null. Being outside
         * the constructor, it is left out of equals, but copy reruns this initializer. The index
         * is not checked against items.size.
         */
        val focusIndex: Int? = when (val type = focusType) {
            FocusType.None -> null
            is FocusType.ByIndex -> type.index
        }
    }

    data class Button(
        override val id: String,
        override val isFeatured: Boolean,
        val text: String,
        val canEdit: Boolean,
        val type: Type,
        @DrawableRes val leadingIconResId: Int? = null
    ) : EditorBlockUi {
        enum class Type { DEFAULT, SPOTIFY, YANDEX }
    }

    data class Code(
        override val id: String,
        override val isFeatured: Boolean,
        val text: String,
        val lang: String,
        val isRequestFocus: Boolean,
        val lengthLimit: Int = 5000
    ) : EditorBlockUi

    data class Audio(
        override val id: String,
        override val isFeatured: Boolean,
        val state: State,
        val speed: Speed,
        val progress: Float,
        val durationSec: Int,
        val previewSource: FileSourceStable?
    ) : EditorBlockUi {
        /**
         * Singleton states, so compare them with is or ==.
         */
        sealed interface State {
            data object Ready : State
            data object Play : State
            data object Pause : State
            data object Loading : State
        }

        /**
         * value holds the multiplier as a Float: 1.0f for X1 and 2.0f for X2.
         */
        enum class Speed(val value: Float) {
            X1(1.0f), X2(2.0f)
        }
    }

    data class Telegram(
        override val id: String,
        override val isFeatured: Boolean,
        val description: String,
        val state: TelegramBlockUi,
        val isRequestFocus: Boolean,
        val textLengthLimit: Int = 70
    ) : EditorBlockUi

    data class Embed(
        override val id: String,
        override val isFeatured: Boolean,
        val state: EmbedBlockUi
    ) : EditorBlockUi

    /**
     * Unsupported and Divider carry only the shared fields.
     */
    data class Unsupported(
        override val id: String,
        override val isFeatured: Boolean
    ) : EditorBlockUi

    data class Divider(
        override val id: String,
        override val isFeatured: Boolean
    ) : EditorBlockUi

    /**
     * avatar and description may be null, while title is always present.
     */
    data class Person(
        override val id: String,
        override val isFeatured: Boolean,
        val avatar: Avatar?,
        val title: EditorBlockTextInfo,
        val description: EditorBlockTextInfo?
    ) : EditorBlockUi

    data class Quiz(
        override val id: String,
        override val isFeatured: Boolean,
        val title: String,
        val options: ImmutableList<Option>,
        val canEdit: Boolean
    ) : EditorBlockUi {
        /**
         * Option ids are separate from the enclosing block id.
         */
        data class Option(val id: String, val text: String)
    }

    /**
     * The only kind that defaults isFeatured, to false.
     */
    data class OriginalPost(
        override val id: String,
        override val isFeatured: Boolean = false,
        val state: OriginalPostState
    ) : EditorBlockUi
}
