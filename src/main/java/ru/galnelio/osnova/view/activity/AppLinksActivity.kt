/*
 * Routes link navigation into the app: the activity re-targets whatever intent launched it at Main
 * in a new task and closes at once. The companion builds intents that carry pattern, sorting and
 * link extras to this activity, or that hand a URL to SlingerActivity. The open helpers compose
 * URLs from the configured base URL or the osnova scheme and add FLAG_ACTIVITY_NEW_TASK, so they
 * can be started from a non-activity context.
 */
package ru.galnelio.osnova.view.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import pl.allegro.android.slinger.SlingerActivity
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.resolver.BaseOsnovaIntentResolver
import ru.galnelio.osnova.util.deeplinks.Link

class AppLinksActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val intent = intent.apply {
			// Assigning flags replaces every flag the launching intent had, and the copy below
			// inherits its data and extras.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
		}

		// Forwards the incoming link intent to the main screen
		startActivity(Intent(intent).setComponent(ComponentName(this, Main::class.java)))
		// Closing immediately means this activity leaves no screen of its own behind Main.
		finish()
	}

	companion object {
		private fun createSlingerIntent(context: Context, link: String): Intent {
			return Intent(context, SlingerActivity::class.java)
				.setData(Uri.parse(link))
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}

		/**
		 * Sets no data and no NEW_TASK flag, so the caller starts it from an activity.
		 */
		fun createLinkIntent(activity: Activity, link: Link, pattern: String): Intent {
			return Intent(activity, AppLinksActivity::class.java)
				.putExtras(bundleOf(
					"pattern" to pattern,
					"link" to link
				))
		}

		fun createSortedLinkIntent(
			activity: Activity,
			link: Link,
			pattern: String,
			sorting: String,
		): Intent {
			return Intent(activity, AppLinksActivity::class.java)
				.putExtras(bundleOf(
					"pattern" to pattern,
					"sorting" to sorting,
					"link" to link
				))
		}

		fun startLink(context: Context, link: String) {
			context.startActivity(createSlingerIntent(context, link))
		}

		fun openEntry(context: Context, entryId: String) {
			startLink(context, "${AppConfiguration.instance.baseUrl}/$entryId")
		}

		fun openEntryComment(context: Context, entryId: String, entryCommentId: String) {
			// Entry "123" and comment "45" give baseUrl/123-entry?comment=45.
			startLink(context, "${AppConfiguration.instance.baseUrl}/$entryId-entry?comment=$entryCommentId")
		}

		fun openHashtag(context: Context, hashtag: String) {
			// Every '#' is stripped, so "#news" becomes baseUrl/tag/news.
			val link = "${AppConfiguration.instance.baseUrl}/tag/${hashtag.replace("#", "")}"

			// Unlike the other helpers, this launches AppLinksActivity directly with preset link
			// and pattern extras instead of going through SlingerActivity.
			context.startActivity(Intent(context, AppLinksActivity::class.java).apply {
				putExtra("link", Link.SEARCH_HASHTAG)
				putExtra("pattern", BaseOsnovaIntentResolver.PATTERN_SEARCH_HASHTAG_V2)
			}.setData(Uri.parse(link)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
		}

		fun openChannel(context: Context, channelId: String) {
			startLink(context, "${AppConfiguration.instance.baseUrl}/m/$channelId")
		}

		fun openSubsite(context: Context, subsiteId: Int) {
			// Uses the osnova scheme rather than the configured base URL.
			startLink(context, "osnova://subsite/$subsiteId")
		}
	}
}
