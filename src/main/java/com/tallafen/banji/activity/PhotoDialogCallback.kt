/*
 * Sends the photo sheet's camera and album choices to PictureSelectorManager, building a new
 * manager from the shared config on each tap.
 */
package com.tallafen.banji.activity

import android.app.Activity

import com.tallafen.banji.widget.PhotoBottomSheetDialog
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager

internal class PhotoDialogCallback(
    private val config: PictureSelectorConfig,
    private val activity: WorkPlaceSendActivity
) : PhotoBottomSheetDialog.OnPhotoDialogListener {

    override fun onCamera() {
        PictureSelectorManager(config).startCameraPicture(activity as Activity)
    }

    override fun onPhoto() {
        // The album limit is what remains of nine images, so with three already picked the user
        // can choose six more.
        PictureSelectorManager(config).startPhotoAlbum(activity as Activity,9 - activity.localImage.size)
    }
}
