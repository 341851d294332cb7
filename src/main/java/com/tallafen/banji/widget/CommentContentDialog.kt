/*
 * Shows an edit box for a comment. setCommentContent fills the box, and the confirm button passes
 * the entered text to the callback stored by commentContentCallBack and then closes the dialog,
 * while the close icon only dismisses it.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

/**
 * des:编辑评论
 */
class CommentContentDialog(context: Context) :
    BaseCustomDialog(context) {
    private var commentContentClick: ((String) -> Unit)? = null


    /**
     * A later call replaces the earlier callback; with none set, a valid confirm only dismisses.
     */
    fun commentContentCallBack(click: ((String) -> Unit)? = null) {
        commentContentClick = click
    }

    fun setCommentContent(comment:String){
        findViewById<ClearEditText>(R.id.et_comment_content).setText(comment)
    }

    override fun initView() {


        findViewById<TextView>(R.id.tv_comment_content_btn).setOnClickListener {
            // Blank input shows a toast and returns early, so the dialog stays open and the
            // callback is not run.
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.et_comment_content).text.toString())){
                ToastUtils.showCenter(mContext,"请输入商品评价")
                return@setOnClickListener
            }
            commentContentClick?.invoke(findViewById<ClearEditText>(R.id.et_comment_content).text.toString())
            dismiss()
        }


        findViewById<ImageView>(R.id.iv_comment_content_close).setOnClickListener { dismiss() }
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_comment_content_layout
    }


}
