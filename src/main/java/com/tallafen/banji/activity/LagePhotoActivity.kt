package com.tallafen.banji.activity

import androidx.viewpager.widget.ViewPager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyImageAdapter
import com.tallafen.banji.base.BaseActivity
import kotlinx.android.synthetic.main.activity_lage_photo.*

/**
 * 大图浏览。Extras: "photo_data" is a Serializable list of image URLs, LargePhotoModel or
 * LargeImageData items, and "position" is the page shown first.
 */
class LagePhotoActivity : BaseActivity<Any>() {

    private var photoList: List<Any> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_lage_photo

    override fun initView() {
        iv_lage_photo_back.setOnClickListener { finish() }
    }

    override fun initData() {
        photoList = (intent.getSerializableExtra("photo_data") as? List<Any>) ?: ArrayList()
        val position = intent.getIntExtra("position", 0)
        vp_lage_photo.adapter = MyImageAdapter<Any>(photoList, this, "")
        vp_lage_photo.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setPhotoNum(position)
            }
        })
        vp_lage_photo.currentItem = position
        setPhotoNum(position)
    }

    /**
     * Pages are 0-based, so page 2 of 5 shows "3/5".
     */
    private fun setPhotoNum(position: Int) {
        tv_lage_photo_num.text = "${position + 1}/${photoList.size}"
    }
}
