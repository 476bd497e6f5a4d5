/*
 * Folds an entry's moderation controls, including their V2 variants, into five stored booleans. A
 * null control set is accepted and means no permission.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.EtcControls

class EntryEtcControlsMapper @Inject constructor() : Mapper<EtcControls?, Embeds.EntryEtcControls> {
    override fun convert(data: EtcControls?): Embeds.EntryEtcControls {
        return data.mapEtcControls()
    }

    companion object {
        fun EtcControls?.mapEtcControls(): Embeds.EntryEtcControls {
            // Each result is true when either the primary flag or the V2 flag is true, and a null
            // receiver makes all five false. remove has no V2 counterpart.
            return Embeds.EntryEtcControls(
                editEntry = (this?.editEntry == true || this?.editEntryV2 == true),
                pinContent = (this?.pinContent == true || this?.pinContentV2 == true),
                unpublishEntry = (this?.unpublishEntry == true || this?.unpublishEntryV2 == true),
                banSubsite = (this?.banSubsite == true || this?.banSubsiteV2 == true),
                remove = (this?.remove == true)
            )
        }
    }
}
