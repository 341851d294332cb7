/*
 * Shows DetailImage items full screen in a ViewPager, with a "current/total" counter in the title.
 * The two launchers pass either a whole list or one image plus a flag. initData turns either form
 * into detailsImageList, binds the adapter and keeps currentPosition and the counter in step with
 * page changes. The screen also closes itself when an "IMPORT_ORDER_SUCCESS" string event arrives
 * over EventBus.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ImageBigVpAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.DetailImage
import org.greenrobot.eventbus.Subscribe

class CloudHomeBigImageActivity : BaseActivity<Any>() {
    companion object {
        /**
         * Sets no single-image flag, so isSingleImage reads false and initData takes the list
         * branch.
         */
        fun intentActivity(context: Context, roomId: Int, detailsImage: ArrayList<DetailImage>) {
            Intent(context, CloudHomeBigImageActivity::class.java).apply {
                putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
                putExtra("CLOUD_HOME_DETAILS_IMAGE_LIST_KEY", detailsImage)
                context.startActivity(this)
            }
        }

        fun intentActivitySingleImage(context: Context, roomId: Int, detailsImage: DetailImage) {
            Intent(context, CloudHomeBigImageActivity::class.java).apply {
                putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
                putExtra("CLOUD_HOME_DETAILS_IMAGE_KEY", detailsImage)
                putExtra("CLOUD_HOME_IS_SINGLE_IMAGE_KEY", true)
                context.startActivity(this)
            }
        }
    }

    /**
     * Read only when the single-image flag is set; the list launcher never supplies this key.
     */
    private val detailsImage by lazy { intent.getSerializableExtra("CLOUD_HOME_DETAILS_IMAGE_KEY") }
    private val isSingleImage by lazy { intent.getBooleanExtra("CLOUD_HOME_IS_SINGLE_IMAGE_KEY", false) }
    /**
     * Yields -1 when the launcher did not supply a room id.
     */
    private val roomId by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1) }
    /**
     * Assigned in initData before setImageNumTitle first runs, since the counter reads its size.
     */
    private lateinit var detailsImageList: ArrayList<DetailImage>
    private lateinit var imageBigVpAdapter: ImageBigVpAdapter
    private var currentPosition = 0
    override fun initView() {
        findViewById<ImageView>(R.id.tv_image_big_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        if (isSingleImage) {
            detailsImageList = ArrayList<DetailImage>()
            // Wraps the single image in a one-element list so the adapter and counter always work
            // on a list, e.g. the title reads "1/1".
            detailsImageList.add(detailsImage as DetailImage)
        } else {
            // The unchecked cast throws if the list extra is missing or of another type.
            detailsImageList =
                intent.getSerializableExtra("CLOUD_HOME_DETAILS_IMAGE_LIST_KEY") as ArrayList<DetailImage>
        }
        imageBigVpAdapter = ImageBigVpAdapter(mContext, detailsImageList)
        imageBigVpAdapter.roomId = roomId
        findViewById<ViewPager>(R.id.vp_image_big).adapter = imageBigVpAdapter
        // Draws the starting counter at position 0, e.g. three images give "1/3".
        setImageNumTitle()
        findViewById<ViewPager>(R.id.vp_image_big).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Stores the page index so the counter shows the page currently on screen.
                currentPosition = position
                setImageNumTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_home_big_image
    }

    fun setImageNumTitle() {
        // Converts the zero-based index to one-based, e.g. currentPosition 2 of 5 images shows
        // "3/5".
        findViewById<TextView>(R.id.tv_image_big_title).text = "${currentPosition + 1}/${detailsImageList.size}"
    }

    @Subscribe
    fun onEvent(msg: String) {
        // Any other string posted on the bus is ignored.
        if (msg == "IMPORT_ORDER_SUCCESS") {
            finish()
        }
    }

    override fun setEventBusRegister(): Boolean {
        // Returns true so the base class registers this activity with EventBus; onEvent depends on
        // that registration.
        return true
    }
}
