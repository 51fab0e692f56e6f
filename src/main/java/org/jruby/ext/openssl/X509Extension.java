package org.jruby.ext.openssl;

import org.bouncycastle.asn1.x509.Extension;
import org.jruby.*;

/** OpenSSL::X509::Extension, an extension of a CRL. */
public class X509Extension extends RubyObject {
    final Extension extension;

    X509Extension(Ruby runtime, Extension extension) {
        super(runtime, runtime.getClassFromPath("OpenSSL::X509::Extension"));
        this.extension = extension;
    }
}
