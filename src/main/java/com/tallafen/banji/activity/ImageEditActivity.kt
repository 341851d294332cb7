/*
 * Lets the user page through a list of image beans, add goods tags and text tags to the current
 * image, rename tags, and delete images, then returns the list with tag data as the activity
 * result. The page index from the ViewPager listener is the shared state that every add, delete
 * and title update uses. One text dialog serves both new tags and renaming, and a flag set just
 * before showing it chooses which. On finishing, the tag views on each page are read back into
 * TagModel lists stored on the beans.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.ImageEditVpAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeImageDetailsBean
import com.tallafen.banji.widget.ImageEditDeleteDialog
import com.tallafen.banji.widget.ImageTagEditDialog
import com.tallafen.banji.widget.SelectTagGoodsBottomDialog
import com.tallafen.banji.widget.tag.RandomDragTagLayout
import com.tallafen.banji.widget.tag.RandomDragTagView
import com.tallafen.banji.widget.tag.TagModel

class ImageEditActivity:BaseActivity<Any>() {

    private val vpImage:ViewPager by lazy{ findViewById(R.id.vp_image)}
    private val tvImageEditTitle:TextView by lazy { findViewById(R.id.tv_image_edit_title) }
    private lateinit var imageEditVpAdapter:ImageEditVpAdapter
    /**
     * Its activityId is assigned in initView, before any click can call loadData.
     */
    private val selectTagGoodsBottomDialog by lazy { SelectTagGoodsBottomDialog(this as Viewable) }
    private val imageTagEditDialog by lazy { ImageTagEditDialog(this) }
    private val imageEditDeleteDialog by lazy { ImageEditDeleteDialog(context = this) }
    /**
     * The tag being renamed; cleared when the adapter reports a tag deletion, so a later rename
     * never targets a removed view.
     */
    private var currentTagView:RandomDragTagView?=null
    /**
     * True means the dialog result renames currentTagView; false means it adds a new text tag on
     * the current page.
     */
    private var isTagNameEdit = true
    /**
     * Zero-based page index, changed only in onPageSelected; starts at 0 to match the ViewPager's
     * first page.
     */
    private var currentPosition = 0
    /**
     * A missing extra gives an empty list, so later size checks and the title still work.
     */
    private val mImageList by lazy { intent.getParcelableArrayListExtra<CloudHomeImageDetailsBean>(IMAGE_EDIT_LIST)
        ?: arrayListOf()
    }
    /**
     * -1 when the caller did not supply an id.
     */
    private val activityId by lazy { intent.getLongExtra("CLOUD_HOME_ACTIVITY_ID_KEY",-1) }

    companion object{
        const val IMAGE_EDIT_LIST= "IMAGE_EDIT_LIST"
        const val IMAGE_TAG_LIST= "IMAGE_TAG_LIST"
        /**
         * The extra keys here must match the ones read by mImageList and activityId.
         */
        fun intentActivity(context: Context,activityId:Long,imageList:ArrayList<CloudHomeImageDetailsBean>): Intent {
            val intent = Intent(context, ImageEditActivity::class.java)
            intent.putExtra("CLOUD_HOME_ACTIVITY_ID_KEY", activityId)
            intent.putParcelableArrayListExtra(IMAGE_EDIT_LIST,imageList)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_image_edit

    override fun initData() {

    }

    /**
     * imageEditVpAdapter is lateinit and is used by initListener, so this must run first.
     */
    override fun initView() {
        imageEditVpAdapter = ImageEditVpAdapter(this,mImageList)
        vpImage.adapter = imageEditVpAdapter
        selectTagGoodsBottomDialog.activityId = activityId
        setImageNumTitle()
    }

    override fun initListener() {
        super.initListener()
        vpImage.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping to the third of five pages sets 2, and the title becomes "3/5".
            override fun onPageSelected(position: Int) {
                currentPosition = position
                setImageNumTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<TextView>(R.id.tv_image_edit_tag_goods_btn).setOnClickListener {
            selectTagGoodsBottomDialog.loadData()
        }
        selectTagGoodsBottomDialog.tagGoodsCallBack {
            imageEditVpAdapter.addGoodsTag(currentPosition,it.min_price,it.goods_name,it.goods_id)
        }

        findViewById<TextView>(R.id.tv_image_edit_tag_btn).setOnClickListener {
            // The flag is set before showing, so the dialog result adds a new tag; the empty text
            // clears any earlier input.
            isTagNameEdit = false
            imageTagEditDialog.show()
            imageTagEditDialog.setEditeText("")
        }


        // The adapter passes true while a tag should show the delete icon and false otherwise.
        imageEditVpAdapter.itemTagMove {
            findViewById<ImageView>(R.id.iv_image_edit_tag_delete).visibility = if(it) View.VISIBLE else View.INVISIBLE
        }

        imageEditVpAdapter.itemTagClick { tagTitle, tagView ->
            isTagNameEdit = true
            imageTagEditDialog.show()
            imageTagEditDialog.setEditeText(tagTitle)
            currentTagView = tagView
        }

        imageEditVpAdapter.itemTagDeleteClick {
            currentTagView = null
        }
        // In rename mode with no currentTagView, the result is ignored.
        imageTagEditDialog.setCallBack {
            if(isTagNameEdit) {
                currentTagView?.setTagText(it)
            }else if(!isTagNameEdit){
                imageEditVpAdapter.addTag(currentPosition,it)
            }
        }
        // Removes the current image; if it was the last one, finishes at once and returns the
        // empty list. Otherwise the adapter drops the same index before refreshing and the title
        // is redrawn.
        imageEditDeleteDialog.setCallBack {
            mImageList.removeAt(currentPosition)
            if(mImageList.size==0){
                finishActivity()
                return@setCallBack
            }
            imageEditVpAdapter.apply {
                removeTag(currentPosition)
                notifyDataSetChanged()
            }
            setImageNumTitle()
        }
        // The dialog message depends on whether other images will remain after deleting.
        findViewById<ImageView>(R.id.tv_image_edit_delete).setOnClickListener {
            if(mImageList.size>1){
                imageEditDeleteDialog.showDeleteDialog("删除对应的编辑也会消失在相册中可添加")
            }else{
                imageEditDeleteDialog.showDeleteDialog("删除当前页将返回至上级界面")
            }
        }
        // Finishes without setting a result, so no tag list is returned.
        findViewById<ImageView>(R.id.tv_image_edit_close).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_image_edit_finish).setOnClickListener {
            finishActivity()
        }
    }

    /**
     * Each page view's tag layout is scanned, and every RandomDragTagView child becomes a
     * TagModel. The list replaces tagModelList on the bean at the same index, so the adapter's
     * view list order must match mImageList. The view's tag is cast to Long as the goods id.
     */
    private fun getTagModel(): ArrayList<CloudHomeImageDetailsBean> {
        if(mImageList.size<=0)return mImageList
        imageEditVpAdapter.getItemViewList().forEachIndexed { index, view ->
            val temp = arrayListOf<TagModel>()
            view.findViewById<RandomDragTagLayout>(R.id.tag_layout).apply {
                for(i in 0 until childCount){
                    when(val childView = getChildAt(i)){
                        is RandomDragTagView->{
                            temp.add(TagModel().apply {
                                direction = childView.isShowLeftView
                                text = childView.tagText
                                x = childView.percentTransX
                                y = childView.percentTransY
                                goodsId = childView.tag as Long
                                // 1 for a goods tag, 2 for a plain text tag
                                tagType = if(childView.isGoodsTag) 1 else 2
                                priceText = childView.priceText
                            })
                        }
                    }
                }
            }
            mImageList[index].tagModelList = temp
        }
        return mImageList
    }

    fun setImageNumTitle(){
        // Position 0 of 4 images shows "1/4".
        tvImageEditTitle.text = "${currentPosition+1}/${mImageList.size}"
    }

    /**
     * Tags are collected into the result before finish, so the caller receives the edited beans.
     */
    private fun finishActivity(){
        val intent = Intent()
        intent.putParcelableArrayListExtra(IMAGE_TAG_LIST, getTagModel())
        setResult(RESULT_OK,intent)
        finish()
    }
}
