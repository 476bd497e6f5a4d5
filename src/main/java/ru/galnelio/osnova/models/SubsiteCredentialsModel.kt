/*
 * Wraps a list of credentials, each with optional id, type, name, url and login.
 */
package ru.galnelio.osnova.models

data class SubsiteCredentialsModel(
    val credentials: List<SubsiteCredential>
) {

    data class SubsiteCredential(
        val id: String?,
        val type: String?,
        val name: String?,
        val url: String?,
        val login: String?
    )
}
