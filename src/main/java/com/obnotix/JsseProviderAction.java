/*
 * Privileged action that maps TLS SSLContext and X509 key and trust manager factory names to
 * implementation class names in the given provider's table. It returns null, as the Void type
 * requires.
 */
package com.obnotix;

import java.security.PrivilegedAction;

class JsseProviderAction implements PrivilegedAction<Void>
{
    final JsseProvider jsseProvider;

	JsseProviderAction(JsseProvider provider)
	{
		jsseProvider = provider;
	}

	@Override
	public Void run()
	{
            

	    jsseProvider.put("SSLContext.TLS",
					  "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
          // Makes lookups for TLSv1 resolve to the TLS entry.
          jsseProvider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
	    
	  jsseProvider.put("KeyManagerFactory.X509",
					  "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
	  jsseProvider.put("TrustManagerFactory.X509",
					  "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
	    return null;
	}
}
