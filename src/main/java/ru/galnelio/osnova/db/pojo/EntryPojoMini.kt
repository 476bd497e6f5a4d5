package ru.galnelio.osnova.db.pojo

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.ReactionCounterDb

data class EntryPojoMini(
        val entryId: Int = 0, // entry_id Id Сущности
        val authorId: Int = 0, // author_id Id Автора
        val subsiteId: Int = 0, // subsite_id Id сообщества
        val title: String?, // title заголовок
        val date: Long?, // date Дата создания
        val dateModified: Long?, // dateModified Дата модификации
        var isCommentsEnabled: Boolean, // is_comments_enabled Включены ли комменты
        val isFavorited: Boolean, // is_favorited В избранном или нет
        val isPinned: Boolean, // is_pinned Закрепленный ли материал
        val isEditorial: Boolean, // is_editorial Редакционный материал или нет
        val isPromoted: Boolean, // is_promoted Отмечен как "Промо" или нет
        val isBlur: Boolean, // is_blur весь коверный блок отмечен как блюр
        val hasAllCoverBlocks: Boolean, // has_all_cover_blocks Содержит ли материал только коверные блоки
        val isAudioAvailable: Boolean, // is_audio_available Cодержит блоки с аудио
        val audioUrl: String?, // audio_url Ссылка на аудио
        val warningFromEditor: String?, // warningFromEditor
        val isRemovedByUserRequest: Boolean, // is_removed_by_user_request
        val isFrozen: Boolean, // is_frozen
        val popularCommentId: Long?, // popular_comment_id Самый популярный комментарий
        val popularCommentText: String?, // popular_comment_text
        val popularCommentAvatarUuid: String?, // popular_comment_avatar_uuid
        val popularCommentAvatarType: String?, // popular_comment_avatar_type
        val statGroup: String?, // stat_group Группа статистики
        val source: String?, // source Источник

        val isExistSummaryContent: Boolean, // есть ли краткое содержание

        val inAppIsOffline: Boolean, // is_offline показывать ли оффлайн кнопку
        val inAppPosition: Int, // last_opened_position
        val inAppTagName: String, // tag по которому перешел пользователь

        @Ignore val entityHash: String, // хеш сущности, пользователь + материал
        @Ignore val reactionEntityHash: String, // хеш для кеша сущности, пользователь + эмоция
        @Ignore val authorEntityHash: String, // хеш автора сущности, пользователь + автор
        @Ignore val subsiteEntityHash: String, // хеш субсайта сущности, пользователь + субсайт

        @Embedded val counters: Embeds.EntryCounters?, // counters Счетчики
        @Embedded val commentsSeenCount: Embeds.CommentsSeenCount?, // comments_seen_count
        @Embedded val repost: DBRepost?, // repost Репост
        @Embedded val donation: Embeds.Donation?, // donation Пожертвование

        @Embedded val author: SubsitePojoMini?, // Автор
        @Embedded val subsite: SubsitePojoMini?, // Сообщество
        @Relation(parentColumn = "entryId", entityColumn = "entryBlockId") val blocks: List<DBBlock>, // blocks Блоки
        @Relation(parentColumn = "entryId", entityColumn = "entity_id") val reactionCounters: List<ReactionCounterDb>,
)
