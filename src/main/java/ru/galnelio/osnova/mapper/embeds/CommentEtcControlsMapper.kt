/*
 * Reduces a comment's moderation controls to four plain booleans for storage, with a companion
 * extension for callers that map without an instance.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.EtcControls

class CommentEtcControlsMapper @Inject constructor() : Mapper<EtcControls, Embeds.CommentEtcControls> {
    override fun convert(data: EtcControls): Embeds.CommentEtcControls {
        return data.mapEtcControls()
    }

    companion object {
        fun EtcControls.mapEtcControls(): Embeds.CommentEtcControls {
            // Each pair is read as (primary ?: V2) == true, so the V2 flag counts only when the
            // primary flag is null. For example, banSubsite false with banSubsiteV2 true gives
            // false. remove has no V2 flag.
            return Embeds.CommentEtcControls(
                etcControlsBanSubsite = banSubsite ?: banSubsiteV2 == true,
                etcControlsPinComment = pinComment ?: pinCommentV2 == true,
                etcControlsRemove = remove == true,
                etcControlsRemoveThread = removeThread ?: removeThreadV2 == true
            )
        }
    }
}
