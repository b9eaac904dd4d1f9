/*
 * Measures and truncates strings by display width, counting a char from the CJK ideograph, general
 * punctuation, CJK symbol or half/full-width blocks as 2 and any other char as 1, and formats
 * doubles compactly. getDisplayWidth, truncateToWidth and ellipsize all apply containsCjk to one
 * char at a time.
 */
package com.welrefen.android.util;

import java.lang.Character.UnicodeBlock;
import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * <p>
 * 用于处理含中文字符的字符串的工具类。
 * </p>
 */
public class TextWidthUtils
{

  /**
   * 计算字符串的显示宽度：汉字等字符计2，其他字符计1
   * 
   * @param str
   * @return
   */
  public static int getDisplayWidth( final String str )
  {
    if( str == null || "".equals( str ) )
    {
      return 0;
    }
    int width = 0;
    for( int i = 0; i < str.length(); i++ )
    {
      // Each UTF-16 char is tested on its own, so a surrogate pair counts as two chars.
      String content = str.substring( i, i + 1 );
      if( containsCjk( content ) )
      {
        width = width + 2;
      }
      else
      {
        width = width + 1;
      }

    }
    return width;
  }

  /**
   * 按指定字符串长度截取一个字符串，超出部分用"..."代替
   * 
   * @param text
   * @param length
   * @return
   */
  public static String ellipsize( final String text, final int length )
  {
    String res = text;
    if( TextWidthUtils.getDisplayWidth( text ) > length )
    {
      // With 3 or fewer columns only the dots are returned, even though they exceed a length below
      // 3.
      if( length <= 3 )
      {
        res = "...";
      }
      else
      {
        // Three columns are reserved for the dots. Example: "你好世界" (width 8) at length 6 truncates
        // to width 3, which fits only 你, giving "你..." of width 5.
        res = TextWidthUtils.truncateToWidth( text, length - 3 ) + "...";
      }
    }
    return res;
  }

  /**
   * 如果字符属于CJK汉字、通用标点、CJK符号和标点或半角/全角字符区块，返回true
   * 
   * @param letter
   * @return
   */
  private static final boolean isCjkChar( final char letter )
  {
    UnicodeBlock ub = UnicodeBlock.of( letter );
    if( ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || ub == UnicodeBlock.GENERAL_PUNCTUATION
        || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS )
    {
      return true;
    }
    return false;
  }

  private static String truncateToWidth( final String text, final int width )
  {
    // A width below 1, or text that already fits, returns the text unchanged.
    if( width < 1 || TextWidthUtils.getDisplayWidth( text ) <= width )
    {
      return text;
    }
    int usedWidth = 0;
    StringBuffer sb = new StringBuffer();
    for( int i = 0; i < text.length(); i++ )
    {
      String tmp = text.substring( i, i + 1 );
      if( containsCjk( tmp ) )
      {
        usedWidth = usedWidth + 2;
      }
      else
      {
        usedWidth = usedWidth + 1;
      }
      // Stops at the first char that would overflow, so a wide char is never split and the result
      // may be one column short of width.
      if( usedWidth > width )
      {
        return sb.toString();
      }
      else
      {
        sb.append( tmp );
      }
    }
    return sb.toString();
  }

  /**
   * 判断字符串中是否有汉字
   * @param text
   * @return
   */
  public static final boolean containsCjk( final String text )
  {
    boolean res = false;
    char chars[] = text.toCharArray();
    for( int j = 0; j < chars.length; j++ )
    {
      // Returns as soon as one matching char is found.
      if( TextWidthUtils.isCjkChar( chars[j] ) )
      {
        res = true;
        break;
      }
    }
    return res;
  }

  /**
   * 如果是null /“”/ "null" 返回true
   * 
   * @param str
   * @return
   */
  public static boolean isEmptyOrNull( final String str )
  {
    return org.json.JSONObject.NULL == str || null == str || "".equals( str )
        || "null".equals( str );
  }

  /**
   * 获取double的解释String，最多带两位小数；如果是整数，则不带小数
   * 
   * @param num
   *          数字
   * @return
   */
  public static String formatNumber( final double num )
  {
    return TextWidthUtils
        .formatNumberWithPattern( num, "#.##" );
  }

  /**
   * 获取double的解释String
   * 
   * @param num
   *          要格式化的数字
   * @param pattern
   *          格式,例如 "#.##"， 结果 1.45678--> 1.46
   * @return 如果是整数，则返回不带小数的数字，否则返回按pattern格式化的数字
   */
  public static String formatNumberWithPattern( final double num,
      final String pattern )
  {
    // Whole numbers within int range print without decimals, e.g. 3.0 gives "3"; values outside
    // int range fail this test because the cast saturates, so they go to DecimalFormat.
    if( num == (int) num )
    {
      return "" + (int) num;
    }
    DecimalFormat df = new DecimalFormat( pattern );
    // DecimalFormat rounds with HALF_EVEN by default.
    return df.format( num );
  }

}
