/*
 * Callback passing one entered string back to whoever registered it.
 */
package com.tallafen.banji.listener;

public interface CompanyInfoInputCallBack {
    void inputStr(String str);
}
