/*
 * Builds the span for each Markdown link. It is a MutableLinkSpanImpl that takes its theme and
 * link resolver from the Markwon configuration and its destination from the render props. The span
 * is colored with the theme's active text color before it is returned.
 */
package ru.galnelio.feature_text_parser_impl.customSpans

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ThemeResourcesProvider

class MutableLinkSpanFactory(
    private val themeResourcesProvider: ThemeResourcesProvider
) : SpanFactory {
    override fun getSpans(
        configuration: MarkwonConfiguration,
        props: RenderProps
    ): Any {
        // CoreProps.LINK_DESTINATION.require fails if the link destination was never set in the
        // props.
        return MutableLinkSpanImpl(
            theme = configuration.theme(),
            destination = CoreProps.LINK_DESTINATION.require(props),
            resolver = configuration.linkResolver()
        ).apply {
            applyStyle(themeResourcesProvider.getColor(R.color.text_active))
        }
    }
}
