package org.jruby.ext.openssl;

import java.math.BigInteger;
import org.jruby.*;

/** OpenSSL::BN, a big integer such as a private key or the octet string of a point. */
public class BN extends RubyObject {
    private final BigInteger value;

    /**
     * The class is looked up by path, so OpenSSL.load must have defined OpenSSL::BN before any BN
     * is made.
     */
    public BN(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getClassFromPath("OpenSSL::BN"));
        this.value = value;
    }

    static void createBN(Ruby runtime, RubyModule openssl) {
        openssl.defineClassUnder("BN", runtime.getObject(), null);
    }

    public BigInteger getValue() { return value; }
}
