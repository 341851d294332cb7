/*
 * Pairs a presenter offering two sign-in routes, a WeChat code or a phone plus password, with a
 * view that has one success callback per route; both deliver a LoginUserBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.LoginUserBean

/**
 * 描述:      登陆接口类
 */
interface LoginContract {

    interface LoginPresenter : BasePresenter {
        fun wxLogin(weixin_code: String)
        fun pswLogin(phone:String,password:String)
    }

    interface LoginView<E : BasePresenter?> : BaseView<E> {
        fun wxLoginSuccess(loginUserBean: LoginUserBean)
        fun pswLoginSuccess(loginUserBean: LoginUserBean)
    }
}
