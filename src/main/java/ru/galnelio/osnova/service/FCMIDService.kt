/*
 * Registers as a Firebase messaging service, overriding only the new-token callback.
 */
package ru.galnelio.osnova.service

import com.google.firebase.messaging.FirebaseMessagingService

class FCMIDService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
    }
}
