/*
 * Holds an elliptic-curve key as a Ruby object: a named-curve group, an optional private scalar
 * and an optional public point, any of which may be unset. Keys come from naming a curve and
 * generating, from the setters, or from parsing PEM or DER, which rebuilds the group from the
 * curve's name. Signing, key agreement and export build BouncyCastle parameter objects on demand
 * from these fields through domain, privateParameters and publicParameters, which raise ECError
 * when a needed part is missing. Group and Point wrap a curve's domain parameters and a point on
 * it for Ruby.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.function.Supplier;
import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.*;
import org.bouncycastle.asn1.x9.*;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.params.*;
import org.bouncycastle.crypto.signers.*;
import org.bouncycastle.crypto.util.*;
import org.bouncycastle.math.ec.*;
import org.bouncycastle.openssl.*;
import org.bouncycastle.openssl.jcajce.*;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::PKey::EC: a key on a named curve, with its private number and public point. */
public class PKeyEC extends RubyObject {
    /**
     * Null until a curve is named, a Group is passed or a key is read; every operation that needs
     * the curve goes through domain(), which raises when this is null.
     */
    private Group group;
    /**
     * Either may be null: a public-only key has no privateKey, and a key with a group but no
     * generate_key call has neither.
     */
    private BigInteger privateKey;
    private ECPoint publicKey;

    public PKeyEC(Ruby runtime, RubyClass type) { super(runtime, type); }

    static void createPKeyEC(Ruby runtime, RubyModule openssl) {
        RubyModule pkey = openssl.defineModuleUnder("PKey");
        // The lookup of OpenSSL::OpenSSLError needs OpenSSL.load to have defined that class first.
        RubyClass pkeyError = pkey.defineClassUnder("PKeyError", runtime.getClassFromPath("OpenSSL::OpenSSLError"), null);
        pkey.defineClassUnder("ECError", pkeyError, null);
        RubyClass ec = pkey.defineClassUnder("EC", runtime.getObject(), PKeyEC::new);
        ec.defineAnnotatedMethods(PKeyEC.class);
        ec.defineClassUnder("Group", runtime.getObject(), null);
        ec.defineClassUnder("Point", runtime.getObject(), Point::new).defineAnnotatedMethods(Point.class);
    }

    static RaiseException newECError(Ruby runtime, String message) { return OpenSSL.newError(runtime, "PKey::ECError", message); }

    @JRubyMethod(meta = true)
    public static RubyArray builtin_curves(ThreadContext context, IRubyObject self) {
        Ruby runtime = context.runtime;
        RubyArray curves = runtime.newArray();
        // Lists every name in BouncyCastle's named-curve table with a description of its field,
        // e.g. a 256-bit prime curve gives "256 bit prime field"; curves not over a prime field
        // are labelled binary.
        for (Enumeration<?> names = ECNamedCurveTable.getNames(); names.hasMoreElements(); ) {
            String name = (String) names.nextElement();
            ECCurve curve = ECNamedCurveTable.getByName(name).getCurve();
            String comment = curve.getFieldSize() + " bit " + (ECAlgorithms.isFpCurve(curve) ? "prime" : "binary") + " field";
            curves.append(runtime.newArray(runtime.newString(name), runtime.newString(comment)));
        }
        return curves;
    }

    /** EC.new, EC.new(group), EC.new(curve_name) or EC.new(pem_or_der [, password]); without a password a block is asked for one. */
    @JRubyMethod(rest = true, visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        // With no arguments the key stays empty: no group and no numbers.
        if (args.length == 0) return this;
        if (args[0] instanceof Group) return set_group(args[0]);
        String name = args[0].toString();
        // A known curve name wins over key parsing, so "prime256v1" makes a group and nothing is
        // read.
        if (ECNamedCurveTable.getByName(name) != null) return set_group(new Group(context.runtime, name));
        // Lazy, so the password, or the block, is only asked for when the PEM is encrypted; a
        // second argument takes precedence over the block.
        Supplier<char[]> password = () -> (args.length > 1 ? args[1] : block.yield(context, context.nil)).toString().toCharArray();
        try {
            readKey(((RubyString) args[0]).getBytes(), password);
        } catch (RaiseException e) {
            throw e;
        } catch (Exception e) {
            throw newECError(context.runtime, "invalid curve name or key: " + e.getMessage());
        }
        return this;
    }

