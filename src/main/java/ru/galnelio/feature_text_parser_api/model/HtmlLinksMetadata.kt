/*
 * Bundles link display options (color resource, clickability, underline) with optional anchor and
 * long-click listeners. Every field has a default, so HtmlLinksMetadata() yields clickable,
 * non-underlined text_active links.
 */
package ru.galnelio.feature_text_parser_api.model

import androidx.annotation.ColorRes
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener

data class HtmlLinksMetadata(
	@ColorRes
	val color: Int = R.color.text_active,
	val clickable: Boolean = true,
	val underlined: Boolean = false,
	val onAnchorClickListener: OnAnchorClickListener? = null,
	val onLongClickListener: OnHyperlinkLongClickListener? = null
)
