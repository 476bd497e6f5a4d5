/*
 * Finds the first credential of type "apple" or "password" in a subsite's credential list, or
 * returns null when none of that type exists.
 */
package ru.galnelio.osnova.mvvm.preference.account.ktx

import ru.galnelio.osnova.models.SubsiteCredentialsModel

fun SubsiteCredentialsModel.findAppleCredential(): SubsiteCredentialsModel.SubsiteCredential? {
    return credentials.firstOrNull { it.type == "apple" }
}

fun SubsiteCredentialsModel.findPasswordCredential(): SubsiteCredentialsModel.SubsiteCredential? {
    return credentials.firstOrNull { it.type == "password" }
}
