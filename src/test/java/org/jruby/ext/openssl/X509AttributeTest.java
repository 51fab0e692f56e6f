package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.Attribute;
import org.jruby.RubyString;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class X509AttributeTest extends OpenSSLTestCase {
    private final RubyString utf8 = runtime.newString(OpenSSL.toDER(new DERUTF8String("host")));

    @Test
    public void oidAndValueMakeTheDerOfAnAttribute() {
        IRubyObject attribute = newInstance("OpenSSL::X509::Attribute", str("1.2.840.113549.1.9.2"), utf8);
        assertEquals("unstructuredName", call(attribute, "oid").toString());
        byte[] set = OpenSSL.toDER(new DERSet(new DERUTF8String("host")));
        assertArrayEquals(set, ((RubyString) call(attribute, "value")).getBytes());
        Attribute expected = new Attribute(PKCSObjectIdentifiers.pkcs_9_at_unstructuredName, new DERSet(new DERUTF8String("host")));
        RubyString der = (RubyString) call(attribute, "to_der");
        assertArrayEquals(OpenSSL.toDER(expected), der.getBytes());
        IRubyObject read = newInstance("OpenSSL::X509::Attribute", der);
        assertTrue(call(read, "==", attribute).isTrue());
        call(read, "oid=", str("1.2.3.4"));
        assertEquals("1.2.3.4", call(read, "oid").toString());
        assertTrue(!call(read, "==", attribute).isTrue());
    }

    @Test
    public void errorsForBadDerUnknownNameAndMissingValue() {
        assertRaises("OpenSSL::X509::AttributeError", () -> newInstance("OpenSSL::X509::Attribute", str("not der")));
        IRubyObject attribute = newInstance("OpenSSL::X509::Attribute");
        assertRaises("OpenSSL::X509::AttributeError", () -> call(attribute, "oid=", str("noSuchName")));
        assertRaises("OpenSSL::X509::AttributeError", () -> call(attribute, "value=", str("not der")));
        call(attribute, "oid=", str("CN"));
        assertRaises("OpenSSL::X509::AttributeError", () -> call(attribute, "to_der"));
    }
}
