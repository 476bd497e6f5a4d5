/*
 * Copies a SubsiteRepost into a flat record tied to the given entryId and tag.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.sdk.model.SubsiteRepost

data class DBSubsiteRepost(
        val entryId : Int,
        val id: Int,
        val name: String?,
        val avatarUrl: String?,
        val isMe: Boolean?,
        val isVerified: Boolean?,
        val isReposted: Boolean?,
        var inAppTagName: String
) {
    companion object {
        /**
         * A null id becomes 0; name, avatarUrl and the three flags stay null when missing.
         */
        fun fromSubsiteRepost(entryId : Int, it: SubsiteRepost, tag:String ) : DBSubsiteRepost = DBSubsiteRepost(entryId = entryId,
                id = it.id ?: 0, name = it.name, avatarUrl = it.avatarUrl,
                isMe = it.isMe, isVerified = it.isVerified, isReposted = it.isReposted,
                inAppTagName = tag)
    }
}
