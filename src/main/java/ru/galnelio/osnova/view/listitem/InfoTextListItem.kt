/*
 * Describes one list row for the RecyclerView adapter. The constructors set its icon source and
 * texts, createViewHolder inflates the listitem_info_summary layout, and bindViewHolder copies the
 * item's state into that view. The icon is picked in a fixed order: a drawable resource, then a
 * remote link loaded with Coil, then a built-in web, mail or phone icon chosen by itemType, and
 * otherwise it is hidden. uid, equals and calculatePayloads let the adapter compare an old item
 * with a new one. A listener set with setListener is read when the row is tapped, not when it is
 * bound.
 */
package ru.galnelio.osnova.view.listitem

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import com.google.android.material.textview.MaterialTextView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.coil3.BorderCircleTransformation
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * List row with an optional icon and three text lines. The sample rows (itemType, id) show fixed
 * example texts; the (text, position, textColor) form is a one-line selectable row whose tap goes
 * to [Listener.onSelect] with its position.
 */
class InfoTextListItem(
    val itemType: Int,
    val id: Int,
    @DrawableRes val iconRes: Int = -1,
    val iconLink: String? = null
) : ListItem {

    companion object {
        /**
         * Fixed value that is folded into hashCode and printed by toString; nothing else in this
         * class reads it.
         */
        const val socialType = 0
    }

    /**
     * Callback for taps. bindViewHolder passes it id, so a row built from the primary constructor
     * reports whatever id it was given.
     */
    interface Listener {
        fun onSelect(position: Int)
    }

    /**
     * The primary constructor runs the property initializers first, so these assignments replace
     * the example texts. With itemType 0 and no icon, hasContent() is false and bind hides the
     * image view.
     */
    constructor(text: String, position: Int, @ColorRes textColor: Int) : this(0, position) {
        this.text = text
        subtitle = null
        subSubtitle = null
        titleColorRes = textColor
    }

    /**
     * Held per item, not per view holder. It is not part of equals or hashCode, so setting it
     * alone never makes two items differ.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * These defaults hold the example texts that sample rows show. Only the secondary constructor
     * changes text, subtitle, subSubtitle and titleColorRes.
     */
    private var text = "Example text"
    /**
     * Fixed at -1 and read only by hashCode and toString; bind never resolves it.
     */
    private val textRes = -1
    private var subtitle: String? = "Example text subtitle"
    private var subSubtitle: String? = "Example text subSubtitle"
    private var titleColorRes = R.color.osnova_theme_skins_TextPrimaryDefault
    private val subtitleColorRes = R.color.osnova_theme_skins_TextPrimaryDefault
    private val subSubtitleColorRes = R.color.osnova_theme_skins_TextSecondaryDefault

    /**
     * Builds a new drawable on every call, so each bound icon gets its own background instance
     * rather than one shared across rows.
     */
    private fun createRoundedBackground(context: Context): GradientDrawable =
        DrawableHelper.newGradientBuilder(context)
            .apply {
                setColor(R.color.osnova_theme_skins_SubsiteSocialBackground)
                setCornerRadius(8)
            }
            .build()

    /**
     * Plain holder. bindViewHolder looks its views up by id on each bind instead of caching them.
     */
    class ViewHolder(containerView: View) : BaseViewHolder(containerView)

    /**
     * The texts and title color are compared too, so a row whose selection color changed is bound
     * again.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoTextListItem) return false

        if (itemType != other.itemType) return false
        if (id != other.id) return false
        if (iconRes != other.iconRes) return false
        if (iconLink != other.iconLink) return false
        if (text != other.text) return false
        if (subtitle != other.subtitle) return false
        // The listener is not compared, so two items that differ only in their listener count as
        // equal.
        if (titleColorRes != other.titleColorRes) return false

        return true
    }

    // An item without icon resource, icon link and item type shows no icon
    fun hasContent(): Boolean {
        // Example: itemType 2 with no iconRes and no iconLink still returns true, because bind
        // shows the mail icon for it.
        if (iconRes == -1 && iconLink.isNullOrEmpty() && itemType == 0) {
            return false
        }
        return true
    }

    /**
     * id keeps rows apart. The other two parts depend only on hasContent(), so the same id with
     * and without an icon yields two different uids. hasContent() reads only vals, so every call
     * in here returns the same value.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(
            id,
            Objects.hash(hasContent(), true).toLong(),
            if (hasContent()) {
                -1986245498
            } else {
                if (hasContent()) {
                    418472307
                } else {
                    -782947252
                }
            }
        )
    }

    /**
     * newItem is cast without a check, so it must be an InfoTextListItem or the call throws
     * ClassCastException. Equal items report IsContentEquals, and any difference reports
     * CalculateImpossible with no partial payload.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        PayloadResultBuilder().apply {
            if (this@InfoTextListItem == newItem as InfoTextListItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    /**
     * Folds each field in with the 31 multiplier; Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + socialType
        result = 31 * result + id
        result *= 31 // icon is always null
        result = 31 * result + iconRes
        result = 31 * result + (iconLink?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + textRes
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (subSubtitle?.hashCode() ?: 0)
        result = 31 * result + titleColorRes
        result = 31 * result + subtitleColorRes
        result = 31 * result + subSubtitleColorRes
        return result
    }

    /**
     * The icon is printed as a fixed null, matching the step for it in hashCode.
     */
    override fun toString(): String {
        return "InfoTextListItem(" +
                "itemType=$itemType, " +
                "socialType=$socialType, " +
                "id=$id, " +
                "icon=null, " +
                "iconRes=$iconRes, " +
                "iconLink=$iconLink, " +
                "text=$text, " +
                "textRes=$textRes, " +
                "subtitle=$subtitle, " +
                "subSubtitle=$subSubtitle, " +
                "titleColorRes=$titleColorRes, " +
                "subtitleColorRes=$subtitleColorRes, " +
                "subSubtitleColorRes=$subSubtitleColorRes)"
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself. parent is still passed
     * so that the root's layout params are resolved against it.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutId = R.layout.listitem_info_summary
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context

        // A lookup returns null if the layout lacks that id, so every use below goes through a
        // safe call and skips that part.
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.icon)
        val titleLabel = holder.itemView.findViewById<MaterialTextView>(R.id.title)
        val subtitleLabel = holder.itemView.findViewById<MaterialTextView>(R.id.subtitle)
        val subSubtitleLabel = holder.itemView.findViewById<MaterialTextView>(R.id.subSubtitle)

        // The branches are tried in order, so iconRes wins over iconLink, and either wins over
        // itemType. Example: an item with iconRes set and itemType 2 shows the resource, not the
        // mail icon.
        when {
            iconRes != -1 -> {
                imageView?.let {
                    it.setImageResource(iconRes)
                    // Clears any tint on the new drawable so that it shows its own colors.
                    it.drawable?.setTintList(null)
                    it.visibility = View.VISIBLE
                }
            }
            !iconLink.isNullOrEmpty() -> {
                imageView?.let {
                    it.visibility = View.VISIBLE
                    // Hides whatever image the reused view still holds before the request starts.
                    it.drawable?.setTint(
                        ContextCompat.getColor(
                            context,
                            android.R.color.transparent
                        )
                    )
                    it.load(iconLink) {
                        // Requests the image at 36 dp converted to pixels, cropped to the centre,
                        // with a 1 dp border in the stroke color added by
                        // BorderCircleTransformation.
                        size(36.dpToPxIntSystem())
                        transformations(
                            centerCrop(),
                            BorderCircleTransformation(
                                BorderCircleTransformation.Builder()
                                    .apply {
                                        addBorder(
                                            ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                                            1.dpToPxIntSystem()
                                        )
                                    }
                                    .borders
                            )
                        )
                        // The circle placeholder shows while the request runs.
                        placeholder(R.drawable.osnova_common_circle_placeholder)
                        fallback(R.drawable.osnova_common_circle_placeholder)
                    }
                }
            }

            else -> {
                // The built-in icons for itemType 1, 2 and 3 sit on the rounded background. Any
                // other itemType with no icon source hides the image view.
                if (itemType == 1) {
                    imageView?.let {
                        it.setImageDrawable(
                    DrawableHelper.getTintedDrawable(
                        R.drawable.osnova_theme_ic_contacts_web,
                        context,
                        R.color.osnova_theme_skins_TextPrimaryDefault
                    ))
                    it.background = createRoundedBackground(context)
                    it.visibility = View.VISIBLE
                    }
                } else {
                    if (itemType == 2) {
                        imageView?.let {
                        it.setImageResource(R.drawable.osnova_theme_ic_contacts_mail)
                        it.drawable?.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.osnova_theme_skins_TextPrimaryDefault
                        ))
                        it.background = createRoundedBackground(context)
                        it.visibility = View.VISIBLE
                        }
                    } else {
                        if (itemType == 3) {
                            imageView?.let {
                                it.setImageResource(R.drawable.osnova_theme_ic_contacts_phone)
                                it.drawable?.setTint(
                                ContextCompat.getColor(
                                context,
                                R.color.osnova_theme_skins_TextPrimaryDefault
                                ))
                                it.background = createRoundedBackground(context)
                                it.visibility = View.VISIBLE
                            }
                        } else {
                            imageView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
        titleLabel?.text = text

        subtitleLabel?.text = subtitle
        // Only null hides a label; an empty string keeps it visible with no text.
        subtitleLabel?.visibility = if (subtitle != null) View.VISIBLE else View.GONE

        subSubtitleLabel?.text = subSubtitle
        subSubtitleLabel?.visibility = if (subSubtitle != null) View.VISIBLE else View.GONE

        // Colors are resolved from the context on each bind, so they follow that context's current
        // resources.
        titleLabel?.setTextColor(ContextCompat.getColor(context, titleColorRes))
        subtitleLabel?.setTextColor(ContextCompat.getColor(context, subtitleColorRes))
        subSubtitleLabel?.setTextColor(ContextCompat.getColor(context, subSubtitleColorRes))

        // Without a listener the row is still clickable, so it takes touches and shows press
        // feedback.
        holder.itemView.setOnClickListener { listener?.onSelect(id) }
    }
}
