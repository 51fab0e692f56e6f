/*
 * Models an X.509 attribute as an object identifier plus a DER SET of values, either parsed whole
 * from DER or set from a name and a DER value. Either part may be missing: oid and value then
 * return nil, to_der raises AttributeError, and equality compares the DER encodings of both sides.
 * Parse and encoding failures surface as AttributeError.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.util.Arrays;
import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.Attribute;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::X509::Attribute: an OID with a SET of values. */
public class X509Attribute extends RubyObject {
    private ASN1ObjectIdentifier oid;
    private ASN1Set value;

    public X509Attribute(Ruby runtime, RubyClass type) { super(runtime, type); }

    static void createX509Attribute(Ruby runtime, RubyModule openssl) {
        RubyModule x509 = openssl.defineModuleUnder("X509");
        x509.defineClassUnder("AttributeError", runtime.getClassFromPath("OpenSSL::OpenSSLError"), null);
        x509.defineClassUnder("Attribute", runtime.getObject(), X509Attribute::new).defineAnnotatedMethods(X509Attribute.class);
    }

    private RaiseException newAttributeError(String message) { return OpenSSL.newError(getRuntime(), "X509::AttributeError", message); }

    @JRubyMethod(rest = true, optional = 1, visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        // One argument is the DER of a whole attribute; two are a name or OID and a DER value;
        // with none, both parts stay null.
        if (args.length == 1) {
            try {
                Attribute attribute = Attribute.getInstance(ASN1Primitive.fromByteArray(((RubyString) args[0]).getBytes()));
                oid = attribute.getAttrType();
                value = attribute.getAttrValues();
            } catch (IOException | RuntimeException e) {
                throw newAttributeError("invalid attribute DER: " + e.getMessage());
            }
        } else if (args.length == 2) {
            set_oid(args[0]);
            set_value(context, args[1]);
        }
        return this;
    }

    /** The short name where BouncyCastle's X.500 style knows one, else the dotted form. */
    @JRubyMethod
    public IRubyObject oid() {
        if (oid == null) return getRuntime().getNil();
        String name = BCStyle.INSTANCE.oidToDisplayName(oid);
        return getRuntime().newString(name != null ? name : oid.getId());
    }

    @JRubyMethod(name = "oid=")
    public IRubyObject set_oid(IRubyObject oid) {
        try {
            this.oid = BCStyle.INSTANCE.attrNameToOID(oid.toString());
        } catch (IllegalArgumentException e) {
            throw newAttributeError("unknown OID " + oid);
        }
        return oid;
    }

    @JRubyMethod
    public IRubyObject value() {
        return value == null ? getRuntime().getNil() : getRuntime().newString(OpenSSL.toDER(value));
    }

    /** Takes the DER of a SET of values, or of a single value, which it wraps in a SET. */
    @JRubyMethod(name = "value=")
    public IRubyObject set_value(ThreadContext context, IRubyObject value) {
        try {
            ASN1Primitive der = ASN1Primitive.fromByteArray(((RubyString) value).getBytes());
            // A lone value is wrapped, so the DER of a UTF8String becomes a one-element SET
            // holding it; a SET is kept as given.
            this.value = der instanceof ASN1Set ? (ASN1Set) der : new DERSet(der);
        } catch (IOException | RuntimeException e) {
            throw newAttributeError("value is not DER: " + e.getMessage());
        }
        return value;
    }

    @JRubyMethod
    public IRubyObject to_der(ThreadContext context) {
        byte[] der = encodeOrNull();
        // When both parts are missing, the message names the oid.
        if (der == null) throw newAttributeError("attribute has no " + (oid == null ? "oid" : "value"));
        return context.runtime.newString(der);
    }

    @JRubyMethod(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        // Two attributes that each lack a part compare equal, because Arrays.equals treats two
        // nulls as equal.
        return context.runtime.newBoolean(other instanceof X509Attribute && Arrays.equals(encodeOrNull(), ((X509Attribute) other).encodeOrNull()));
    }

    private byte[] encodeOrNull() { return oid == null || value == null ? null : OpenSSL.toDER(new Attribute(oid, value)); }
}
