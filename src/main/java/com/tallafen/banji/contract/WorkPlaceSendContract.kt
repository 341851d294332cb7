/*
 * Declares one post of a site's live update, made of a section, a list of image URLs and a
 * description. A callback that carries no data answers it.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface WorkPlaceSendContract {
    interface WorkPlaceSendPresenter : BasePresenter {
        fun postWorkPlaceLive(
            siteId: String,
            section: String,
            imageUrl: ArrayList<String>,
            describe: String
        )
    }

    interface WorkPlaceSendView<E : BasePresenter> : BaseView<E> {
        fun workPlaceLiveSuccess()
    }
}
