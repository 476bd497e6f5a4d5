/*
 * Renders a person block as an avatar from the thumbnail, a name and a description, each hidden
 * when its data is missing. The name and description go through renderText, and their spans are
 * styled with the accent from the block's dynamic colors through bindUpdate. Outside an entry both
 * texts are cut to two ellipsized lines; inside an entry they show in full.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.databinding.WidgetBlockPersonBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class PersonBlockView(
    context: Context
) : BlockView<BlockData<PersonBlockView.Data>>(context, null) {
    data class Data(
        val person: Embeds.DBBlockPerson,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    )

    private val binding = WidgetBlockPersonBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val INDEX = 0
    }

    init {
        applyDebugFeatures(binding.root)
    }

    override fun setData(data: BlockData<Data>) {
        // Read before super.setData and used for the line limits below; the renderText calls read
        // data.inEntry directly.
        val inEntry = data.inEntry
        super.setData(data)

        val personData = data.block

        val thumb = personData.person.thumb
        val uuid = thumb?.uuid
        // With no thumbnail or no uuid, the avatar is set to GONE and takes no space; otherwise a
        // crop URL is built from the uuid.
        if (uuid != null) {
            val avatar = Avatar.Default(Leonardo.buildCropUrl(700, uuid))
            binding.avatarView.setAvatar(avatar)
            binding.avatarView.visibility = View.VISIBLE
        } else {
            binding.avatarView.visibility = View.GONE
        }

        val title = personData.person.title
        // Null and empty titles both hide the name; each branch sets visibility explicitly because
        // the same view can be bound again with different data.
        if (title.isNullOrEmpty()) {
            binding.nameText.visibility = View.GONE
        } else {
            binding.nameText.apply {
                maxLines = if (inEntry) Int.MAX_VALUE else 2
                ellipsize = if (inEntry) null else TextUtils.TruncateAt.END
                visibility = View.VISIBLE
                renderText(
                    personData.person.title,
                    data.inEntry,
                    data.inEntry,
                    this@PersonBlockView.onHyperlinkLongClickListener,
                    this@PersonBlockView.onAnchorClickListener
                )
                bindUpdate(personData.dynamicColors) { it.applyStyleToSpans(accent) }
            }
        }

        val personDescription = personData.person.description
        // Same rules as the title: hidden when null or empty, two lines outside an entry.
        if (personDescription.isNullOrEmpty()) {
            binding.descriptionText.visibility = View.GONE
        } else {
            binding.descriptionText.apply {
                maxLines = if (inEntry) Int.MAX_VALUE else 2
                ellipsize = if (inEntry) null else TextUtils.TruncateAt.END
                visibility = View.VISIBLE
                renderText(
                    personData.person.description,
                    data.inEntry,
                    data.inEntry,
                    this@PersonBlockView.onHyperlinkLongClickListener,
                    this@PersonBlockView.onAnchorClickListener
                )
                bindUpdate(personData.dynamicColors) { it.applyStyleToSpans(accent) }
            }
        }
    }
}
