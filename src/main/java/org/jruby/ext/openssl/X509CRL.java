package org.jruby.ext.openssl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.*;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.*;
import org.bouncycastle.cert.*;
import org.bouncycastle.operator.*;
import org.bouncycastle.operator.bc.*;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::X509::CRL: the fields of a certificate revocation list, and the CRL as last signed or parsed. */
public class X509CRL extends RubyObject {
    private long version;
    private X509Name issuer;
    private Date lastUpdate, nextUpdate;
    private List<IRubyObject> revoked = new ArrayList<>(), extensions = new ArrayList<>();
    private X509CRLHolder crl;
    private boolean changed;

    public X509CRL(Ruby runtime, RubyClass type) { super(runtime, type); }

    static void createX509CRL(Ruby runtime, RubyModule openssl) {
        RubyModule x509 = openssl.defineModuleUnder("X509");
        x509.defineClassUnder("CRLError", runtime.getClassFromPath("OpenSSL::OpenSSLError"), null);
        for (String holder : new String[] {"Name", "Revoked", "Extension"}) x509.defineClassUnder(holder, runtime.getObject(), null);
        x509.defineClassUnder("CRL", runtime.getObject(), X509CRL::new).defineAnnotatedMethods(X509CRL.class);
    }

    private RaiseException newCRLError(String message) { return OpenSSL.newError(getRuntime(), "X509::CRLError", message); }

    @JRubyMethod(rest = true, visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        if (args.length == 0) return this;
        byte[] input = ((RubyString) args[0]).getBytes();
        try {
            Object pem = OpenSSL.readPEM(input);
            crl = pem instanceof X509CRLHolder ? (X509CRLHolder) pem : new X509CRLHolder(input);
        } catch (IOException | RuntimeException e) {
            throw newCRLError("invalid CRL: " + e.getMessage());
        }
        version = crl.toASN1Structure().getVersionNumber() - 1;
        issuer = new X509Name(context.runtime, crl.getIssuer());
        lastUpdate = crl.getThisUpdate();
        nextUpdate = crl.getNextUpdate();
        for (Object entry : crl.getRevokedCertificates()) revoked.add(new X509Revoked(context.runtime, (X509CRLEntryHolder) entry));
        for (Object oid : crl.getExtensionOIDs()) extensions.add(new X509Extension(context.runtime, crl.getExtension((ASN1ObjectIdentifier) oid)));
        return this;
    }

    @JRubyMethod(visibility = Visibility.PRIVATE)
    public IRubyObject initialize_copy(IRubyObject original) {
        X509CRL from = (X509CRL) original;
        version = from.version;
        issuer = from.issuer;
        lastUpdate = from.lastUpdate;
        nextUpdate = from.nextUpdate;
        revoked = new ArrayList<>(from.revoked);
        extensions = new ArrayList<>(from.extensions);
        crl = from.crl;
        changed = from.changed;
        return this;
    }

    private IRubyObject change(IRubyObject value) {
        changed = true;
        return value;
    }

    private X509CRLHolder signed() {
        if (crl == null || changed) throw newCRLError("CRL is not signed since its last change");
        return crl;
    }

    @JRubyMethod
    public IRubyObject version() { return getRuntime().newFixnum(version); }

    @JRubyMethod(name = "version=")
    public IRubyObject set_version(IRubyObject version) {
        this.version = ((RubyFixnum) version).getLongValue();
        return change(version);
    }

    @JRubyMethod
    public IRubyObject issuer() { return issuer == null ? getRuntime().getNil() : issuer; }

    @JRubyMethod(name = "issuer=")
    public IRubyObject set_issuer(IRubyObject issuer) { return change(this.issuer = (X509Name) issuer); }

    private IRubyObject time(Date date) { return date == null ? getRuntime().getNil() : RubyTime.newTime(getRuntime(), date.getTime()); }

    @JRubyMethod
    public IRubyObject last_update() { return time(lastUpdate); }

    @JRubyMethod(name = "last_update=")
    public IRubyObject set_last_update(ThreadContext context, IRubyObject time) {
        lastUpdate = ((RubyTime) time).getJavaDate();
        return change(time);
    }

    @JRubyMethod
    public IRubyObject next_update() { return time(nextUpdate); }

    @JRubyMethod(name = "next_update=")
    public IRubyObject set_next_update(ThreadContext context, IRubyObject time) {
        nextUpdate = ((RubyTime) time).getJavaDate();
        return change(time);
    }

    @JRubyMethod
    public RubyArray revoked() { return getRuntime().newArray(revoked); }

    @JRubyMethod(name = "revoked=")
    public IRubyObject set_revoked(IRubyObject array) {
        revoked = list(array);
        return change(array);
    }

    private static List<IRubyObject> list(IRubyObject array) {
        List<IRubyObject> list = new ArrayList<>();
        ((RubyArray) array).forEach(list::add);
        return list;
    }

    @JRubyMethod
    public IRubyObject add_revoked(ThreadContext context, IRubyObject entry) {
        revoked.add(entry);
        return change(entry);
    }

