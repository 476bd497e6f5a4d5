/*
 * Declares queries over two tables, Subsite and Subsites. Subsite is looked up by id, alias, url
 * or parent and edited field by field. Subsites is read, counted and cleared per inAppTagName and
 * ordered by inAppPosition. Lookups return null, an empty list or 0 when nothing matches, flows
 * emit again when their table changes, and an UPDATE or DELETE keyed by an id that has no row
 * changes nothing.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.SubsiteEditorPojo
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

@Dao
interface SubsiteDao {

    /**
     * Null when no Subsite row has this alias.
     */
    @Query("SELECT id FROM Subsite WHERE alias = :alias")
    suspend fun findIdByAlias(alias: String): Int?

    @Query("SELECT COUNT(*) FROM Subsite WHERE name = :name")
    fun countByName(name: String): Int

    /**
     * Counts rows whose parent_id is this id; the result is 0 when it has no children.
     */
    @Query("SELECT COUNT(*) FROM Subsite WHERE parent_id = :id")
    suspend fun countChildren(id: Int): Int

    /**
     * Null when no row has this id; getSubsiteEditorPojo builds on this lookup.
     */
    @Query("SELECT * FROM Subsite WHERE id = :id")
    suspend fun findPojoById(id: Int): SubsitePOJO?

    /** The blog [id] as the post editor shows it (id, name, avatar); null when it is not stored. */
    suspend fun getSubsiteEditorPojo(id: Int): SubsiteEditorPojo? =
        findPojoById(id)?.let { SubsiteEditorPojo(it.id, it.name, it.avatarUrl) }

    /**
     * Matches on either key, so a known id with any alias still finds the row. With no ORDER BY,
     * which row is returned when the id and the alias match different rows is not fixed.
     */
    @Query("SELECT * FROM Subsite WHERE id = :id OR alias = :alias")
    suspend fun findPojoByAlias(id: Int, alias: String): SubsitePOJO?

    @Query("SELECT COUNT(*) FROM Subsite WHERE updated_at > :timestamp")
    suspend fun countUpdatedSince(timestamp: Long): Int

    /**
     * Uses the same match as findPojoByAlias, mapped to the smaller SubsitePojoMini.
     */
    @Query("SELECT * FROM Subsite WHERE id = :id OR alias = :alias")
    suspend fun findMiniByAlias(id: Int, alias: String): SubsitePojoMini?

    /**
     * The subsite [id] as stored with the entries of the list [tag].
     */
    @Query("SELECT * FROM Subsites WHERE id = :id AND inAppTagName = :tag LIMIT 1")
    suspend fun findSubsiteMini(id: Int, tag: String): SubsitePojoMini?

    @Query("SELECT avatar_url FROM Subsite WHERE id = :id")
    suspend fun getAvatarUrl(id: Int): String?

    @Query("SELECT title FROM Subsite WHERE id = :id")
    suspend fun getTitle(id: Int): String

    @Query("SELECT type FROM Subsite WHERE id = :id")
    suspend fun getSubType(id: Int): DBSubsite.SubsiteSubType?

    @Query("SELECT EXISTS(SELECT id FROM DBFavorites WHERE type = 'subsite' AND dataId = :id)")
    suspend fun isFollowed(id: Int): Boolean

    /**
     * Emits null while no row has this id, and a new value after every change to the Subsite
     * table.
     */
    @Query("SELECT * FROM Subsite WHERE id = :id")
    fun observeById(id: Int): Flow<SubsitePOJO?>

    /**
     * Reads Subsites with no tag filter; when this id is stored under several tags, LIMIT 1
     * without ORDER BY returns one of those rows.
     */
    @Query("SELECT * FROM Subsites WHERE id = :id LIMIT 1")
    fun observeSubsite(id: Int): Flow<DBSubsite?>

    /** The row of subsite [id] stored under [tag] ("" for the subsite stored on its own, not as a row of a list or feed). */
    @Query("SELECT * FROM Subsites WHERE id = :id AND inAppTagName = :tag LIMIT 1")
    suspend fun findPojoByTag(id: Int, tag: String): SubsitePOJO?

    @Query("SELECT * FROM Subsites WHERE id = :id AND inAppTagName = :tag LIMIT 1")
    fun observePojoByTag(id: Int, tag: String): Flow<SubsitePOJO?>

    /**
     * When several rows share this alias, the flow carries only one of them.
     */
    @Query("SELECT * FROM Subsite WHERE alias = :alias ")
    fun observeByAlias(alias: String): Flow<SubsitePOJO?>

    @Query("SELECT * FROM Subsite WHERE url = :url ")
    fun observeByUrl(url: String): Flow<SubsitePOJO?>

    /**
     * Clears only the rows of this tag; other tags and the Subsite table are untouched.
     */
    @Query("DELETE FROM Subsites WHERE inAppTagName = :tag")
    suspend fun deleteSubsites(tag: String)

    /**
     * Runs the same query as observeByTag; the two differ only in the type each row is mapped to.
     */
    @Query("SELECT * FROM Subsites WHERE inAppTagName = :tag ORDER BY inAppPosition")
    fun observeSubsites(tag: String): Flow<List<SubsitePOJO>>

    @Query("SELECT * FROM Subsites WHERE inAppTagName = :tag ORDER BY inAppPosition")
    fun observeByTag(tag: String): Flow<List<DBSubsite>>

    /**
     * Counts the rows kept under this tag; an unknown tag gives 0.
     */
    @Query("SELECT COUNT(*) FROM Subsites WHERE inAppTagName = :tag")
    suspend fun countByTag(tag: String): Int

    /**
     * An empty alias turns the name filter off. Otherwise, names containing the alias match, so
     * alias "art" keeps "Smart news". The alias is joined into a LIKE pattern, so any % or _ in it
     * acts as a wildcard.
     */
    @Query("SELECT * FROM Subsite WHERE parent_id = :parentId AND type = :type AND (:alias == '' OR name LIKE '%' || :alias || '%') ORDER BY position")
    fun observeByParentAndType(parentId: Int, type: Int, alias: String): Flow<List<SubsitePojoMini>>

    /**
     * Unlike observeByParentAndType, lists every child of the parent whatever its type, ordered by
     * position.
     */
    @Query("SELECT * FROM Subsite WHERE parent_id = :parentId ORDER BY position")
    fun observeChildren(parentId: Int): Flow<List<SubsitePojoMini>>

    /**
     * A subsite that clashes on a key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubsite(subsite: DBSubsite)

    /**
     * The whole list is written in one call, and clashing rows are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(subsites: ArrayList<DBSubsite>)

    @Query("UPDATE Subsite SET subscribed_at = :subscribed WHERE id = :id")
    suspend fun setSubscribed(id: Int, subscribed: Boolean)

    @Query("UPDATE Subsite SET subscribers_count = 0 WHERE id = :id")
    suspend fun resetNotifications(id: Int)

    @Query("UPDATE Subsite SET unread_count = 0 WHERE id = :id")
    suspend fun resetUnread(id: Int)

    /**
     * Null when no Subsites row has this id; if the id sits under several tags, LIMIT 1 picks one
     * of those rows.
     */
    @Query("SELECT counters_entries FROM Subsites WHERE id = :id LIMIT 1")
    suspend fun getEntriesCount(id: Int): Int?

    @Query("UPDATE Subsites SET counters_entries = :count WHERE id = :id")
    suspend fun updateEntriesCount(id: Int, count: Int)

    /**
     * Writes to the Subsite table only, not to Subsites.
     */
    @Query("UPDATE Subsite SET muted = :muted WHERE id = :id")
    suspend fun setMuted(id: Int, muted: Boolean)

    @Query("UPDATE Subsite SET subscribed = :subscribed WHERE id = :id")
    suspend fun setSubscribedState(id: Int, subscribed: Boolean)

    /**
     * Sets the position that observeByParentAndType and observeChildren sort by.
     */
    @Query("UPDATE Subsite SET position = :order WHERE id = :id")
    suspend fun updateOrder(id: Int, order: Int)

    /**
     * Moving a subsite changes which parent countChildren and observeChildren count it under.
     */
    @Query("UPDATE Subsite SET parent_id = :parentId WHERE id = :id")
    suspend fun setParentId(id: Int, parentId: Int)

    /**
     * Five columns change together; karma and badgeId may be null, and then NULL is stored.
     */
    @Query("UPDATE Subsite SET name = :name, subtitle = :subtitle, description = :description, karma = :karma, badge_id = :badgeId WHERE id = :id")
    suspend fun updateDetails(id: Int, name: String, subtitle: String, description: String, karma: Int?, badgeId: Int?)

    @Query("UPDATE Subsite SET badge_id = :badgeId WHERE id = :id")
    suspend fun updateBadge(id: Int, badgeId: String)

    @Query("UPDATE Subsite SET title = :title WHERE id = :id")
    suspend fun updateTitle(id: Int, title: String)

    @Query("UPDATE Subsite SET subtitle = :subtitle WHERE id = :id")
    suspend fun updateSubtitle(id: Int, subtitle: String)

    @Query("UPDATE Subsite SET icon = :icon WHERE id = :id")
    suspend fun updateIcon(id: Int, icon: String)

    /**
     * nickname is written to the subtitle column and about to the description column.
     */
    @Query("UPDATE Subsite SET title = :title, subtitle = :nickname, description = :about, rules = :rules WHERE id = :id")
    suspend fun updateInfo(id: Int, title: String, nickname: String, about: String, rules: String)

    @Query("UPDATE Subsite SET image = :url WHERE id = :id")
    suspend fun updateImage(id: Int, url: String)

    @Query("UPDATE Subsite SET url = :url WHERE id = :id")
    suspend fun updateUrl(id: Int, url: String)

    @Query("UPDATE Subsite SET cover = :cover WHERE id = :id")
    suspend fun updateCover(id: Int, cover: String)

    /**
     * Has no tag filter, so every Subsites row with this id is updated, whatever its inAppTagName;
     * null arguments store NULL.
     */
    @Query("UPDATE Subsites SET avatarType = :type, avatarUrl = :url, avatarUuid = :uuid, avatarColor = :color WHERE id = :id")
    suspend fun updateAvatar(id: Int, type: String?, url: String?, uuid: String?, color: String?)

    /**
     * Like updateAvatar, updates every Subsites row with this id, and any null argument clears its
     * column.
     */
    @Query("UPDATE Subsites SET cover_uuid = :uuid, cover_type = :type, cover_color = :color, cover_height = :height, cover_width = :width WHERE id = :id")
    suspend fun updateCoverThumb(id: Int, uuid: String?, type: String?, color: String?, height: Int?, width: Int?)

    /**
     * Applies to every Subsites row with this id, across all tags.
     */
    @Query("UPDATE Subsites SET coverY = :coverY WHERE id = :id")
    suspend fun updateCoverY(id: Int, coverY: Int)

    @Query("UPDATE Subsites SET description = :description WHERE id = :id")
    suspend fun updateDescription(id: Int, description: String)

    /**
     * A null permissions value stores NULL.
     */
    @Query("UPDATE Subsites SET commentingPermissions = :permissions WHERE id = :id")
    suspend fun updateCommentingPermissions(id: Int, permissions: String?)

    @Query("UPDATE Subsite SET hidden = :hidden WHERE id = :id")
    suspend fun setHidden(id: Int, hidden: Boolean)

    @Query("UPDATE Subsite SET pinned = :pinned WHERE id = :id")
    suspend fun setPinned(id: Int, pinned: Boolean)

    /**
     * Removes the row from Subsite only; Subsites rows with this id stay.
     */
    @Query("DELETE FROM Subsite WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Empties Subsite only; Subsites rows are removed per tag by deleteSubsites.
     */
    @Transaction
    @Query("DELETE FROM Subsite")
    suspend fun deleteAll()

}
