/*
 * Renders one promotional banner as a RecyclerView list item. A Data value is built either from a
 * database entity (fromDb) or from an SDK Booster (fromBooster) and is handed to the item together
 * with the configuration and a place string. createViewHolder inflates one of four layouts chosen
 * by the mode string, and bindViewHolder then looks up each view by id and fills only the ones
 * that layout contains. Clicks, link taps and impressions are all forwarded to the Listener, which
 * is read at event time, so nothing fires while it is null. Equality and hashing cover the
 * configuration, data and place but not the listener.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.ktx.colorDrawable
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setDrawableStart
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.util.getDrawableCompat
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.picasso.RoundedTransformation
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Holds one promo plus the place string, which appears both in the redirect URL and in the shown
 * callback. listener is assigned after construction and read when a click happens, so a later
 * assignment still reaches views that were bound earlier.
 */
class ViewsPromoListItem(
    private val configuration: OsnovaConfiguration,
    private val data: Data,
    private val place: String
) : OsnovaListItem {
    /**
     * Callbacks supplied by the host. Each is invoked through a safe call, so taps do nothing
     * while listener is null, and the Job returned by onPromoShown is not kept here.
     */
    interface Listener {
        fun onLinkClick(link: String)
        fun onDisableAd()
        fun onMarkdownLinkClick(link: String?, type: OsnovaTextView.LinkType)
        fun onPromoShown(id: Long, place: String): Job?
    }

    private fun getRedirectUrl(): String = buildString {
        append(configuration.baseUrl())
        append("/a/redirect")
        append("?site=${configuration.siteName()}")
        append("&id=${data.id}")
        append("&place=$place")
        append("&url=")
        val target = data.link?.let { link ->
            if (!link.startsWith("http")) "http://$link" else link
        }
        append(URLEncoder.encode("$target", "UTF-8"))
        append("&hash=${data.hash}")
    }

    /**
     * The promo id serves as the stable item identity, so two promos with the same id count as the
     * same row.
     */
    override val itemId: Long get() = data.id

    /**
     * The value depends only on mode. Two items with the same mode but different titles give the
     * same contentId, and a null mode gives 0.
     */
    override val contentId: Int get() = data.mode?.hashCode() ?: 0

    var listener: Listener? = null

    /**
     * Any mode other than event, entry or vacancy, including null and externalLink, falls through
     * to the link layout. The layouts differ in which view ids they contain, which is why binding
     * uses a nullable findViewById for every view.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            when (data.mode) {
                "event" -> inflater.inflate(R.layout.listitem_banner_booster_event, parent, false)
                "entry" -> inflater.inflate(R.layout.listitem_banner_booster_entry, parent, false)
                "vacancy" -> inflater.inflate(R.layout.listitem_banner_booster_vacancy, parent, false)
                else -> inflater.inflate(R.layout.listitem_banner_booster_link, parent, false)
            }

        return ViewHolder(view)
    }

    /**
     * Keeps no view references, so every view lookup is repeated on each bind.
     */
    private inner class ViewHolder(containerView: View) : BaseViewHolder(containerView) {
        /**
         * Sets the card corner radius once, when the holder is created: 12dp on API 27 and lower,
         * 28dp on newer versions, converted to pixels for the card's context.
         */
        init {
            itemView.findViewById<MaterialCardView>(R.id.postAdCard)?.let {
                val radius =
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1)
                        12f else 28f
                it.radius = dipToPx(radius, it.context)
            }
        }

        /**
         * Picks a label from a string array by index. With a three-entry array, position 1 gives
         * values[1], while null, -1 or 3 all fall back to values[2].
         */
        fun setButtonText(valuePosition: Int?) {
            val resources = context.resources
            val values = resources.getStringArray(R.array.booster_button_text_values)

            // Falls back to the last value when the position is missing or out of range
            val defaultValue = values.size - 1
            val text = if (valuePosition == null || valuePosition !in 0..values.size - 1) {
                values[defaultValue]
            } else {
                values[valuePosition]
            }
            itemView.findViewById<MaterialTextView>(R.id.buttonText)?.text = text
        }

        /**
         * Chooses the background by mode. entry and unknown modes point at the same color
         * resource, but unknown modes load it through ContextCompat.getDrawable instead of
         * colorDrawable.
         */
        fun updateContentContainerBackground(mode: String?) {
            itemView.findViewById<View>(R.id.contentContainer)?.apply {
                val bg = when (mode) {
                    "vacancy" -> colorDrawable(context, R.color.osnova_theme_skins_BannerPromoVacancyBackground)
                    "event" -> colorDrawable(context, R.color.osnova_theme_skins_BannerPromoEventBackground)
                    "entry" -> colorDrawable(context, R.color.osnova_theme_skins_BannerPromoBackground)
                    else -> ContextCompat.getDrawable(context, R.color.osnova_theme_skins_BannerPromoBackground)
                }
                background = bg
            }
        }
    }

    /**
     * The cast assumes the holder came from this item's createViewHolder; any other holder type
     * throws ClassCastException. Each view that is found gets its value and listeners assigned on
     * every bind, so values left in a recycled holder by an earlier promo are overwritten.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val context = holder.itemView.context
        // The whole card opens the promo info page in every mode. The content container and button
        // get their own, mode-dependent listeners at the end of this method.
        holder.itemView.findViewById<View>(R.id.postAdCard)?.setOnClickListener {
            listener?.onLinkClick("${configuration.siteUrl()}/business/promo")
        }

        holder.itemView.findViewById<View>(R.id.disableAd)?.setOnClickListener {
            listener?.onDisableAd()
        }

        holder.itemView.findViewById<MaterialTextView>(R.id.subsiteName)?.apply {
            text = data.subsite?.name
        }

        holder.itemView.findViewById<View>(R.id.subsiteVerifiedIcon)?.apply {
            isVisible = data.subsite?.isVerified == true
        }

        // let is called on the possibly null avatar rather than through a safe call, so image can
        // be null here, and a null uuid is then passed on.
        holder.itemView.findViewById<AppCompatImageView>(R.id.subsiteAvatar)?.apply {
            data.subsite?.avatar.let { image ->
                val subsiteAvatarSize = dipToPxInt(18, context)

                // Picasso throws on an empty path string, so a null or empty URL is replaced with
                // a non-empty string. If that load fails, the error placeholder is shown, sized to
                // 18dp square.
                Picasso.get()
                    .load(
                        LeonardoOsnova.resizedImageUrl(image?.uuid, 310)
                            .let { path -> if (path.isNullOrEmpty()) "http://null" else path }
                    )
                    .resize(subsiteAvatarSize, subsiteAvatarSize)
                    .centerCrop()
                    .placeholder(getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder))
                    .error(getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder))
                    .into(this)
            }
        }

        // The title is cleared first and set only when it is present and non-empty.
        holder.itemView.findViewById<OsnovaTextView>(R.id.title)?.text = null
        // The title is parsed as HTML, using FROM_HTML_MODE_LEGACY on API 24 and newer and the
        // single-argument form on older versions. Link taps inside it are forwarded to
        // onMarkdownLinkClick.
        data.title?.takeIf { it.isNotEmpty() }?.let { title ->
            holder.itemView.findViewById<OsnovaTextView>(R.id.title)?.apply {
                val spanned =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                    else Html.fromHtml(title)
                this.setMarkdownText(spanned, true)

                markdownDelegateClickListener =
                    object : OsnovaTextView.MarkdownDelegateClickListener {
                        override fun onLinkClick(link: String?, type: OsnovaTextView.LinkType) {
                            listener?.onMarkdownLinkClick(link, type)
                        }
                    }
            }
        }

        // A null description passes a null spanned to setMarkdownText. The view is then hidden
        // whenever the description is null or empty, so stale text from a recycled view is never
        // visible.
        holder.itemView.findViewById<OsnovaTextView>(R.id.summaryTextView)?.apply {
            val summarySpanned = data.description?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else Html.fromHtml(it)
            }
            setMarkdownText(summarySpanned, false)

            markdownDelegateClickListener =
                object : OsnovaTextView.MarkdownDelegateClickListener {
                    override fun onLinkClick(link: String?, type: OsnovaTextView.LinkType) {
                        listener?.onMarkdownLinkClick(link, type)
                    }
                }

            isVisible = !(data.description.isNullOrEmpty())
        }

        // Uses the promo's own image first, then the company avatar. The icon is a 54dp square
        // center crop with 8dp rounded corners, and the same empty-path substitution applies as
        // for the avatar.
        holder.itemView.findViewById<AppCompatImageView>(R.id.iconImage)?.apply {
            (data.image ?: data.company?.avatar).let { image ->
                val iconSize = dipToPxInt(54, context)

                Picasso.get()
                    .load(
                        LeonardoOsnova.imageUrl(
                            image?.uuid,
                            image?.width,
                            image?.height,
                            true
                        ).let { path -> if (path.isNullOrEmpty()) "http://null" else path }
                    )
                    .resize(iconSize, iconSize)
                    .centerCrop()
                    .transform(
                        RoundedTransformation(
                            cornerRadius = dipToPx(8f, context)
                        )
                    )
                    .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                    .error(R.drawable.osnova_common_rectangle_placeholder)
                    .into(this)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.headerTitle)?.apply {
            // Fills a format string resource with the company name. This view exists only in
            // layouts that include a headerTitle id.
            text = context.getString(R.string.vacancy_in, data.company?.name)
        }

        val formattedCity = data.city
        holder.itemView.findViewById<TextView>(R.id.city)?.apply {
            text = formattedCity
        }

        val formattedSalary = data.salary
        holder.itemView.findViewById<TextView>(R.id.salary)?.apply {
            text = formattedSalary
        }

        // A missing timestamp is treated as 0. The formatted text and the within-day check both
        // use that same value.
        val dateHelper = DateHelper(context)
        val formattedDate = dateHelper.formatFutureTime(data.timestamp ?: 0L)
        val isDateWithinDay = DateHelper(context).isWithinDay(data.timestamp ?: 0L)

        holder.itemView.findViewById<TextView>(R.id.date)?.apply {
            text = formattedDate
        }

        // Within a day the date uses the event accent color, otherwise the primary text color.
        // Both branches set a color, so a recycled view never keeps the previous promo's color.
        holder.itemView.findViewById<TextView>(R.id.date)?.apply {
            val color =
                if (isDateWithinDay)
                    R.color.osnova_theme_skins_BannerPromoEventTextCreate
                else R.color.osnova_theme_skins_TextPrimaryDefault
            setTextColor(ContextCompat.getColor(context, color))
        }

        // Passing null when the date is not within a day removes a timer icon left from an earlier
        // bind.
        holder.itemView.findViewById<TextView>(R.id.date)?.apply {
            val icon =
                if (isDateWithinDay)
                    ContextCompat.getDrawable(context, R.drawable.osnova_theme_ic_timer_16)
                else null
            setDrawableStart(icon)
        }

        holder.itemView.findViewById<TextView>(R.id.location)?.apply {
            text = data.location
        }

        // A null or zero price shows the free label. Any other value is grouped with the ru-RU
        // separator and followed by a space and the ruble string; for example, 15000 is shown as
        // 15 000 followed by the currency text.
        holder.itemView.findViewById<TextView>(R.id.price)?.apply {
            val priceText =
                if ((data.priceNumber ?: 0) == 0)
                    context.getString(R.string.price_free)
                else String.format(
                    Locale("ru", "RU"),
                    "%,d",
                    data.priceNumber
                ) + " ${context.getString(R.string.ruble)}"

            text = priceText
        }

        // Button label and container background are refreshed on every bind, because both depend
        // on data that can differ between recycled items.
        holder.setButtonText(data.buttonTextValuePosition)
        holder.updateContentContainerBackground(data.mode)

        // entry, event and vacancy make the whole content area open the redirect and give the
        // button no action. externalLink does the reverse. Any other mode leaves both without a
        // listener.
        val containerAction: View.OnClickListener?
        val buttonAction: View.OnClickListener?
        when (data.mode) {
            "entry", "event", "vacancy" -> {
                containerAction = View.OnClickListener {
                    listener?.onLinkClick(getRedirectUrl())
                }
                buttonAction = null
            }

            "externalLink" -> {
                containerAction = null
                buttonAction = View.OnClickListener {
                    listener?.onLinkClick(getRedirectUrl())
                }
            }

            else -> {
                buttonAction = null
                containerAction = buttonAction
            }
        }

        // Passing a null listener clears any click handler set by a previous bind of this view.
        holder.itemView.findViewById<View>(R.id.contentContainer)?.setOnClickListener(containerAction)
        holder.itemView.findViewById<View>(R.id.button)?.setOnClickListener(buttonAction)
    }

    /**
     * Reports the impression each time the view is attached, so a promo scrolled out and back in
     * is reported again. The returned Job is discarded.
     */
    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            listener?.onPromoShown(data.id, place)
        }
    }

    /**
     * Returns the same constant for every instance, so all promos share one view type, even though
     * they inflate different layouts.
     */
    override val viewType: Int get() {
        return 90
    }

    /**
     * Compares the three constructor values but not listener, so items that differ only in their
     * listener are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewsPromoListItem) return false
        if (configuration != other.configuration) return false
        if (data != other.data) return false
        if (place != other.place) return false

        return true
    }

    /**
     * Hashes the same three values that equals compares, combined with the usual multiplier of 31,
     * which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = configuration.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + place.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewsPromoListItem(configuration=$configuration, data=$data, place=$place)"
    }

    /**
     * As a data class, its generated equals, hashCode and toString include the private fields
     * version, price and date too, so a change to any of them alone makes two Data values unequal.
     */
    data class Data(
        val id: Long,
        val mode: String?,
        private val version: Int?,
        val hash: String?,
        val location: String?,
        private val price: String?,
        val priceNumber: Int?,
        private val date: String?,
        val timestamp: Long?,
        val city: String?,
        val salary: String?,
        val company: Subsite?,
        val subsite: Subsite?,
        val link: String?,
        val image: Image?,
        val title: String?,
        val buttonTextValuePosition: Int?,
        val description: String?
    ) {
        data class Subsite(
            val name: String?,
            val avatar: Image?,
            val isVerified: Boolean?
        ) {
            companion object {
                /**
                 * Returns null for a null input. Otherwise it copies each avatar field into a new
                 * Image, or leaves avatar null when the source has none.
                 */
                fun fromPromoSubsite(subsite: Embeds.ViewsPromoSubsite?): Subsite? {
                    return subsite?.let {
                        Subsite(
                            name = it.name,
                            avatar = it.avatar?.let { avatar ->
                                Image(
                                    uuid = avatar.uuid,
                                    height = avatar.height,
                                    width = avatar.width,
                                    color = avatar.color
                                )
                            },
                            isVerified = it.isVerified
                        )
                    }
                }

                /**
                 * Mirrors fromPromoSubsite for the SDK model, where the avatar fields sit one
                 * level deeper, behind getData.
                 */
                fun fromBoosterSubsite(subsite: Booster.Subsite?): Subsite? {
                    return subsite?.let {
                        Subsite(
                            name = it.getName(),
                            avatar = it.getAvatar()?.getData()?.let { avatar ->
                                Image(
                                    uuid = avatar.getUuid(),
                                    height = avatar.getHeight(),
                                    width = avatar.getWidth(),
                                    color = avatar.getColor()
                                )
                            },
                            isVerified = it.isVerified()
                        )
                    }
                }
            }
        }

        /**
         * color is private but still part of equality and hashing, so two images that differ only
         * in color are unequal.
         */
        data class Image(
            val uuid: String?,
            private val color: String?,
            val width: Int?,
            val height: Int?
        ) {
            companion object {
                fun fromThumb(thumb: Embeds.DBThumb?): Image? {
                    return thumb?.let {
                        Image(
                            uuid = it.uuid,
                            height = it.height,
                            width = it.width,
                            color = it.color
                        )
                    }
                }
            }
        }

        companion object {
            /**
             * timestamp is fixed at 0 while the entity's date string goes into the private date
             * field. For these items, binding therefore formats and checks a timestamp of 0.
             */
            fun fromDb(dbViewsPromo: DBViewsPromo): Data {
                return Data(
                    id = dbViewsPromo.id,
                    mode = dbViewsPromo.mode,
                    version = dbViewsPromo.version,
                    hash = dbViewsPromo.hash,
                    location = dbViewsPromo.location,
                    price = dbViewsPromo.price,
                    priceNumber = dbViewsPromo.priceNumber,
                    date = dbViewsPromo.date,
                    timestamp = 0,
                    city = dbViewsPromo.city,
                    salary = dbViewsPromo.salary,
                    company = Subsite.fromPromoSubsite(dbViewsPromo.company),
                    subsite = Subsite.fromPromoSubsite(dbViewsPromo.subsite),
                    link = dbViewsPromo.link,
                    image = Image.fromThumb(dbViewsPromo.image),
                    title = dbViewsPromo.title,
                    buttonTextValuePosition = dbViewsPromo.buttonTextValuePosition,
                    description = dbViewsPromo.description
                )
            }

            /**
             * Reads the contents payload once; each safe-call step returns null when a level is
             * missing, leaving the matching field null. id and hash come straight from the
             * booster, while mode and version come from its contents.
             */
            fun fromBooster(booster: Booster): Data {
                val data = booster.getContents()?.getData()

                val dataImage = data?.getImage()
                val attachData = dataImage?.getData()
                return Data(
                    id = booster.getId(),
                    mode = booster.getContents()?.getMode(),
                    version = booster.getContents()?.getVersion(),
                    hash = booster.getHash(),
                    location = data?.getLocation(),
                    price = data?.getPrice(),
                    priceNumber = data?.getPriceNumber(),
                    date = data?.getDate()?.getString(),
                    timestamp = data?.getDate()?.getTimestamp(),
                    city = data?.getCity(),
                    salary = data?.getSalary(),
                    company = Subsite.fromBoosterSubsite(data?.getCompany()),
                    subsite = Subsite.fromBoosterSubsite(data?.getSubsite()),
                    link = data?.getLink(),
                    image = attachData?.let {
                        // The image is built from the attachment data nested inside the payload's
                        // image, and stays null if either level is missing.
                        Image(
                            uuid = it.getUuid(),
                            height = it.getHeight(),
                            width = it.getWidth(),
                            color = it.getColor()
                        )
                    },
                    title = data?.getTitle(),
                    buttonTextValuePosition = data?.getButtonTextValuePosition(),
                    description = data?.getDescription()
                )
            }
        }
    }
}
