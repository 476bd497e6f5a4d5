/*
 * Declares the Retrofit endpoints for the v3 authentication and account API, used by building an
 * implementation of the nested Methods interface. Each method maps to one POST path, and most send
 * form-url-encoded fields. Every call except authRefresh is a suspend function that returns the
 * decoded OsnovaResultV3 wrapper directly, so it runs inside a coroutine. authRefresh instead
 * returns a Call that the caller must execute or enqueue itself. The empty companion object gives
 * other code a place to attach extension members to OsnovaMethodsV3.
 */
package ru.galnelio.osnova.sdk.methods

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

import ru.galnelio.osnova.sdk.model.OsnovaResultV3
import ru.galnelio.osnova.sdk.model.auth.AuthData

class OsnovaMethodsV3 {

    companion object

    interface Methods {

        @FormUrlEncoded
        @POST("auth/{authType}/inup")
        suspend fun authSocialAuth(
            @Path("authType") authType: String,
            @Field("token") socialToken: String,
            @Field("data[name]") appleUserName: String? = null,
            @Field("data[email]") email: String? = null
        ): OsnovaResultV3<AuthData>

        /**
         * Unlike link and sign-in, the provider travels as the "type" form field rather than in
         * the path.
         */
        @FormUrlEncoded
        @POST("auth/unlink")
        suspend fun authSocialUnlink(
            @Field("type") authType: String
        ): OsnovaResultV3<Any?>

        @FormUrlEncoded
        @POST("auth/{authType}/link")
        suspend fun authSocialLink(
            @Path("authType") authType: String,
            @Field("token") token: String,
            @Field("data[name]") appleUserName: String? = null
        ): OsnovaResultV3<JsonElement>

        @FormUrlEncoded
        @POST("auth/{authType}/unfreeze")
        suspend fun authSocialUnfreeze(
            @Path("authType") authType: String,
            @Field("token") token: String
        ): OsnovaResultV3<AuthData>

        @FormUrlEncoded
        @POST("auth/email/register")
        suspend fun authEmailRegister(
            @Field("email") email: String,
            @Field("password") password: String,
            @Field("name") name: String
        ): OsnovaResultV3<Any?>

        @FormUrlEncoded
        @POST("auth/email/login")
        suspend fun authEmailLogin(
            @Field("email") email: String,
            @Field("password") password: String
        ): OsnovaResultV3<AuthData>

        @FormUrlEncoded
        @POST("auth/email/unfreeze")
        suspend fun authEmailUnfreeze(
            @Field("email") email: String,
            @Field("password") password: String
        ): OsnovaResultV3<AuthData>

        @FormUrlEncoded
        @POST("auth/email/confirm")
        suspend fun authEmailConfirm(
            @Field("token") token: String
        ): OsnovaResultV3<AuthData>

        /**
         * This path lives under users/ rather than auth/, even though the method name groups it
         * with the auth calls.
         */
        @FormUrlEncoded
        @POST("users/email/confirm")
        suspend fun authConfirmEmailChange(
            @Field("token") token: String
        ): OsnovaResultV3<Any?>

        @FormUrlEncoded
        @POST("auth/email/password/reset")
        suspend fun authResetPasswordByEmail(
            @Field("email") email: String
        ): OsnovaResultV3<Any?>

        @POST("auth/email/password/change")
        suspend fun authChangePasswordByEmail(): OsnovaResultV3<Any?>

        /**
         * Takes the key plus the new password and answers with AuthData.
         */
        @FormUrlEncoded
        @POST("auth/email/password/confirm")
        suspend fun authConfirmPasswordChange(
            @Field("key") key: String,
            @Field("password") password: String
        ): OsnovaResultV3<AuthData>

        /**
         * The "token" field carries the refresh token, the same field name used by authRefresh and
         * userTerminateAllSessions.
         */
        @FormUrlEncoded
        @POST("auth/logout")
        suspend fun authLogout(
            @Field("token") refreshToken: String
        ): OsnovaResultV3<Any?>

        @FormUrlEncoded
        @POST("auth/freeze")
        suspend fun userFreeze(
            @Field("reason") reason: String
        ): OsnovaResultV3<Any?>

        /**
         * This call is not suspend, so it can be run synchronously outside a coroutine through
         * Call.execute.
         */
        @FormUrlEncoded
        @POST("auth/refresh")
        fun authRefresh(
            @Field("token") token: String
        ): Call<OsnovaResultV3<AuthData>>

        @FormUrlEncoded
        @POST("auth/sessions/terminate")
        suspend fun userTerminateAllSessions(
            @Field("token") refreshToken: String
        ): OsnovaResultV3<Any?>
    }
}
