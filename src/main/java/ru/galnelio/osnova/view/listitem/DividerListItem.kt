/*
 * Draws a horizontal divider line inside a colored container as a RecyclerView list item. All the
 * look settings live in the data class fields. bindViewHolder resolves the two colors, then
 * rewrites the divider view's layout params for height and for start and end margins, taking each
 * margin from a dimension resource or from a dp value. Data class equality over every field drives
 * calculatePayloads, so any changed field gives a full rebind rather than a partial one.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemDividerBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DividerListItem(
    val marginLeft: Int = 0,
    val dividerHeight: Float = 0.5f,
    @DimenRes
    val heightRes: Int = 0,
    @DimenRes
    val marginStartRes: Int = 0,
    @DimenRes
    val marginEndRes: Int = 0,
    @ColorRes
    val parentColorRes: Int = android.R.color.transparent,
    @ColorRes
    val dividerColorRes: Int = R.color.osnova_theme_skins_LineD02
) : ListItem {

    /**
     * Every divider shares this constant uid regardless of its fields.
     */
    override val uid: AdapterUid get() = AdapterUid(260341152)

    override fun canRecycle(): Boolean = false

    override fun canAnimate(): Boolean = false

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        if (this == newItem as DividerListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context
        holder as ViewHolder
        holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, parentColorRes))
        holder.binding.dividerView.setBackgroundColor(ContextCompat.getColor(context, dividerColorRes))
        // The cast requires the dividerView's parent in the layout to be a FrameLayout. The same
        // params object is changed and then assigned back at the end so that the new size and
        // margins take effect.
        val params = holder.binding.dividerView.layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        // dividerHeight is in dp, and toInt truncates the converted float, so a result of 1.5 px
        // becomes 1 px.
        params.height = dividerHeight.dpToPxFloat(context).toInt()
        // A nonzero marginStartRes wins, and its dimension is used in pixels as is. With 0, the
        // fallback treats marginLeft as dp, so marginLeft = 16 gives 16.dpToPxInt(context).
        params.marginStart = if (marginStartRes != 0) context.resources.getDimension(marginStartRes).toInt() else (marginLeft + 0).dpToPxInt(context)
        // Without marginEndRes the end margin is set to 0, so a reused view does not keep an
        // earlier end margin.
        params.marginEnd = if (marginEndRes != 0) context.resources.getDimension(marginEndRes).toInt() else 0
        holder.binding.dividerView.layoutParams = params
    }

    class ViewHolder(
        val binding: ListitemDividerBinding
    ) : BaseViewHolder(binding.root)
}
