/*
 * Shows one promo ad as a RecyclerView row. The adapter calls createViewHolder to inflate the
 * layout, then bindViewHolder, which passes each Data field to a ViewHolder bind method and wires
 * clicks to the Listener. Attach and detach of the row are also reported to the Listener by
 * promoId. For diffing, the row's identity and its content equality both depend only on promoId.
 */
package ru.galnelio.feature_promo.ui

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import coil3.load
import coil3.request.placeholder

import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.bindText
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.core_utils.view.ktx.setOnClickListenerWithPoint
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicUiActiveColorToCardBackgroundColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_promo.databinding.ListitemPromoBinding
import ru.galnelio.feature_promo.model.DataModel

class PromoListItem(
    private val data: Data,
) : ListItem {
    /**
     * Receives the row's view events; every callback except onInfoClick and onEntityButtonClick
     * gets this row's promoId.
     */
    interface Listener {
        fun onItemAttached(promoId: Long)
        fun onItemDetached(promoId: Long)
        fun onButtonClick(promoId: Long)
        fun onInfoClick()
        fun onItemClick(promoId: Long)
        fun onSubsiteClick(promoId: Long)
        fun onEntityButtonClick()

        fun onAuthorClick(promoId: Long)
        fun onPointerPress(promoId: Long, point: Point)
    }

    data class Data(
        val promoId: Long,
        val contentId: Long,
        val title: Text.Plain,
        val description: Text.Plain,
        val dateText: String,
        val image: DataModel.AdModel.ContentItemModel.ContentModel.ImageModel?,
        val subsite: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
        val creator: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
        val button: DataModel.AdModel.ContentItemModel.ContentModel.ButtonModel?,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    )

    /**
     * Pairs a fixed type constant with promoId, so two items with the same promoId count as the
     * same row.
     */
    override val uid: AdapterUid = AdapterUid(1176279126, data.promoId)

    /**
     * Must be set before bindViewHolder runs for clicks to be wired; the attach and detach
     * callbacks read it when they fire.
     */
    var listener: Listener? = null

    /**
     * Built anew on each read from contentId, with null as the second value.
     */
    override val metaData: ListItemMetaData get() = DefaultListItemMetaData(
        data.contentId,
        null,
    )

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemPromoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The holder must come from this type's createViewHolder, otherwise the cast throws.
        val viewHolder = holder as ViewHolder
        viewHolder.applyDynamicColors(data.dynamicColors)
        viewHolder.bindHeader(data.subsite, data.creator, data.dateText)
        viewHolder.bindTitle(data.title)
        viewHolder.bindDescription(data.description)
        viewHolder.bindImage(data.image)
        viewHolder.bindButton(data.button)
        // Click handlers are installed only when a listener is present.
        listener?.let { viewHolder.bindListener(data.promoId, it) }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        listener?.onItemAttached(data.promoId)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        listener?.onItemDetached(data.promoId)
    }

    /**
     * newItem must be a PromoListItem, or the cast throws. Only promoId is compared: a new item
     * with the same promoId but a different title or image still yields IsContentEquals, while a
     * different promoId yields CalculateImpossible.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as PromoListItem

        when (data.promoId) {
            newItem.data.promoId -> builder.addResult(PayloadResult.IsContentEquals)
            else -> builder.addResult(PayloadResult.CalculateImpossible)
        }

        // если других результатов нет, содержимое считается равным
        if (builder.results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return builder.results
    }

    class ViewHolder(
        val binding: ListitemPromoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Two V2 models match by id; in every other case the subsite must have a non-null name
         * equal to the creator's name. Example: subsite V1 named "A" and creator V2 named "A"
         * gives true. Both null gives false, and so does a null subsite with any creator.
         */
        private fun isSubsiteAndCreatorTheSame(
            subsiteData: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
            creatorData: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
        ): Boolean {
            return when {
                (subsiteData == null && creatorData == null) -> false
                (subsiteData is DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV2 &&
                        creatorData is DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV2) -> {
                    subsiteData.id == creatorData.id
                }
                else -> {
                    subsiteData != null && subsiteData.name != null &&
                            subsiteData.name == creatorData?.name
                }
            }
        }

        fun bindHeader(
            subsite: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
            creator: DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel?,
            dateText: String
        ) {
            val subsiteAndCreatorTheSame = isSubsiteAndCreatorTheSame(subsite, creator)
            // The creator decides whether the whole header group shows; when the creator is null,
            // the group is hidden and its child views keep whatever was bound last.
            binding.subsitesInfoGroup.isVisible = creator != null

            if (creator != null) {
                binding.adAuthorName.text = creator.name
                binding.adAuthorAvatar.setAvatar(Avatar.Default(creator.avatar.url))
                // The subsite name, avatar and container appear only for a subsite that differs
                // from the creator. Example: subsite V2 id 5 and creator V2 id 5 hides all three.
                binding.adSubsiteName.isVisible = subsite != null && !subsiteAndCreatorTheSame
                binding.adSubsiteAvatar.isVisible = subsite != null && !subsiteAndCreatorTheSame
                binding.adSubsiteAvatarContainer.isVisible = subsite != null && !subsiteAndCreatorTheSame
                binding.adTime.text = dateText

                if (subsite != null) {
                    binding.adSubsiteName.text = subsite.name
                    binding.adSubsiteAvatar.setAvatar(Avatar.Default(subsite.avatar.url))
                }
            }
        }

        fun bindTitle(text: Text) {
            binding.adTitle.bindText(text)
        }

        fun bindDescription(text: Text) {
            binding.adDescription.bindText(text)
        }

        fun bindImage(image: DataModel.AdModel.ContentItemModel.ContentModel.ImageModel?) {
            // With no image, the container is hidden and nothing is loaded.
            binding.adImageContainer.isVisible = image != null
            if (image == null) return

            // Height over width. Example: a 1000×500 image gives 0.5.
            val ratio = image.height.toDouble() / image.width.toDouble()
            val context = binding.root.context
            val imageHeight = context.resources.displayMetrics.widthPixels
            binding.adImageContainer.updateLayoutParams {
                // Sets the container height from the screen width in pixels, less 64dp, times the
                // ratio. Example: 1080 px wide at density 2 gives (1080 − 128) × 0.5 = 476 px.
                height = ((imageHeight - dpToPxIntSystem(64)) * ratio).toInt()
            }

            // The image's color string, when it parses, becomes a solid placeholder while the url
            // loads.
            binding.adImage.load(image.url) {
                image.color
                    ?.let {
                        try {
                            // A value that lacks a leading "#" gets one, so "ff0000" is parsed as
                            // "#ff0000".
                            Color.parseColor(if (it.startsWith("#") && it.length >= 4) it else "#$it")
                        } catch (e: Exception) {
                            // An unparsable color means there is no placeholder, but the image
                            // still loads.
                            null
                        }
                    }
                    ?.let { placeholder(ColorDrawable(it)) }
            }
        }

        fun bindButton(
            buttonData: DataModel.AdModel.ContentItemModel.ContentModel.ButtonModel?,
        ) {
            // When there is no button data, the container is hidden and the old text is left in
            // place.
            binding.adButtonContainer.isVisible = buttonData != null
            if (buttonData == null) return
            binding.adButtonText.setText(buttonData.text)
        }

        fun bindListener(promoId: Long, listener: Listener) {
            binding.adAuthorAvatar.setOnClickListener { listener.onAuthorClick(promoId) }
            binding.adAuthorNameContainer.setOnClickListener { listener.onAuthorClick(promoId) }
            binding.adSubsiteAvatarContainer.setOnClickListener { listener.onSubsiteClick(promoId) }
            binding.adSubsiteName.setOnClickListener { listener.onSubsiteClick(promoId) }
            binding.adEntityButton.setOnClickListener { listener.onEntityButtonClick() }
            // The menu button also passes the press point, so the caller knows where it was
            // tapped.
            binding.menuButton.setOnClickListenerWithPoint { point ->
                listener.onPointerPress(promoId, point)
            }
            binding.root.setOnClickListener { listener.onItemClick(promoId) }
            binding.closeButton.setOnClickListener { listener.onInfoClick() }
            // Only the action button is debounced, which guards against repeated taps triggering
            // onButtonClick more than once.
            binding.adButtonContainer.setDebounceOnClickListener { listener.onButtonClick(promoId) }
        }

        /**
         * Only the entity button's text color and the action button's card background take the
         * dynamic colors.
         */
        fun applyDynamicColors(dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>) {
            binding.adEntityButton.applyDynamicTextActiveColorToTextColor(dynamicColors)
            binding.adButtonContainer.applyDynamicUiActiveColorToCardBackgroundColor(dynamicColors)
        }
    }
}
