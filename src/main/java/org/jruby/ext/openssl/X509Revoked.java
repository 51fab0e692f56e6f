package org.jruby.ext.openssl;

import org.bouncycastle.cert.X509CRLEntryHolder;
import org.jruby.*;

/** OpenSSL::X509::Revoked, a revoked entry of a CRL: serial, revocation time and entry extensions. */
public class X509Revoked extends RubyObject {
    final X509CRLEntryHolder entry;

    X509Revoked(Ruby runtime, X509CRLEntryHolder entry) {
        super(runtime, runtime.getClassFromPath("OpenSSL::X509::Revoked"));
        this.entry = entry;
    }
}
