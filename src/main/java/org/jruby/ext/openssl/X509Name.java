package org.jruby.ext.openssl;

import org.bouncycastle.asn1.x500.X500Name;
import org.jruby.*;

/** OpenSSL::X509::Name, an X.500 name such as a CRL's issuer. */
public class X509Name extends RubyObject {
    final X500Name name;

    X509Name(Ruby runtime, X500Name name) {
        super(runtime, runtime.getClassFromPath("OpenSSL::X509::Name"));
        this.name = name;
    }

    public String toString() { return name.toString(); }
}
