package ru.galnelio.osnova.db.pojo

import androidx.room.Embedded
import androidx.room.Relation
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings

// Чат в мессенджере
data class MessengerChannelPOJO(
    val idOriginal: String, // channel_id Id канала с типом в начале
    val channelId: String, // channel_id id канала
    val type: Int, // channel_type тип канала
    val title: String?, // title Название группового чата
    val description: String?, // description описание группового чата
    val picture: String?, // picture изображение группового чата
    val dtCreated: Long, // dt_created Дата создания
    val dtUpdated: Long, // dt_updated Дата редактирования
    val dtLeave: Long, // dt_leave Дата выхода пользователя из канала
    val pendingAcceptance: Boolean, // pending_acceptance ждет ли подтверждение
    val role: Int, // role роль пользователя в канале
    val membersCount: Int, // members_count количество участников канала
    val unreadCount: Int, // unread_count количество непрочитанных сообщений в канале
    val isMuted: Boolean, // is_muted канал замьючен
    val isEnabledMessenger: Boolean, // is_enabled_messenger включен ли мессенджер
    val isIgnored: Boolean, // is_ignored Игнорируемый пользователь
    val ignoredType: Int, // ignored_type
    val isBanned: Boolean, // is_banned Бан
    val isVerified: Boolean, // is_verified Верифицирован
    val isInexistent: Boolean, // is_inexistent Неактуальный чат
    val isNew: Boolean, // is_new новый
    @Embedded val lastMessage: Embeds.MessengerLastMessage?, // last_message Данные последнего сообщения
    @Relation(parentColumn = "idOriginal", entityColumn = "messengerAuthorId") val members: List<DBMessengerAuthor>, // Участники канала
    @Embedded val settings: DBMessengerChannelSettings?, // Настройки канала
) {
    // участник, чей id совпадает с id канала
    fun findAuthorName(): String? {
        // Returns the title (the name) of the first member whose id equals channelId, and only that first
        // match counts if ids repeat. The result is null when members is empty, when no id
        // matches, or when the matched member's title is null. Members come from the relation
        // joining idOriginal to messengerAuthorId, while the match here compares against
        // channelId.
        return members.firstOrNull { it.id == channelId }?.title
    }
}
