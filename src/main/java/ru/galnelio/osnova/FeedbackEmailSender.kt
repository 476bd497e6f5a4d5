/*
 * Sends the feedback email using the activity and its flavor configuration.
 */
package ru.galnelio.osnova

import ru.galnelio.osnova.ktx.sendFeedbackEmail

internal class FeedbackEmailSender(private val main: Main) {
    suspend fun execute() = sendFeedbackEmail(main, main.flavorConfiguration)
}
