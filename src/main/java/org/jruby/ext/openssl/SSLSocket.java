/*
 * Runs TLS for a Ruby IO through one JSSE socket, mapping Ruby's connect, accept, read, write and
 * query methods onto it. The first connect or accept creates that socket from the SSLContext's
 * JSSE context, aimed at a saved session's peer when one is set so JSSE can resume it; later calls
 * reuse it. Nonblocking forms use a one-millisecond read timeout and turn a timeout into
 * SSLErrorWaitReadable or :wait_readable. Queries about the finished handshake read the session
 * only after the established flag is set, and give nil before.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.net.*;
import java.security.*;
import java.security.cert.*;
import java.security.cert.Certificate;
import java.util.Arrays;
import javax.net.ssl.*;
import org.jruby.*;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::SSL::SSLSocket: a JSSE socket layered over the io's TCP socket, which stays open when TLS ends. */
public class SSLSocket extends RubyObject {
    private RubyIO io;
    private SSLContext context;
    private javax.net.ssl.SSLSocket ssl;
    private SSLSession session;
    /**
     * sync is only stored and reported; established becomes true once startHandshake returns and
     * never goes back.
     */
    private boolean sync, established;
    /**
     * Milliseconds at which the JSSE socket was created; session_reused? compares session creation
     * times with it.
     */
    private long handshakeStart;

    public SSLSocket(Ruby runtime, RubyClass type) { super(runtime, type); }

    static void createSSLSocket(Ruby runtime, RubyModule openssl) {
        RubyModule ssl = openssl.defineModuleUnder("SSL");
        RubyClass error = ssl.defineClassUnder("SSLError", runtime.getClassFromPath("OpenSSL::OpenSSLError"), null);
        ssl.defineClassUnder("SSLErrorWaitReadable", error, null).includeModule(runtime.getClassFromPath("IO::WaitReadable"));
        ssl.defineClassUnder("SSLErrorWaitWritable", error, null).includeModule(runtime.getClassFromPath("IO::WaitWritable"));
        ssl.defineClassUnder("SSLContext", runtime.getObject(), SSLContext::new).defineAnnotatedMethods(SSLContext.class);
        ssl.defineClassUnder("Session", runtime.getObject(), null);
        ssl.defineClassUnder("SSLSocket", runtime.getObject(), SSLSocket::new).defineAnnotatedMethods(SSLSocket.class);
    }

    @JRubyMethod(rest = true, visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        io = (RubyIO) args[0];
        RubyClass contextClass = context.runtime.getClassFromPath("OpenSSL::SSL::SSLContext");
        // Without a second argument, a fresh SSLContext is made, holding no certificate or key.
        this.context = (SSLContext) (args.length > 1 ? args[1] : contextClass.newInstance(context, new IRubyObject[0], Block.NULL_BLOCK));
        return this;
    }

    /** Goes on with the handshake; with opts (nonblocking) it waits a moment at most, and JSSE goes on at the next call. */
    private IRubyObject handshake(ThreadContext context, boolean client, IRubyObject opts) {
        try {
            // The JSSE socket is made once; nonblocking retries skip this block and continue the
            // same handshake.
            if (ssl == null) {
                Socket socket = io.getSocket();
                javax.net.ssl.SSLSession resume = session == null ? null : session.session;
                // JSSE looks up cached client sessions by peer host and port, so reusing the saved
                // session's host and port lets the context find it.
                ssl = (javax.net.ssl.SSLSocket) this.context.jsse().getSocketFactory().createSocket(socket,
                        resume == null ? socket.getInetAddress().getHostAddress() : resume.getPeerHost(), resume == null ? socket.getPort() : resume.getPeerPort(), false);
                ssl.setUseClientMode(client);
                this.context.configure(ssl);
                // Set when the socket is created, not on each retry, so a nonblocking handshake
                // spread over several calls keeps one start time.
                handshakeStart = System.currentTimeMillis();
            }
            // Zero lets the blocking forms wait without limit; one millisecond lets a nonblocking
            // call return almost at once when the peer has not answered.
            ssl.setSoTimeout(opts == null ? 0 : 1);
            ssl.startHandshake();
            // Reached only after the handshake completes; a timeout skips it, leaving all session
            // queries nil.
            established = true;
            return this;
        } catch (SocketTimeoutException e) {
            return waitReadable(context, opts);
        } catch (IOException | GeneralSecurityException e) {
            throw sslError(e);
        }
    }

    private RaiseException sslError(Exception e) { return OpenSSL.newError(getRuntime(), "SSL::SSLError", String.valueOf(e.getMessage())); }

