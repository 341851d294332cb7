package com.tallafen.banji.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

  /**
   * Splits the list into pages of length items, in order; the last page holds the rest. For
   * example 23 items with length 10 give pages of 10, 10 and 3.
   */
  public static <T> List<List<T>> averageAssignFixLength(List<T> source, int length) {
    List<List<T>> result = new ArrayList<>();
    for (int i = 0; i < source.size(); i += length) {
      result.add(new ArrayList<>(source.subList(i, Math.min(i + length, source.size()))));
    }
    return result;
  }
}
