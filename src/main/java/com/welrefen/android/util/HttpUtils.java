/*
 * Sends HTTP POST requests and returns the response body as a UTF-8 string. postJsonSecure uses
 * HttpURLConnection with a fresh TLS context for HTTPS URLs, while postJson and postFile use
 * Apache DefaultHttpClient for a JSON body or a multipart form with one file. The JSON methods
 * return an empty string on bad arguments instead of throwing. Every method creates its own
 * connection or client and releases it in a finally block, and any failure is rethrown through
 * sneakyThrow, so checked exceptions escape without being declared.
 */
package com.welrefen.android.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import com.welrefen.android.common.ApiException;
import com.welrefen.android.common.AppConfig;

public class HttpUtils
{
  
  @SuppressLint("TrulyRandom")
  public static String postJsonSecure(String url, List headers, String body) throws KeyManagementException, NoSuchAlgorithmException, IOException
  {
    String resStr = "";
    // A null or empty url or body, or a null headers list, is logged and answered with an empty
    // string; an empty headers list is allowed.
    if ( url == null || url.equals( "" ) || body == null || body.equals( "" ) || headers == null )
    {
      Log.e( AppConfig.logTag,
          "HttpUtils: input para is invalid in getRespWithHttpSecurePost." );
      return resStr;
    }
    long startTime = System.currentTimeMillis();
    
    // The body is encoded with the platform default charset, and its byte count becomes
    // Content-Length.
    byte[] data = body.getBytes();
    
    HttpURLConnection conn = null;
    
    try
    {
      Log.i( AppConfig.logTag,
          "HttpUtils: Constructing connection in getRespWithHttpSecurePost, reqStr: " + body );
      URL postURL = new URL( url );
      
      conn = (HttpURLConnection) postURL.openConnection();
      
      // 使用系统默认的证书校验和主机名校验
      if (conn instanceof HttpsURLConnection)
      {
        SSLContext sslcontext = SSLContext.getInstance("TLS");
        // An empty KeyManager array sends no client certificate, and null trust managers make
        // SSLContext use the installed default trust managers.
        sslcontext.init(new KeyManager[0], null, new SecureRandom());
         SSLSocketFactory ssf = sslcontext.getSocketFactory();
        ((HttpsURLConnection) conn).setSSLSocketFactory(ssf);
      }
      
      // Both the connect phase and each read give up after 15 seconds with a timeout exception.
      conn.setConnectTimeout( 15 * 1000 );
      conn.setReadTimeout( 15 * 1000 );
      conn.setRequestMethod( "POST" );
      conn.setDoOutput( true );
      conn.setRequestProperty( "Content-Type", "application/json;charset=utf-8" );
      conn.setRequestProperty( "Content-Length", String.valueOf( data.length ) );
      conn.setRequestProperty( "Accept-Charset", "utf-8" );
      // Each entry must be an org.apache.http.Header or the cast throws ClassCastException;
      // addRequestProperty appends, so duplicate names are all sent.
      for (Object obj: headers)
      {
        final Header h = (Header)obj;
        conn.addRequestProperty( h.getName(), h.getValue() );
      }
      
      OutputStream ops = null;
      Log.i( AppConfig.logTag,
          "HttpUtils: About to write out eqpEntity in getRespWithHttpSecurePost..." );
      // getOutputStream opens the connection and sends the headers, so every request property has
      // to be set before this point.
      ops = conn.getOutputStream();
      ops.write( data );
      ops.flush();
      ops.close();
      
      Log.i( AppConfig.logTag,
          "HttpUtils: Waiting for response from server in getRespWithHttpSecurePost..." );

      // For status codes of 400 and above HttpURLConnection throws an IOException here, so only
      // non-error responses reach the read loop.
      InputStream is = conn.getInputStream();
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      byte[] bytes = new byte[1024];
      int len = 0;
      while((len = is.read(bytes))!=-1)
      {
        bout.write(bytes, 0, len);
      }
      
      // data is reused to hold the response; an empty response leaves resStr as the empty string.
      data = bout.toByteArray();
      
      bout.close();

      is.close();
      conn.disconnect();
      
      if (data!=null && data.length>0)
      {
        Log.i( AppConfig.logTag,
            "HttpUtils: Got data from server in getRespWithHttpSecurePost, data has "+data.length+" bytes, time used: "+(System.currentTimeMillis() -startTime)+"ms" );
        resStr = new String(data,"utf-8");
      }
      else
        Log.e( AppConfig.logTag,
            "HttpUtils: Got no data from server in getRespWithHttpSecurePost!" );
      
    }
    catch( Throwable e )
    {
      throw sneakyThrow( e );
    }
    finally
    {
      // Runs on every path, so the connection is released even when an exception skips the
      // disconnect above.
      if (conn != null)
        conn.disconnect();
    }
    return resStr;
  }
  
