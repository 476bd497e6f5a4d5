/*
 * Builds the compose row shown at the top of a block list: the signed-in subsite's avatar and two
 * round attach buttons. All setup runs once, while the binding is inflated in the initializer, and
 * this class does not override setData. Taps are forwarded to an optional Listener.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import com.squareup.picasso.Picasso

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockEntryWriteBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class EntryWriteBlockView constructor(
    context: Context, attrs: AttributeSet?
) : BlockView<Unit>(context, attrs) {
    /**
     * Receives the three tap events. Each callback fires only if a listener is set at the moment
     * of the tap.
     */
    interface Listener {
        fun onAttachImageClick()
        fun onAttachLinkClick()
        fun onAttachFileClick()
    }

    /**
     * This is read inside each click lambda when the tap happens, so it can be assigned after
     * construction.
     */
    var listener: Listener? = null

    private val binding = WidgetBlockEntryWriteBinding.inflate(LayoutInflater.from(context), this, true).apply {
        // Requests a 310x310 crop of the current subsite's avatar. The result may be null or
        // empty, and the next line handles that case.
        val userpic = LeonardoOsnova.sizedCropUrl(310, 310, false, Auth.instance.getSubsite()?.avatarUuid)
        // A null or empty URL is replaced by a fixed URL so the request is still built. The circle
        // placeholder then fills the 30dp avatar, and it is also used as the error image.
        Picasso.get().load(if (userpic.isNullOrEmpty()) "http://null" else userpic)
            .resize(30.dipToPxInt(context), 30.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_circle_placeholder)
            .error(R.drawable.osnova_common_circle_placeholder)
            .into(avatarImage)

        // The image and link buttons each get their own oval drawable with the same theme colour.
        writeAttachImage.background = DrawableHelper.gradientBuilder(context).apply {
            setShape(GradientDrawable.OVAL)
            setColorRes(R.color.osnova_theme_skins_EditorAttachButtonBackground)
            setSize(30, 30)
        }.build()

        writeAttachLink.background = DrawableHelper.gradientBuilder(context).apply {
            setShape(GradientDrawable.OVAL)
            setColorRes(R.color.osnova_theme_skins_EditorAttachButtonBackground)
            setSize(30, 30)
        }.build()

        // Tapping the main write area reports a file attach; there is no separate write event.
        writeAction.setOnClickListener {
            listener?.onAttachFileClick()
        }

        writeAttachImageIcon.setOnClickListener {
            listener?.onAttachImageClick()
        }

        writeAttachLinkIcon.setOnClickListener {
            listener?.onAttachLinkClick()
        }
    }
}
