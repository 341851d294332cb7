/*
 * Plays a goods video with GSYVideoPlayer, showing a Glide-loaded cover over the player until
 * playback starts. The video URL, title, cover URL and TRANSITION flag come from intent extras.
 * Without the flag, initData starts playback at once. With it, onEnterAnimationComplete starts
 * playback. The player's pause and resume follow the activity lifecycle, and OrientationUtils
 * drives full screen and the back key.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.contract.GoodsVideoPlayContract
import com.tallafen.banji.presenter.GoodsVideoPlayPresenter
import kotlinx.android.synthetic.main.activity_goods_video_play.*

/**
 * 商品视频播放，由 JumpUtils.goToVideoPickPlayer 打开。With TRANSITION the cover image is the
 * shared element "IMG_TRANSITION" and playback starts when the enter animation has finished.
 */
class GoodsVideoPlayActivity : BaseActivity<GoodsVideoPlayContract.GoodsVideoPlayPresenter>(),
    GoodsVideoPlayContract.GoodsVideoPlayView<GoodsVideoPlayContract.GoodsVideoPlayPresenter> {

    // The lazy delegate creates OrientationUtils on first use, after the layout holding
    // video_goods_play exists.
    private val orientationUtils: OrientationUtils by lazy {
        OrientationUtils(this, video_goods_play)
    }

    private val isTransition by lazy { intent.getBooleanExtra("TRANSITION", false) }

    override fun getLayoutId(): Int = R.layout.activity_goods_video_play

    override fun initView() {
        ViewCompat.setTransitionName(iv_goods_video_cover, "IMG_TRANSITION")
        Glide.with(this).load(intent.getStringExtra("VIDEO_IMAGE_URL_KEY")).into(iv_goods_video_cover)
        video_goods_play.fullscreenButton.setOnClickListener {
            // Full screen goes through orientationUtils so its screen type stays in step with the
            // player.
            orientationUtils.resolveByClick()
        }
        video_goods_play.getBackButton().setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        presenter = GoodsVideoPlayPresenter(this)
        video_goods_play.setUp(
            intent.getStringExtra("VIDEO_URL_KEY") ?: "",
            true,
            intent.getStringExtra("VIDEO_TITLE_KEY") ?: ""
        )
        // With a transition, this is skipped and onEnterAnimationComplete starts playback instead.
        if (!isTransition) {
            startPlay()
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (isTransition) {
            startPlay()
        }
    }

    /**
     * The cover stays over the player only until playback starts.
     */
    private fun startPlay() {
        iv_goods_video_cover.visibility = View.GONE
        video_goods_play.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        video_goods_play.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_goods_play.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // All players and the orientation listener are released so neither outlives the screen.
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
    }

    override fun onBackPressed() {
        // Screen type 0 is landscape full screen: back leaves full screen first.
        if (orientationUtils.getScreenType() == 0) {
            video_goods_play.getFullscreenButton().performClick()
            return
        }
        // The player's callback is cleared before leaving, so its events stop once the activity
        // starts closing.
        video_goods_play.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
