/*
 * Prompts the user to update the app. initDownload stores the download link, the message and the
 * forced flag, and initView reads message and forcedUpdate to set up the views, so they take
 * effect only if initDownload ran first. The update button starts UpdataService with the link as
 * the "downloadurl" extra.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.service.UpdataService
import com.tallafen.banji.utils.ToastUtils

class MyUpdateDialog(context: Context) : BaseCustomDialog(context) {
    private lateinit var downloadUrl: String
    private lateinit var message: String
    private var forcedUpdate = 0
    private lateinit var updateService: Intent

        fun initDownload(downloadUrl: String, message: String, forcedUpdate: Int) {
            this.downloadUrl = downloadUrl
            this.message = message
            this.forcedUpdate = forcedUpdate

        }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_my_update_layout
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_my_update_close).setOnClickListener {
            dismiss()
        }
        // With back and outside touches disabled, the close icon is the only way to dismiss. When
        // forcedUpdate is non-zero (for example 1) that icon is invisible, so the dialog cannot be
        // closed from its own UI.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<ImageView>(R.id.iv_my_update_close).visibility = if(forcedUpdate == 0){
            View.VISIBLE
        }else{
            View.INVISIBLE

        }
        val tvcontent = findViewById<TextView>(R.id.tv_my_update_content)
        tvcontent.text = message
        findViewById<TextView>(R.id.iv_my_update_btn).setOnClickListener {
            val state = Environment.getExternalStorageState()
            // Only a mounted, writable state counts. Any other state shows the sd_not_found toast
            // and starts nothing.
            if (state == Environment.MEDIA_MOUNTED) {
                ToastUtils.showCenter(context, context.getString(R.string.downing))
                upData(downloadUrl)
            } else {
                Toast.makeText(mContext, context.getString(R.string.sd_not_found), Toast.LENGTH_SHORT).show()

            }
        }
    }

    private fun upData(
        down_url: String
    ) {
        // Every tap builds a new intent and calls startService again.
        updateService = Intent(context, UpdataService::class.java)
        updateService.putExtra("downloadurl", down_url)
        context.startService(updateService)
    }




}
