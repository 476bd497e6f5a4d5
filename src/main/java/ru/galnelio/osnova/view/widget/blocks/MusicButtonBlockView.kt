package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.galnelio.osnova.databinding.WidgetBlockButtonMusicBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

/**
 * A button to a track or album on a music service; it shows the service's host and reports the
 * link to the listener.
 */
class MusicButtonBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<BlockData<Embeds.DBBlockUniversal>>(context, attrs) {

    private val binding = WidgetBlockButtonMusicBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: ButtonBlockView.Listener? = null

    override fun setData(data: BlockData<Embeds.DBBlockUniversal>) {
        super.setData(data)
        binding.root.text = Uri.parse(data.block.url).host ?: data.block.url
        // The listener is read at click time, so it can be set after setData.
        binding.root.setOnClickListener { listener?.onClick(data.block.url) }
    }
}
