/*
 * Signs a user in, either with a login and password or through a social token, and on success
 * loads and stores the current subsite. execute picks exactly one request from an ordered list of
 * conditions. Any non-null result then hands control to loadingUser, which fetches the subsite,
 * saves it through Auth and logs an analytics event.
 */
package ru.galnelio.osnova.usecase.auth

import androidx.core.os.bundleOf

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Subsite
import ru.galnelio.osnova.usecase.base.UseCase
import ru.galnelio.osnova.util.helper.AnalyticsHelper

class AuthUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher
) : UseCase<AuthUseCase.Params, DBSubsite?>(dispatcher) {

  override suspend fun execute(params: Params): DBSubsite? {
    // Conditions are checked top to bottom, so a non-empty login and password take priority over
    // any social fields; the linking argument is only sent when linking equals 1.
    val auth: Subsite? = when {
      params.login.isNotEmpty() && params.password.isNotEmpty() -> {
        API.instance.methods.authLogin(login = params.login, password = params.password).result
      }
      params.name == Socials.VK.value && params.email.isNotEmpty() && params.linking == 1 -> {
        API.instance.methods.authSocial(
          params.name,
          params.token,
          params.email,
          params.linking
        ).result
      }
      params.name == Socials.VK.value && params.email.isNotEmpty() && params.linking == 0 -> {
        API.instance.methods.authSocial(params.name, params.token, params.email).result
      }
      params.name == Socials.VK.value && params.email.isEmpty() && params.linking == 1 -> {
        API.instance.methods.authSocial(params.name, params.token, "", params.linking).result
      }
      params.name == Socials.VK.value && params.email.isEmpty() && params.linking == 0 -> {
        API.instance.methods.authSocial(params.name, params.token, "").result
      }
      // A linking value other than 0 or 1 reaches the else branch and yields null.
      params.linking == 1 -> {
        API.instance.methods.authSocial(params.name, params.token, params.email, params.linking).result
      }
      params.linking == 0 -> {
        API.instance.methods.authSocial(params.name, params.token, params.email).result
      }
      else -> {
        null
      }
    }

    // A null auth result returns null without fetching or saving anything.
    return if (auth == null) null else loadingUser(params.name)
  }

  /**
   * Maps a Socials value to the login_type analytics label; for example, the FACEBOOK value gives
   * "fb", while unknown names give an empty string.
   */
  private fun socialToLoginType(social: String): String = when (social) {
    Socials.TWITTER.value -> "twitter"
    Socials.VK.value -> "vk"
    Socials.FACEBOOK.value -> "fb"
    Socials.GOOGLE.value -> "g+"
    Socials.EMAIL.value, Socials.APPLE.value -> "email"
    else -> ""
  }

  /**
   * The subsite is saved before the event is logged, and any exception from subsiteMe propagates
   * to the caller with nothing saved.
   */
  suspend fun loadingUser(social: String): DBSubsite {
    val currentSubsite = API.instance.methodsV2.subsiteMe().result
    val dbSubsite = DBSubsite.fromSubsiteV2(currentSubsite)
    Auth.instance.saveSubsite(dbSubsite)

    AnalyticsHelper.logEvent(
      "user_successfully_login", bundleOf(
        "login_type" to socialToLoginType(social)
      )
    )
    return dbSubsite
  }

  data class Params(
    val name: String,
    val token: String,
    val email: String,
    val linking: Int,
    val login: String,
    val password: String
  )
}
