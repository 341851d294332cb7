package com.tallafen.banji.netService;

/**
 * 网络请求成功或失败的回调
 */
public interface ResultListener<E> {

    /**
     * 成功的回调
     *
     * @param data 结果
     */
    void success(E data);

    /**
     * 失败的回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void error(int errorCode, String errorMsg);

    /**
     * 错误处理
     *
     * @param e 错误
     */
    void errorHandle(Throwable e) throws Exception;

}
