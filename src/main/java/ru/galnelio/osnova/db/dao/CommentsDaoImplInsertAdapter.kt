/*
 * Fills one INSERT OR REPLACE statement for the Comments table from a DBComment, for use by Room's
 * insert machinery. createQuery supplies the SQL with 32 positional placeholders, and bind then
 * fills each placeholder in the same order as the column list. Nullable numbers and strings become
 * SQL NULL when absent, and booleans are stored as 1 or 0. Embedded objects are flattened into
 * prefixed columns, and those columns are NULL together when the object is absent.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import statements.StatementBinds
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBComment

internal class CommentsDaoImplInsertAdapter : EntityInsertAdapter<DBComment>() {
    /**
     * OR REPLACE means a row that breaks a uniqueness or key constraint is deleted and replaced
     * instead of making the insert fail.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Comments` (`position`,`commentId`,`authorId`,`date`,`lastModificationDate`,`isFavorited`,`dateFavorite`,`isEdited`,`entryId`,`attaches`,`level`,`isPinned`,`isIgnored`,`isRemoved`,`isRemovedByModerator`,`isHiddenByBan`,`replyTo`,`text`,`isPeekIgnoredComment`,`hasBranch`,`inAppPosition`,`inAppTagName`,`inAppSaveForever`,`entityHash`,`reactionEntityHash`,`etcControls_etcControlsBanSubsite`,`etcControls_etcControlsPinComment`,`etcControls_etcControlsRemove`,`etcControls_etcControlsRemoveThread`,`donate_count`,`donation_amount`,`donation_isDonated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: DBComment,
    ) {
        // Bind indices are 1-based and must match the column order in createQuery, so index 3 is
        // authorId and index 32 is donation_isDonated.
        statement.bindLong(1, entity.position.toLong())
        statement.bindLong(2, entity.commentId.toLong())
        val _tmpAuthorId: Int? = entity.authorId
        if (_tmpAuthorId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpAuthorId.toLong())
        }
        // bindLong returns Unit, which is not null, so the elvis branch runs only when date itself
        // is null.
        entity.date?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
        entity.lastModificationDate?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
        // These flags must be non-null here: the !! throws NullPointerException on null, and the
        // same applies to isEdited, isPinned, isIgnored, isRemoved, isRemovedByModerator,
        // isHiddenByBan and hasBranch.
        statement.bindLong(6, (if (entity.isFavorited!!) 1 else 0).toLong())
        entity.dateFavorite?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
        statement.bindLong(8, (if (entity.isEdited!!) 1 else 0).toLong())
        val _tmpEntryId: Int? = entity.entryId
        if (_tmpEntryId == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpEntryId.toLong())
        }
        val _tmpAttaches: String? = entity.attaches
        if (_tmpAttaches == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpAttaches)
        }
        entity.level?.let { statement.bindLong(11, it.toLong()) } ?: statement.bindNull(11)
        statement.bindLong(12, (if (entity.isPinned!!) 1 else 0).toLong())
        statement.bindLong(13, (if (entity.isIgnored!!) 1 else 0).toLong())
        statement.bindLong(14, (if (entity.isRemoved!!) 1 else 0).toLong())
        statement.bindLong(15, (if (entity.isRemovedByModerator!!) 1 else 0).toLong())
        statement.bindLong(16, (if (entity.isHiddenByBan!!) 1 else 0).toLong())
        entity.replyTo?.let { statement.bindLong(17, it) } ?: statement.bindNull(17)
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpText)
        }
        // isPeekIgnoredComment is always stored as false
        statement.bindLong(19, 0L)
        statement.bindLong(20, (if (entity.hasBranch!!) 1 else 0).toLong())
        statement.bindLong(21, entity.inAppPosition.toLong())
        statement.bindText(22, entity.inAppTagName)
        // inAppSaveForever is stored as 1 or 0
        statement.bindLong(23, (if (entity.inAppSaveForever == true) 1 else 0).toLong())
        statement.bindText(24, entity.entityHash)
        statement.bindText(25, entity.reactionEntityHash)
        // The four etcControls flags go to columns 26 to 29, in the order listed in createQuery.
        val _tmpEtcControls: Embeds.CommentEtcControls? = entity.etcControls
        if (_tmpEtcControls != null) {
            statement.bindLong(26, (if (_tmpEtcControls.etcControlsBanSubsite) 1 else 0).toLong())
            statement.bindLong(27, (if (_tmpEtcControls.etcControlsPinComment) 1 else 0).toLong())
            statement.bindLong(28, (if (_tmpEtcControls.etcControlsRemove) 1 else 0).toLong())
            statement.bindLong(29, (if (_tmpEtcControls.etcControlsRemoveThread) 1 else 0).toLong())
        } else {
            StatementBinds.bindNulls(statement, 26, 27, 28, 29)
        }
        val _tmpDonate: Embeds.Donate? = entity.donate
        if (_tmpDonate != null) {
            // Donate contributes only its count, to donate_count.
            statement.bindLong(30, _tmpDonate.count.toLong())
        } else {
            statement.bindNull(30)
        }
        val _tmpDonation: Embeds.Donation? = entity.donation
        // Amount and isDonated are set or cleared together, so columns 31 and 32 are either both
        // filled or both NULL.
        if (_tmpDonation != null) {
            statement.bindLong(31, _tmpDonation.amount.toLong())
            statement.bindLong(32, (if (_tmpDonation.isDonated) 1 else 0).toLong())
        } else {
            statement.bindNull(31)
            statement.bindNull(32)
        }
    }
}
