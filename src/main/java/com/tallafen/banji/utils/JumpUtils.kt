/*
 * Starts GoodsVideoPlayActivity with the cover image URL, title and video URL as extras and the
 * TRANSITION flag set.
 */
package com.tallafen.banji.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsVideoPlayActivity

class JumpUtils {

    companion object {

        //跳转视频点播播放页

        fun goToVideoPickPlayer(activity: Activity, view: View, imageUrl: String, videoUrl: String, videoTitle: String = "") {
            val intent = Intent(activity, GoodsVideoPlayActivity::class.java)
            intent.putExtra("TRANSITION", true)
            intent.putExtra("VIDEO_IMAGE_URL_KEY", imageUrl)
            intent.putExtra("VIDEO_TITLE_KEY", videoTitle)
            intent.putExtra("VIDEO_URL_KEY", videoUrl)
            // From Lollipop on, the passed view is shared under the name "IMG_TRANSITION", and the
            // target must give its own view that name for the shared element to animate. Older
            // versions get a plain start with a fade in and out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, "IMG_TRANSITION"))
                ActivityCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            }
        }
    }
}
