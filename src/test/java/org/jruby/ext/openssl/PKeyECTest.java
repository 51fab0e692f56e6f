package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import org.jruby.RubyArray;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class PKeyECTest extends OpenSSLTestCase {
    private IRubyObject newKey() { return call(newInstance("OpenSSL::PKey::EC", str("prime256v1")), "generate_key"); }

    private byte[] bytes(IRubyObject string) { return ((RubyString) string).getBytes(); }

    @Test
    public void builtinCurvesNameEachCurveWithItsField() {
        RubyArray curves = (RubyArray) call(runtime.getClassFromPath("OpenSSL::PKey::EC"), "builtin_curves");
        String all = "";
        for (IRubyObject curve : curves) all += ((RubyArray) curve).eltInternal(0) + "=" + ((RubyArray) curve).eltInternal(1) + ";";
        assertTrue(all, all.contains("prime256v1=256 bit prime field;") && all.contains("sect163k1=163 bit binary field;"));
    }

    @Test
    public void generatedKeyChecksAndReadsBackFromPemAndDer() {
        IRubyObject key = newInstance("OpenSSL::PKey::EC", str("prime256v1"));
        assertFalse(call(key, "private_key?").isTrue());
        assertSame(key, call(key, "generate_key"));
        assertTrue(call(key, "check_key").isTrue() && call(key, "private_key?").isTrue() && call(key, "public_key?").isTrue());
        String pem = call(key, "to_pem").toString();
        assertTrue(pem.startsWith("-----BEGIN EC PRIVATE KEY-----"));
        assertEquals(pem, call(key, "export").toString());
        for (IRubyObject encoded : new IRubyObject[] {str(pem), call(key, "to_der")}) {
            IRubyObject read = newInstance("OpenSSL::PKey::EC", encoded);
            assertEquals(((BN) call(key, "private_key")).getValue(), ((BN) call(read, "private_key")).getValue());
            assertTrue(call(call(read, "public_key"), "==", call(key, "public_key")).isTrue());
        }
    }

    @Test
    public void encryptedPemTakesThePasswordAsArgumentOrFromTheBlock() {
        IRubyObject key = newKey();
        String pem = call(key, "to_pem", str("AES-128-CBC"), str("secret")).toString();
        assertTrue(pem.contains("Proc-Type: 4,ENCRYPTED") && pem.contains("DEK-Info: AES-128-CBC,"));
        IRubyObject read = newInstance("OpenSSL::PKey::EC", str(pem), str("secret"));
        assertEquals(call(key, "to_pem").toString(), call(read, "to_pem").toString());
        IRubyObject fromBlock = ((org.jruby.RubyClass) runtime.getClassFromPath("OpenSSL::PKey::EC"))
                .newInstance(context, new IRubyObject[] {str(pem)}, new Block(nil -> str("secret")));
        assertTrue(call(fromBlock, "private_key?").isTrue());
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC", str(pem), str("wrong")));
    }

    @Test
    public void publicOnlyKeyWritesPublicKeyPemAndDer() {
        IRubyObject key = newKey();
        IRubyObject pub = newInstance("OpenSSL::PKey::EC", call(key, "group"));
        call(pub, "public_key=", call(key, "public_key"));
        assertTrue(call(pub, "private_key").isNil());
        assertTrue(call(pub, "to_pem").toString().startsWith("-----BEGIN PUBLIC KEY-----"));
        IRubyObject read = newInstance("OpenSSL::PKey::EC", call(pub, "to_der"));
        assertFalse(call(read, "private_key?").isTrue());
        assertTrue(call(read, "check_key").isTrue());
    }

    @Test
    public void signatureOfADigestVerifiesWithThePublicKey() throws Exception {
        IRubyObject key = newKey();
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest("data".getBytes());
        byte[] signature = bytes(call(key, "dsa_sign_asn1", runtime.newString(digest)));
        IRubyObject pub = newInstance("OpenSSL::PKey::EC", call(key, "group"));
        call(pub, "public_key=", call(key, "public_key"));
        Signature verifier = Signature.getInstance("NONEwithECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(bytes(call(pub, "to_der")))));
        verifier.update(digest);
        assertTrue(verifier.verify(signature));
        assertRaises("OpenSSL::PKey::ECError", () -> call(pub, "dsa_sign_asn1", runtime.newString(digest)));
    }

    @Test
    public void bothSidesComputeTheSameSharedSecret() {
        IRubyObject alice = newKey(), bob = newKey();
        byte[] secret = bytes(call(alice, "dh_compute_key", call(bob, "public_key")));
        assertEquals(32, secret.length);
        assertArrayEquals(secret, bytes(call(bob, "dh_compute_key", call(alice, "public_key"))));
    }

    @Test
    public void pointsDecodeFromTheirOctetStringAndCompare() {
        IRubyObject key = newKey(), group = call(key, "group"), pub = call(key, "public_key");
        IRubyObject point = newInstance("OpenSSL::PKey::EC::Point", group, call(pub, "to_bn"));
        assertTrue(call(point, "==", pub).isTrue() && call(point, "eql?", pub).isTrue());
        assertSame(group, call(point, "group"));
        byte[] compressed = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(((BN) call(pub, "to_bn")).getValue());
        compressed = java.util.Arrays.copyOf(compressed, 33);
        compressed[0] = (byte) (2 + (((BN) call(pub, "to_bn")).getValue().testBit(0) ? 1 : 0));
        assertTrue(call(newInstance("OpenSSL::PKey::EC::Point", group, new BN(runtime, new BigInteger(1, compressed))), "==", pub).isTrue());
        assertTrue(call(point, "inspect").toString().startsWith("#<OpenSSL::PKey::EC::Point 04"));
        assertSame(point, call(point, "set_to_infinity!"));
        assertTrue(call(point, "infinity?").isTrue());
        assertFalse(call(point, "==", pub).isTrue());
        assertEquals("#<OpenSSL::PKey::EC::Point at infinity>", call(newInstance("OpenSSL::PKey::EC::Point", group), "inspect").toString());
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC::Point", group, new BN(runtime, BigInteger.valueOf(5))));
    }

    @Test
    public void errorsForUnknownCurveMissingGroupAndMismatchedPair() {
        assertRaises("OpenSSL::PKey::ECError", () -> newInstance("OpenSSL::PKey::EC", str("nosuchcurve")));
        assertRaises("OpenSSL::PKey::ECError", () -> call(newInstance("OpenSSL::PKey::EC"), "generate_key"));
        IRubyObject key = newKey();
        call(key, "public_key=", call(newKey(), "public_key"));
        assertRaises("OpenSSL::PKey::ECError", () -> call(key, "check_key"));
    }
}
