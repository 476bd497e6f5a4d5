package ru.galnelio.feature_text_parser_impl.annotatedString

import androidx.compose.ui.text.LinkAnnotation
import io.noties.markwon.Markwon
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata
import ru.galnelio.feature_text_parser_api.model.Hyperlink

/**
 * Keeps the Markwon instance and the resolver for link clicks together.
 */
class AnnotatedStringProvider(
    val markwon: Markwon,
    val linkClickResolver: LinkClickResolver
) {
    /**
     * Anchor links go to the metadata's anchor listener when it has one; every other link, and an
     * anchor without a listener, goes to the resolver.
     */
    fun onLinkClicked(link: LinkAnnotation, metadata: HtmlLinksMetadata) {
        val hyperlink = Hyperlink.fromUrl((link as? LinkAnnotation.Url)?.url ?: return)
        val anchorListener = metadata.onAnchorClickListener
        if (hyperlink is Hyperlink.Anchor && anchorListener != null) anchorListener.onAnchorClicked(hyperlink)
        else linkClickResolver.openLink(hyperlink)
    }
}
