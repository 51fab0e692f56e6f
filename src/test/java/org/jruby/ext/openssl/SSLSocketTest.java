package org.jruby.ext.openssl;

import static org.junit.Assert.*;

import java.net.*;
import java.util.concurrent.*;
import org.jruby.*;
import org.jruby.exceptions.*;
import org.jruby.runtime.builtin.*;
import org.junit.*;

public class SSLSocketTest extends OpenSSLTestCase {
    private final ServerSocket listener = new ServerSocket(0);
    private final IRubyObject serverContext = newInstance("OpenSSL::SSL::SSLContext"), clientContext = newInstance("OpenSSL::SSL::SSLContext");
    private final RubyHash noException = new RubyHash(runtime);

    public SSLSocketTest() throws Exception {
        call(serverContext, "cert=", newInstance("OpenSSL::X509::Certificate", resource("cert.pem")));
        call(serverContext, "key=", newInstance("OpenSSL::PKey::EC", resource("key.pem")));
        call(serverContext, "alpn_protocols=", runtime.newArray(str("h2"), str("http/1.1")));
        call(clientContext, "alpn_protocols=", runtime.newArray(str("http/1.1")));
        noException.fastASet(runtime.newSymbol("exception"), runtime.getFalse());
    }

    /** A server and a client SSLSocket over one loopback TCP connection. */
    private IRubyObject[] connection(IRubyObject serverContext, String address) throws Exception {
        Socket client = new Socket(address, listener.getLocalPort());
        return new IRubyObject[] {newInstance("OpenSSL::SSL::SSLSocket", new RubyIO(runtime, listener.accept()), serverContext),
                newInstance("OpenSSL::SSL::SSLSocket", new RubyIO(runtime, client), clientContext)};
    }

    private void handshake(IRubyObject[] sockets) throws Exception {
        CompletableFuture<IRubyObject> server = CompletableFuture.supplyAsync(() -> call(sockets[0], "accept"));
        assertSame(sockets[1], call(sockets[1], "connect"));
        assertSame(sockets[0], server.get());
    }

    @Test
    public void handshakeExchangesDataTellsOfTheConnectionAndResumesItsSession() throws Exception {
        IRubyObject[] sockets = connection(serverContext, "127.0.0.1");
        IRubyObject server = sockets[0], client = sockets[1];
        assertEquals("PINIT ", text(client, "state"));
        handshake(sockets);
        RubyArray cipher = (RubyArray) call(client, "cipher");
        String about = call(client, "state") + "," + call(client, "ssl_version") + "," + cipher.eltInternal(0) + "," + cipher.eltInternal(2) + ","
                + call(client, "alpn_protocol") + "," + call(client, "npn_protocol") + "," + call(client, "cert") + "," + call(server, "peer_cert") + ","
                + call(client, "verify_result") + "," + call(server, "verify_result") + "," + call(client, "sync") + "," + call(server, "pending");
        assertEquals("SSLOK ,TLSv1.3,TLS_AES_256_GCM_SHA384,256,http/1.1,,,,18,0,false,0", about);
        assertTrue(call(server, "cert") instanceof X509Cert && ((RubyArray) call(client, "peer_cert_chain")).size() == 1);
        assertTrue(call(client, "context") == clientContext && call(client, "io") == call(client, "to_io"));
        call(client, "sync=", runtime.getTrue());
        assertTrue(is(client, "sync"));
        assertEquals("5", text(client, "syswrite", str("hello")));
        assertEquals("hel", text(server, "sysread", runtime.newFixnum(3)));
        assertEquals("2", text(server, "pending"));
        IRubyObject buf = str("");
        assertSame(buf, call(server, "sysread", runtime.newFixnum(10), buf));
        assertEquals("lo", buf.toString());
        call(server, "syswrite", str("x"));
        call(client, "sysread", runtime.newFixnum(1));
        IRubyObject[] again = connection(serverContext, "127.0.0.2"); // JSSE resumes by peer host on its own, but not on another address
        call(again[1], "session=", call(client, "session"));
        handshake(again);
        assertTrue(!is(client, "session_reused?") && is(again[1], "session_reused?"));
        assertTrue(call(server, "stop").isNil());
        assertRaises("EOFError", () -> call(client, "sysread", runtime.newFixnum(1)));
        assertFalse(((RubyIO) call(client, "io")).getSocket().isClosed());
    }

    @Test
    public void nonblockingCallsAskToWaitUntilThePeerAnswers() throws Exception {
        IRubyObject[] sockets = connection(serverContext, "127.0.0.1");
        IRubyObject server = sockets[0], client = sockets[1];
        assertSame(runtime.newSymbol("wait_readable"), call(client, "connect_nonblock", noException));
        CompletableFuture.runAsync(() -> {
            while (call(server, "accept_nonblock", noException) != server) { }
        });
        while (call(client, "connect_nonblock", noException) != client) Thread.sleep(5);
        assertSame(runtime.newSymbol("wait_readable"), call(client, "sysread_nonblock", runtime.newFixnum(5), noException));
        try {
            call(client, "sysread_nonblock", runtime.newFixnum(5));
            fail();
        } catch (RaiseException e) {
            assertTrue(e.getExceptionClass().hasModuleInHierarchy(runtime.getClassFromPath("IO::WaitReadable")));
        }
        call(server, "syswrite_nonblock", str("data"));
        IRubyObject read;
        while ((read = call(client, "sysread_nonblock", runtime.newFixnum(5), str(""), noException)).toString().equals("wait_readable")) Thread.sleep(5);
        assertEquals("data", read.toString());
    }

    @Test
    public void acceptWithoutCertificateRaisesSSLError() throws Exception {
        IRubyObject[] sockets = connection(newInstance("OpenSSL::SSL::SSLContext"), "127.0.0.1");
        CompletableFuture.runAsync(() -> call(sockets[1], "connect"));
        assertRaises("OpenSSL::SSL::SSLError", () -> call(sockets[0], "accept"));
    }
}
