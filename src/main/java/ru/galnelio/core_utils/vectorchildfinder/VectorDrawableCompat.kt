package ru.galnelio.core_utils.vectorchildfinder

import android.content.res.Resources
import android.graphics.drawable.DrawableWrapper
import android.util.ArrayMap
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * An androidx vector drawable whose named paths can be reached and recoloured; androidx keeps its
 * path tree package-private, so it is read by reflection.
 */
class VectorDrawableCompat : DrawableWrapper(null) {
    class VectorState(val pathRenderer: PathRenderer)

    class PathRenderer(val targetsMap: ArrayMap<String, Any?>)

    /**
     * A path of the vector; colour changes show on the next draw.
     */
    class VFullPath(private val path: Any) {
        var fillColor: Int
            get() = path.call("getFillColor") as Int
            set(value) { path.call("setFillColor", value) }

        var strokeColor: Int
            get() = path.call("getStrokeColor") as Int
            set(value) { path.call("setStrokeColor", value) }

        fun setFillColorInt(color: Int) {
            fillColor = color
        }
    }

    var vectorState: VectorState? = null
        private set

    /**
     * Off makes each draw render the paths again, so recoloured paths show.
     */
    var allowCaching: Boolean = true
        set(value) {
            field = value
            drawable?.call("setAllowCaching", value)
        }

    override fun inflate(res: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?) {
        val vector = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.createFromXmlInner(res, parser, attrs, theme)
        drawable = vector
        val renderer = vector.field("mVectorState").field("mVPathRenderer")
        val targets = ArrayMap<String, Any?>()
        (renderer.field("mVGTargetsMap") as Map<*, *>).forEach { (name, target) ->
            targets[name as String] = if (target?.javaClass?.simpleName == "VFullPath") VFullPath(target) else target
        }
        vectorState = VectorState(PathRenderer(targets))
    }
}

private fun Any.field(name: String): Any =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

private fun Any.call(name: String, vararg args: Any): Any? =
    javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(this, *args)
