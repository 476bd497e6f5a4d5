/*
 * Configures Markwon so that block quotes are the only block structure parsed from Markdown. Plain
 * text is appended as is, and bold and italic runs are written back with their delimiter
 * characters. Link spans come from MutableLinkSpanFactory, and a click on one goes to
 * linkClickResolver through the configured LinkResolver. Before parsing, processMarkdown escapes
 * backslashes and code fences.
 */
package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.factory.BlockQuoteSpanFactory
import io.noties.markwon.core.factory.EmphasisSpanFactory
import io.noties.markwon.core.factory.StrongEmphasisSpanFactory
import app.markdown.NoOpNodeVisitor
import org.commonmark.node.BlockQuote
import org.commonmark.node.Emphasis
import org.commonmark.node.Link
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.feature_text_parser_impl.customSpans.MutableLinkSpanFactory

/**
 * Кастомный плагин, задающий обработку текста, выделений, ссылок и цитат
 */
class CustomCorePlugin(
    private val themeResourcesProvider: ThemeResourcesProvider,
    val linkClickResolver: LinkClickResolver
) : AbstractMarkwonPlugin() {

    /**
     * Headings, lists, code blocks and the other block types are not recognized, so their markers
     * stay in paragraph text.
     */
    override fun configureParser(builder: Parser.Builder) {
        builder.enabledBlockTypes(setOf(BlockQuote::class.java))
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(Text::class.java) { visitor, text ->
            visitor.builder().append(text.literal)
        }

        // Writes the opening delimiter, such as ** or __, both before and after the children, so
        // the markers stay visible in the output text.
        builder.on(
            StrongEmphasis::class.java,
            MarkwonVisitor.NodeVisitor { visitor, strongEmphasis ->
                val delimiter = strongEmphasis.openingDelimiter
                visitor.builder().append(delimiter)
                visitor.visitChildren(strongEmphasis)
                visitor.builder().append(delimiter)
            }
        )
        // Same as strong emphasis, but with the single * or _ delimiter.
        builder.on(Emphasis::class.java) { visitor, emphasis ->
            val delimiter = emphasis.openingDelimiter
            visitor.builder().append(delimiter)
            visitor.visitChildren(emphasis)
            visitor.builder().append(delimiter)
        }
        builder.on(Link::class.java, NoOpNodeVisitor())
        // Starts the quote on a new line and records its start offset. The span from
        // BlockQuoteSpanFactory then covers exactly the text the children append, and blockEnd
        // separates the quote from any following block.
        builder.on(BlockQuote::class.java) { visitor, blockQuote ->
            visitor.ensureNewLine()
            val length = visitor.length()
            visitor.visitChildren(blockQuote)
            visitor.setSpansForNodeOptional(blockQuote, length)
            visitor.blockEnd(blockQuote)
        }
    }

    /**
     * Factories are chosen by node class. The link factory gives every link span the theme's
     * active text color.
     */
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(BlockQuote::class.java, BlockQuoteSpanFactory())
        builder.setFactory(Emphasis::class.java, EmphasisSpanFactory())
        builder.setFactory(StrongEmphasis::class.java, StrongEmphasisSpanFactory())
        builder.setFactory(Link::class.java, MutableLinkSpanFactory(themeResourcesProvider))
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // Every link click passes only its URL, as a Hyperlink, on to linkClickResolver. The first
        // argument is ignored.
        builder.linkResolver(LinkResolver { _, url ->
            linkClickResolver.openLink(Hyperlink.fromUrl(url))
        })
    }

    /**
     * Backslashes must be doubled first; otherwise the backslashes added before the backticks
     * would be doubled too. For example, a\b becomes a\\b and ``` becomes \`\`\`.
     */
    override fun processMarkdown(markdown: String): String {
        // Экранируем обратные слэши и тройные обратные кавычки, чтобы они не обрабатывались как markdown
        return markdown.replace("\\", "\\\\").replace("```", "\\`\\`\\`")
    }
}
