// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served by any registry here): keeps the started players so they can all be released.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<GSYBaseVideoPlayer>> players = new ArrayList<>();

    public static void register(GSYBaseVideoPlayer player) {
        players.add(new WeakReference<>(player));
    }

    public static void releaseAllVideos() {
        for (WeakReference<GSYBaseVideoPlayer> ref : players) {
            GSYBaseVideoPlayer p = ref.get();
            if (p != null) p.release();
        }
        players.clear();
    }
}
