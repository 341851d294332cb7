/*
 * Lets BaseService end a screen's pull refresh and report whether the request succeeded.
 */
package com.tallafen.banji.netService;

public interface IPullRefreshable {
    void refreshEnd(boolean isFinish,boolean isSuccess);
}
