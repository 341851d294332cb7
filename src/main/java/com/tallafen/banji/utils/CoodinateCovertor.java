package com.tallafen.banji.utils;

/**
 * Converts between the GCJ-02 coordinates that AMap returns and the BD-09 coordinates that Baidu
 * Map expects.
 */
public class CoodinateCovertor {

  private static final double X_PI = Math.PI * 3000.0 / 180.0;

  /**
   * GCJ-02 to BD-09.
   */
  public static LngLat bd_encrypt(LngLat gcj) {
    double x = gcj.longitude;
    double y = gcj.lantitude;
    double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
    double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
    return new LngLat(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
  }
}
