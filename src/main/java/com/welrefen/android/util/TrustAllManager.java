/*
 * Implements X509TrustManager by handing server-chain checks to the platform's default trust
 * manager, while client checks do nothing and no accepted issuers are reported.
 */
package com.welrefen.android.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{

  /* (non-Javadoc)
   * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
   */
  @Override
  public void checkClientTrusted( X509Certificate[] chain, String authType )
  {
    // do nothing  
  }

  /* (non-Javadoc)
   * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
   */
  @Override
  public void checkServerTrusted( X509Certificate[] chain, String authType ) throws CertificateException
  {
    // the system's default trust manager checks the chain, and throws when it is not trusted
    try
    {
      // A factory is built on each call; init with a null KeyStore selects the system default
      // trust store, and the first manager it returns is cast to X509TrustManager.
      TrustManagerFactory factory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
      factory.init( (KeyStore) null );
      ( (X509TrustManager) factory.getTrustManagers()[0] ).checkServerTrusted( chain, authType );
    }
    catch ( NoSuchAlgorithmException | KeyStoreException e )
    {
      // Setup failures are wrapped in CertificateException, the only checked exception this method
      // declares.
      throw new CertificateException( e );
    }
  }

  /* (non-Javadoc)
   * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
   */
  @Override
  public X509Certificate[] getAcceptedIssuers()
  {
    return null;
  } 
  
}
