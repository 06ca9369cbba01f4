package com.example.template

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

// Keeps each gesture from ACTION_DOWN and, when it ends, calls one of the five methods below.
open class OnSwipeTouchListener : View.OnTouchListener {

    // Where the gesture started
    private var startX = 0f
    private var startY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - startX
                val dy = event.y - startY
                // A move within the touch slop is a plain touch; screen y grows downwards.
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) onTouch()
                else if (Math.abs(dx) > Math.abs(dy)) { if (dx > 0) onSwipeRight() else onSwipeLeft() }
                else if (dy > 0) onSwipeBottom()
                else onSwipeTop()
            }
        }
        return true
    }

    open fun onSwipeLeft() { }

    open fun onSwipeRight() { }

    open fun onSwipeTop() { }

    open fun onSwipeBottom() { }

    open fun onTouch() { }
}
