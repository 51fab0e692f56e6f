package org.jruby.ext.openssl;

import java.io.*;
import java.nio.charset.StandardCharsets;
import org.bouncycastle.asn1.*;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.*;
import org.bouncycastle.util.io.pem.PemWriter;
import org.jruby.*;
import org.jruby.exceptions.RaiseException;

/** The start of the extension: defines the OpenSSL module and its classes in a runtime. */
public final class OpenSSL {
    /** BouncyCastle's JCA provider, for what the JDK's lack, such as OpenSSL's key derivation for encrypted PEM. */
    static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private OpenSSL() {}

    public static void load(Ruby runtime) {
        // Order matters. OpenSSLError comes first because the later classes look it up by path to
        // subclass it, and BN is defined before anything can create one.
        RubyModule openssl = runtime.defineModule("OpenSSL");
        openssl.defineClassUnder("OpenSSLError", runtime.getClassFromPath("StandardError"), null);
        BN.createBN(runtime, openssl);
        PKeyEC.createPKeyEC(runtime, openssl);
        X509Attribute.createX509Attribute(runtime, openssl);
        X509CRL.createX509CRL(runtime, openssl);
        openssl.defineModuleUnder("X509").defineClassUnder("Certificate", runtime.getObject(), X509Cert::new).defineAnnotatedMethods(X509Cert.class);
        SSLSocket.createSSLSocket(runtime, openssl);
    }

    /**
     * The path is relative to OpenSSL: "PKey::ECError" raises OpenSSL::PKey::ECError, which must
     * already be defined.
     */
    static RaiseException newError(Ruby runtime, String path, String message) {
        return runtime.newRaiseException(runtime.getClassFromPath("OpenSSL::" + path), message);
    }

    /** The PEM of a key, a certificate or a CRL as BouncyCastle holds it; encrypted when an encryptor is given. */
    static RubyString toPEM(Ruby runtime, Object object, PEMEncryptor encryptor) throws IOException {
        // Closing the writer at the end of the try block flushes the PEM into out before out is
        // read.
        StringWriter out = new StringWriter();
        try (PemWriter writer = new PemWriter(out)) {
            writer.writeObject(new MiscPEMGenerator(object, encryptor));
        }
        return runtime.newString(out.toString());
    }

    static byte[] toDER(ASN1Object object) {
        try {
            return object.getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            // Wraps the checked IOException, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    static Object readPEM(byte[] input) throws IOException {
        // ISO-8859-1 maps each byte to one char, so DER input passes through intact; with no PEM
        // header, readObject returns null, which readKey takes to mean DER.
        return new PEMParser(new StringReader(new String(input, StandardCharsets.ISO_8859_1))).readObject();
    }
}
