/*
 * Helpers that send the user out of the app: opening links in a custom tab or an external
 * activity, building a feedback email with device details and an optional log attachment, and
 * composing a plain email. openLink with CHROME_CUSTOM_TABS falls back to openExternalLink
 * whenever a custom tab can't be used. openExternalLink then either starts one chosen browser
 * activity directly or leaves the intent to the system. Where a launch failure is caught, the user
 * sees a toast.
 */
package ru.galnelio.osnova.ktx

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import java.util.Locale
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.core_utils.toast.ktx.showToast
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.util.chrome.CustomTabsHelper

/**
 * runCatching turns any failure of getString, such as an unknown resId, into null.
 */
fun getStringOrNull(@StringRes resId: Int, context: Context): String? {
	return runCatching { context.getString(resId) }.getOrNull()
}

/**
 * useCustomTab matters only for CHROME_CUSTOM_TABS; NORMAL goes straight to openExternalLink.
 */
fun openLink(context : Context, url : String, linkAction: LinkAction, useCustomTab : Boolean) {
	when (linkAction) {
		LinkAction.NORMAL -> context.openExternalLink(url)
		LinkAction.CHROME_CUSTOM_TABS -> {
			// Any one of these sends the link the external way: a mailto link, no custom-tabs
			// package on the device, useCustomTab false, or a context that isn't an Activity.
			if (url.startsWith("mailto:") || CustomTabsHelper.getPackageNameToUse(context) == null || !useCustomTab || context !is Activity) {
				context.openExternalLink(url)
			} else {
				val activity : Activity = context as Activity

				val editableUrl = if (!url.contains("://") && !url.startsWith("mailto:")) {
					"http://$url"
				} else url

				val intentBuilder = CustomTabsIntent.Builder()
				val customTabsIntent = intentBuilder.apply {
					// ORing with -0x1000000 sets the top (alpha) byte, so the toolbar colour is
					// fully opaque.
					setToolbarColor(ContextCompat.getColor(activity, R.color.osnova_theme_colorPrimary) or -0x1000000)
					setUrlBarHidingEnabled(true)
					setShowTitle(true)
					setShareState(CustomTabsIntent.SHARE_STATE_ON)
				}.build()
				val packageName = CustomTabsHelper.getPackageNameToUse(activity)
				try {
					// If the package lookup now gives null, the link goes through the NORMAL route
					// instead, with useCustomTab irrelevant there.
					if (packageName == null) {
						openLink(activity, editableUrl, LinkAction.NORMAL, true)
						return
					}

					// Pinning the package makes that custom-tabs provider open the link rather
					// than a chooser or the default app.
					customTabsIntent.intent.setPackage(packageName)
					customTabsIntent.launchUrl(activity, Uri.parse(editableUrl))
				} catch (e: ActivityNotFoundException) {
					Toast.makeText(activity, R.string.osnova_common_error_cannot_resolve_link, Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
}

fun Context.openExternalLink(link: String) {
	var link = link

	val hasVersion = link.contains("://")
	if (!hasVersion && !link.startsWith("mailto:")) {
		link = "http://$link"
	}

	val uri = Uri.parse(link)
	val pm = packageManager
	val browsable = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, uri), 0)

	// Example: handlers [this app, a browser] start the browser's activity explicitly; three or
	// more handlers skip this block and get the system's resolution.
	if (browsable.size <= 2) {
		val intent = Intent(Intent.ACTION_VIEW, uri)
		var hasFailback = false

		for (resolveInfo in browsable) {
			// This app's own activity is never targeted; hasFailback only records that it was
			// among the handlers.
			if (packageName == resolveInfo.activityInfo.packageName) {
				hasFailback = true
				continue
			}

			// Another app's non-exported activity can't be started by an explicit intent from
			// here, so it is passed over.
			if (resolveInfo.activityInfo.exported) {
				intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
				// Set rather than added, because this may run from a non-Activity context, where
				// starting an activity needs a new task.
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				startActivity(intent)
				return
			}
		}

		// If two handlers were both passed over, or the single handler is another app's
		// non-exported activity, control falls through to the generic launch below.
		if (browsable.size == 1 && hasFailback) {
			// Only this app handles the link, so look for an exported browser activity instead
			val realBrowsable = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example")), 0)
			// Takes the first exported match in the package manager's order; with none, the user
			// gets the browser-not-found toast.
			val browser = realBrowsable.firstOrNull { it.activityInfo.exported }

			if (browser != null) {
				val browserIntent = Intent(Intent.ACTION_VIEW, uri)
				browserIntent.component = ComponentName(browser.activityInfo.packageName, browser.activityInfo.name)
				browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				startActivity(browserIntent)
			} else {
				showToast(R.string.osnova_common_error_browser_not_found)
			}
			return
		}
	}

	// Reached for zero or more than two handlers and for the fall-through cases above. If nothing
	// resolves the intent, a toast replaces the crash.
	try {
		val intent = Intent(Intent.ACTION_VIEW, uri)
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(intent)
	} catch (e: ActivityNotFoundException) {
		showToast(R.string.osnova_common_error_cannot_resolve_link)
	}
}

/**
 * Any failure while collecting device and app details leaves the body empty; the email is still
 * offered. [text] goes before the device line; an [attachment] (the log file) is attached to the
 * email, sent then as a plain message the email apps take.
 */
fun sendFeedbackEmail(context: Context, configuration: FlavorConfiguration?, text: String? = null, attachment: Uri? = null) {
	// Stays null if anything below throws, and then the body gets no device line.
	var info: Map<String, String>? = null

	try {
		val pm = context.packageManager
		val packageInfo = pm.getPackageInfo(context.packageName, 0)

		val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val displayMetrics = DisplayMetrics()
		// getRealMetrics reports the full display size, without subtracting system decoration
		// areas.
		windowManager.defaultDisplay.getRealMetrics(displayMetrics)

		// app_build uses longVersionCode from API 28 (P) on and versionCode before it.
		val params = hashMapOf(
			"project_name" to "site",
			"app_version" to (packageInfo.versionName ?: "0"),
			"app_version_short" to "8.23.0",
			"app_build" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) "${packageInfo.longVersionCode}" else "${packageInfo.versionCode}",
			"device_os" to "Android",
			"device_os_version" to Build.VERSION.RELEASE,
			"device_locale" to Locale.getDefault().toString(),
			"device_name" to Build.MODEL,
			"build_type" to "release",
			"device_screen_height" to "${displayMetrics.heightPixels}",
			"device_screen_width" to "${displayMetrics.widthPixels}",
		)

		info = params
	} catch (ignored: Exception) {
	}

	// The given text is followed by two HTML line breaks that separate it from the device line.
	var body = text?.let { "$it<br /><br />" } ?: ""
	info?.let { params ->
		val deviceName = params["device_name"]
		val osVersion = params["device_os_version"]
		val deviceLocale = params["device_locale"]
		// The platform name, the recipient and the subject argument all depend only on whether
		// configuration is non-null.
		val platformName = if (configuration != null) "site.example" else null
		val projectVersion = params["app_version"]
		val projectBuild = params["app_build"]

		// E.g. text "Hi", model "M1", Android 13, locale en_US, version 1.2, build 45 gives "Hi<br
		// /><br />M1, Android 13 en_US, site.example v1.2 (45)<br />-------<br /><br />".
		body += "$deviceName, Android $osVersion $deviceLocale, $platformName v$projectVersion ($projectBuild)<br />-------<br /><br />"
	}

	// Without an attachment, SENDTO with mailto: data is offered only to email handlers. With one,
	// SEND with an rfc822 type carries the stream.
	val intent = Intent(if (attachment == null) Intent.ACTION_SENDTO else Intent.ACTION_SEND).apply {
		if (attachment == null) {
			data = Uri.parse("mailto:")
		} else {
			type = "message/rfc822"
			putExtra(Intent.EXTRA_STREAM, attachment)
			// Lets the receiving app read the attachment's content URI.
			addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		}
		putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(if (configuration != null) "support@site.example" else null))
		putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.osnova_common_support_email_subject).format(if (configuration != null) "site.example" else null))
		// Html.fromHtml turns the <br /> markup into real line breaks in the message text.
		putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body, 0))
	}

	try {
		// Shown as a chooser. If no app can take the intent, a no-email-client toast replaces the
		// crash.
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.osnova_common_send_email_over)))
	} catch (ex: ActivityNotFoundException) {
		context.showToast(R.string.osnova_common_error_email_no_clients)
	}
}

/** The feedback email with the log file [attachment] when there is one, [text] above the device line. */
fun Context.sendLogs(text: String?, attachment: Uri?, configuration: OsnovaConfiguration?) =
	sendFeedbackEmail(this, configuration?.let { FlavorConfigurationImpl() }, text, attachment)

/** The feedback email without the log file (the storage permission was refused). */
fun Context.sendNoLogs(configuration: OsnovaConfiguration?) = sendLogs(null, null, configuration)

/**
 * Uri.fromParts builds a mailto URI with the address as its scheme-specific part, encoding
 * characters as needed; the chooser has no title.
 */
fun Context.sendEmail(email: String) {
	startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)), null))
}
