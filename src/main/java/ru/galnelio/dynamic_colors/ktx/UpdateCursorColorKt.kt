/*
 * Colors text cursors with the dynamic accent color, for a plain TextView and for a
 * TextInputLayout. Each function wraps its work in runCatching, so the throw on devices below API
 * 29, or any error while loading resources, ends the function quietly with nothing bound.
 */
package ru.galnelio.dynamic_colors.ktx

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.getDrawableRes
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate

fun TextView.updateTextViewCursorColor(resources: DynamicResources<ColorResources, ColorResources.Variants>) {
    runCatching {
        // Cursor color can only be changed on API 29+; failures are ignored
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw Exception()
        }

        // Loaded once per call, outside the bound block, so each run of that block reuses this one
        // drawable.
        val drawable = context.getDrawableRes(R.drawable.edittext_cursor_background)
        val tintCursor: (Drawable, Int) -> Drawable = { background, cursorColor ->
            DrawableCompat.wrap(background).also { DrawableCompat.setTint(it, cursorColor) }
        }
        bindUpdate(resources) { textView ->
            val cursorColor = accent
            textView.textCursorDrawable = tintCursor(drawable, cursorColor)
        }
    }
}

fun TextInputLayout.updateTextInputCursorColor(resources: DynamicResources<ColorResources, ColorResources.Variants>) {
    runCatching {
        // Cursor color can only be changed on API 29+; failures are ignored
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw Exception()
        }

        bindUpdate(resources) { textInputLayout ->
            val color = accent
            // TextInputLayout.cursorColor takes a ColorStateList, so the accent is wrapped as a
            // single-color list.
            textInputLayout.cursorColor = ColorStateList.valueOf(color)
        }
    }
}
