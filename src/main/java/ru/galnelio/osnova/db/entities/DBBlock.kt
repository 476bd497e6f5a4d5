/*
 * Holds one content block of an entry as a flat data record: a few identity and flag fields, a
 * required block type, and many optional payload fields typed from Embeds, all nullable and
 * defaulting to null.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds

/**
 * Only type lacks a default, so every instance must name it. As a data class, equals, hashCode and
 * copy cover every constructor property, including the var ones, so changing a field alters the
 * object's hash.
 */
data class DBBlock(
    var entryId: Int = 0,

    var entryTag: String = "",

    var entryIdTagName: String = "",

    var id: Int = 0,

    val type: Type,

    val cover: Boolean = false,
    val anchor: String = "",
    val hidden: Boolean = false,

    var title: String? = null,
    var text: String? = null,
    var subtype: String? = null,
    var contentType: String? = null,
    var listItems: List<String>? = null,
    var code: String? = null,
    var media: List<Embeds.DBBlockMedia>? = null,
    var audio: Embeds.DBBlockAudio? = null,
    var video: Embeds.DBBlockVideo? = null,
    var link: Embeds.DBBlockLink? = null,
    var number: Embeds.DBBlockNumber? = null,
    var header: Embeds.DBBlockHeader? = null,
    var button: Embeds.DBBlockButton? = null,
    var incut: Embeds.DBBlockIncut? = null,
    var quote: Embeds.DBBlockQuote? = null,
    var quiz: Embeds.DBBlockQuiz? = null,
    var social: Embeds.DBBlockSocial? = null,
    var person: Embeds.DBBlockPerson? = null,
    var embed: Embeds.DBBlockEmbed? = null,
    var universalBox: Embeds.DBBlockUniversal? = null,

    val inAppSaveForever: Boolean = false,
) {
    /**
     * The constant order fixes each ordinal, so reordering constants changes ordinal() and
     * compareTo results.
     */
    enum class Type {
        TEXT,
        QUOTE,
        LINK,
        MEDIA,
        VIDEO,
        TWEET,
        TELEGRAM,
        INCUT,
        NUMBER,
        LIST,
        AUDIO,
        DELIMITER,
        HEADER,
        CODE,
        QUIZ,
        BUTTON,
        PERSON,
        EMBED,
        SPOTIFY,
        YAMUSIC,
        UNSUPPORTED
    }
}
