/*
 * Describes one notification that Gson reads from JSON, with each property bound to its key
 * through @SerializedName. Most fields are nullable. The nested User and Meta types hold the
 * listed users and extra entity data.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

/**
 * lastId is filled from the group_id key. When the constructor is called from Kotlin, status
 * defaults to 0 and meta to null.
 */
data class Notification(
    @SerializedName("id")
    val id: Int,

    @SerializedName("group_id")
    val lastId: Long,

    @SerializedName("type")
    val type: Int?,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("date")
    val date: Long?,

    @SerializedName("users")
    val users: List<User>?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("html")
    val html: String?,

    @SerializedName("comment_text")
    val commentText: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("achievement")
    val achievement: UserAchievementDto?,

    @SerializedName("meta")
    val meta: Meta? = null
) {
    data class User(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("avatar_url")
        val avatarUrl: String
    ) {
        override fun toString() = "User(id=$id, name=$name, avatarUrl=$avatarUrl)"
    }

    /**
     * Its JSON keys are camelCase (entityId, entityType), unlike the snake_case keys of the outer
     * object; only message and title are nullable.
     */
    data class Meta(
        @SerializedName("message")
        val message: String?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("entityId")
        val entityId: Long,

        @SerializedName("entityType")
        val entityType: String
    ) {
        override fun toString() = "Meta(message=$message, title=$title, entityId=$entityId, entityType=$entityType)"
    }

    /**
     * Lists every property in declaration order, with users and meta printed through their own
     * toString and nulls shown as null, e.g. Notification(id=5, lastId=7, type=null, ...).
     */
    override fun toString(): String {
        return buildString {
            append("Notification(")
            append("id=$id")
            append(", lastId=$lastId")
            append(", type=$type")
            append(", status=$status")
            append(", date=$date")
            append(", users=$users")
            append(", text=$text")
            append(", html=$html")
            append(", commentText=$commentText")
            append(", url=$url")
            append(", icon=$icon")
            append(", color=$color")
            append(", achievement=$achievement")
            append(", meta=$meta")
            append(")")
        }
    }
}
