package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter

/**
 * Reservation details of a service; the screen passes itself to the reserve dialog under it.
 */
interface ReserveDetailsContract {

    interface ReserveDetailsPresenter : BasePresenter
}