    private IRubyObject waitReadable(ThreadContext context, IRubyObject opts) {
        // Only an options hash with exception: false gets the :wait_readable symbol; nil options,
        // as from connect_nonblock with no argument, raise SSLErrorWaitReadable.
        if (opts instanceof RubyHash && ((RubyHash) opts).fastARef(context.runtime.newSymbol("exception")) == context.runtime.getFalse()) {
            return context.runtime.newSymbol("wait_readable");
        }
        throw OpenSSL.newError(context.runtime, "SSL::SSLErrorWaitReadable", "read would block");
    }

    @JRubyMethod
    public IRubyObject connect(ThreadContext context) { return handshake(context, true, null); }

    @JRubyMethod
    public IRubyObject connect_nonblock(ThreadContext context) { return handshake(context, true, context.nil); }

    @JRubyMethod
    public IRubyObject connect_nonblock(ThreadContext context, IRubyObject opts) { return handshake(context, true, opts); }

    @JRubyMethod
    public IRubyObject accept(ThreadContext context) { return handshake(context, false, null); }

    @JRubyMethod
    public IRubyObject accept_nonblock(ThreadContext context) { return handshake(context, false, context.nil); }

    @JRubyMethod
    public IRubyObject accept_nonblock(ThreadContext context, IRubyObject opts) { return handshake(context, false, opts); }

    private IRubyObject read(ThreadContext context, IRubyObject len, IRubyObject buf, IRubyObject opts) {
        // The array holds at most len bytes, and one read may return fewer; e.g. sysread(16) with
        // 5 bytes ready yields a 5-byte string.
        byte[] data = new byte[(int) ((RubyFixnum) len).getLongValue()];
        int count;
        try {
            ssl.setSoTimeout(opts == null ? 0 : 1);
            count = ssl.getInputStream().read(data);
        } catch (SocketTimeoutException e) {
            return waitReadable(context, opts);
        } catch (IOException e) {
            throw sslError(e);
        }
        // -1 means the TLS stream has ended; a len of zero reads 0 bytes and gives an empty string
        // instead.
        if (count < 0) throw context.runtime.newEOFError("End of file reached");
        if (buf == null) return context.runtime.newString(Arrays.copyOf(data, count));
        ((RubyString) buf).setBytes(Arrays.copyOf(data, count));
        return buf;
    }

    @JRubyMethod
    public IRubyObject sysread(ThreadContext context, IRubyObject len) { return read(context, len, null, null); }

    @JRubyMethod
    public IRubyObject sysread(ThreadContext context, IRubyObject len, IRubyObject buf) { return read(context, len, buf, null); }

    @JRubyMethod
    public IRubyObject sysread_nonblock(ThreadContext context, IRubyObject len) { return read(context, len, null, context.nil); }

    @JRubyMethod
    public IRubyObject sysread_nonblock(ThreadContext context, IRubyObject len, IRubyObject arg) {
        // A hash third argument is options; anything else is the buffer, read with nil options, so
        // a timeout raises.
        return arg instanceof RubyHash ? read(context, len, null, arg) : read(context, len, arg, context.nil);
    }

    @JRubyMethod
    public IRubyObject sysread_nonblock(ThreadContext context, IRubyObject len, IRubyObject buf, IRubyObject opts) { return read(context, len, buf, opts); }

    @JRubyMethod
    public IRubyObject syswrite(ThreadContext context, IRubyObject str) {
        byte[] data = ((RubyString) str).getBytes();
        try {
            // Writes the whole string and flushes so the data goes out now; the count returned is
            // always the full length.
            ssl.getOutputStream().write(data);
            ssl.getOutputStream().flush();
        } catch (IOException e) {
            throw sslError(e);
        }
        return context.runtime.newFixnum(data.length);
    }

    @JRubyMethod
    public IRubyObject syswrite_nonblock(ThreadContext context, IRubyObject str) { return syswrite(context, str); }

    @JRubyMethod
    public IRubyObject syswrite_nonblock(ThreadContext context, IRubyObject str, IRubyObject opts) { return syswrite(context, str); }

    @JRubyMethod
    public IRubyObject pending() {
        try {
            // Bytes already decrypted and buffered, readable without blocking; 0 before the first
            // handshake.
            return getRuntime().newFixnum(ssl == null ? 0 : ssl.getInputStream().available());
        } catch (IOException e) {
            throw sslError(e);
        }
    }

    /**
     * Every session query goes through this, so none touches the socket's session before the
     * handshake finished.
     */
    private javax.net.ssl.SSLSession established() { return established ? ssl.getSession() : null; }

