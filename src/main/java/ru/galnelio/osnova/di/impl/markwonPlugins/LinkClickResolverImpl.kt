/*
 * Handles clicks on parsed-text hyperlinks by the link's kind. Anchors are ignored. Hashtags, web
 * URLs and mentions go to Main.openOsnovaLink with the link's url. Emails open a mail-app chooser.
 */
package ru.galnelio.osnova.di.impl.markwonPlugins

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.Main

class LinkClickResolverImpl @Inject constructor(
    private val appContext: Context
) : LinkClickResolver {
    override fun openLink(hyperlink: Hyperlink) {
        when (hyperlink) {
            is Hyperlink.Anchor -> Unit
            is Hyperlink.Hashtag,
            is Hyperlink.WebUrl,
            is Hyperlink.Mention -> {
                // All three kinds share this branch, so they are routed the same way, by their url
                // value alone.
                Main.openOsnovaLink(appContext, hyperlink.url, true)
            }
            is Hyperlink.Email -> {
                // The url becomes the address part of a mailto URI. NEW_TASK is required because
                // appContext is not an Activity, and starting an activity from a non-Activity
                // context without it throws.
                appContext.startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", hyperlink.url, null)
                        ), null
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
