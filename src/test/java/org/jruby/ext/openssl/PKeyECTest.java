package org.jruby.ext.openssl;

import static org.junit.Assert.*;

import java.math.*;
import java.security.*;
import java.security.spec.*;
import org.jruby.*;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.*;
import org.junit.*;

public class PKeyECTest extends OpenSSLTestCase {
    private final IRubyObject key = newKey(), pub = newInstance("OpenSSL::PKey::EC", call(key, "group"));

    public PKeyECTest() { call(pub, "public_key=", call(key, "public_key")); }

    private static byte[] bytes(IRubyObject string) { return ((RubyString) string).getBytes(); }

    @Test
    public void builtinCurvesNameEachCurveWithItsField() {
        String all = "";
        for (IRubyObject curve : (RubyArray) call(runtime.getClassFromPath("OpenSSL::PKey::EC"), "builtin_curves")) {
            all += ((RubyArray) curve).eltInternal(0) + "=" + ((RubyArray) curve).eltInternal(1) + ";";
        }
        assertTrue(all, all.contains("prime256v1=256 bit prime field;") && all.contains("sect163k1=163 bit binary field;"));
    }

    @Test
    public void keysCheckAndReadBackFromTheirEncodings() {
        assertTrue(is(key, "check_key") && is(key, "private_key?") && !is(pub, "private_key?"));
        String pem = text(key, "to_pem");
        assertTrue(pem.startsWith("-----BEGIN EC PRIVATE KEY-----") && pem.equals(text(key, "export")));
        assertEquals(pem, text(newInstance("OpenSSL::PKey::EC", call(key, "to_der")), "to_pem"));
        assertTrue(text(pub, "to_pem").startsWith("-----BEGIN PUBLIC KEY-----"));
        IRubyObject read = newInstance("OpenSSL::PKey::EC", call(pub, "to_der"));
        assertTrue(is(read, "public_key?") && call(read, "private_key").isNil());
        call(read, "private_key=", call(key, "private_key"));
        assertEquals(pem, text(read, "to_pem"));
    }

    @Test
    public void encryptedPemTakesThePasswordAsArgumentOrFromTheBlock() {
        RubyString pem = (RubyString) call(key, "to_pem", str("AES-128-CBC"), str("secret"));
        assertTrue(pem.toString().contains("DEK-Info: AES-128-CBC,") && call(newInstance("OpenSSL::PKey::EC", pem, str("secret")), "private_key?").isTrue());
        IRubyObject read = ((RubyClass) runtime.getClassFromPath("OpenSSL::PKey::EC")).newInstance(context, new IRubyObject[] {pem}, new Block(nil -> str("secret")));
        assertEquals(text(key, "to_pem"), text(read, "to_pem"));
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC", pem, str("wrong")));
    }

    @Test
    public void signatureVerifiesAndBothSidesShareASecret() throws Exception {
        byte[] digest = new byte[32];
        Signature verifier = Signature.getInstance("NONEwithECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(bytes(call(pub, "to_der")))));
        verifier.update(digest);
        assertTrue(verifier.verify(bytes(call(key, "dsa_sign_asn1", runtime.newString(digest)))));
        assertRaises("OpenSSL::PKey::ECError", () -> call(pub, "dsa_sign_asn1", runtime.newString(digest)));
        IRubyObject other = newKey();
        assertArrayEquals(bytes(call(key, "dh_compute_key", call(other, "public_key"))), bytes(call(other, "dh_compute_key", call(key, "public_key"))));
    }

    @Test
    public void pointsDecodeFromTheirOctetStringAndCompare() {
        IRubyObject group = call(key, "group"), point = call(key, "public_key");
        IRubyObject decoded = newInstance("OpenSSL::PKey::EC::Point", group, call(point, "to_bn"));
        assertTrue(is(decoded, "==", point) && is(decoded, "eql?", point) && call(decoded, "group") == group);
        assertTrue(text(decoded, "inspect").startsWith("#<OpenSSL::PKey::EC::Point 04"));
        assertSame(decoded, call(decoded, "set_to_infinity!"));
        assertTrue(is(decoded, "infinity?") && !is(decoded, "==", point));
        assertEquals("#<OpenSSL::PKey::EC::Point at infinity>", text(newInstance("OpenSSL::PKey::EC::Point", group), "inspect"));
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC::Point", group, new BN(runtime, BigInteger.TEN)));
    }

    @Test
    public void errorsForUnknownCurveMissingGroupAndMismatchedPair() {
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC", str("nosuchcurve")));
        assertRaises("OpenSSL::PKey::ECError", () -> call(newInstance("OpenSSL::PKey::EC"), "generate_key"));
        call(key, "public_key=", call(newKey(), "public_key"));
        assertRaises("OpenSSL::PKey::ECError", () -> call(key, "check_key"));
    }
}
