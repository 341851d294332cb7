/*
 * Builds a share poster from one detail object passed as a Serializable extra, with its class
 * chosen by posterType. initData casts the object and fills the image, title and line of text
 * through setPoster, then fills the QR code. Type 0 loads the code the shop data already carries;
 * the other types ask the presenter, whose two success callbacks both feed loadQrCode. Saving
 * captures the ll_share_poster layout through ImageUtils.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CaseDetailsData
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.tallafen.banji.bean.Details
import com.tallafen.banji.bean.GoodsDetailsData
import com.tallafen.banji.bean.GoodsShareQrCodeBean
import com.tallafen.banji.bean.ServiceDetailsData
import com.tallafen.banji.bean.ShareQrCodeBean
import com.tallafen.banji.bean.ShopDetailsDetails
import com.tallafen.banji.contract.ShopSharePosterContract
import com.tallafen.banji.presenter.ShopSharePosterPresenter
import com.tallafen.banji.utils.ImageUtils
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_shop_share_poster.*

/**
 * 分享海报：图片、标题和小程序二维码，可保存到相册。
 * posterType 0 店铺(ShopDetailsDetails), 1 商品(GoodsDetailsData), 2 设计方案(DecorateSchemeDetailsData),
 * 3 装修店铺(Details), 4 服务(ServiceDetailsData), 5 案例(CaseDetailsData).
 */
class ShopSharePosterActivity : BaseTitleActivity<ShopSharePosterContract.ShopSharePosterPresenter>(),
    ShopSharePosterContract.ShopSharePosterView<ShopSharePosterContract.ShopSharePosterPresenter> {

    companion object {
        fun intentActivity(mContext: Context, data: Any?, posterType: Int) {
            val intent = Intent(mContext, ShopSharePosterActivity::class.java)
            // data must be Serializable or null; anything else fails this cast.
            intent.putExtra("POSTER_DATA", data as Serializable?)
            intent.putExtra("POSTER_TYPE", posterType)
            mContext.startActivity(intent)
        }
    }

    private val imageUtils by lazy { ImageUtils(mContext) }

    override fun getContentView(): Int = R.layout.activity_shop_share_poster

    override fun initView() {
        setHeadTitle("分享海报")
        tv_share_poster_save.setOnClickListener { imageUtils.startCaptureView(ll_share_poster) }
    }

    override fun initData() {
        presenter = ShopSharePosterPresenter(this)
        // Without data nothing is filled, though the presenter has already been created.
        val data = intent.getSerializableExtra("POSTER_DATA") ?: return
        // A missing type reads as 0. The object's class must match the type, or the cast throws
        // ClassCastException. Types outside 0 to 5 leave the poster blank.
        when (intent.getIntExtra("POSTER_TYPE", 0)) {
            0 -> (data as ShopDetailsDetails).let {
                // The shop details already carry their QR code.
                setPoster(it.store_logo, it.store_name, "")
                loadQrCode(it.qrcode)
            }
            1 -> (data as GoodsDetailsData).let {
                // Uses the first goods image, or null when the list is empty.
                setPoster(it.img_list.firstOrNull(), it.goods_name, "¥" + it.min_price)
                // Goods use their own QR request with the numeric id as text; its answer arrives
                // in goodsShareQrCodeSuccess.
                presenter.getGoodsShareQrCode(it.goods_id.toString())
            }
            2 -> (data as DecorateSchemeDetailsData).let {
                setPoster(it.desc_img, it.scheme_name, it.position_name ?: "")
                // The remaining types pass their id together with a key string naming it; answers
                // arrive in getShareQrCodeSuccess.
                presenter.getShareQrCode(it.scheme_id, "scheme_id")
            }
            3 -> (data as Details).let {
                setPoster(it.store_logo, it.store_name, "")
                presenter.getShareQrCode(it.store_id, "store_id")
            }
            // Services take their fields from the nested server_data.
            4 -> (data as ServiceDetailsData).server_data.let {
                setPoster(it.img_list.firstOrNull(), it.server_name, "¥" + it.server_price)
                presenter.getShareQrCode(it.server_id, "server_id")
            }
            5 -> (data as CaseDetailsData).let {
                setPoster(it.case_img, it.case_name, it.position_name)
                presenter.getShareQrCode(it.case_id, "case_id")
            }
        }
    }

    private fun setPoster(imageUrl: String?, title: String, content: String) {
        // Glide ties the image load to this activity's lifecycle.
        Glide.with(this).load(imageUrl).into(iv_share_poster_img)
        tv_share_poster_title.text = title
        tv_share_poster_content.text = content
    }

    private fun loadQrCode(qrCode: String) {
        Glide.with(this).load(qrCode).into(iv_share_poster_qrcode)
    }

    override fun getShareQrCodeSuccess(shareQrCodeBean: ShareQrCodeBean) {
        loadQrCode(shareQrCodeBean.data.qrcode)
    }

    override fun goodsShareQrCodeSuccess(goodsShareQrCodeBean: GoodsShareQrCodeBean) {
        loadQrCode(goodsShareQrCodeBean.data.qrcode)
    }
}
