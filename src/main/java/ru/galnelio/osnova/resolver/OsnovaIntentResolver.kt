/*
 * An open subclass of BaseOsnovaIntentResolver with no members of its own, kept from code
 * shrinking.
 */
package ru.galnelio.osnova.resolver

import android.app.Activity

import androidx.annotation.Keep

@Keep
open class OsnovaIntentResolver(
    activity: Activity
) : BaseOsnovaIntentResolver(activity)
