/*
 * Shows the images passed in through the intent in a three-column grid, with the image count as
 * the title bar's right text. Tapping an item opens CloudHomeBigImageActivity with the room id and
 * the same list. intentActivity is the entry point: it writes the two extras that the lazy
 * properties read back. The screen closes itself when the EventBus String "IMPORT_ORDER_SUCCESS"
 * arrives.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeDetailsImageAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DetailImage
import org.greenrobot.eventbus.Subscribe

class CloudHomeDetailsImageActivity : BaseTitleActivity<Any>() {

    private val cloudHOmeDetailsImageAdapter by lazy { CloudHomeDetailsImageAdapter(this) }
    /**
     * The key must match the one intentActivity writes, because the cast expects the ArrayList
     * stored there.
     */
    private val detailsImage by lazy { intent.getSerializableExtra("CLOUD_HOME_DETAILS_IMAGE_KEY") as ArrayList<DetailImage> }
    /**
     * Falls back to -1 when the intent carries no room id.
     */
    private val roomId by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1) }

    override fun initView() {
        setHeadTitle("全部照片")
        // The count is taken from the list, so five images give the text "共5张".
        setRightTitleText("共${detailsImage.size}张", ContextCompat.getColor(mContext, R.color.cl_999999))

        val rv = findViewById<RecyclerView>(R.id.rv_cloud_home_details_image)
        rv.adapter = cloudHOmeDetailsImageAdapter
        rv.layoutManager = GridLayoutManager(mContext, 3)
    }

    override fun initData() {
        cloudHOmeDetailsImageAdapter.update(detailsImage, true)
        cloudHOmeDetailsImageAdapter.cloudHomeDetailsImage {
            // The callback ignores which item was tapped and always sends the full list and room
            // id.
            CloudHomeBigImageActivity.intentActivity(mContext, roomId, detailsImage)
        }
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Any other String posted on the bus is ignored.
        if (msg == "IMPORT_ORDER_SUCCESS") {
            finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_details_image
    }

    /**
     * Returning true makes the base class register this activity on EventBus, which is what lets
     * onEvent receive messages.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    companion object {
        fun intentActivity(context: Context, roomId: Int, detailsImage: ArrayList<DetailImage>) {
            val intent = Intent(context, CloudHomeDetailsImageActivity::class.java)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
            intent.putExtra("CLOUD_HOME_DETAILS_IMAGE_KEY", detailsImage)
            context.startActivity(intent)
        }
    }
}
