/*
 * Checks OpenSSL::X509::CRL from Java through Ruby method calls. A CRL parsed from the crl.pem
 * resource must report its fields, verify with the EC key from key.pem, and survive PEM and DER
 * round trips. A dup must change apart from its source and lose its encoding once changed. A CRL
 * built field by field and signed with a new key must verify only with that key and read back from
 * PEM. Bad text, or signing with a key built only from caKey's group, must raise CRLError. JUnit
 * builds the crl and caKey fields anew for each test method, so each test starts from a freshly
 * parsed CRL.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.*;

import org.bouncycastle.asn1.x509.*;
import org.jruby.*;
import org.jruby.runtime.builtin.*;
import org.junit.*;

public class X509CRLTest extends OpenSSLTestCase {
    private final String pem = resource("crl.pem").toString();
    private final IRubyObject crl = newInstance("OpenSSL::X509::CRL", str(pem)), caKey = newInstance("OpenSSL::PKey::EC", resource("key.pem"));

    public X509CRLTest() throws Exception {}

    private static RubyArray array(IRubyObject value) { return (RubyArray) value; }

    @Test
    public void parsedCrlKeepsItsFieldsAndBytes() {
        // Version 1 is the zero-based field value of a v2 CRL, which to_text shows as Version 2
        // (0x1).
        assertEquals("1 CN=localhost", text(crl, "version") + " " + text(crl, "issuer"));
        long lastUpdate = ((RubyTime) call(crl, "last_update")).getJavaDate().getTime();
        // Thirty days is 30 × 86400000 = 2592000000 ms between last_update and next_update.
        assertEquals(30 * 86400000L, ((RubyTime) call(crl, "next_update")).getJavaDate().getTime() - lastUpdate);
        X509Revoked first = (X509Revoked) array(call(crl, "revoked")).eltInternal(0);
        assertEquals(2, array(call(crl, "revoked")).size());
        // 1735689600000 ms is 2025-01-01T00:00:00Z.
        assertTrue(first.entry.getSerialNumber().intValue() == 0x1001 && first.entry.getRevocationDate().getTime() == 1735689600000L);
        // The cRLNumber extension sits at index 1; the signing test reuses that same element.
        assertEquals(Extension.cRLNumber, ((X509Extension) array(call(crl, "extensions")).eltInternal(1)).extension.getExtnId());
        assertEquals("SHA256WITHECDSA", text(crl, "signature_algorithm"));
        assertTrue(is(crl, "verify", caKey));
        assertTrue(pem.equals(text(crl, "to_pem")) && pem.equals(text(crl, "to_s")));
        assertTrue(call(newInstance("OpenSSL::X509::CRL", call(crl, "to_der")), "==", crl).isTrue());
        String text = text(crl, "to_text");
        assertTrue(text, text.contains("Version 2 (0x1)") && text.contains("Issuer: CN=localhost") && text.contains("Serial Number: 1A2B")
                && text.contains("Revocation Date: 2025-01-01T00:00:00Z") && text.contains("cRLNumber") && text.contains("reasonCode"));
        assertTrue(text(crl, "inspect").startsWith("#<OpenSSL::X509::CRL version=1, issuer=CN=localhost, last_update=20"));
    }

    @Test
    public void copyChangesApartAndAnUnsignedChangeHasNoBytes() {
        IRubyObject copy = ((org.jruby.RubyObject) crl).dup();
        call(copy, "add_revoked", array(call(crl, "revoked")).eltInternal(0));
        assertEquals(3, array(call(copy, "revoked")).size());
        assertEquals(2, array(call(crl, "revoked")).size());
        // Changing the copy leaves it unsigned, so it has no DER to give, and verify answers false
        // instead of raising.
        assertRaises("OpenSSL::X509::CRLError", () -> call(copy, "to_der"));
        assertFalse(is(copy, "verify", caKey));
    }

    @Test
    public void signedCrlVerifiesAndReadsBack() {
        IRubyObject key = newKey(), fresh = newInstance("OpenSSL::X509::CRL");
        call(fresh, "issuer=", call(crl, "issuer"));
        call(fresh, "last_update=", RubyTime.newTime(runtime, 1700000000000L));
        call(fresh, "next_update=", RubyTime.newTime(runtime, 1800000000000L));
        call(fresh, "revoked=", call(crl, "revoked"));
        call(fresh, "extensions=", runtime.newArray());
        call(fresh, "add_extension", array(call(crl, "extensions")).eltInternal(1));
        // Version 1 marks a v2 CRL, the version that may carry the extension added above.
        call(fresh, "version=", runtime.newFixnum(1));
        assertSame(fresh, call(fresh, "sign", key, str("SHA256")));
        assertTrue(is(fresh, "verify", key) && !is(fresh, "verify", caKey));
        IRubyObject read = newInstance("OpenSSL::X509::CRL", call(fresh, "to_pem"));
        // 1800000000000 ms is 2027-01-15T08:00:00Z; the two revoked entries come from crl, and the
        // one extension comes from add_extension.
        assertEquals("2027-01-15T08:00:00Z 2 1", text(read, "next_update") + " " + array(call(read, "revoked")).size() + " " + array(call(read, "extensions")).size());
    }

    @Test
    public void errorsForBadInputAndKeyWithoutPrivatePart() {
        assertRaises("OpenSSL::X509::CRLError", () -> newInstance("OpenSSL::X509::CRL", str("not a CRL")));
        assertRaises("OpenSSL::X509::CRLError", () -> call(crl, "sign", newInstance("OpenSSL::PKey::EC", call(caKey, "group")), str("SHA256")));
    }
}
