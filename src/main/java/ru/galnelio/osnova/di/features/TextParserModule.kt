/*
 * Builds the text parsing stack: a single Markwon instance assembled from a chain of plugins, plus
 * the TextParser and AnnotatedStringProvider that render through it. Most providers are unscoped,
 * so each injection point gets a fresh instance; only Markwon and MarkwonPluginSettings are
 * singletons. As a result, the plugins wired into Markwon are fixed when it is first built.
 * MarkwonPluginSettings is the one settings object shared by HashtagToHtmlTagPlugin inside Markwon
 * and by TextParserImpl.
 */
package ru.galnelio.osnova.di.features

import android.content.Context
import androidx.core.util.PatternsCompat
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.html.tag.EmphasisHandler
import io.noties.markwon.html.tag.LinkHandler
import io.noties.markwon.html.tag.StrongEmphasisHandler
import javax.inject.Singleton
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver
import ru.galnelio.feature_text_parser_api.movementMethod.MovementMethodFactory
import ru.galnelio.feature_text_parser_impl.MovementMethodFactoryImpl
import ru.galnelio.feature_text_parser_impl.TextParserImpl
import ru.galnelio.feature_text_parser_impl.annotatedString.AnnotatedStringProvider
import ru.galnelio.feature_text_parser_impl.plugins.AnchorTagKeyAdderPlugin
import ru.galnelio.feature_text_parser_impl.plugins.CustomCorePlugin
import ru.galnelio.feature_text_parser_impl.plugins.EndNewLineRemoverPlugin
import ru.galnelio.feature_text_parser_impl.plugins.HashtagToHtmlTagPlugin
import ru.galnelio.feature_text_parser_impl.plugins.LinkToHtmlTagPlugin
import ru.galnelio.feature_text_parser_impl.plugins.MentionToHtmlTagPlugin
import ru.galnelio.feature_text_parser_impl.plugins.NewLineReplacerPlugin
import ru.galnelio.feature_text_parser_impl.plugins.SurroundingPTagsRemoverPlugin
import ru.galnelio.feature_text_parser_impl.settings.MarkwonPluginSettings

@Module
@InstallIn(SingletonComponent::class)
object TextParserModule {
    @Provides
    fun anchorTagKeyAdderPlugin() = AnchorTagKeyAdderPlugin()

    /**
     * AnnotatedStringProvider receives the singleton Markwon, so it uses the same plugin chain as
     * TextParserImpl.
     */
    @Provides
    fun annotatedStringProvider(
        markwon: Markwon,
        linkClickResolver: LinkClickResolver,
    ) = AnnotatedStringProvider(markwon, linkClickResolver)

    /**
     * CustomCorePlugin gets LinkClickResolver, the same dependency that AnnotatedStringProvider
     * receives, so link clicks from both rendering paths reach it.
     */
    @Provides
    fun customCorePlugin(
        themeResourcesProvider: ThemeResourcesProvider,
        linkClickResolver: LinkClickResolver,
    ) = CustomCorePlugin(themeResourcesProvider, linkClickResolver)

    @Provides
    fun endNewLineRemoverPlugin() = EndNewLineRemoverPlugin()

    @Provides
    fun hashtagToHtmlTagPlugin(
        markwonPluginSettings: MarkwonPluginSettings
    ) = HashtagToHtmlTagPlugin(markwonPluginSettings)

    /**
     * excludeDefaults(true) drops Markwon's built-in HTML tag handlers, so only the three handlers
     * added here (links, emphasis and strong emphasis) turn tags into styled spans.
     */
    @Provides
    fun htmlPlugin() = HtmlPlugin.create {
        it.excludeDefaults(true)
        it.addHandler(LinkHandler())
        it.addHandler(EmphasisHandler())
        it.addHandler(StrongEmphasisHandler())
    }

    /**
     * The Android web URL pattern is converted to a Kotlin Regex; the plugin receives the pattern
     * from here rather than defining its own.
     */
    @Provides
    fun linkToHtmlTagPlugin(): LinkToHtmlTagPlugin =
        LinkToHtmlTagPlugin(PatternsCompat.AUTOLINK_WEB_URL.toRegex())

    /**
     * As a singleton, Markwon is built once, with the plugin instances resolved on first use, and
     * is then shared by every consumer.
     */
    @Provides
    @Singleton
    fun markwon(
        context: Context,
        mentionToHtmlTagPlugin: MentionToHtmlTagPlugin,
        surroundingPTagsRemoverPlugin: SurroundingPTagsRemoverPlugin,
        hashtagToHtmlTagPlugin: HashtagToHtmlTagPlugin,
        htmlPlugin: HtmlPlugin,
        anchorTagKeyAdderPlugin: AnchorTagKeyAdderPlugin,
        linkToHtmlTagPlugin: LinkToHtmlTagPlugin,
        newLineReplacerPlugin: NewLineReplacerPlugin,
        endNewLineRemoverPlugin: EndNewLineRemoverPlugin,
        corePlugin: CustomCorePlugin,
    ) = Markwon.builder(context).apply {
        // Markwon calls plugin hooks in registration order, subject to each plugin's declared
        // dependencies, so reordering these lines can change which rewrite sees the text first.
        usePlugin(corePlugin)
        usePlugin(htmlPlugin)
        usePlugin(surroundingPTagsRemoverPlugin)
        usePlugin(anchorTagKeyAdderPlugin)
        usePlugin(hashtagToHtmlTagPlugin)
        usePlugin(mentionToHtmlTagPlugin)
        usePlugin(linkToHtmlTagPlugin)
        usePlugin(newLineReplacerPlugin)
        usePlugin(endNewLineRemoverPlugin)
    }.build()

    /**
     * A singleton, so any setting changed through TextParserImpl is seen by the
     * HashtagToHtmlTagPlugin registered in Markwon.
     */
    @Provides
    @Singleton
    fun markwonPluginSettings(): MarkwonPluginSettings = MarkwonPluginSettings()

    @Provides
    fun mentionToHtmlTagPlugin() = MentionToHtmlTagPlugin()

    @Provides
    fun movementMethodFactory(): MovementMethodFactory = MovementMethodFactoryImpl()

    @Provides
    fun newLineReplacerPlugin() = NewLineReplacerPlugin()

    @Provides
    fun surroundingPTagsRemoverPlugin() = SurroundingPTagsRemoverPlugin()

    /**
     * linkToHtmlTagPlugin is unscoped, so TextParserImpl gets its own instance, separate from the
     * one registered in Markwon; markwonPluginSettings and markwon are the shared singletons.
     */
    @Provides
    fun textParser(
        markwon: Markwon,
        markwonPluginSettings: MarkwonPluginSettings,
        linkToHtmlTagPlugin: LinkToHtmlTagPlugin,
        annotatedStringProvider: AnnotatedStringProvider
    ): TextParser = TextParserImpl(
        markwon = markwon,
        markwonSettings = markwonPluginSettings,
        linkToHtmlTagPlugin = linkToHtmlTagPlugin,
        annotatedStringProvider = annotatedStringProvider
    )
}
