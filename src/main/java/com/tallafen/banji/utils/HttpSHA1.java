package com.tallafen.banji.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * SHA-1 for passwords and for the request signature.
 */
public class HttpSHA1 {

  /**
   * Lower-case hex SHA-1 of the UTF-8 bytes of str.
   */
  public static String getSha1(String str) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The text that is signed: the URL path, then the parameters sorted by name as name=value
   * joined by "&amp;", then the raw body, then the key, each part separated by "&amp;".
   * For example path "/api/goods", params {ts=1, nonce=2}, body "", key "k" gives
   * "/api/goods&amp;nonce=2&amp;ts=1&amp;&amp;k". The server recomputes it from the same
   * parts and compares the SHA-1 with the sig query parameter.
   */
  public static String getHttpSigString(Map<String, String> params, String appKey, String url,
      String body) {
    StringBuilder query = new StringBuilder();
    for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
      if (query.length() > 0) {
        query.append('&');
      }
      query.append(entry.getKey()).append('=').append(entry.getValue());
    }
    return url + "&" + query + "&" + body + "&" + (appKey == null ? "" : appKey);
  }
}
