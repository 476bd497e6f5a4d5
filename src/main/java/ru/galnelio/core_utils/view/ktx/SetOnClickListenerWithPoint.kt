package ru.galnelio.core_utils.view.ktx

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.View

@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickListenerWithPoint(callback: (Point) -> Unit) {
    // The same Point object is passed on every click, so a kept reference changes on later
    // touches.
    val point = Point()
    val location = IntArray(2)

    // remembers where on screen the view was touched, for the click that follows
    setOnTouchListener { v, event ->
        v.getLocationOnScreen(location)
        point.set(location[0] + event.x.toInt(), location[1] + event.y.toInt())
        // Returning false lets the view handle the touch too, so the click still fires.
        false
    }

    setOnClickListener {
        callback(point)
    }
}
