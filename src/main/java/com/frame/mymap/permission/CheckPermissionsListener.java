/*
 * Callback for a permission request: either granted, or denied with the refused permissions.
 */
package com.frame.mymap.permission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface CheckPermissionsListener {

    void onGranted();

    /**
     * @param permissions 被拒绝的权限
     */
    void onDenied(List<String> permissions);
}
