/*
 * A link card drawn with Compose inside a classic view, showing the title, the link's domain and
 * an optional loading spinner. The ComposeView is created and added in init. setData then replaces
 * its content with a card for the new block. setImageLoading flips a Compose state that the same
 * content reads, so the spinner appears or disappears by recomposition without another setData.
 * Taps on the title go to listener, which is read at tap time.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class LinkBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<LinkBlockView.Data>(context, attrs) {

    /**
     * Assigned only in the init block at the end of the class, which runs during construction, so
     * it is ready before any setData call.
     */
    private val composeView : ComposeView

    /**
     * Read when the title is tapped, not when the content is set, so it may be attached after
     * setData.
     */
    var listener: Listener? = null

    /** Whether the link's preview is still loading; the row then shows a small progress at its end. */
    private var previewLoading by mutableStateOf(false)

    fun setImageLoading(loading: Boolean) {
        // Writing the state recomposes the current card. A value set before setData is kept and
        // shows once the content exists.
        previewLoading = loading
    }

    override fun setData(data: Data) {
        super.setData(data)
        composeView.setContent {
            // A null block still draws the card with an empty title and domain, and a title tap
            // then reports an empty URL.
            val block = data.block
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxSize()
                    .border(1.dp, Color.Transparent, RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.surface),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Weight 1 lets the text column take all the width left after the 12 dp spacer
                    // and the spinner, so long titles ellipsize instead of pushing the spinner
                    // out.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,

                        ) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.Start)
                                .clickable { listener?.onLinkClick(block?.url.orEmpty()) },
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleSmall,
                            text = block?.title.orEmpty()
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // Shows the domain that RegExHelper.getDomain returns with its second
                        // argument true, not the full URL. A null URL shows nothing.
                        Text(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyMedium,
                            text = block?.url?.let { RegExHelper.getDomain(it, true) }.orEmpty()
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    if (previewLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp).align(Alignment.CenterVertically),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        }
    }

    data class Data(
        val block: Embeds.DBBlockLink?,
        val inEntry: Boolean = false,
        val imageUrl: String? = null,
    )

    interface Listener {
        fun onLinkClick(value:String)
        fun onLinkLongClick(value:String)
    }

    init {
        composeView = ComposeView(context).apply {
            // Dispose the Composition when the view is detached from the window or released from its pool
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            // The card spans the full width and wraps its height.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        addView(composeView)

    }
}
