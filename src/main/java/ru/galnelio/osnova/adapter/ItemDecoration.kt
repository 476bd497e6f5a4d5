/*
 * Draws spacers and coloured separator lines beneath RecyclerView rows, taking their size and
 * colours from the view type of each row's list item. getDividerPayload maps a row's adapter
 * position to an item through a DecorationListAdapter, which is the first child of a ConcatAdapter
 * or else the plain adapter. It returns a DividerPayload. getItemOffsets reserves that payload's
 * height below the row, and onDraw paints a full-width background strip and then the separator
 * into that space. Subclasses can add spacer rules by overriding createSpacerPayload.
 */
package ru.galnelio.osnova.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt

abstract class ItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
  /**
   * The defaults describe an empty decoration: zero height, so no offset is reserved and nothing
   * is drawn.
   */
  data class DividerPayload(
    val viewType: Int = -1,
    val itemId: Long = -1,
    val type: Int = TYPE_SPACER,
    val height: Float = 0f,
    val marginLeft: Int = 0,
    val marginRight: Int = 0,
    @ColorRes
    val colorRes: Int = android.R.color.transparent,
    @ColorRes
    val backgroundColorRes: Int = R.color.osnova_theme_skins_BgContentDefault
  )

  interface DecorationListAdapter {
    fun getItems(): List<ListItem>

    fun getIndex(position: Int): Int
  }

  companion object {
    private const val TYPE_SPACER = 1

    private const val TYPE_SEPARATOR = 3
  }

  /**
   * Scratch rectangle reused for every child in onDraw, filled by getDecoratedBoundsWithMargins.
   */
  private val outBounds = Rect()

  /**
   * Converted from dp once, on first use, and reused for every row after that.
   */
  private val dividerHeight by lazy { dpToPxFloat(11f, context) }

  private val defaultDividerHeight by lazy { dpToPxFloat(8f, context) }

  public final override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val payload = getDividerPayload(view, parent)
    // Only a bottom offset is reserved, equal to the payload height truncated to whole pixels; for
    // example, 11.6 px reserves 11.
    outRect.set(0, 0, 0, payload.height.toInt())
  }

  public final override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    parent.layoutManager ?: return
    if (parent.childCount != 0) {
      // save and restore wrap the whole loop, so the padding clip applied inside it does not stay
      // on the canvas after this decoration draws.
      canvas.save()
      val clipToPadding = parent.clipToPadding
      val childCount = parent.childCount
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        var left = 0
        var right = parent.width
        if (clipToPadding) {
          left = parent.paddingLeft
          right = parent.width - parent.paddingRight
          // With clipToPadding, drawing stays inside the parent's padding and the separator spans
          // only the padded width.
          canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        }
        val dividerPayload = getDividerPayload(child, parent)
        val height = dividerPayload.height
        @ColorRes val backgroundColorRes = dividerPayload.backgroundColorRes
        val backgroundDrawable: Drawable = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))
        // Spacers always use the theme background colour and ignore colorRes; separators use
        // colorRes; any other type gives null, so nothing is drawn.
        val separatorDrawable: Drawable? = when (dividerPayload.type) {
          TYPE_SPACER ->  ColorDrawable(ContextCompat.getColor(context, R.color.osnova_theme_skins_Background))
          TYPE_SEPARATOR -> ColorDrawable(ContextCompat.getColor(context, dividerPayload.colorRes))
          else -> null
        }
        left += dividerPayload.marginLeft
        if (height > 0f && separatorDrawable != null) {
          parent.getDecoratedBoundsWithMargins(child, outBounds)
          // The divider fills the bottom height pixels of the decorated bounds, shifted by
          // translationY so it moves with an animating child. Here top is the larger y; for
          // example, outBounds.bottom 500 and height 11 cover y 489 to 500.
          val top = outBounds.bottom + child.translationY.roundToInt()
          val bottom = top - height.toInt()
          // The background spans the full parent width, while the separator starts at marginLeft
          // (plus left padding when clipping).
          backgroundDrawable.setBounds(0, bottom, parent.width, top)
          backgroundDrawable.draw(canvas)
          separatorDrawable.setBounds(left, bottom, right, top)
          separatorDrawable.draw(canvas)
        }
      }
      canvas.restore()
    }
  }

  public final override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    parent.layoutManager ?: return
    parent.childCount
  }

  fun getDividerPayload(view: View, parent: RecyclerView): DividerPayload {
    // A child with no bound position gets NO_POSITION, which is passed to getIndex unchanged; any
    // index outside the item list ends in the empty default payload.
    val adapterPosition = parent.getChildViewHolder(view)?.absoluteAdapterPosition
      ?: RecyclerView.NO_POSITION
    var mergeAdapter = parent.adapter as? ConcatAdapter
    // Within a ConcatAdapter, only the first child adapter is consulted for items.
    val feedAdapter = mergeAdapter?.adapters?.getOrNull(0)
      ?: parent.adapter

    if (feedAdapter is DecorationListAdapter && feedAdapter.getItems().isNotEmpty()) {
      val adapterIndex = feedAdapter.getIndex(adapterPosition)
      val currentItem: DifferListItem? = if (adapterIndex in feedAdapter.getItems().indices) {
        feedAdapter.getItems()[adapterIndex] as? DifferListItem
      } else null
      val nextItem: ListItem? = if (adapterIndex in feedAdapter.getItems().indices &&
        adapterIndex + 1 < feedAdapter.getItems().size) {
        feedAdapter.getItems()[adapterIndex + 1]
      } else null
      // Separator rules apply only when a following item exists and its canRecycle() returns true,
      // so the last item never gets one from this table.
      if (currentItem != null && nextItem != null && nextItem.canRecycle()) {
        currentItem.run {
          // Rules are keyed on the current item's uid view type; the content id is only copied
          // into itemId. An unmatched type yields null and falls through to the spacer rules
          // below.
          uid.contentId to uid.viewType
        }.let { (id, type) ->
          // Divider settings by the view type of the current item
          when (type) {
            -1116790442,
            362242442,
            411575181,
            1567078376 -> DividerPayload(
              viewType = type,
              itemId = id,
              type = TYPE_SEPARATOR,
              height = dividerHeight,
              colorRes = R.color.osnova_theme_skins_Background
            )
            -1043009551 -> DividerPayload(
              viewType = type,
              itemId = id,
              type = TYPE_SEPARATOR,
              height = defaultDividerHeight,
              marginLeft = context.resources.getDimension(R.dimen.app_margin).toInt(),
              colorRes = R.color.osnova_theme_skins_LineD02
            )
            -906267132,
            1291561149 -> DividerPayload(
              viewType = type,
              itemId = id,
              type = TYPE_SEPARATOR,
              height = defaultDividerHeight,
              marginLeft = context.resources.getDimension(R.dimen.app_margin).toInt(),
              colorRes = R.color.osnova_theme_skins_LineD02,
              backgroundColorRes = R.color.osnova_theme_bottomsheetBackground
            )
            -1913769285 -> DividerPayload(
              viewType = type,
              itemId = id,
              backgroundColorRes = R.color.osnova_theme_bottomsheetBackground
            )
            -1796422168 -> DividerPayload(
              viewType = type,
              itemId = id,
              type = TYPE_SEPARATOR,
              height = defaultDividerHeight,
              marginLeft = dpToPxInt(72, context),
              colorRes = R.color.osnova_theme_skins_LineD02
            )
            else -> null
          }
        }?.let { return it }
      }

      // Reached when no separator rule matched. A null from createSpacerPayload exits only the let
      // block, so the empty default payload is returned.
      if (currentItem != null) {
        currentItem.run {
          uid.contentId to uid.viewType
        }.let { (id, type) ->
          return createSpacerPayload(type, id) ?: return@let
        }
      }
    }
    return DividerPayload()
  }

  /**
   * Three view types get a 16 dp separator in the home space background colour. Overrides should
   * return null for types they don't handle, so that the empty default applies.
   */
  open fun createSpacerPayload(viewType: Int, itemId: Long): DividerPayload? {
    return when (viewType) {
      -656627254,
      -141903020,
      1176279126 -> {
        DividerPayload(
          viewType = viewType,
          itemId = itemId,
          type = TYPE_SEPARATOR,
          height = dpToPxFloat(16f, context),
          colorRes = R.color.home_space_background
        )
      }
      else -> null
    }
  }

}
