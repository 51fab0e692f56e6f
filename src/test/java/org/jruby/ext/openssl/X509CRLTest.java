package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.util.io.pem.PemReader;
import org.jruby.RubyArray;
import org.jruby.RubyFixnum;
import org.jruby.RubyString;
import org.jruby.RubyTime;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class X509CRLTest extends OpenSSLTestCase {
    static String resource(String name) throws Exception { return Files.readString(Path.of("src/test/resources", name)); }

    private final IRubyObject crl, caKey;

    public X509CRLTest() throws Exception {
        crl = newInstance("OpenSSL::X509::CRL", str(resource("crl.pem")));
        caKey = newInstance("OpenSSL::PKey::EC", str(resource("key.pem")));
    }

    @Test
    public void parsedCrlKeepsItsFieldsAndBytes() throws Exception {
        assertEquals(1, ((RubyFixnum) call(crl, "version")).getLongValue());
        assertEquals("CN=localhost", ((X509Name) call(crl, "issuer")).name.toString());
        long lastUpdate = ((RubyTime) call(crl, "last_update")).getJavaDate().getTime();
        assertEquals(30 * 86400000L, ((RubyTime) call(crl, "next_update")).getJavaDate().getTime() - lastUpdate);
        RubyArray revoked = (RubyArray) call(crl, "revoked");
        X509Revoked first = (X509Revoked) revoked.eltInternal(0);
        assertEquals(2, revoked.size());
        assertEquals(BigInteger.valueOf(0x1001), first.entry.getSerialNumber());
        assertEquals(1735689600000L, first.entry.getRevocationDate().getTime());
        assertTrue(first.entry.hasExtensions());
        assertEquals(Extension.cRLNumber, ((X509Extension) ((RubyArray) call(crl, "extensions")).eltInternal(1)).extension.getExtnId());
        assertEquals("SHA256WITHECDSA", call(crl, "signature_algorithm").toString());
        assertTrue(call(crl, "verify", caKey).isTrue());
        assertEquals(resource("crl.pem"), call(crl, "to_pem").toString());
        assertEquals(resource("crl.pem"), call(crl, "to_s").toString());
        byte[] der = new PemReader(new java.io.StringReader(resource("crl.pem"))).readPemObject().getContent();
        assertArrayEquals(der, ((RubyString) call(crl, "to_der")).getBytes());
        assertTrue(call(newInstance("OpenSSL::X509::CRL", runtime.newString(der)), "==", crl).isTrue());
        String text = call(crl, "to_text").toString();
        assertTrue(text, text.contains("Version 2 (0x1)") && text.contains("Issuer: CN=localhost") && text.contains("Serial Number: 1A2B")
                && text.contains("Revocation Date: 2025-01-01T00:00:00Z") && text.contains("cRLNumber") && text.contains("reasonCode"));
        assertTrue(call(crl, "inspect").toString().startsWith("#<OpenSSL::X509::CRL version=1, issuer=CN=localhost, last_update="));
    }

    @Test
    public void copyChangesApartAndAnUnsignedChangeHasNoBytes() {
        IRubyObject copy = ((org.jruby.RubyObject) crl).dup();
        call(copy, "add_revoked", ((RubyArray) call(crl, "revoked")).eltInternal(0));
        assertEquals(3, ((RubyArray) call(copy, "revoked")).size());
        assertEquals(2, ((RubyArray) call(crl, "revoked")).size());
        assertRaises("OpenSSL::X509::CRLError", () -> call(copy, "to_der"));
        assertFalse(call(copy, "verify", caKey).isTrue());
        call(crl, "to_der");
    }

    @Test
    public void signedCrlVerifiesAndReadsBack() {
        IRubyObject key = call(newInstance("OpenSSL::PKey::EC", str("prime256v1")), "generate_key");
        IRubyObject fresh = newInstance("OpenSSL::X509::CRL");
        call(fresh, "issuer=", call(crl, "issuer"));
        call(fresh, "last_update=", RubyTime.newTime(runtime, 1700000000000L));
        call(fresh, "next_update=", RubyTime.newTime(runtime, 1800000000000L));
        call(fresh, "revoked=", call(crl, "revoked"));
        call(fresh, "extensions=", runtime.newArray());
        call(fresh, "add_extension", ((RubyArray) call(crl, "extensions")).eltInternal(1));
        call(fresh, "version=", runtime.newFixnum(1));
        assertSame(fresh, call(fresh, "sign", key, str("SHA256")));
        assertTrue(call(fresh, "verify", key).isTrue());
        assertFalse(call(fresh, "verify", caKey).isTrue());
        IRubyObject read = newInstance("OpenSSL::X509::CRL", call(fresh, "to_pem"));
        assertEquals(1800000000000L, ((RubyTime) call(read, "next_update")).getJavaDate().getTime());
        assertEquals(2, ((RubyArray) call(read, "revoked")).size());
        assertEquals(1, ((RubyArray) call(read, "extensions")).size());
    }

    @Test
    public void errorsForBadInputAndKeyWithoutPrivatePart() {
        assertRaises("OpenSSL::X509::CRLError", () -> newInstance("OpenSSL::X509::CRL", str("not a CRL")));
        IRubyObject publicOnly = newInstance("OpenSSL::PKey::EC", call(caKey, "group"));
        call(publicOnly, "public_key=", call(caKey, "public_key"));
        assertRaises("OpenSSL::X509::CRLError", () -> call(crl, "sign", publicOnly, str("SHA256")));
    }
}
