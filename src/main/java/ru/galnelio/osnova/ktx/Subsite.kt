/*
 * Builds the subscriber caption for a subsite: a count with its plural word, or a fixed string
 * when there is no count.
 */
package ru.galnelio.osnova.ktx

import android.content.Context
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.types.tint.ktx.plural

/*
	Shared helpers for subsites
*/
object Subsite {
	// Returns a formatted string with subscription count: 10 subscribers
	fun formatSubscribersText(context: Context, subscribers: Int?): String {
		val count = subscribers.intOrZero()

		// A null count becomes 0 and, like any count below 1, falls back to the no-subscribers
		// string.
		return if (count > 0) {
			val template = context.resources.getStringArray(R.array.subscribers_plural)
			val subs = count.plural(template, null, false)
			val text = formatThousands(count, 3)

			text + " " + subs
		} else context.getString(R.string.discovery_search_no_subscribers)
	}
}
