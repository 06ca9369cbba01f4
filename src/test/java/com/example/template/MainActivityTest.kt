/*
 * Tests the activity under Robolectric by dispatching synthetic DOWN/UP touch pairs and advancing
 * the main looper, then comparing the TextView with entries of the `list` string array. Each test
 * builds a fresh activity, because JUnit creates a new instance of the class for every test
 * method. Message checks depend on the order of steps: gesture, then idle, then assert. Other
 * tests check the share chooser intent, how `OnSwipeTouchListener` chooses a direction, and how
 * many log entries carry the tag "TAG".
 */
package com.example.template

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // The activity as Robolectric launches it, with the first fade done
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Expected indices below are taken modulo `messages.size`, so the wrap-around checks hold for
     * any array length.
     */
    private val messages = activity.resources.getStringArray(R.array.list)
    private val textView = activity.findViewById<TextView>(R.id.textView)

    /**
     * This runs after the field initializers above, so `textView` is already found when the looper
     * is advanced.
     */
    init { idle() }

    // Runs the main thread past the 200 ms fade
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    // A gesture from DOWN to UP that moves by dx, dy
    private fun gesture(view: View, dx: Float, dy: Float) {
        // Both events start at (100, 100) and the UP comes 50 ms later, so only dx and dy decide
        // the result.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100f + dx, 100f + dy, 0))
    }

    // Swipes the message and checks which one shows after the fade
    private fun assertSwipe(dx: Float, dy: Float, expected: Int) {
        gesture(textView, dx, dy)
        idle()
        assertEquals(messages[expected], textView.text.toString())
    }

    @Test
    fun startShowsTheFirstMessageUnderTheToolbar() {
        assertNotNull(activity.supportActionBar)
        assertNotNull(activity.findViewById<AdView>(R.id.adView))
        assertEquals(messages[0], textView.text.toString())
    }

    @Test
    fun shareSendsTheCurrentMessage() {
        // A plain touch first moves to message 1, which is why the shared text is expected to be
        // `messages[1]`.
        gesture(textView, 0f, 0f)
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_favorite, 0)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Enviar", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(messages[1], send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun leftBottomAndTouchGoForwardAndWrap() {
        assertSwipe(-100f, 0f, 1)
        assertSwipe(0f, 100f, 2)
        // From index 2 each touch moves forward one step: with 4 messages the expected indices are
        // 3, 0, 1.
        repeat(3) { assertSwipe(0f, 0f, (it + 3) % messages.size) }
    }

    @Test
    fun rightAndTopGoBackAndWrap() {
        // Moving back from index 0 wraps to the last entry, and a further step back gives the one
        // before it.
        assertSwipe(100f, 0f, messages.size - 1)
        assertSwipe(0f, -100f, messages.size - 2)
    }

    @Test
    fun theLargerMovementDecidesAndASmallOneIsATouch() {
        val calls = mutableListOf<String>()
        val view = View(activity)
        view.setOnTouchListener(object : OnSwipeTouchListener() {
            override fun onSwipeLeft() { calls.add("left") }
            override fun onSwipeRight() { calls.add("right") }
            override fun onSwipeTop() { calls.add("top") }
            override fun onSwipeBottom() { calls.add("bottom") }
            override fun onTouch() { calls.add("touch") }
        })
        // 100 against 99 gives right. 99 against -100 gives top because |dy| is larger and dy is
        // negative. A move of 3 by -3 is expected to fall within the touch slop.
        gesture(view, 100f, 99f)
        gesture(view, 99f, -100f)
        gesture(view, 3f, -3f)
        assertEquals(listOf("right", "top", "touch"), calls)
    }

    @Test
    fun theInterstitialShowsAtPositionZeroOnceLoadedAndReloads() {
        // At start the ad is still loading
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size)

        // Going round to position 0 twice finds one loaded each time
        repeat(messages.size * 2) { assertSwipe(0f, 0f, (it + 1) % messages.size) }
        // Size × 2 touches end back on index 0, having passed it twice. The "TAG" log count is
        // checked to still equal the single entry from start.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size)
    }
}
