/*
 * Activity shortcuts that show a resource-id toast through the application context.
 */
package ru.galnelio.core_utils.toast.ktx

import android.app.Activity

fun Activity.showToast(messageId: Int) {
    applicationContext.showToast(messageId)
}

fun Activity.showActivityToast(messageId: Int) = showToast(messageId)
