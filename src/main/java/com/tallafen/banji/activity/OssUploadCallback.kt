/*
 * Handles the result of uploading the chosen photos for WorkPlaceSendActivity. On success it
 * copies the returned object keys into a new list and posts them through the activity's presenter.
 * On error it shows the message as a short toast, and progress is ignored.
 */
package com.tallafen.banji.activity

import android.widget.Toast
import com.tallafen.banji.utils.OssUpPicsUtils

import kotlinx.android.synthetic.main.activity_work_place_send.*

internal class OssUploadCallback(private val activity: WorkPlaceSendActivity) :
    OssUpPicsUtils.OssUpDataCallBack {

    override fun OnUpDataSuccess(objectKey: MutableList<String>) {
        val picsList = arrayListOf<String>()
        picsList.addAll(objectKey)
        // The description text is read when the upload finishes, not when the send button was
        // pressed.
        activity.presenter.postWorkPlaceLive(activity.siteId,activity.workPlaceSection,picsList, activity.et_construction_send_info.text.toString())
    }

    override fun OnUpDataError(msg: String?) {
        Toast.makeText(activity, msg.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    override fun OnUpDataProgress(currentSize: Long, totalSize: Long, progress: Int) {}

}
