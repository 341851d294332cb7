package com.tallafen.banji.listener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 通过管理类获取头像视频结果
 */
public interface PhotoResultCallback {

    /**
     * 上传
     *
     * @param resultList 资源集合
     */
    void onPhotoSuccess(List<LocalMedia> resultList);
}
