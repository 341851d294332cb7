/*
 * Plain mutable holder of two doubles; neither value is range-checked.
 */
package com.tallafen.banji.utils;

/**
 * A point, longitude first.
 */
public class LngLat {

  public double longitude;
  public double lantitude;

  public LngLat(double longitude, double lantitude) {
    this.longitude = longitude;
    this.lantitude = lantitude;
  }
}
