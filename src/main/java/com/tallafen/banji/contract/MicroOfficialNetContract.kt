/*
 * Pairs a presenter that sends a ShopDecorateMicroPostBean in one put request with a view whose
 * no-argument successImport callback reports only completion.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopDecorateMicroPostBean

/**
 * 描述:      装修店铺微官网Contract
 */
interface MicroOfficialNetContract {
    interface MicroOfficialNetPresenter : BasePresenter {
        fun putShopDecorateMicro(shopDecorateMicroPostBean: ShopDecorateMicroPostBean)

    }

    interface MicroOfficialNetView<E : BasePresenter?> : BaseView<E> {
        fun successImport()
    }
}
