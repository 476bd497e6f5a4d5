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
import ru.galnelio.feature_text_parser_impl.customSpans.MutableLinkSpanFactory

/**
 * Кастомный плагин, задающий обработку текста, выделений, ссылок и цитат
 */
class CustomCorePlugin(
    private val themeResourcesProvider: ThemeResourcesProvider,
    private val linkClickResolver: LinkClickResolver
) : AbstractMarkwonPlugin() {

    override fun g(builder: Parser.Builder) {
        builder.d = setOf(BlockQuote::class.java)
    }

    override fun c(builder: MarkwonVisitor.Builder) {
        // Text nodes append only their literal content.
        builder.a<Text>(Text::class.java) { visitor, text ->
            visitor.builder().append(text.literal)
        }

        // The same delimiter value is passed to the builder both before and after the node's own
        // call.
        builder.a(
            StrongEmphasis::class.java,
            MarkwonVisitor.NodeVisitor { visitor, strongEmphasis ->
                val delimiter = strongEmphasis.f
                visitor.builder().b(delimiter)
                visitor.e(strongEmphasis)
                visitor.builder().b(delimiter)
            }
        )
        builder.a(Emphasis::class.java) { visitor, emphasis ->
            val delimiter = emphasis.f
            visitor.builder().b(delimiter)
            visitor.e(emphasis)
            visitor.builder().b(delimiter)
        }
        builder.a(Link::class.java, NoOpNodeVisitor())
        builder.a(BlockQuote::class.java) { visitor, blockQuote ->
            visitor.s()
            // The length is read before the quote's content, so the quote's start offset is kept
            // for the call that follows.
            val length = visitor.length()
            visitor.e(blockQuote)
            visitor.q(blockQuote, length)
            visitor.w(blockQuote)
        }
    }

    override fun e(builder: MarkwonSpansFactory.Builder) {
        // Each node type handled by the visitors above gets a span factory. Links use
        // MutableLinkSpanFactory to take their color from the theme.
        builder.a(BlockQuote::class.java, BlockQuoteSpanFactory())
        builder.a(Emphasis::class.java, EmphasisSpanFactory())
        builder.a(StrongEmphasis::class.java, StrongEmphasisSpanFactory())
        builder.a(Link::class.java, MutableLinkSpanFactory(themeResourcesProvider))
    }

    override fun h(builder: MarkwonConfiguration.Builder) {
        // Every link click passes only its URL on to linkClickResolver. The first argument is
        // ignored.
        builder.d = LinkResolver { _, url ->
            linkClickResolver.resolve(url)
        }
    }

    /**
     * Backslashes are doubled before backticks are escaped, so the backslashes added for "```" are
     * not doubled again. For example, a\b becomes a\\b.
     */
    override fun f(markdown: String): String {
        // Экранируем обратные слэши и тройные обратные кавычки, чтобы они не обрабатывались как markdown
        return markdown.replace("\\", "\\\\").replace("```", "\\`\\`\\`")
    }
}
