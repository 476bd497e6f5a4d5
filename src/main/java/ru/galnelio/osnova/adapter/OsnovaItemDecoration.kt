/*
 * Reserves space under each RecyclerView child and paints a divider strip into it, with the size
 * and colors chosen per list item. For each child, createPayload finds the child's list item and
 * the item after it through a DecorationListAdapter. It takes a DividerPayload from
 * payloadForGrouped when the next item is enabled, otherwise from payloadForSingle, and falls back
 * to a zero-height default. getItemOffsets and onDrawOver each build the payload again for the
 * same child, so both agree on its height. Subclasses override the two payload methods to map view
 * types to dividers.
 */
package ru.galnelio.osnova.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt

abstract class OsnovaItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {

    /**
     * One divider's look: height is in pixels, and the margins inset only the foreground strip,
     * while the background spans the full width. The defaults give height 0, so nothing is
     * reserved or drawn.
     */
    data class DividerPayload(
        val viewType: Int = -1,
        val itemId: Long = RecyclerView.NO_ID,
        val type: Int = TYPE_SKY,
        val height: Float = 0F,
        val marginLeft: Int = 0,
        val marginRight: Int = 0,
        @ColorRes val colorRes: Int = android.R.color.transparent,
        @ColorRes val backgroundColorRes: Int = R.color.osnova_theme_skins_BgContentDefault,
    )

    /**
     * getItemIndexForPosition maps an adapter position to an index in getItems(); any index
     * outside that list makes createPayload return the default payload.
     */
    interface DecorationListAdapter {
        fun getItems(): List<OsnovaListItem>
        fun getItemIndexForPosition(position: Int): Int
    }

    /**
     * Reused for every child in onDrawOver instead of allocating a Rect per child;
     * getDecoratedBoundsWithMargins overwrites it each time.
     */
    private val boundsRect = Rect()

    /**
     * Both heights are in pixels and are resolved lazily on first use.
     */
    private val shadowDividerHeight by lazy { context.resources.getDimension(R.dimen.vertical_space) }
    private val normalDividerHeight by lazy { 1f.dipToPx(context) }

