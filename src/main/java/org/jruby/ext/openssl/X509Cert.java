package org.jruby.ext.openssl;

import java.io.ByteArrayInputStream;
import java.security.cert.*;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::X509::Certificate, as the JDK reads it from PEM or DER. */
public class X509Cert extends RubyObject {
    X509Certificate cert;

    public X509Cert(Ruby runtime, RubyClass type) { super(runtime, type); }

    X509Cert(Ruby runtime, X509Certificate cert) {
        this(runtime, runtime.getClassFromPath("OpenSSL::X509::Certificate"));
        this.cert = cert;
    }

    @JRubyMethod(visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject pemOrDer) {
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(((RubyString) pemOrDer).getBytes()));
        } catch (CertificateException e) {
            throw OpenSSL.newError(context.runtime, "OpenSSLError", "invalid certificate: " + e.getMessage());
        }
        return this;
    }
}
