package com.tallafen.banji.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

  /**
   * The lower-case toneless pinyin of each Chinese character, joined without spaces; other
   * characters are kept as they are. For example "顺丰速运" gives "shunfengsuyun".
   */
  public static String getPingYin(String text) {
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    StringBuilder result = new StringBuilder();
    for (char c : text.toCharArray()) {
      String[] pinyin = null;
      try {
        pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
      } catch (BadHanyuPinyinOutputFormatCombination e) {
        e.printStackTrace();
      }
      result.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
    }
    return result.toString();
  }
}
