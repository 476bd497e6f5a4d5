/*
 * Maps a quiz block to its stored record, using the injected Gson for the list fields.
 */
package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock

/**
 * The quiz's JSON parts (items, voted users) are stored as JSON text.
 */
class BlockQuizMapper @Inject constructor(
    private val gson: Gson
) : Mapper<QuizBlock, Embeds.DBBlockQuiz> {
    /**
     * items and randomVotedUsers are serialised only when present, so a missing list is stored as
     * null rather than as the JSON text null. winner and userVoted are copied as they come.
     */
    override fun convert(data: QuizBlock) = Embeds.DBBlockQuiz(
        hash = data.hash,
        tmpHash = data.tmpHash,
        title = data.title,
        itemsJson = data.items?.let { gson.toJson(it) },
        isPublic = data.isPublic,
        dateCreated = data.dateCreated,
        randomVotedUsersJson = data.randomVotedUsers?.let { gson.toJson(it) },
        winnerJson = data.winner,
        userVotedJson = data.userVoted
    )
}