    // Divider for an item followed by an enabled item; viewType values are those of OsnovaListItem
    protected open fun payloadForGrouped(itemId: Long, viewType: Int): DividerPayload? {
        // Margins given in dp are converted to pixels here. For example, view type 74 gets a 1dp
        // line inset 72dp from the left and app_margin from the right.
        return when (viewType) {
            2, 4 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                normalDividerHeight,
                context.resources.getDimension(R.dimen.app_margin).toInt(),
                colorRes = R.color.osnova_theme_skins_LineD02,
                backgroundColorRes = R.color.osnova_theme_bottomsheetBackground
            )
            // The height stays at the default 0, so this payload reserves no space and onDrawOver
            // draws nothing for it.
            3 -> DividerPayload(
                viewType,
                itemId,
                TYPE_SKY,
                backgroundColorRes = R.color.osnova_theme_bottomsheetBackground
            )
            22, 42, 52, 68, 69, 75, 83, 87, 89, 90 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                height = shadowDividerHeight,
                colorRes = R.color.osnova_theme_skins_Background
            )
            // A half-dp line; because heights are truncated to Int when used, a density of 1.0
            // gives 0.5px, which becomes 0, so nothing is reserved or drawn.
            64 -> DividerPayload(
                viewType,
                itemId,
                colorRes = R.color.osnova_theme_skins_LineD02,
                type = TYPE_FOREST,
                height = 0.5f.dipToPx(context),
                marginLeft = context.resources.getDimension(R.dimen.app_margin).toInt()
            )
            56, 84, 86 -> DividerPayload(
                viewType,
                itemId,
                colorRes = R.color.osnova_theme_skins_LineD02,
                type = TYPE_FOREST,
                height = normalDividerHeight,
                marginLeft = context.resources.getDimension(R.dimen.app_margin).toInt()
            )
            74 -> DividerPayload(
                viewType,
                itemId,
                type = TYPE_FOREST,
                height = normalDividerHeight,
                marginLeft = 72.dipToPxInt(context),
                marginRight = context.resources.getDimension(R.dimen.app_margin).toInt(),
                colorRes = R.color.osnova_theme_skins_LineD02
            )
            85 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                height = normalDividerHeight,
                marginLeft = 51.dipToPxInt(context),
                colorRes = R.color.osnova_theme_skins_LineD02
            )
            91 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                height = normalDividerHeight,
                marginLeft = 72.dipToPxInt(context),
                colorRes = R.color.osnova_theme_skins_LineD02
            )
            78 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                height = normalDividerHeight,
                marginLeft = 74.dipToPxInt(context),
                marginRight = context.resources.getDimension(R.dimen.app_margin).toInt(),
                colorRes = R.color.osnova_theme_skins_LineD02
            )
            26, 27 -> DividerPayload(
                viewType,
                itemId,
                TYPE_FOREST,
                1f.dipToPx(context),
                marginLeft = 64.dipToPxInt(context),
                marginRight = context.resources.getDimension(R.dimen.app_margin).toInt(),
                colorRes = R.color.osnova_theme_skins_LineD02
            )
            else -> null
        }
    }

    // Divider for an item without an enabled item after it
    protected open fun payloadForSingle(itemId: Long, viewType: Int): DividerPayload? {
        return when (viewType) {
            36, 54, 89 -> {
                DividerPayload(
                    viewType,
                    itemId,
                    TYPE_FOREST,
                    shadowDividerHeight,
                    colorRes = R.color.osnova_theme_skins_Background
                )
            }
            else -> null
        }
    }

    /**
     * Runs on every getItemOffsets and onDrawOver call, with no caching. It returns the default
     * payload when the adapter is not a DecorationListAdapter or has no items.
     */
    private fun createPayload(view: View, parent: RecyclerView): DividerPayload {
        parent.getChildViewHolder(view)
        val viewPosition = parent.getChildAdapterPosition(view)

        if (parent.adapter is DecorationListAdapter &&
            (parent.adapter as DecorationListAdapter).getItems().isNotEmpty()
        ) {

            val listAdapter = parent.adapter as DecorationListAdapter

            var thisItem: OsnovaListItem? = null
            var nextItem: OsnovaListItem? = null
            // An index of -1 or one at or past the list size leaves thisItem null, which leads to
            // the default payload.
            listAdapter.getItemIndexForPosition(viewPosition).let { index ->
                if (index >= 0 && index < listAdapter.getItems().size) {
                    thisItem = listAdapter.getItems()[index]
                    // The last item has no next item, so it can only get a payload from
                    // payloadForSingle.
                    if (index + 1 < listAdapter.getItems().size) {
                        nextItem = listAdapter.getItems()[index + 1]
                    }
                }
            }

            // A grouped payload is asked for only when a next item exists and its isEnabled is
            // true.
            val grouped = thisItem?.let { item ->
                if (nextItem?.isEnabled == true) {
                    payloadForGrouped(item.itemId, item.viewType)
                } else {
                    null
                }
            }

            // payloadForSingle is also used when the next item is enabled but payloadForGrouped
            // returns null for the view type. For example, view type 36 before an enabled item
            // still gets the shadow divider from payloadForSingle.
            val single = if (grouped == null) {
                thisItem?.let { item ->
                    payloadForSingle(item.itemId, item.viewType)
                }
            } else {
                null
            }

            return grouped ?: single ?: DividerPayload()
        } else {
            return DividerPayload()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val payload = createPayload(view, parent)
        // Only a bottom offset is set, and the height is truncated toward zero: 1.5px reserves
        // 1px.
        outRect.set(0, 0, 0, payload.height.toInt())
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || parent.childCount == 0) {
            return
        }

        // The save and restore pair keeps the clipRect calls below from affecting drawing done
        // after this decoration.
        canvas.save()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            val left: Int
            val right: Int

            // With clipToPadding, strips are limited to the padded area and measured from the
            // inner edges; without it, they run from edge to edge.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight

                canvas.clipRect(
                    left,
                    parent.paddingTop,
                    right,
                    parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                right = parent.width
            }

            val payload = createPayload(child, parent)
            val backgroundDrawable = ColorDrawable(ContextCompat.getColor(context, payload.backgroundColorRes))

            val foregroundDrawable = when (payload.type) {
                TYPE_FOREST -> ColorDrawable(ContextCompat.getColor(context, payload.colorRes))
                TYPE_SKY -> ColorDrawable(ContextCompat.getColor(context, R.color.osnova_theme_skins_Background))
                else -> null
            }

            val startX = left + payload.marginLeft
            val endX = right - payload.marginRight

            if (payload.height > 0 && foregroundDrawable != null) {
                // These bounds include the decoration offsets, so boundsRect.bottom is the bottom
                // of the space reserved by getItemOffsets. Adding translationY makes the strip
                // follow children that are moving during animations.
                parent.getDecoratedBoundsWithMargins(child, boundsRect)

                val bottom = boundsRect.bottom + child.translationY.roundToInt()
                // It uses the same Int truncation as getItemOffsets, so the strip fills exactly
                // the reserved gap.
                val top = bottom - payload.height.toInt()

                // The background ignores padding and margins, so it shows in the inset areas. With
                // marginLeft of 72dp, the first 72dp of the gap shows only the background color.
                backgroundDrawable.setBounds(0, top, parent.width, bottom)
                backgroundDrawable.draw(canvas)

                foregroundDrawable.setBounds(startX, top, endX, bottom)
                foregroundDrawable.draw(canvas)
            }
        }

        canvas.restore()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        if (parent.layoutManager == null || parent.childCount != 0) {
            return
        }
    }

    companion object {
        // Divider filled with R.color.osnova_theme_skins_Background
        const val TYPE_SKY = 1

        // Divider filled with DividerPayload.colorRes
        const val TYPE_FOREST = 3
    }
}
