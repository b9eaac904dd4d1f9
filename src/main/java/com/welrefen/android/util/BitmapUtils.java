/*
 * Decodes drawables and byte arrays into bitmaps, center-crops bitmaps to a target aspect ratio as
 * BitmapDrawables, and compresses bitmaps to JPEG bytes. Resource lookups fall back to the
 * filter_uploadpic_001_default48x48 drawable when decoding returns null, and getBitmapBytes falls
 * back to that drawable's bytes again when compression fails. The crop helpers all lead into
 * cropBitmapToSize, which rethrows any failure through sneakyThrow, so callers see the original
 * exception without a throws clause.
 */
package com.welrefen.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.ByteArrayOutputStream;

import com.welrefen.android.R;
import com.welrefen.android.common.ApiException;

public class BitmapUtils
{
  /**
   * 根据resource id decode bmp，如果无法decode，返回默认bmp
   */
  public static Bitmap getBitmapOrDefault(Context context, int resId)
  {
    // BitmapFactory.decodeResource returns null when the resource cannot be decoded, and that null
    // is what triggers the fallback below.
    Resources res = context.getResources();
    Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
    if( bitmap == null )
    {
      bitmap = BitmapFactory.decodeResource(res,
          R.drawable.filter_uploadpic_001_default48x48);
    }
    return bitmap;
  }
  
  /**
   * 根据byte array decode bmp
   */
  public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options options)
  {
    Bitmap bitmap = null;
    if( data != null )
    {
      // A null options argument picks the overload without options instead of passing null on;
      // null data yields a null bitmap.
      if (options != null)
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      else
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    return bitmap;
  }

  /**
   * @see #cropBitmapToSize(int, int, Bitmap, Context)
   */
  public static BitmapDrawable cropResourceToSize( int height, int width, int resourceId, Context context )
  {
    Bitmap bitmap = BitmapUtils.getBitmapOrDefault( context, resourceId );
    return BitmapUtils.cropBitmapToSize( height, width, bitmap, context );
  }

  /**
   * 按height/width的比例从bmp中间截取一块
   */
  public static BitmapDrawable cropBitmapToSize( int height, int width, Bitmap bmp, Context context )
  {
    try
    {
      BitmapDrawable bmpDrawable = null;
      // A recycled bitmap cannot be cropped, and a zero side would make the ratio below zero or
      // infinite; these cases throw ApiException, which the catch rethrows unchanged.
      if ( width <= 0 || height <= 0 || bmp == null || bmp.isRecycled() )
      {
        throw new ApiException( "Parameter is invalid, h=" + height + ", w="
            + width + ", bmp is null? " + ( bmp == null ) );
      }
      int x = 0;
      int y = 0;
      int newWidth = bmp.getWidth();
      int newHeight = bmp.getHeight();
      // Both ratios are height over width; comparing them decides which axis keeps its full
      // length, so the crop always fits inside the source.
      float bmpHWRatio = ( bmp.getHeight() * 1.0f / bmp.getWidth() );
      float imageHWRatio = ( height * 1.0f / width );
      if ( bmpHWRatio > imageHWRatio )
      {
        // image is wider than bmp
        newWidth = bmp.getWidth();
        // The source is relatively taller, so it keeps its full width, derives the height and
        // centers vertically. Example: a 100x200 source and a 100x50 target (ratio 0.5) give
        // newHeight 50 and y = (200 - 50) / 2 = 75.
        newHeight = (int) ( newWidth * imageHWRatio );
        x = 0;
        y = ( bmp.getHeight() - newHeight ) / 2;
      }
      else if( imageHWRatio == bmpHWRatio )
      {
        // the same ratio, no need to resize
        newWidth = bmp.getWidth();
        newHeight = bmp.getHeight();
        x = 0;
        y = 0;
      }
      else
      {
        // image is narrower than bmp
        newHeight = bmp.getHeight();
        // The source is relatively wider, so it keeps its full height, derives the width and
        // centers horizontally. Example: a 200x100 source and a 100x100 target (ratio 1.0) give
        // newWidth 100 and x = (200 - 100) / 2 = 50.
        newWidth = (int) ( newHeight / imageHWRatio );
        x = ( bmp.getWidth() - newWidth ) / 2;
        y = 0;
      }
      // The crop keeps the source's pixel resolution; only the aspect ratio changes, and no
      // scaling to height x width happens here.
      Bitmap newBmp = Bitmap.createBitmap( bmp, x, y, newWidth, newHeight );
      
      bmpDrawable = new BitmapDrawable( context.getResources(), newBmp );
      
      return bmpDrawable;
    }
    catch( Throwable e )
    {
      // Any Throwable, checked or not, leaves this method unchanged and without being declared.
      throw sneakyThrow( e );
    }
  }

  /**
   * @see #cropBitmapToSize(int, int, Bitmap, Context)
   */
  public static BitmapDrawable cropBitmapToView( View v, Bitmap bmp, Context context )
  {
    // A view reports 0 for height and width before layout, which makes cropBitmapToSize throw.
    return BitmapUtils.cropBitmapToSize( v.getHeight(), v.getWidth(), bmp, context );
  }

  /**
   * Returns null when the default drawable cannot be compressed, because the ApiException is
   * swallowed.
   */
  private static byte[] compressDefaultBitmap( Resources res )
  {
    byte[] imgBytesData = null;
    Bitmap bmp = BitmapFactory.decodeResource( res,
        R.drawable.filter_uploadpic_001_default48x48 );
    try
    {
      imgBytesData = BitmapUtils.compressBitmap( bmp );
    }
    catch( ApiException e )
    {
    }
    return imgBytesData;
  }

  public static byte[] compressBitmap( Bitmap bmp ) throws ApiException
  {
    byte[] imgBytesData = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Uses JPEG at quality 100; compress reports failure by returning false rather than throwing,
    // so the result is checked here.
    if ( !bmp.compress( Bitmap.CompressFormat.JPEG, 100, baos ) )
    {
      throw new ApiException("Compress Bitmap failed in bmp.compress()");
    }
    try
    {
      imgBytesData = baos.toByteArray();
    }
    catch( Exception e )
    {
      throw new ApiException("Compress Bitmap failed in baos.toByteArray()");
    }
    return imgBytesData;
  }

  /**
   * Decodes the resource or the default drawable, compresses it to JPEG, and on a compression
   * failure retries with the default drawable; the result is still null if that also fails.
   */
  public static byte[] getBitmapBytes( Context context, int resourceId )
  {
    Resources res = context.getResources();
    Bitmap bmp = BitmapFactory.decodeResource( res, resourceId );
    if ( bmp == null )
    {
      bmp = BitmapFactory.decodeResource( res,
          R.drawable.filter_uploadpic_001_default48x48 );
    }
    // compress img data
    byte[] imgBytesData = null;
    try
    {
      imgBytesData = BitmapUtils.compressBitmap( bmp );
    }
    catch( ApiException e )
    {
      // compress fail, use default img
      imgBytesData = BitmapUtils.compressDefaultBitmap( res );
    }
    return imgBytesData;
  }

  // 不声明checked异常而直接将其抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
  {
    // The unchecked cast lets the compiler infer T as RuntimeException at the call site, so
    // checked exceptions pass through undeclared; the return type lets callers write throw
    // sneakyThrow(e).
    throw (T) thrown;
  }
}