    private void readKey(byte[] input, Supplier<char[]> password) throws Exception {
        // PEMParser returns null when the input holds no PEM block, which is how raw DER reaches
        // the branch below.
        Object key = OpenSSL.readPEM(input);
        // Decryption must come before the PEMKeyPair check, because a decrypted traditional PEM
        // yields a PEMKeyPair that is then reduced to its PrivateKeyInfo.
        if (key instanceof PEMEncryptedKeyPair) key = ((PEMEncryptedKeyPair) key).decryptKeyPair(new JcePEMDecryptorProviderBuilder().setProvider(OpenSSL.PROVIDER).build(password.get()));
        if (key instanceof PKCS8EncryptedPrivateKeyInfo) {
            key = ((PKCS8EncryptedPrivateKeyInfo) key).decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(OpenSSL.PROVIDER).build(password.get()));
        }
        if (key instanceof PEMKeyPair) key = ((PEMKeyPair) key).getPrivateKeyInfo();
        if (key == null) { // DER: SubjectPublicKeyInfo, SEC1 (version, octet string, ...) or PKCS#8
            ASN1Sequence der = ASN1Sequence.getInstance(input);
            // A first element that is a SEQUENCE is the AlgorithmIdentifier of a
            // SubjectPublicKeyInfo; SEC1 and PKCS#8 both begin with an INTEGER version, and only
            // SEC1 follows it with the OCTET STRING of the scalar.
            if (der.getObjectAt(0) instanceof ASN1Sequence) key = SubjectPublicKeyInfo.getInstance(der);
            else if (der.getObjectAt(1) instanceof ASN1OctetString) {
                ECPrivateKey sec1 = ECPrivateKey.getInstance(der);
                // Wraps the SEC1 structure in PKCS#8 with the id-ecPublicKey algorithm and the
                // curve parameters it carried, so a single PrivateKeyFactory path handles both
                // forms.
                key = new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, sec1.getParametersObject()), sec1);
            } else key = PrivateKeyInfo.getInstance(der);
        }
        ECKeyParameters params = (ECKeyParameters) (key instanceof PrivateKeyInfo
                ? PrivateKeyFactory.createKey((PrivateKeyInfo) key) : PublicKeyFactory.createKey((SubjectPublicKeyInfo) key));
        // Only named curves are accepted: explicit curve parameters fail this cast, and initialize
        // reports that as ECError. The group is rebuilt from the curve name, so it matches groups
        // made by EC.new(curve_name).
        group = new Group(getRuntime(), ECNamedCurveTable.getName(((ECNamedDomainParameters) params.getParameters()).getName()));
        if (params instanceof ECPrivateKeyParameters) {
            privateKey = ((ECPrivateKeyParameters) params).getD();
            // The public point is recomputed as G times d rather than read from the encoding, so
            // any public key stored in the input is not used.
            publicKey = group.params.getG().multiply(privateKey).normalize();
        } else {
            // importPoint moves the parsed point onto this group's curve instance, so later
            // arithmetic and equals work on the same curve object.
            publicKey = group.params.getCurve().importPoint(((ECPublicKeyParameters) params).getQ());
        }
    }

    @JRubyMethod
    public PKeyEC generate_key(ThreadContext context) {
        // Draws d uniformly from 1 to n−1 for the group's order n. domain() raises ECError first
        // when no group is set, so group is non-null on the next line. Any earlier key pair is
        // replaced.
        privateKey = BigIntegers.createRandomInRange(BigInteger.ONE, domain().getN().subtract(BigInteger.ONE), new SecureRandom());
        publicKey = group.params.getG().multiply(privateKey).normalize();
        return this;
    }

    private ECNamedDomainParameters domain() {
        if (group == null) throw newECError(getRuntime(), "EC key has no group");
        return group.params;
    }

    ECPrivateKeyParameters privateParameters() {
        // Builds fresh BouncyCastle parameters on each call and needs both the scalar and a group,
        // each checked with its own ECError message.
        if (privateKey == null) throw newECError(getRuntime(), "Private EC key needed!");
        return new ECPrivateKeyParameters(privateKey, domain());
    }

    ECPublicKeyParameters publicParameters() {
        if (publicKey == null) throw newECError(getRuntime(), "Public EC key needed!");
        return new ECPublicKeyParameters(publicKey, domain());
    }

    /**
     * A private key exports as PKCS#8 even when a public point is also set; only a public-only key
     * exports as SubjectPublicKeyInfo.
     */
    Object keyInfo() throws IOException {
        return privateKey != null ? PrivateKeyInfoFactory.createPrivateKeyInfo(privateParameters())
                : SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(publicParameters());
    }

    @JRubyMethod
    public IRubyObject group() { return group == null ? getRuntime().getNil() : group; }

    @JRubyMethod(name = "group=")
    public IRubyObject set_group(IRubyObject group) {
        this.group = (Group) group;
        return group;
    }

    @JRubyMethod
    public IRubyObject private_key(ThreadContext context) { return privateKey == null ? context.nil : new BN(context.runtime, privateKey); }

    @JRubyMethod(name = "private_key=")
    public IRubyObject set_private_key(ThreadContext context, IRubyObject bn) {
        // Replaces only the scalar and does not recompute the public point, so check_key can then
        // report a mismatch.
        privateKey = ((BN) bn).getValue();
        return bn;
    }

    @JRubyMethod
    public IRubyObject public_key(ThreadContext context) { return publicKey == null ? context.nil : new Point(context.runtime, group, publicKey); }

    @JRubyMethod(name = "public_key=")
    public IRubyObject set_public_key(ThreadContext context, IRubyObject point) {
        // A point's group is adopted only when the key has none; an existing group is kept.
        if (group == null) group = ((Point) point).group;
        publicKey = ((Point) point).point;
        return point;
    }

    @JRubyMethod(name = "private_key?")
    public RubyBoolean private_p() { return getRuntime().newBoolean(privateKey != null); }

    @JRubyMethod(name = "public_key?")
    public RubyBoolean public_p() { return getRuntime().newBoolean(publicKey != null); }

    @JRubyMethod
    public IRubyObject check_key(ThreadContext context) {
        // Fails for a missing point, the point at infinity, a point off the curve, or, when a
        // private scalar is set, a point other than G times d. A public-only key passes on the
        // point checks alone.
        if (publicKey == null || publicKey.isInfinity() || !publicKey.isValid()
                || privateKey != null && !domain().getG().multiply(privateKey).equals(publicKey)) {
            throw newECError(context.runtime, "invalid key");
        }
        return context.runtime.getTrue();
    }

    @JRubyMethod(rest = true)
    public RubyString to_pem(ThreadContext context, IRubyObject[] args) {
        try {
            // With two arguments, the first names the PEM cipher and the second is the password;
            // with zero or one argument the PEM is written unencrypted. A key with neither part
            // raises ECError from keyInfo before anything is written.
            return OpenSSL.toPEM(context.runtime, keyInfo(), args.length > 1
                    ? new JcePEMEncryptorBuilder(args[0].toString()).setProvider(OpenSSL.PROVIDER).build(args[1].toString().toCharArray()) : null);
        } catch (IOException | IllegalArgumentException e) {
            throw newECError(context.runtime, e.getMessage());
        }
    }

    @JRubyMethod
    public RubyString to_der() {
        try {
            Object info = keyInfo();
            // Private keys export as the inner SEC1 ECPrivateKey, not as PKCS#8, which is the form
            // readKey recognises by its OCTET STRING; public keys export as SubjectPublicKeyInfo.
            return getRuntime().newString(OpenSSL.toDER(info instanceof PrivateKeyInfo ? ((PrivateKeyInfo) info).parsePrivateKey().toASN1Primitive() : (SubjectPublicKeyInfo) info));
        } catch (IOException e) {
            throw newECError(getRuntime(), e.getMessage());
        }
    }

    /** The DER ECDSA signature of the bytes as given: they are a digest. */
    @JRubyMethod
    public IRubyObject dsa_sign_asn1(ThreadContext context, IRubyObject data) {
        ECDSASigner signer = new ECDSASigner();
        signer.init(true, privateParameters());
        // Nothing is hashed here: the signer truncates a digest longer than the curve order to the
        // order's bit length, as ECDSA specifies.
        BigInteger[] signature = signer.generateSignature(((RubyString) data).getBytes());
        try {
            // Encodes r and s as a DER SEQUENCE of two INTEGERs; the order n lets the encoder
            // check that both are in range.
            return context.runtime.newString(StandardDSAEncoding.INSTANCE.encode(domain().getN(), signature[0], signature[1]));
        } catch (IOException e) {
            throw newECError(context.runtime, e.getMessage());
        }
    }

    @JRubyMethod
    public IRubyObject dh_compute_key(ThreadContext context, IRubyObject point) {
        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(privateParameters());
        // The peer point is used as given, under this key's domain; the result is the x coordinate
        // of d times that point.
        BigInteger secret = agreement.calculateAgreement(new ECPublicKeyParameters(((Point) point).point, domain()));
        // Pads the secret with leading zeros to the field size in bytes, so a 256-bit curve always
        // gives 32 bytes even when x begins with a zero byte.
        return context.runtime.newString(BigIntegers.asUnsignedByteArray(agreement.getFieldSize(), secret));
    }

    /** OpenSSL::PKey::EC::Group, a named curve. */
    public static class Group extends RubyObject {
        /**
         * Named parameters carry the curve's OID, which Point equality compares.
         */
        final ECNamedDomainParameters params;

        Group(Ruby runtime, String name) {
            super(runtime, runtime.getClassFromPath("OpenSSL::PKey::EC::Group"));
            // getByName returns null for an unknown name; initialize only calls this after
            // checking that the name exists.
            params = new ECNamedDomainParameters(ECNamedCurveTable.getOID(name), ECNamedCurveTable.getByName(name));
        }
    }

    /** OpenSSL::PKey::EC::Point, a point of a group's curve. */
    public static class Point extends RubyObject {
        private Group group;
        private ECPoint point;

        public Point(Ruby runtime, RubyClass type) { super(runtime, type); }

        Point(Ruby runtime, Group group, ECPoint point) {
            this(runtime, runtime.getClassFromPath("OpenSSL::PKey::EC::Point"));
            this.group = group;
            this.point = point;
        }

        @JRubyMethod(rest = true, visibility = Visibility.PRIVATE)
        public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
            group = (Group) args[0];
            ECCurve curve = group.params.getCurve();
            try {
                // The BN's value becomes unsigned big-endian bytes, decoded as an encoded point;
                // on a 256-bit curve an uncompressed point is 65 bytes starting with 0x04. Without
                // a second argument the point is at infinity. The first argument must be a Group
                // or the cast fails.
                point = args.length > 1 ? curve.decodePoint(BigIntegers.asUnsignedByteArray(((BN) args[1]).getValue())) : curve.getInfinity();
            } catch (IllegalArgumentException e) {
                throw newECError(context.runtime, "invalid point: " + e.getMessage());
            }
            return this;
        }

        @JRubyMethod(name = {"==", "eql?"})
        public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
            // Points are equal only on curves with the same OID and with equal coordinates;
            // comparing with a non-Point gives false rather than an error.
            return context.runtime.newBoolean(other instanceof Point && group.params.getName().equals(((Point) other).group.params.getName()) && point.equals(((Point) other).point));
        }

        @JRubyMethod
        public BN to_bn(ThreadContext context) { return new BN(context.runtime, new BigInteger(1, point.getEncoded(false))); }

        @JRubyMethod(name = "set_to_infinity!")
        public IRubyObject set_to_infinity_b() {
            // Needs a group; the new point lies on that group's curve.
            point = group.params.getCurve().getInfinity();
            return this;
        }

        @JRubyMethod(name = "infinity?")
        public RubyBoolean infinity_p() { return getRuntime().newBoolean(point.isInfinity()); }

        @JRubyMethod
        public IRubyObject group() { return group; }

        @JRubyMethod
        public IRubyObject inspect() {
            // The point at infinity has no coordinates to encode, so it is shown as text instead
            // of upper-case hex.
            String value = point.isInfinity() ? "at infinity" : Hex.toHexString(point.getEncoded(false)).toUpperCase();
            return getRuntime().newString("#<" + getMetaClass().getName() + " " + value + ">");
        }
    }
}
