/*
 * Reserves and paints a horizontal strip under each row of a RecyclerView whose adapter is a
 * ConcatAdapter with a PagingListAdapter first. getDividerPayload picks the strip's height, inset
 * and color from the row's view type and the row after it. getItemOffsets adds that height as a
 * bottom offset. onDraw then fills the strip with the content background across the full width and
 * paints the divider color over the inset span. Rows with no matching type get an empty payload
 * and no strip.
 */
package ru.galnelio.osnova.adapter.paging

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class PagingItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val rect = Rect()
    /**
     * Both lazies resolve against the context on first use and keep that pixel value afterwards.
     */
    private val spaceHeight by lazy { 0.5f.dpToPxFloat(context) }
    private val fixedSpace by lazy { context.resources.getDimension(R.dimen.app_margin) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val payload = getDividerPayload(view, parent)
        // The height is truncated to whole pixels here; for example, 16dp at density 2.625 gives
        // 42.0 and so 42 px of bottom offset.
        outRect.set(0, 0, 0, payload.height.toInt())
    }

    /**
     * Draws the content background and the divider under each child
     */
    override fun onDraw(canvas: Canvas, view: RecyclerView, transientState: RecyclerView.State) {
        // Check
        if (view.layoutManager == null || view.childCount == 0)
            // Returning before save keeps save and restore balanced.
            return

        // Params
        val contentColor = ColorDrawable(ContextCompat.getColor(context, R.color.osnova_theme_skins_BgContentDefault))
        val contentLeft: Int
        val contentRight: Int

        // Save & clip
        canvas.save()
        // With clipToPadding, strips are confined to the padded area and dividers start at the
        // left padding; otherwise they span the whole width.
        if (view.clipToPadding) {
            contentLeft = view.paddingLeft
            contentRight = view.width - view.paddingRight
            canvas.clipRect(
                contentLeft,
                view.paddingTop,
                contentRight,
                view.height - view.paddingBottom
            )
        } else {
            contentLeft = 0
            contentRight = view.width
        }

        // Loop
        for (i in 0 until view.childCount) {
            // Params
            val child = view.getChildAt(i)
            val payload = getDividerPayload(child, view)

            val height = payload.height
            val divider = when (payload.type) {
                DividerType.Normal -> ColorDrawable(ContextCompat.getColor(context, R.color.osnova_theme_skins_Background))
                DividerType.Space -> ColorDrawable(ContextCompat.getColor(context, payload.colorRes))
            }
            val dividerLeft = contentLeft + payload.marginLeft
            // Every payload built here sets marginRight to 0, so the divider ends at contentRight;
            // a 68dp left margin at density 2 starts it 136 px in.
            val dividerRight = contentRight + payload.marginRight

            // Zero-height payloads, including the default one, draw nothing and reserve no offset.
            if (height > 0f) {
                view.getDecoratedBoundsWithMargins(child, rect)
                // Adding the rounded translationY makes the strip follow rows while they animate.
                // For example, bottom 500 with translationY 10.4 and height 48 gives a strip from
                // 462 to 510.
                val bottomRounded = rect.bottom + child.translationY.roundToInt()
                val top = bottomRounded - height.toInt()

                // The content color is painted first across the full width, so the area beside an
                // inset divider is filled before the divider covers its own span.
                contentColor.setBounds(0, top, view.width, bottomRounded)
                contentColor.draw(canvas)

                divider.setBounds(dividerLeft, top, dividerRight, bottomRounded)
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, view: RecyclerView, transientState: RecyclerView.State) {
        // Check
        if (view.layoutManager == null || view.childCount == 0)
            return

    }

    /**
     * Describes one row's strip: its pixel height, its left and right insets from the content
     * edges, the color resource used for Space strips, and the row identity it was computed for.
     * The defaults mean no strip.
     */
    private data class DividerPayload(
        val viewType: Int = RecyclerView.NO_ID.toInt(),
        val itemId: Long = RecyclerView.NO_ID,
        val type: DividerType = DividerType.Normal,
        val height: Float = 0f,
        val marginLeft: Int = 0,
        val marginRight: Int = 0,
        @ColorRes
        val colorRes: Int = android.R.color.transparent,
    )

    /**
     * Normal strips use the theme background color; Space strips use the payload's colorRes.
     */
    private sealed class DividerType {
        object Normal : DividerType()
        object Space : DividerType()
    }

    /**
     * Returns payload for [itemView]
     */
    private fun getDividerPayload(itemView: View, parent: RecyclerView): DividerPayload {
        // Params
        parent.getChildViewHolder(itemView)
        // absoluteAdapterPosition counts across the whole ConcatAdapter. It indexes the paging
        // adapter directly because that adapter is first, and footer positions beyond its
        // itemCount yield no current item.
        val position = parent.getChildViewHolder(itemView)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION

        // Only a ConcatAdapter whose first child is a PagingListAdapter gets strips; any other
        // setup returns the empty payload.
        val adapter =
            if (parent.adapter is ConcatAdapter)
                (parent.adapter as ConcatAdapter).adapters[0] as? PagingListAdapter
            else
                null

        // Check
        if (adapter == null)
            return DividerPayload()

        // Items
        val currentItem =
            if (position < 0 || position >= adapter.itemCount)
                null
            else
                adapter.getListItem(position) as? DifferListItem

        // The last row, or a row at NO_POSITION, has no next item, so the keyed strips below are
        // skipped for it.
        val nextItem =
            if (position < 0 || position + 1 >= adapter.itemCount)
                null
            else
                adapter.getListItem(position + 1)

        // Payloads
        val payload = when {
            // A keyed strip is added only between two present rows, and only when the next row
            // reports canRecycle().
            currentItem == null || nextItem == null || !nextItem.canRecycle() -> null
            else -> {
                val uid = currentItem.uid.contentId
                val viewType = currentItem.uid.viewType
                // Keyed by the item's view type hash
                when (viewType) {
                    -1913769285 ->
                        DividerPayload(
                            itemId = uid,
                            viewType = viewType
                        )
                    -1796422168 -> {
                        // This is a hairline inset 68dp from the left; unlike spaceHeight, its
                        // 0.5dp is converted on every call.
                        DividerPayload(
                            itemId = uid,
                            viewType = viewType,
                            type = DividerType.Space,
                            height = 0.5f.dpToPxFloat(context),
                            marginLeft = 68.dpToPxInt(context),
                            marginRight = 0,
                            colorRes = R.color.osnova_theme_skins_UiLine3
                        )
                    }
                    -1116790442,
                    362242442,
                    411575181,
                    1567078376 ->
                        DividerPayload(
                            itemId = uid,
                            viewType = viewType,
                            type = DividerType.Space,
                            height = spaceHeight,
                            marginLeft = 0,
                            marginRight = 0,
                            colorRes = R.color.osnova_theme_skins_Background
                        )
                    -1043009551,
                    -906267132,
                    1291561149 ->
                        DividerPayload(
                            itemId = uid,
                            viewType = viewType,
                            type = DividerType.Space,
                            height = fixedSpace,
                            marginLeft = context.resources.getDimension(R.dimen.app_margin).toInt(),
                            marginRight = 0,
                            colorRes = R.color.osnova_theme_skins_LineD02
                        )
                    else -> null
                }
            }
        }

        // This view type gets its payload regardless of the next item
        val resultPayload =
            if (payload == null && currentItem != null && currentItem.uid.viewType == -656627254)
                // This branch is reached only when no keyed payload applied, so the last loaded
                // row of this type still gets a 16dp strip in BgFillDefault.
                DividerPayload(
                    itemId = currentItem.uid.contentId,
                    viewType = currentItem.uid.viewType,
                    type = DividerType.Space,
                    height = 16f.dpToPxFloat(context),
                    marginLeft = 0,
                    marginRight = 0,
                    colorRes = R.color.osnova_theme_skins_BgFillDefault
                )
            else
                payload

        // If we can't generate payload for current view type
        return resultPayload ?: DividerPayload()
    }
}
