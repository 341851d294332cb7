/*
 * Splits the raw Alipay answer on semicolons and fills the three fields from the parts whose keys
 * it knows; other parts are ignored. A null answer leaves all three fields null, as does a missing
 * part.
 */
package com.tallafen.banji.utils.pay;

/**
 * The answer of Alipay's PayTask.pay, a string of fields in the form
 * resultStatus={9000};memo={...};result={...}, split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        // Returns the text between "key={" and the last "}", else empty. For "resultStatus={9000}"
        // the prefix length is 14 and end is 18, giving "9000".
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
