package com.tallafen.banji.netService;

/**
 * BaseService reads these flags to decide on progress display and error toasts.
 */
public interface ShowToastLoadingRes<T> extends ResultListener<T> {

    /**
     * 加载过度dialog显示
     *
     * @return true:显示 false:不显示
     */
    boolean isLoading();

    /**
     * toast显示（接收错误时候，toast显示出来消息）
     *
     * @return true:显示 false:不显示
     */
    boolean isToast();
}
