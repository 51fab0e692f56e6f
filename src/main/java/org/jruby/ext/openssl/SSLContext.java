/*
 * Collects a certificate, an EC private key and ALPN names from Ruby setters and turns them into a
 * JSSE context for SSLSocket. The JSSE context is built on first use from whatever certificate and
 * key are set at that moment, while the ALPN list is applied to each socket as configure is called
 * on it.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.security.*;
import java.security.cert.*;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import javax.net.ssl.*;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::SSL::SSLContext: the certificate, EC key and ALPN protocols of the sockets made through it. */
public class SSLContext extends RubyObject {
    private X509Cert cert;
    private PKeyEC key;
    private String[] alpnProtocols;
    private javax.net.ssl.SSLContext jsse;

    public SSLContext(Ruby runtime, RubyClass type) { super(runtime, type); }

    @JRubyMethod(name = "cert=")
    public IRubyObject set_cert(IRubyObject cert) {
        this.cert = (X509Cert) cert;
        return cert;
    }

    @JRubyMethod(name = "key=")
    public IRubyObject set_key(IRubyObject key) {
        this.key = (PKeyEC) key;
        return key;
    }

    @JRubyMethod(name = "alpn_protocols=")
    public IRubyObject set_alpn_protocols(IRubyObject protocols) {
        // Each element is stored in its string form; an empty array gives an empty list, which is
        // applied, unlike a null field.
        alpnProtocols = new String[((RubyArray) protocols).size()];
        for (int i = 0; i < alpnProtocols.length; i++) alpnProtocols[i] = ((RubyArray) protocols).eltInternal(i).toString();
        return protocols;
    }

    /** The JSSE context, built once and kept, so that its client sessions can be resumed; its trust manager lets every handshake go on. */
    synchronized javax.net.ssl.SSLContext jsse() throws GeneralSecurityException, IOException {
        if (jsse == null) {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            // The key entry is added only when both certificate and key are present, otherwise the
            // key manager offers no certificate; the key must hold a private scalar, because the
            // PKCS#8 form is cast here.
            if (cert != null && key != null) {
                PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(((PrivateKeyInfo) key.keyInfo()).getEncoded());
                // The entry password must equal the one passed to keys.init below, which uses it
                // to unlock the entry.
                store.setKeyEntry("key", KeyFactory.getInstance("EC").generatePrivate(spec), new char[] {'k'}, new Certificate[] {cert.cert});
            }
            keys.init(store, new char[] {'k'});
            jsse = javax.net.ssl.SSLContext.getInstance("TLS");
            jsse.init(keys.getKeyManagers(), new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}

                public void checkServerTrusted(X509Certificate[] chain, String authType) {}

                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
        }
        return jsse;
    }

    void configure(javax.net.ssl.SSLSocket socket) {
        // getSSLParameters returns a copy, so changes take effect only once setSSLParameters is
        // called.
        SSLParameters parameters = socket.getSSLParameters();
        if (alpnProtocols != null) parameters.setApplicationProtocols(alpnProtocols);
        socket.setSSLParameters(parameters);
    }
}
