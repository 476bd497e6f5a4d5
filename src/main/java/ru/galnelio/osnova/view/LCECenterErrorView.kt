package ru.galnelio.osnova.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.galnelio.osnova.databinding.WidgetLceCenterErrorBinding

/** LCEView's centred error state: a text and a retry button; LCEView fills them. */
class LCECenterErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding = WidgetLceCenterErrorBinding.inflate(LayoutInflater.from(context), this, true)
}