    @JRubyMethod
    public RubyArray extensions() { return getRuntime().newArray(extensions); }

    @JRubyMethod(name = "extensions=")
    public IRubyObject set_extensions(IRubyObject array) {
        extensions = list(array);
        return change(array);
    }

    @JRubyMethod
    public IRubyObject add_extension(IRubyObject extension) {
        extensions.add(extension);
        return change(extension);
    }

    @JRubyMethod
    public IRubyObject sign(ThreadContext context, IRubyObject key, IRubyObject digest) {
        if (!((PKeyEC) key).private_p().isTrue()) throw newCRLError("a private key is needed to sign");
        try {
            X509v2CRLBuilder builder = new X509v2CRLBuilder(issuer.name, lastUpdate);
            if (nextUpdate != null) builder.setNextUpdate(nextUpdate);
            for (IRubyObject entry : revoked) {
                X509CRLEntryHolder holder = ((X509Revoked) entry).entry;
                builder.addCRLEntry(holder.getSerialNumber(), holder.getRevocationDate(), holder.getExtensions());
            }
            for (IRubyObject extension : extensions) builder.addExtension(((X509Extension) extension).extension);
            AlgorithmIdentifier algorithm = new DefaultSignatureAlgorithmIdentifierFinder().find(digest + "withECDSA");
            crl = builder.build(new BcECContentSignerBuilder(algorithm, new DefaultDigestAlgorithmIdentifierFinder().find(algorithm))
                    .build(((PKeyEC) key).privateParameters()));
        } catch (RaiseException e) {
            throw e;
        } catch (Exception e) {
            throw newCRLError("cannot sign: " + e);
        }
        changed = false;
        return this;
    }

    @JRubyMethod
    public IRubyObject verify(ThreadContext context, IRubyObject key) {
        try {
            return context.runtime.newBoolean(crl != null && !changed && crl.isSignatureValid(
                    new BcECContentVerifierProviderBuilder(new DefaultDigestAlgorithmIdentifierFinder()).build(((PKeyEC) key).publicParameters())));
        } catch (RaiseException e) {
            throw e;
        } catch (Exception e) {
            return context.runtime.getFalse();
        }
    }

    @JRubyMethod
    public IRubyObject to_der(ThreadContext context) { return context.runtime.newString(OpenSSL.toDER(signed().toASN1Structure())); }

    @JRubyMethod(name = {"to_pem", "to_s"})
    public IRubyObject to_pem(ThreadContext context) {
        try {
            return OpenSSL.toPEM(context.runtime, signed(), null);
        } catch (IOException e) {
            throw newCRLError(e.getMessage());
        }
    }

    @JRubyMethod
    public IRubyObject signature_algorithm() {
        return crl == null ? getRuntime().getNil() : getRuntime().newString(new DefaultAlgorithmNameFinder().getAlgorithmName(crl.toASN1Structure().getSignatureAlgorithm()));
    }

    @JRubyMethod
    public IRubyObject to_text(ThreadContext context) {
        StringBuilder text = new StringBuilder("Certificate Revocation List (CRL):\n        Version " + (version + 1) + " (0x" + Long.toHexString(version)
                + ")\n        Signature Algorithm: " + signature_algorithm() + "\n        Issuer: " + issuer() + "\n        Last Update: " + last_update()
                + "\n        Next Update: " + next_update() + "\n        CRL extensions:\n");
        for (IRubyObject extension : extensions) text.append("            ").append(extensionName(((X509Extension) extension).extension.getExtnId())).append('\n');
        text.append("Revoked Certificates:\n");
        for (IRubyObject entry : revoked) {
            X509CRLEntryHolder holder = ((X509Revoked) entry).entry;
            text.append("    Serial Number: ").append(holder.getSerialNumber().toString(16).toUpperCase())
                    .append("\n        Revocation Date: ").append(time(holder.getRevocationDate())).append('\n');
            for (Object oid : holder.getExtensionOIDs()) text.append("        ").append(extensionName((ASN1ObjectIdentifier) oid)).append('\n');
        }
        return context.runtime.newString(text.toString());
    }

    /** The name of BouncyCastle's constant for an extension's OID, such as cRLNumber, else the dotted OID. */
    private static String extensionName(ASN1ObjectIdentifier oid) {
        for (Field field : Extension.class.getFields()) {
            try {
                if (oid.equals(field.get(null))) return field.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return oid.getId();
    }

    @JRubyMethod
    public IRubyObject inspect() {
        return getRuntime().newString("#<" + getMetaClass().getName() + " version=" + version + ", issuer=" + issuer() + ", last_update=" + last_update() + ", next_update=" + next_update() + ">");
    }

    @JRubyMethod(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return context.runtime.newBoolean(other instanceof X509CRL && crl != null && ((X509CRL) other).crl != null
                && Arrays.equals(OpenSSL.toDER(crl.toASN1Structure()), OpenSSL.toDER(((X509CRL) other).crl.toASN1Structure())));
    }
}