  /**
   * 以post的方式提交表单，可以直接上传图片。
   * params：是文本数据。 file要上传的文件 url：上传服务器的路径
   */
  public static String postFile(Map params, String file_key,
      File file, String url)// 以post的方式提交表单
  {
    // No timeouts are set on this client, unlike in postJson.
    long startTime = System.currentTimeMillis();
    String respString = "";
    // 实例化一个默认配置的客户端
    HttpClient httpClient = new DefaultHttpClient();
    try
    {
      httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
          HttpVersion.HTTP_1_1);
      
      HttpPost httpPost = new HttpPost( url );
      MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
      FileBody fileBody = new FileBody(file);
      // The file part goes in first, then one UTF-8 text part per params entry; parts added after
      // setEntity are still sent because the request holds this same entity object.
      mpEntity.addPart(file_key, fileBody);
      httpPost.setEntity(mpEntity);
      // 处理存储key,value字符串对方便点
      if (params != null && params.size() > 0)
      {
        Iterator it = params.keySet().iterator();// 判断存储过key,value的话要添加,默认都null
        while( it.hasNext() )
        {
          // Keys and values must be Strings or the casts throw ClassCastException.
          String key = (String) it.next();
          String value = (String) params.get( key );
          
          mpEntity.addPart( key, new StringBody( value, Charset.forName( "UTF-8" ) ) );
        }
      }
      
      Log.i("HttpUtils",
          "HttpUtils.postFile executing request: " + httpPost.getRequestLine()
              + ", mpEntity: " + mpEntity.toString());
      
      HttpResponse response = httpClient.execute(httpPost);
      HttpEntity resEntity = response.getEntity(); // 获取页面响应
      
      // The status is only logged; a response of any status that carries a body returns that body.
      Log.i("HttpUtils",
          "HttpUtils.postFile response.getStatusLine(): "
              + response.getStatusLine());
      
      // 得到返回的字符串
      if (resEntity != null)
      {
        respString = EntityUtils.toString(resEntity, "utf-8");
        Log.i("HttpUtils", "Got respString: " + respString);
        // Consuming the entity releases the underlying connection before the manager is shut down.
        resEntity.consumeContent();
      }
      else
        Log.e("HttpUtils",
            "resEntity is null!");

      // 释放

    }
    catch( Throwable e )
    {
      throw sneakyThrow( e );
    }
    finally
    {
      // Shutting down the connection manager closes the connections this client opened, on success
      // or failure.
      httpClient.getConnectionManager().shutdown();
    }
    
    Log.i("HttpUtils",
        "HttpUtils.postFile close httpClient, time used: "
            + (System.currentTimeMillis() - startTime) + "ms");
    return respString;
    
  }
  
  public static String postJson(String url, List headers, String body) throws ClientProtocolException, IOException
  {
    String resStr = "";
    if ( url == null || url.equals( "" ) || body == null || body.equals( "" ) || headers == null )
    {
      Log.e( AppConfig.logTag,
          "HttpUtils: input para is invalid in getRespWithHttpPost." );
      return resStr;
    }
    long startTime = System.currentTimeMillis();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    try
    {
      // Connection and socket read timeouts of 15 seconds are set through the client's parameters.
      httpClient.getParams().setIntParameter( HttpConnectionParams.CONNECTION_TIMEOUT, 15 * 1000 );
      httpClient.getParams().setIntParameter( HttpConnectionParams.SO_TIMEOUT, 15 * 1000 );
      
      HttpPost httpPost = new HttpPost( url );
      // setHeader fixes Content-Type first; addHeader then appends, so a Content-Type entry in
      // headers is sent as a second header.
      httpPost.setHeader( "Content-Type", "application/json; charset=utf-8" );
      
      for (Object obj: headers)
      {
        httpPost.addHeader( (Header) obj );
      }
      
      // The body is encoded as UTF-8, matching the declared charset.
      httpPost.setEntity( new StringEntity( body, "utf-8" ) );
      
      HttpResponse response = null;
      
      response = httpClient.execute( httpPost );
      
      if (response != null)
      {
        int statusCode = response.getStatusLine().getStatusCode();
        Log.i( AppConfig.logTag,
            "HttpUtils: Http post response's status code: " + statusCode );
        /**
         * 200 表示获取数据成功
         */
        if( statusCode != 200 )
        {
          // Any status other than 200, including other 2xx codes, ends the call with an
          // ApiException carrying the code; the catch below rethrows it unchanged.
          throw new ApiException(statusCode);
        }
        if (response.getEntity() != null)
        {
          resStr = EntityUtils.toString( response.getEntity(), "utf-8" );
          Log.i( AppConfig.logTag, "HttpUtils: Got respString: " + resStr );
        }
        else
        {
          Log.e( AppConfig.logTag,
              "HttpUtils: response.getEntity() is null in getRespWithHttpPost!" );
        }
        
      }
      else
        Log.e( AppConfig.logTag,
            "HttpUtils: response is null in getRespWithHttpPost!" );
      
    }
    catch( Throwable e )
    {
      throw sneakyThrow( e );
    }
    finally
    {
      // 释放
      httpClient.getConnectionManager().shutdown();
    }
    
    Log.i( AppConfig.logTag,
        "HttpUtils.getRespWithHttpPost close httpClient, time used: "
            + ( System.currentTimeMillis() - startTime ) + "ms" );
    return resStr;
  }

  // 不声明checked异常而直接将其抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
  {
    // The unchecked cast lets T be inferred as RuntimeException at each call site, so checked
    // exceptions propagate undeclared; the return type lets callers write throw sneakyThrow(e) to
    // end the path.
    throw (T) thrown;
  }
}
