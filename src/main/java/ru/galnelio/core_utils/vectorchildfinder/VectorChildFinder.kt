/*
 * Inflates a vector drawable resource, shows it in an image view and exposes its named children.
 * The constructor parses the XML once and keeps the result; findPath and paths then read the
 * drawable's targetsMap. If parsing fails the view gets no drawable.
 */
package ru.galnelio.core_utils.vectorchildfinder

import android.content.Context
import android.util.ArrayMap
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VectorChildFinder(context: Context, @DrawableRes id: Int, view: AppCompatImageView) {
    /**
     * Null when the resource could not be read or held no start tag.
     */
    private val vectorDrawable: VectorDrawableCompat?
    fun findPath(name: String): VectorDrawableCompat.VFullPath =
        vectorDrawable?.vectorState?.pathRenderer?.targetsMap?.get(name) as VectorDrawableCompat.VFullPath

    /**
     * Falls back to a new empty map when nothing was inflated or any link in the chain is null.
     */
    val paths: ArrayMap<String, Any?>
        get() = vectorDrawable?.vectorState?.pathRenderer?.targetsMap ?: ArrayMap()

    init {
        val resources = context.resources
        val parser = resources.getXml(id)
        vectorDrawable = try {
            val attrs = Xml.asAttributeSet(parser)
            // Skips prolog events until the first start tag or the end of the document.
            while (true) {
                val type = parser.next()
                if (type == XmlPullParser.START_TAG ||
                    type == XmlPullParser.END_DOCUMENT
                ) {
                    break
                }
            }
            if (parser.eventType != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val result = VectorDrawableCompat()
            result.inflate(resources, parser, attrs, null)
            result
        } catch (e: XmlPullParserException) {
            null
        } catch (e: IOException) {
            null
        } finally {
            parser.close()
        }
        if (vectorDrawable != null) {
            vectorDrawable.allowCaching = false
        }
        view.setImageDrawable(vectorDrawable)
    }
}
