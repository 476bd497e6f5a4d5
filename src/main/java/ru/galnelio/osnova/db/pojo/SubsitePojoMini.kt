/*
 * Holds a reduced view of a subsite: its identity, avatar, badge and subscription flags, plus a
 * DBSubsite.SubsiteSubType. equals, hashCode and toString are written by hand over the same
 * sixteen constructor properties in the same order, so a property added to the constructor must be
 * added to all three.
 */
package ru.galnelio.osnova.db.pojo

import ru.galnelio.osnova.db.entities.DBSubsite

/**
 * Unlike in SubsitePOJO, isPlus here is a nullable Boolean, so it carries three states: true,
 * false or null.
 */
class SubsitePojoMini(
    val entryId: Long?,
    val id: Int,
    val type: Int,
    val name: String?,
    val avatarUrl: String?,
    val avatarUuid: String?,
    val avatarType: String?,
    val isPlus: Boolean?,
    val isPlusGiftEnabled: Boolean,
    val isVerified: Boolean,
    val badgeId: String?,
    val isSubscribed: Boolean,
    val isSubscribedToNewPosts: Boolean,
    val inAppTagName: String,
    val subsiteSubType: DBSubsite.SubsiteSubType?,
    val isDonationsEnabled: Boolean
) {
    /**
     * entryId is part of equality, so two instances for the same id under different entries are
     * unequal, and nothing here ever compares equal to a SubsitePOJO.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubsitePojoMini) return false

        if (entryId != other.entryId) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarUuid != other.avatarUuid) return false
        if (avatarType != other.avatarType) return false
        if (isPlus != other.isPlus) return false
        if (isPlusGiftEnabled != other.isPlusGiftEnabled) return false
        if (isVerified != other.isVerified) return false
        if (badgeId != other.badgeId) return false
        if (isSubscribed != other.isSubscribed) return false
        if (isSubscribedToNewPosts != other.isSubscribedToNewPosts) return false
        if (inAppTagName != other.inAppTagName) return false
        // subsiteSubType is compared through its own equals, and a null type equals only another
        // null.
        if (subsiteSubType != other.subsiteSubType) return false
        if (isDonationsEnabled != other.isDonationsEnabled) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold as SubsitePOJO, with each null adding 0.
     */
    override fun hashCode(): Int {
        var result = entryId?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (avatarUuid?.hashCode() ?: 0)
        result = 31 * result + (avatarType?.hashCode() ?: 0)
        // A null isPlus adds 0, while false adds 1237 and true adds 1231, so the three states hash
        // apart at this step.
        result = 31 * result + (isPlus?.hashCode() ?: 0)
        result = 31 * result + isPlusGiftEnabled.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + (badgeId?.hashCode() ?: 0)
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + isSubscribedToNewPosts.hashCode()
        result = 31 * result + inAppTagName.hashCode()
        // subsiteSubType hashes through its own hashCode, or adds 0 when null.
        result = 31 * result + (subsiteSubType?.hashCode() ?: 0)
        result = 31 * result + isDonationsEnabled.hashCode()
        return result
    }

    /**
     * Prints all sixteen properties in declaration order.
     */
    override fun toString(): String {
        return "SubsitePojoMini(" +
                "entryId=$entryId" +
                ", id=$id" +
                ", type=$type" +
                ", name=$name" +
                ", avatarUrl=$avatarUrl" +
                ", avatarUuid=$avatarUuid" +
                ", avatarType=$avatarType" +
                ", isPlus=$isPlus" +
                ", isPlusGiftEnabled=$isPlusGiftEnabled" +
                ", isVerified=$isVerified" +
                ", badgeId=$badgeId" +
                ", isSubscribed=$isSubscribed" +
                ", isSubscribedToNewPosts=$isSubscribedToNewPosts" +
                ", inAppTagName=$inAppTagName" +
                ", subsiteSubType=$subsiteSubType" +
                ", isDonationsEnabled=$isDonationsEnabled" +
                ")"
    }
}
