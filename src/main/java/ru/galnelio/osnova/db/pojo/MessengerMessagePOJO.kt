package ru.galnelio.osnova.db.pojo

import androidx.room.Embedded
import androidx.room.Relation
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBMessengerAuthor

// Сообщение внутри мессенджера
data class MessengerMessagePOJO(
    val messageId: String, // message_id Id сообщения
    val type: Int, // message_type Тип сообщения
    val status: Int, // status статус сообщения
    val authorId: Int, // author_id Id автора
    val text: String?, // text сообщение
    val removed: Boolean, // removed удалено
    val dtCreated: Long?, // dt_created Дата создания
    val paramsJson: String?, // params json
    val inAppStatus: Int, // статус сообщения в приложении
    val inAppMedia: String, // json вложенных изображений

    @Embedded val replyTo: Embeds.MessengerReplyTo?, // reply_to Ответ
    @Embedded val channel: Embeds.MessengerChannel?, // channel канал

    @Relation(parentColumn = "authorId", entityColumn = "messengerAuthorId") val author: DBMessengerAuthor?, // author автор
    @Relation(parentColumn = "messageId", entityColumn = "entity_id") val media: List<DBAttach>?, // attachment медиа вложения
)
