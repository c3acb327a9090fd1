/*
 * Plays one YouTube video, whose id arrives as the "video_id" intent extra, under a toolbar tinted
 * with the user's saved theme color. onCreate reads the "primaryColor" preference into a field
 * before tinting the status bar and toolbar, because both tint methods parse that field. The
 * player view is tied to the activity lifecycle, and the video is loaded only once the player
 * reports it is ready.
 */
package com.alridex.veda.youtube_video_player

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.databinding.ActivityYoutubePlayerBinding
import com.alridex.veda.helper.ColorGenerator
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YoutubePlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityYoutubePlayerBinding
    /**
     * Color string from default shared preferences, filled in onCreate before either tint method
     * parses it.
     */
    private var primaryColor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        primaryColor = sharedPrefs.getString("primaryColor", "")
        setStatusBarColor()
        configureToolbar()
        loadVideo()
    }

    private fun loadVideo() {
        // Registering the view as a lifecycle observer lets the player follow the activity's
        // lifecycle without manual calls here.
        lifecycle.addObserver(binding.videoPlayer)
        binding.videoPlayer.apply {
            addYouTubePlayerListener(
                object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // Loading must wait for onReady; playback of the given id starts at 0
                        // seconds.
                        youTubePlayer.loadVideo(intent.getStringExtra("video_id").toString(), 0f)
                    }

                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState,
                    ) {
                        super.onStateChange(youTubePlayer, state)
                    }
                }
            )
        }
    }


    private fun configureToolbar() {
        setSupportActionBar(binding.toolbarYoutubePlayer.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            title = resources.getString(R.string.video)
            // The toolbar gets the raw primary color, while the status bar gets a darker variant
            // of it.
            binding.toolbarYoutubePlayer.toolbar.setBackgroundColor(Color.parseColor(primaryColor))
        }
    }

    private fun setStatusBarColor() {
        val generator = ColorGenerator(Color.parseColor(primaryColor))
        // generateDarkColor yields HSV components, which HSVToColor packs into an ARGB int.
        window.statusBarColor = Color.HSVToColor(generator.generateDarkColor())

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes this screen, and the call still passes to super for its return
            // value.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
