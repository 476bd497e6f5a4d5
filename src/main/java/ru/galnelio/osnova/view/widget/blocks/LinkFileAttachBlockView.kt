/*
 * A link attachment card with a title, a lowercased domain and a cover that is either a fixed
 * service icon or a thumbnail loaded through Coil. setData first switches between the shimmer mock
 * and the body through setLoading. It then wires the click handlers, fills the text and picks the
 * cover by service. setCoverAppearance styles the cover frame to match. The tall look, with an
 * outline and a remote thumbnail, is used only inside an entry and only for services other than
 * the two known codes.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.databinding.WidgetBlockLinkFileAttachBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class LinkFileAttachBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BlockView<LinkFileAttachBlockView.Data>(context, attrs) {

    data class Data(
        val block: Embeds.DBBlockLink,
        val inEntry: Boolean = false,
        val imageUrl: String? = null,
        val service: Int,
        /** False while the server still reads the link: the card shows its loading mock. */
        val isLoaded: Boolean = true
    ) {
        companion object {
            /**
             * Service codes 1 and 2 show bundled icons, and any other value, such as 0, takes the
             * generic cover path.
             */
            const val SERVICE_TW = 1
            const val SERVICE_TG = 2
        }
    }

    private val binding = WidgetBlockLinkFileAttachBinding
        .inflate(LayoutInflater.from(context), this, true)

    interface Listener {
        fun onLinkClick(url: String)
        fun onLongClick(url: String)
    }

    var listener: Listener? = null

    init {
        // The corner radius is set once here, converted from 10 dp to pixels.
        binding.root.radius = dpToPxFloat(10f, context)
    }

    override fun setData(data: Data) {
        val isTallAppearance = data.inEntry
        super.setData(data)
        setLoading(!data.isLoaded)
        data.block.url?.let { url ->
            binding.root.setOnClickListener { listener?.onLinkClick(url) }
            // The long click counts as handled only when a listener is set, so without one the
            // event is not consumed.
            binding.root.setOnLongClickListener { listener?.onLongClick(url); listener != null }
        } ?: run {
            // Handlers are cleared when there is no URL, so those from an earlier setData do not
            // stay on this view.
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
        }

        binding.apply {
            val linkTitle = binding.linkTitle
            val linkCoverImage = binding.linkCoverImage
            val link = data.block

            linkTitle.text = link.title
            linkDomain.text = RegExHelper.getDomain(link.url.orEmpty(), true).lowercase()

            when (data.service) {
                Data.SERVICE_TW -> {
                    setCoverAppearance(false)
                    linkCoverImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.osnova_theme_ic_contacts_tw))
                }
                Data.SERVICE_TG -> {
                    setCoverAppearance(false)
                    linkCoverImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.osnova_theme_ic_contacts_telegram))
                }
                else -> {
                    setCoverAppearance(isTallAppearance)
                    if (isTallAppearance) {
                        val thumb = link.thumb

                        val imageLink = when {
                            // A thumb gives a sized crop URL, falling back to imageUrl if that is
                            // null, and with no thumb imageUrl is used. An empty result becomes a
                            // fixed non-empty URL so the request always has data. A failed load
                            // shows the placeholder drawable.
                            thumb != null -> LeonardoOsnova.sizedCropUrl(thumb.width, thumb.height, true, thumb.uuid) ?: data.imageUrl
                            else -> data.imageUrl
                        }.orEmpty().ifEmpty { "https://null" }

                        val imageLoader = SingletonImageLoader.get(linkCoverImage.context)
                        val request = ImageRequest.Builder(linkCoverImage.context).apply {
                            this.data(imageLink)
                            target(linkCoverImage)
                            // The cover is requested at 48 dp converted to pixels.
                            size(dpToPxIntSystem(48))
                            placeholder(R.drawable.osnova_common_rectangle_placeholder)
                            error(R.drawable.osnova_common_rectangle_placeholder)
                        }.build()
                        imageLoader.enqueue(request)
                    } else {
                        // Outside an entry the cover is left empty, which drops any image from
                        // earlier data.
                        linkCoverImage.setImageDrawable(null)
                    }
                }
            }

        }

    }

    /**
     * 0 - коробка с окром для иконки , 1 - нет окра , маленькая иконка tw, 2 - нет окра , маленькая иконка для телеграм
     * */
    private fun setCoverAppearance(isRemoteIcon: Boolean){
        // True gives a 1 dp outline and 4 dp corners. False removes both, as for the service icons
        // and the short card.
        binding.linkCoverContainer.strokeWidth = if (isRemoteIcon) dpToPxInt(1, context) else 0
        binding.linkCoverContainer.radius = if (isRemoteIcon) dpToPxFloat(4f, context) else 0f
    }

    fun setLoading(state: Boolean) {
        binding.apply {
            // True hides the body and runs the shimmer on the mock. False shows the body and
            // clears the animation so it stops running.
            body.visibility = if (!state) VISIBLE else GONE
            mock.isVisible = state
            if (state) {
                mock.startAnimation(
                    AnimationUtils.loadAnimation(mock.context, R.anim.osnova_theme_shimmer)
                )
            } else {
                mock.clearAnimation()
            }
        }
    }

}
