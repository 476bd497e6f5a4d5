/*
 * Lays out children like a ConstraintLayout, clips them to a rounded rectangle and, when enabled,
 * paints a blurred rounded shadow. Both constructors call initShadow, which loads styled
 * attributes, clears willNotDraw and then builds the BlurMaskFilter from the loaded blurRadius. On
 * each frame onDraw paints the shadow first; dispatchDraw then clips the canvas to a freshly built
 * rounded path before the children draw.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.getBooleanOrThrowDefault
import ru.galnelio.osnova.ktx.getColorOrThrowDefault
import ru.galnelio.osnova.ktx.getDimensionOrThrowDefault

/**
 * ConstraintLayout с закруглёнными углами и тенью.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class ShadowConstraintLayout : ConstraintLayout {
    private var clearPaint = Paint()
    private val layerPaint = Paint()
    private var shadowPaint = Paint()
    protected var clipPath = Path()
    private val shadowPath = Path()
    protected var clipRectF = RectF()
    private val invalidateRect = RectF()
    private val layerRect = RectF()
    private val PaintFlagsDrawFilter = PorterDuffXfermode(PorterDuff.Mode.SRC)

    private var shadowColor = Color.BLACK

    // Настройки из xml.
    protected var blurRadius = 50f
    private var cornerRadius = 8f
    private var shadowEnabled = false
    private var offsetLeft = 0f
    private var offsetRight = 0f
    private var offsetTop = 0f
    private var offsetBottom = 0f
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one. By default the shadow
     * top therefore sits effectively at offsetTop.
     */
    private var shadowInset = Float.MIN_VALUE

    private lateinit var blurMaskFilter: BlurMaskFilter

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initShadow(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initShadow(attrs)
    }

    private fun dpToPx(dp: Int): Float {
        // Scales by densityDpi / 160. For example, at 480 dpi dpToPx(8) is 24 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f)
    }

    private fun drawShadow(canvas: Canvas) {
        canvas.save()

        shadowPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = shadowColor
            maskFilter = blurMaskFilter
        }

        val offsetX = offsetLeft
        val offsetY = offsetTop

        // Example: a 100×50 view with all offsets 0 except offsetBottom 4 gives a rect from (0, 0)
        // to (100, 54), ignoring the near-zero default inset.
        val rect = RectF(
            offsetX,
            offsetY + shadowInset,
            width + offsetRight,
            height + offsetBottom
        )
        // blurRadius also serves as the corner radius here. The filter keeps the radius it got in
        // initShadow, so later changes to blurRadius alter only the corners.
        canvas.drawRoundRect(rect, blurRadius, blurRadius, shadowPaint)

        canvas.restore()
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipPath.reset()
        // Rebuilt on every pass from the canvas size, so the clip follows size changes. Children
        // drawn by super are cut to cornerRadius corners.
        clipRectF.run {
            top = 0f
            left = 0f
            right = canvas.width.toFloat()
            bottom = canvas.height.toFloat()
        }
        clipPath.addRoundRect(clipRectF, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)

        super.dispatchDraw(canvas)
    }

    /**
     * invalidate redraws with the new flag, and requestLayout also re-runs layout.
     */
    fun setShadowEnabled(enabled: Boolean) {
        shadowEnabled = enabled
        invalidate()
        requestLayout()
    }

    fun initShadow(attrs: AttributeSet?) {
        loadAttributes(attrs)
        setWillNotDraw(false)

        blurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Overrides run during construction, before a subclass's own property initializers. With null
     * attrs the field defaults stay: cornerRadius 8 px, blurRadius 50 px and the shadow off. These
     * differ from the defaults passed below: 3 dp, 8 dp and on.
     */
    open fun loadAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout, 0, 0)

            offsetTop = a.getDimensionOrThrowDefault(8, dpToPx(0))
            offsetBottom =
                a.getDimensionOrThrowDefault(2, dpToPx(0))
            offsetLeft = a.getDimensionOrThrowDefault(6, dpToPx(0))
            offsetRight =
                a.getDimensionOrThrowDefault(5, dpToPx(0))

            shadowInset = a.getDimensionOrThrowDefault(
                7,
                Float.MIN_VALUE
            )
            shadowColor = a.getColorOrThrowDefault(3, Color.BLACK)
            cornerRadius = a.getDimensionOrThrowDefault(4, dpToPx(3))
            blurRadius = a.getDimensionOrThrowDefault(0, dpToPx(8))

            shadowEnabled = a.getBooleanOrThrowDefault(1, true)
            // Recycling returns the TypedArray, so it must not be read afterwards.
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // ViewGroups skip onDraw unless they draw themselves; initShadow clears willNotDraw so the
        // shadow is drawn even without a background.
        if (shadowEnabled) drawShadow(canvas)

        super.onDraw(canvas)
    }
}
