/*
 * Describes one row of long text. bindViewHolder renders text into the bound view, limits it to
 * maxLines and ties its color to dynamicColors. setMarkdownListener fills dynamicListener by
 * mapping each Hyperlink to a string and an OsnovaTextView.LinkType. Equality covers text,
 * dynamicColors, maxLines and a fixed color resource, and calculatePayloads reports the content as
 * equal only when equals holds.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemInfoTextLongBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import ru.galnelio.osnova.view.listitem.HyperlinkListener
import ru.galnelio.osnova.view.widget.OsnovaTextView

/**
 * Row that shows parsed long text, with its text color driven by dynamicColors, in at most maxLines lines.
 */
class InfoTextLongListItem(
    val text: String,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    val maxLines: Int = Int.MAX_VALUE
) : ListItem {

    /**
     * Stays null until setMarkdownListener or a caller sets it, and it is not part of equals or
     * hashCode.
     */
    var dynamicListener: HyperlinkListener? = null

    /** Hands a link of the text, pressed long, on with its kind (a hashtag as "#tag"). */
    fun setMarkdownListener(listener: OsnovaTextView.MarkdownDelegateClickListener) {
        // Each call replaces the previous listener. A hashtag passes its hashtag value and every
        // other kind passes its url, each with the LinkType of the same name.
        dynamicListener = HyperlinkListener { link ->
            when (link) {
                is Hyperlink.Hashtag -> listener.onLinkClick(link.hashtag, OsnovaTextView.LinkType.Hashtag)
                is Hyperlink.Email -> listener.onLinkClick(link.url, OsnovaTextView.LinkType.Email)
                is Hyperlink.Mention -> listener.onLinkClick(link.url, OsnovaTextView.LinkType.Mention)
                is Hyperlink.Anchor -> listener.onLinkClick(link.url, OsnovaTextView.LinkType.Anchor)
                is Hyperlink.WebUrl -> listener.onLinkClick(link.url, OsnovaTextView.LinkType.WebUrl)
            }
        }
    }
    /**
     * Fixed for every instance; it only takes part in equals, hashCode and toString and is never
     * applied to the view.
     */
    @ColorRes
    private val titleColorRes: Int = R.color.osnova_theme_skins_TextPrimaryDefault

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoTextLongListItem) return false

        if (dynamicColors != other.dynamicColors) return false
        if (text != other.text) return false
        if (titleColorRes != other.titleColorRes) return false
        if (maxLines != other.maxLines) return false

        return true
    }

    /**
     * Every instance returns the same uid, whatever its text.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(418573174)
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        PayloadResultBuilder().apply {
            // newItem must be an InfoTextLongListItem or the cast throws. Any difference in the
            // compared fields reports CalculateImpossible.
            if (this@InfoTextLongListItem == newItem as InfoTextLongListItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    override fun hashCode(): Int {
        var result = dynamicColors.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + titleColorRes.hashCode()
        result = 31 * result + maxLines
        return result
    }

    override fun toString(): String {
        return "InfoTextLongListItem(dynamicColors=$dynamicColors, text=$text, titleColorRes=$titleColorRes, maxLines=$maxLines)"
    }

    class ViewHolder(val binding: ListitemInfoTextLongBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemInfoTextLongBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Unchecked cast: the holder must come from this class's createViewHolder.
        val viewHolder = holder as ViewHolder

        // Each bind hands this item to a new MediaAndHyperlinkLongClickListener, so a reused view
        // follows the item that was bound last.
        viewHolder.binding.text.renderText(text, true, true, MediaAndHyperlinkLongClickListener(this))
        // Set on every bind so that a reused view does not keep an earlier row's limit. The
        // default Int.MAX_VALUE places no limit.
        viewHolder.binding.text.maxLines = maxLines
        viewHolder.binding.text.bindUpdate(dynamicColors) { ColorResourcesBinder(1)(this, it) }
    }
}
