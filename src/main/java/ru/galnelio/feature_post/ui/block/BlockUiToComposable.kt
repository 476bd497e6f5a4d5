/*
 * Turns one post block model into its composable by matching the block's runtime type. Every block
 * gets the same padding through one shared modifier. The flags are passed on only where a block
 * uses them: the item-count flag goes to text blocks, and the browser flag goes to media and
 * unsupported blocks.
 */
package ru.galnelio.feature_post.ui.block

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_post.ui.model.AudioBlockUi
import ru.galnelio.feature_post.ui.model.BlockUi
import ru.galnelio.feature_post.ui.model.ButtonBlockUi
import ru.galnelio.feature_post.ui.model.CodeBlockUi
import ru.galnelio.feature_post.ui.model.DividerBlockUi
import ru.galnelio.feature_post.ui.model.EmbedBlockUi
import ru.galnelio.feature_post.ui.model.HeaderBlockUi
import ru.galnelio.feature_post.ui.model.LinkBlockUi
import ru.galnelio.feature_post.ui.model.ListBlockUi
import ru.galnelio.feature_post.ui.model.MediaBlockUi
import ru.galnelio.feature_post.ui.model.PersonBlockUi
import ru.galnelio.feature_post.ui.model.QuizBlockUi
import ru.galnelio.feature_post.ui.model.QuoteBlockUi
import ru.galnelio.feature_post.ui.model.SpotifyBlockUi
import ru.galnelio.feature_post.ui.model.TelegramBlockUi
import ru.galnelio.feature_post.ui.model.TextBlockUi
import ru.galnelio.feature_post.ui.model.TitleBlockUi
import ru.galnelio.feature_post.ui.model.UnsupportedBlockUi
import ru.galnelio.feature_post.ui.model.YaMusicBlockUi

/**
 * For an unsupported block, the summary text and link text are read from string resources here.
 * That block therefore shows fixed wording rather than anything taken from the model.
 */
@SuppressLint("ComposableNaming")
@Composable
fun BlockUi.BlockContent(hasThreeOrMoreItems: Boolean, paddingValues: PaddingValues, linkWithBrowserShown: Boolean) {
    // The modifier is built once from the caller's padding and handed to whichever block matches.
    // Spacing around blocks is thus set by the caller rather than by each block.
    val modifier = Modifier.padding(
        paddingValues
    )
    // Binding this to ui lets each branch use the smart-cast subtype's fields. Title, header and
    // button blocks take only their text, and the Spotify, YaMusic and divider blocks take only
    // the modifier.
    when (val ui = this) {
        is TitleBlockUi -> TitleBlock(modifier, ui.text, ui.showVerificationBadge)
        is TextBlockUi -> TextBlock(modifier, ui, hasThreeOrMoreItems)
        is LinkBlockUi -> LinkBlock(modifier, ui)
        is HeaderBlockUi -> HeaderBlock(modifier, ui.text)
        is ButtonBlockUi -> ButtonBlock(modifier, ui.text)
        is SpotifyBlockUi -> SpotifyBlock(modifier)
        is YaMusicBlockUi -> YaMusicBlock(modifier)
        is QuoteBlockUi -> QuoteBlock(modifier, ui)
        is CodeBlockUi -> CodeBlock(modifier, ui)
        is MediaBlockUi -> MediaBlock(modifier, ui, linkWithBrowserShown)
        is ListBlockUi -> ListBlock(modifier, ui)
        is PersonBlockUi -> PersonBlock(modifier, ui)
        is DividerBlockUi -> DividerBlock(modifier)
        is AudioBlockUi -> AudioBlock(modifier, ui)
        is QuizBlockUi -> QuizBlock(modifier, ui)
        is TelegramBlockUi -> TelegramBlock(modifier, ui)
        is EmbedBlockUi -> EmbedBlock(modifier, ui)
        is UnsupportedBlockUi -> UnsupportedBlock(modifier, stringResource(id = R.string.post_unsupported_block_summary),
            stringResource(id = R.string.post_unsupported_block_summary_link), linkWithBrowserShown
        )
    }
}
