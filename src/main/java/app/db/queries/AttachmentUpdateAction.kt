/*
 * Picks one of four batch writes over a list of attachment objects by caseIndex and runs it on the
 * connection passed to invoke. Cases 0, 2 and any other value hand the connection and the whole
 * list to one of the dao's three batch adapters. Case 1 instead prepares one UPDATE statement
 * itself and reuses it for every element. The dao, list and case are fixed at construction, so the
 * same instance can be invoked on several connections.
 */
package app.db.queries

import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.CommentsDao_Impl

/** Runs one of CommentsDao_Impl's batch writes over a list; case 1 updates rows of Attaches. */
class AttachmentUpdateAction(
    val dao: CommentsDao_Impl,
    val attachments: List<Any?>,
    val caseIndex: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(p1: SQLiteConnection) {
        when (caseIndex) {
            // Case 0 hands the connection and the list unchanged to thirdBatchAdapter; within this
            // class, null elements are skipped only in case 1.
            0 -> with(CommentsDao_Impl.Companion) { dao.thirdBatchAdapter.c(p1, attachments) }
            1 -> with(CommentsDao_Impl.Companion) {
                val _updateAdapter = dao.attachesUpdateAdapter
                // The adapter's bind must fill the SET placeholders in the column order written
                // here, then the four WHERE placeholders id, commentId, mId and inAppTagName, so a
                // row is matched only when all four keys agree. OR ABORT makes a constraint
                // conflict fail the current statement with an error. use closes the statement even
                // when a step throws.
                p1.prepare("UPDATE OR ABORT `Attaches` SET `mId` = ?,`entryId` = ?,`commentId` = ?,`id` = ?,`type` = ?,`inAppTagName` = ?,`inAppSaveForever` = ?,`entityHash` = ?,`thumb_uuid` = ?,`thumb_width` = ?,`thumb_height` = ?,`thumb_type` = ?,`thumb_color` = ?,`thumb_previewBase64` = ?,`thumb_duration` = ?,`thumb_hasAudio` = ?,`thumb_bitrate` = ?,`thumb_size` = ?,`thumb_andropovType` = ?,`thumb_extService_name` = ?,`thumb_extService_id` = ?,`thumb_extService_mp4Url` = ?,`thumb_extService_data_name` = ?,`thumb_extService_data_oId` = ?,`thumb_extService_data_vId` = ?,`thumb_extService_data_hash` = ?,`video_time` = ?,`video_andropovType` = ?,`video_thumb_uuid` = ?,`video_thumb_width` = ?,`video_thumb_height` = ?,`video_thumb_type` = ?,`video_thumb_color` = ?,`video_thumb_previewBase64` = ?,`video_thumb_duration` = ?,`video_thumb_hasAudio` = ?,`video_thumb_bitrate` = ?,`video_thumb_size` = ?,`video_thumb_andropovType` = ?,`video_thumb_extService_name` = ?,`video_thumb_extService_id` = ?,`video_thumb_extService_mp4Url` = ?,`video_thumb_extService_data_name` = ?,`video_thumb_extService_data_oId` = ?,`video_thumb_extService_data_vId` = ?,`video_thumb_extService_data_hash` = ?,`video_extService_name` = ?,`video_extService_id` = ?,`video_extService_mp4Url` = ?,`video_extService_data_name` = ?,`video_extService_data_oId` = ?,`video_extService_data_vId` = ?,`video_extService_data_hash` = ?,`movie_bitrate` = ?,`movie_duration` = ?,`movie_hasAudio` = ?,`movie_andropovType` = ?,`movie_thumb_uuid` = ?,`movie_thumb_width` = ?,`movie_thumb_height` = ?,`movie_thumb_type` = ?,`movie_thumb_color` = ?,`movie_thumb_previewBase64` = ?,`movie_thumb_duration` = ?,`movie_thumb_hasAudio` = ?,`movie_thumb_bitrate` = ?,`movie_thumb_size` = ?,`movie_thumb_andropovType` = ?,`movie_thumb_extService_name` = ?,`movie_thumb_extService_id` = ?,`movie_thumb_extService_mp4Url` = ?,`movie_thumb_extService_data_name` = ?,`movie_thumb_extService_data_oId` = ?,`movie_thumb_extService_data_vId` = ?,`movie_thumb_extService_data_hash` = ?,`link_url` = ?,`link_title` = ?,`link_description` = ?,`link_domain` = ?,`link_thumb_uuid` = ?,`link_thumb_width` = ?,`link_thumb_height` = ?,`link_thumb_type` = ?,`link_thumb_color` = ?,`link_thumb_previewBase64` = ?,`link_thumb_duration` = ?,`link_thumb_hasAudio` = ?,`link_thumb_bitrate` = ?,`link_thumb_size` = ?,`link_thumb_andropovType` = ?,`link_thumb_extService_name` = ?,`link_thumb_extService_id` = ?,`link_thumb_extService_mp4Url` = ?,`link_thumb_extService_data_name` = ?,`link_thumb_extService_data_oId` = ?,`link_thumb_extService_data_vId` = ?,`link_thumb_extService_data_hash` = ?,`social_text` = ?,`social_url` = ?,`social_avatar` = ?,`social_name` = ?,`social_username` = ?,`social_time` = ?,`social_profileLink` = ?,`social_verified` = ?,`social_likesCount` = ?,`social_commentsCount` = ?,`social_viewsCount` = ?,`social_media` = ?,`social_quotedPostAuthorName` = ?,`social_quotedPostUrl` = ? WHERE `id` = ? AND `commentId` = ? AND `mId` = ? AND `inAppTagName` = ?").use { _stmt ->
                    for (_item in attachments) {
                        // Null elements are skipped, so a list holding only nulls runs no update.
                        if (_item != null) {
                            _updateAdapter.bind(_stmt, _item)
                            _stmt.step()
                            // reset returns the statement to its start while keeping it prepared,
                            // so the next element's bindings run it again without preparing the
                            // SQL once per row.
                            _stmt.reset()
                            SQLiteConnectionUtil.a(p1)
                        }
                    }
                }
            }
            // Case 2 uses firstBatchAdapter. Any caseIndex other than 0, 1 or 2, including
            // negative values, falls through to secondBatchAdapter, so the index does not follow
            // the adapter names.
            2 -> with(CommentsDao_Impl.Companion) { dao.firstBatchAdapter.c(p1, attachments) }
            else -> with(CommentsDao_Impl.Companion) { dao.secondBatchAdapter.c(p1, attachments) }
        }
    }
}
