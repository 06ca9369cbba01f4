package com.example.template

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

@Suppress("UNUSED_PARAMETER")
class MainActivity : AppCompatActivity() {

    // A variable to keep track of the current view index
    var currentPosition: Int = 0

    // The messages list variable
    lateinit var messagesList: Array<String>

    // The textview variable which will contain the messages
    lateinit var textView: TextView

    lateinit var mAdView : AdView

    /**
     * This must be assigned before setText runs, because setText reads isLoaded. onCreate assigns
     * it before calling setText.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    // This method is used to set the text of the textView and has an animation too
    fun setText() {
        // To check the value of the currentPosition variable
        println(currentPosition)

        // A TextAnimation variable which will change the opacity of the view
        val textAnimation = AlphaAnimation(1.0f, 0.0f)
        // The fade runs once forward (visible to invisible, 100 ms), then once in reverse back to
        // visible, so each change takes about 200 ms in all.
        textAnimation.duration = 100
        textAnimation.repeatCount = 1
        textAnimation.repeatMode = Animation.REVERSE

        // The animation listener for the textAnimation variable
        textAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
                // The text is swapped here, at the invisible midpoint. It reads currentPosition at
                // that moment, not when the animation started. An empty messagesList throws here.
                textView.text = messagesList[currentPosition]
            }
            override fun onAnimationEnd(animation: Animation?) { }
            override fun onAnimationStart(animation: Animation?) { }
        })

        textView.startAnimation(textAnimation)

        // Positions 0, 10, 20… try the interstitial. Position 0 also counts, so the first call
        // from onCreate and every wrap back to 0 try it as well.
        if(currentPosition % 10 == 0){
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        MobileAds.initialize(this) {}

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
            }
            override fun onAdClosed() {
            }
        }



        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val request = AdRequest.Builder()
            .build()
        mInterstitialAd.loadAd(request)

        // The interstitial is reloaded after each close, so the next multiple of 10 has one ready.
        mInterstitialAd.adListener = object: AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        // To set a listener on the textView and check if it has been swiped
        textView = findViewById(R.id.textView)
        // Left, bottom and a plain touch go forward, and right and top go back. Both directions
        // wrap: with 5 messages, going forward from 4 gives 0, and going back from 0 gives 4.
        textView.setOnTouchListener(object : OnSwipeTouchListener(){
            override fun onSwipeLeft() {
                Log.e( "ViewSwipe", "Left")

                // If the current position is lesser than the limit then increase the value by 1
                if((currentPosition+1) < messagesList.size) { currentPosition++ }
                else{ currentPosition = 0 }

                setText()
            }

            override fun onSwipeRight() {
                Log.e("ViewSwipe", "Right")
                // If the current position is greater than the limit then decrease the value by 1
                if ((currentPosition-1) >= 0) { currentPosition-- }
                else{ currentPosition = messagesList.size-1 }

                setText()
            }

            override fun onSwipeTop() {
                Log.e("ViewSwipe", "Top")
                // If the current position is greater than the limit then decrement the value by 1
                if ((currentPosition-1) >= 0) { currentPosition-- }
                else{ currentPosition = messagesList.size-1 }

                setText()
            }

            override fun onSwipeBottom() {
                Log.e("ViewSwipe", "Bottom")
                // If the current position is lesser than the limit then increment the value by 1
                if((currentPosition+1) < messagesList.size) { currentPosition++ }
                else{ currentPosition = 0 }

                setText()
            }

            override fun onTouch() {
                Log.e("Touch", "Touch")
                // If the current position is lesser than the limit then increment the value by 1
                if((currentPosition+1) < messagesList.size) { currentPosition++ }
                else{ currentPosition = 0 }

                setText()
            }
        })

        // To initialize the messagesList variable with the list of messages inside the strings.xml file
        messagesList = resources.getStringArray(R.array.list)
        // This runs after textView and mInterstitialAd are set and after messagesList is filled,
        // since all three are read by setText.
        setText()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {
            R.id.action_favorite -> {
                // We need an Intent object to invoke the share activity
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain";

                // This shares the message currently selected, which may differ from the one on
                // screen during the 200 ms fade.
                sendIntent.putExtra(Intent.EXTRA_TEXT, messagesList[currentPosition])

                startActivity(Intent.createChooser(sendIntent, "Enviar"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
