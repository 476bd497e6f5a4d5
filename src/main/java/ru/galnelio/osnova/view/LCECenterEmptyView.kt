package ru.galnelio.osnova.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.galnelio.osnova.databinding.WidgetLceCenterEmptyBinding

/** LCEView's centred empty state: a text and a button text; LCEView fills both. */
class LCECenterEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding = WidgetLceCenterEmptyBinding.inflate(LayoutInflater.from(context), this, true)
}
