/*
 * Shows a tappable row with a title and an optional subtitle, and reports taps through
 * EntityListener with the entity key. The subtitle comes from the first non-null of a string
 * resource, a plain string or a span factory, and is hidden when all three are null. Payloads
 * follow equals on Data, and all instances share one uid.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.ListitemEntityTextBinding

class TextEntityListItem(
    private val data: Data
) : ListItem {
    /**
     * The generated equals also compares subtitleSpanFactory and listener by their own equals,
     * which for lambdas is usually identity. A new lambda can therefore make otherwise equal Data
     * unequal.
     */
    data class Data(
        val entityKey: String,
        @StringRes val titleRes: Int,
        @StringRes val subTitleRes: Int? = null,
        val subtitleText: String? = null,
        val subtitleSpanFactory: (() -> Spanned)? = null,
        val listener: EntityListener
    )

    /**
     * Constant and independent of entityKey, so every TextEntityListItem gets the same uid.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-1615135581)

    /**
     * Equal Data gives IsContentEquals and anything else gives CalculateImpossible. newItem must
     * be a TextEntityListItem, or the cast throws.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        if (equals(newItem as TextEntityListItem)) builder.addResult(PayloadResult.IsContentEquals)
        else builder.addResult(PayloadResult.CalculateImpossible)
        if (results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemEntityTextBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )

        return ViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        // The factory runs on every bind, even when subTitleRes or subtitleText will win.
        val subtitleSpanned = data.subtitleSpanFactory?.invoke()

        val hasSubtitleText = (data.subTitleRes != null)
            || (data.subtitleText != null)
            || (subtitleSpanned != null)

        val titleView = viewHolder.binding.titleView
        val subtitleView = viewHolder.binding.subtitleView
        val rootView = viewHolder.binding.root

        titleView.text = rootView.context.getString(data.titleRes)
        subtitleView.isVisible = hasSubtitleText
        // Precedence is subTitleRes, then subtitleText, then the span. For example, with
        // subTitleRes null and subtitleText "Due", the row shows "Due" and drops the span. With
        // all three null, the view gets null text and stays hidden.
        subtitleView.text = data.subTitleRes?.let {
            rootView.context.getText(it)
        } ?: data.subtitleText ?: subtitleSpanned

        rootView.setDebounceOnClickListener {
            data.listener.onEntityClick(data.entityKey)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextEntityListItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "TextEntityListItem(data=$data)"
    }

    class ViewHolder internal constructor(
        val binding: ListitemEntityTextBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
