package org.jruby.ext.openssl;

import static org.junit.Assert.*;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.pkcs.*;
import org.bouncycastle.asn1.x509.Attribute;
import org.jruby.*;
import org.jruby.runtime.builtin.*;
import org.junit.*;

public class X509AttributeTest extends OpenSSLTestCase {
    @Test
    public void oidAndValueMakeTheDerOfAnAttribute() {
        DERSet values = new DERSet(new DERUTF8String("host"));
        IRubyObject attribute = newInstance("OpenSSL::X509::Attribute", str("1.2.840.113549.1.9.2"), runtime.newString(OpenSSL.toDER(new DERUTF8String("host"))));
        assertEquals("unstructuredName", text(attribute, "oid"));
        assertArrayEquals(OpenSSL.toDER(values), ((RubyString) call(attribute, "value")).getBytes());
        RubyString der = (RubyString) call(attribute, "to_der");
        assertArrayEquals(OpenSSL.toDER(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_unstructuredName, values)), der.getBytes());
        IRubyObject read = newInstance("OpenSSL::X509::Attribute", der);
        assertTrue(is(read, "==", attribute));
        call(read, "oid=", str("1.2.3.4"));
        assertTrue(text(read, "oid").equals("1.2.3.4") && !is(read, "==", attribute));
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
