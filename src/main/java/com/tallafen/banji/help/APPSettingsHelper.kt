/*
 * Picks launcher, splash, share, VIP and poster image resources, plus the getWXState string, from
 * the integer returned by ResourceUtil.getAppType(). It also hides views when given the "BJ" app
 * type. Type 0 selects the first resource and type 1 the second. Any other value falls back to the
 * second resource, except for the poster background, which falls back to the type-0 image. The
 * visibility helpers take an app-type string from the caller and never read the integer.
 */
package com.tallafen.banji.help

import android.view.View
import com.tallafen.banji.R
import com.tallafen.banji.utils.ResourceUtil

object APPSettingsHelper {
    fun isBjAppType(appType: String): Boolean {
        return "BJ" == appType
    }

    /**
     * This method only ever hides a view. A non-"BJ" type leaves the view's current visibility
     * untouched, so a view hidden earlier is never restored here.
     */
    fun viewInVisibility(view: View, appType: String) {
        if (isBjAppType(appType))
            view.visibility = View.GONE
    }

    fun viewInVisibility(views: List<View>, appType: String) {
        for (view in views) {
            viewInVisibility(view, appType)
        }
    }

    fun getAppLogo(): Int {
        // getAppType() is called again for each branch, so a value of 2 triggers two calls and
        // ends in the else branch.
        return if (ResourceUtil.getAppType() == 0) {
            R.mipmap.bj_ic_launcher
        } else if (ResourceUtil.getAppType() == 1) {
            R.mipmap.sj_ic_launcher
        } else {
            R.mipmap.sj_ic_launcher
        }
    }

    fun getSplashFont(): Int {
        return if (ResourceUtil.getAppType() == 0) {
            R.mipmap.bg_splash_font
        } else if (ResourceUtil.getAppType() == 1) {
            R.mipmap.bg_splash_font_sj
        } else {
            R.mipmap.bg_splash_font_sj
        }
    }

    val spikeLogo: Int get() {
        return if (ResourceUtil.getAppType() == 0) {
            R.mipmap.ic_sec_share
        } else if (ResourceUtil.getAppType() == 1) {
            R.mipmap.ic_sec_share_sj
        } else {
            R.mipmap.ic_sec_share_sj
        }
    }

    val vipPossessBg: Int get() {
        return if (ResourceUtil.getAppType() == 0) {
            R.mipmap.vip_proccess_bg
        } else if (ResourceUtil.getAppType() == 1) {
            R.mipmap.vip_proccess_sj_bg
        } else {
            R.mipmap.vip_proccess_sj_bg
        }
    }

    fun getFriendPosterBg(): Int {
        return if (ResourceUtil.getAppType() == 0) {
            R.mipmap.invite_friend_poster_bg
        } else if (ResourceUtil.getAppType() == 1) {
            R.mipmap.invite_friend_poster_sj_bg
        } else {
            R.mipmap.invite_friend_poster_bg
        }
    }

    /**
     * Only type 1 gets the first string; type 0 and every other value share the second.
     */
    fun getWXState(): String {
        return if (ResourceUtil.getAppType() == 1) {
            "shijiaxiaodian"
        } else {
            "15134342_banji"
        }
    }
}
