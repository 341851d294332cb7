/*
 * Plays one video in a GSY player view, using the URL from the VIDEO_URL intent extra that
 * intentActivity puts there. initData sets up playback and button handlers, then starts playing.
 * onPause and onResume pause and resume the player, and onDestroy releases all videos and the
 * orientation listener. Back goes through the fullscreen button first when the orientation helper
 * reports screen type 0.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import kotlinx.android.synthetic.main.activity_video_layout.*

class VideoActivity : BaseActivity<Any>() {
    private val orientationUtils: OrientationUtils by lazy {
        OrientationUtils(this, video_player)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_layout
    }

    override fun initView() {

    }

    override fun initData() {
        // A missing extra, including the null that intentActivity may pass, becomes an empty URL.
        val videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        video_player.setUp(videoUrl, true, "")
        video_player.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
        }
        video_player.getBackButton().setOnClickListener(View.OnClickListener { onBackPressed() })
        video_player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) {
            orientationUtils!!.releaseListener()
        }
    }


    override fun  onBackPressed() {
        // In screen type 0 the back press is turned into a fullscreen-button click, and the
        // activity stays open.
        if (orientationUtils.getScreenType() == 0) {
            video_player.getFullscreenButton().performClick()
            return
        }
        // Callbacks are cleared before finishing so the player has no callback left to report to
        // once the activity closes.
        video_player.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    companion object{
        fun intentActivity(context: Context, url:String?){
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("VIDEO_URL", url)
            context.startActivity(intent)
        }
    }

}