    private X509Certificate[] peerChain() {
        try {
            // SSLPeerUnverifiedException, thrown when the peer sent no certificate, also gives
            // null.
            return established() == null ? null : (X509Certificate[]) established().getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    private IRubyObject certificate(Certificate[] chain) {
        // JSSE puts the end-entity certificate first, so only element zero is wrapped; a side that
        // sent no certificate has a null chain and gets nil.
        return chain == null ? getRuntime().getNil() : new X509Cert(getRuntime(), (X509Certificate) chain[0]);
    }

    @JRubyMethod
    public IRubyObject cert(ThreadContext context) { return certificate(established() == null ? null : established().getLocalCertificates()); }

    @JRubyMethod
    public IRubyObject peer_cert(ThreadContext context) { return certificate(peerChain()); }

    @JRubyMethod
    public IRubyObject peer_cert_chain(ThreadContext context) {
        X509Certificate[] chain = peerChain();
        if (chain == null) return context.nil;
        RubyArray certs = context.runtime.newArray();
        for (X509Certificate cert : chain) certs.append(new X509Cert(context.runtime, cert));
        return certs;
    }

    /** 0 when the JDK's default trust store trusts the peer's chain or there is none, 18 for a self-signed certificate, else 20. */
    @JRubyMethod
    public IRubyObject verify_result(ThreadContext context) {
        X509Certificate[] chain = peerChain();
        try {
            if (chain != null) {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory from the JDK's default trust store.
                trust.init((KeyStore) null);
                ((X509TrustManager) trust.getTrustManagers()[0]).checkServerTrusted(chain, "UNKNOWN");
            }
            return context.runtime.newFixnum(0);
        } catch (CertificateException e) {
            // chain is non-null here, because only the check inside the if throws this; a subject
            // equal to its issuer marks the certificate as self-signed.
            return context.runtime.newFixnum(chain[0].getSubjectX500Principal().equals(chain[0].getIssuerX500Principal()) ? 18 : 20);
        } catch (GeneralSecurityException e) {
            throw sslError(e);
        }
    }

    @JRubyMethod
    public IRubyObject cipher() {
        if (established() == null) return getRuntime().getNil();
        String suite = established().getCipherSuite();
        // Key size is read off the suite name: TLS_AES_128_GCM_SHA256 gives 128, and a name
        // without "_128", such as TLS_CHACHA20_POLY1305_SHA256, gives 256; the value fills both
        // bit fields.
        RubyFixnum bits = getRuntime().newFixnum(suite.contains("_128") ? 128 : 256);
        return getRuntime().newArray(getRuntime().newString(suite), getRuntime().newString(established().getProtocol()), bits, bits);
    }

    @JRubyMethod
    public IRubyObject ssl_version(ThreadContext context) { return established() == null ? context.nil : context.runtime.newString(established().getProtocol()); }

    /**
     * "SSLOK " once established and "PINIT " before, each with a trailing space.
     */
    @JRubyMethod
    public IRubyObject state() { return getRuntime().newString(established ? "SSLOK " : "PINIT "); }

    @JRubyMethod
    public IRubyObject alpn_protocol(ThreadContext context) {
        // JSSE gives an empty string when no protocol was agreed, which maps to nil, as null does.
        String protocol = established() == null ? null : ssl.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? context.nil : context.runtime.newString(protocol);
    }

    /** JSSE has no NPN, so no protocol is ever negotiated through it. */
    @JRubyMethod
    public IRubyObject npn_protocol() { return getRuntime().getNil(); }

    @JRubyMethod
    public IRubyObject sync(ThreadContext context) { return context.runtime.newBoolean(sync); }

    @JRubyMethod(name = "sync=")
    public IRubyObject set_sync(ThreadContext context, IRubyObject sync) {
        this.sync = sync.isTrue();
        return sync;
    }

    /**
     * Each call wraps the current JSSE session in a new Session object.
     */
    @JRubyMethod
    public IRubyObject session(ThreadContext context) { return established() == null ? context.nil : new SSLSession(context.runtime, established()); }

    @JRubyMethod(name = "session=")
    public IRubyObject set_session(ThreadContext context, IRubyObject session) {
        // Only read when the JSSE socket is created, so it must be set before connect to take
        // effect.
        this.session = (SSLSession) session;
        return session;
    }

    /** True when the handshake resumed a session: one made before this handshake began. */
    @JRubyMethod(name = "session_reused?")
    public IRubyObject session_reused_p() { return getRuntime().newBoolean(established() != null && established().getCreationTime() < handshakeStart); }

    @JRubyMethod
    public RubyIO io() { return io; }

    @JRubyMethod
    public SSLContext context() { return context; }

    @JRubyMethod
    public IRubyObject stop(ThreadContext context) {
        try {
            // Does nothing before the first handshake, when ssl is still null.
            if (ssl != null) ssl.close();
        } catch (IOException e) {
            throw sslError(e);
        }
        return context.nil;
    }
}
