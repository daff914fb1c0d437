/*
 * Plays one video, whose path comes as an intent extra, full screen. createIntent builds the
 * launching Intent under the same key that onCreate reads. onCreate removes the title bar and sets
 * full-screen flags before setting the layout, then keeps the screen on. It attaches listeners
 * that start playback once the video is prepared and leave the screen when it ends, and it sets
 * the path last. onResume, onPause and onDestroy resume, pause and stop the VideoView in step with
 * the activity.
 */
package com.dalmedex.ichebao.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.dalmedex.ichebao.R

class VideoActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_PATH = "EXTRA_PATH"

        fun createIntent(context: Context, path: String): Intent {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(EXTRA_PATH, path)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        requestFullScreen()

        setContentView(R.layout.activity_video)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val uri = intent.getStringExtra(EXTRA_PATH)

        // start is deferred until the media is prepared.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener {
            findViewById<VideoView>(R.id.video_view).start()
        }

        findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            // Leaves the screen when the video finishes.
            onBackPressed()
        }

        findViewById<VideoView>(R.id.video_view).setMediaController(MediaController(this))
        // Set after both listeners are attached, so preparation cannot finish before they exist.
        findViewById<VideoView>(R.id.video_view).setVideoPath(uri)
    }

    override fun onResume() {
        super.onResume()
        // isPlaying is false both on the first resume and after onPause, so this also resumes a
        // paused video.
        if (!findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).start()
        }
    }

    override fun onPause() {
        super.onPause()

        if (findViewById<VideoView>(R.id.video_view).canPause())
            findViewById<VideoView>(R.id.video_view).pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the player when the activity is torn down.
        findViewById<VideoView>(R.id.video_view).stopPlayback()
    }


    private fun requestFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val mode = WindowManager.LayoutParams.FLAG_FULLSCREEN

        window.setFlags(mode, mode)
    }
}
