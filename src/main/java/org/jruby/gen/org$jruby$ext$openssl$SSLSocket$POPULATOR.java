/*
 * Registers the Ruby methods of the OpenSSL SSL socket class on the Ruby module passed in, by
 * binding each generated invoker object to a Java method of SSLSocket. For every method, populate
 * creates the invoker, records its arity, Java name, return type and parameter types through
 * populateMethod, and then installs it on the module under its Ruby name. Once all invokers are
 * installed, it records in the runtime the mapping from each Java method name to its Ruby name for
 * the class. Both steps use the same Ruby names, so a rename has to be made in both places.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyIO;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.SSLContext;
import org.jruby.ext.openssl.SSLSocket;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$accept;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$alpn_protocol;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cipher;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$connect;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$context;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$initialize;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$io;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$npn_protocol;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert_chain;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$pending;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$session;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$session_reused_p;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$ssl_version;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$state;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$stop;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$sync;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$verify_result;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$set_session;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$set_sync;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$syswrite;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$accept_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$connect_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$sysread;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$sysread_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$syswrite_nonblock;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Populator for SSLSocket; it holds no state of its own, and all its work happens in populate.
 */
public class org$jruby$ext$openssl$SSLSocket$POPULATOR extends TypePopulator {
    /**
     * Installs 26 invokers and one alias on cls; the clazz argument is not read here. The Ruby
     * names are mostly the same as the Java names, except where a Ruby name ends in = or ?, which
     * Java identifiers cannot contain.
     */
    public void populate(RubyModule cls, Class clazz) {
        // Taken from the module so that the bound-method records at the end go to the same runtime
        // that owns cls.
        Ruby runtime = cls.getRuntime();
        // Reused for every method: each invoker is fully described and installed before the
        // variable is overwritten by the next one.
        JavaMethod javaMethod;
        // Each registration has three steps in a fixed order: build the invoker with its
        // visibility, describe it with populateMethod, then add it to the module so the method
        // table gets a fully described method.
        javaMethod = new SSLSocket$INVOKER$i$0$0$cert(cls, Visibility.PUBLIC);
        // Arguments here: arity 0, the Ruby-facing name, two false flags, the owning Java class,
        // the Java method name, its return type, and its Java parameter types, which here are only
        // a ThreadContext.
        populateMethod(javaMethod, 0, "cert", false, false, SSLSocket.class, "cert", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("cert", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$sysread_nonblock(cls, Visibility.PUBLIC);
        // Arity -1 marks a method that takes a variable number of Ruby arguments. Its Java
        // parameters are the ThreadContext plus one IRubyObject, even though the Ruby-side count
        // is not fixed.
        populateMethod(javaMethod, -1, "sysread_nonblock", false, false, SSLSocket.class, "sysread_nonblock", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("sysread_nonblock", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$session(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "session", false, false, SSLSocket.class, "session", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("session", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$verify_result(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "verify_result", false, false, SSLSocket.class, "verify_result", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("verify_result", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$syswrite(cls, Visibility.PUBLIC);
        // Arity 1 with parameters ThreadContext and IRubyObject: one Ruby argument maps to one
        // IRubyObject after the context.
        populateMethod(javaMethod, 1, "syswrite", false, false, SSLSocket.class, "syswrite", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("syswrite", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$state(cls, Visibility.PUBLIC);
        // The empty parameter array describes a Java method that takes no ThreadContext. The array
        // has to match the real Java signature of state.
        populateMethod(javaMethod, 0, "state", false, false, SSLSocket.class, "state", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("state", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$alpn_protocol(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "alpn_protocol", false, false, SSLSocket.class, "alpn_protocol", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("alpn_protocol", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$set_sync(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_sync", false, false, SSLSocket.class, "set_sync", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        // The Java method set_sync is installed under the Ruby setter name sync=, so Ruby code
        // like socket.sync = true reaches it.
        cls.addMethodAtBootTimeOnly("sync=", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$syswrite_nonblock(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "syswrite_nonblock", false, false, SSLSocket.class, "syswrite_nonblock", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("syswrite_nonblock", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$connect(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "connect", false, false, SSLSocket.class, "connect", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("connect", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$npn_protocol(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "npn_protocol", false, false, SSLSocket.class, "npn_protocol", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("npn_protocol", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$context(cls, Visibility.PUBLIC);
        // Unlike most entries, the declared return type is SSLContext rather than IRubyObject,
        // matching the Java method context.
        populateMethod(javaMethod, 0, "context", false, false, SSLSocket.class, "context", SSLContext.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("context", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$set_session(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_session", false, false, SSLSocket.class, "set_session", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        // set_session becomes the Ruby setter session=; the same rename is repeated in the
        // bound-method record below.
        cls.addMethodAtBootTimeOnly("session=", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$peer_cert_chain(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "peer_cert_chain", false, false, SSLSocket.class, "peer_cert_chain", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("peer_cert_chain", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$accept(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "accept", false, false, SSLSocket.class, "accept", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("accept", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$pending(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "pending", false, false, SSLSocket.class, "pending", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("pending", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$io(cls, Visibility.PUBLIC);
        // The return type RubyIO matches the Java method io, which returns the underlying IO
        // object.
        populateMethod(javaMethod, 0, "io", false, false, SSLSocket.class, "io", RubyIO.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("io", javaMethod);
        // The to_io alias is defined right after io is added, because an alias needs its target
        // method to exist on the module already.
        cls.defineAlias("to_io", "io");
        javaMethod = new SSLSocket$INVOKER$i$connect_nonblock(cls, Visibility.PUBLIC);
        // Arity -1 with only a ThreadContext parameter: the Ruby arguments are variable, but the
        // Java parameter list shown is the context alone.
        populateMethod(javaMethod, -1, "connect_nonblock", false, false, SSLSocket.class, "connect_nonblock", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("connect_nonblock", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$ssl_version(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "ssl_version", false, false, SSLSocket.class, "ssl_version", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("ssl_version", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$peer_cert(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "peer_cert", false, false, SSLSocket.class, "peer_cert", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("peer_cert", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$sync(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sync", false, false, SSLSocket.class, "sync", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("sync", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$accept_nonblock(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "accept_nonblock", false, false, SSLSocket.class, "accept_nonblock", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("accept_nonblock", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$cipher(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "cipher", false, false, SSLSocket.class, "cipher", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("cipher", javaMethod);
        // initialize is installed as PRIVATE, like Ruby's own initialize, so it runs through new
        // and not as a direct public call.
        javaMethod = new SSLSocket$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        // Arity -1 with an IRubyObject[] parameter: all Ruby arguments to new are passed through
        // as a single array after the context.
        populateMethod(javaMethod, -1, "initialize", false, false, SSLSocket.class, "initialize", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$session_reused_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "session_reused_p", false, false, SSLSocket.class, "session_reused_p", IRubyObject.class, new Class[]{});
        // session_reused_p is exposed under the Ruby predicate name session_reused?, since Java
        // names cannot end in ?.
        cls.addMethodAtBootTimeOnly("session_reused?", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$sysread(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "sysread", false, false, SSLSocket.class, "sysread", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("sysread", javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$stop(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "stop", false, false, SSLSocket.class, "stop", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("stop", javaMethod);
        // From here on, each record maps a Java method name of SSLSocket, given by its fully
        // qualified class name, to the Ruby name it was installed under. The names must match
        // those used in the addMethodAtBootTimeOnly calls above.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cert", "cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread_nonblock", "sysread_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session", "session");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "verify_result", "verify_result");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite", "syswrite");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "state", "state");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "alpn_protocol", "alpn_protocol");
        // The only entries where the Java name and the Ruby name differ are set_sync, set_session
        // and session_reused_p, mapped to sync=, session= and session_reused?.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "set_sync", "sync=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite_nonblock", "syswrite_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect", "connect");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "npn_protocol", "npn_protocol");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "context", "context");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "set_session", "session=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert_chain", "peer_cert_chain");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept", "accept");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "pending", "pending");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "io", "io");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect_nonblock", "connect_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "ssl_version", "ssl_version");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert", "peer_cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sync", "sync");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept_nonblock", "accept_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cipher", "cipher");
        // initialize is recorded like the public methods, even though it was installed as private.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session_reused_p", "session_reused?");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread", "sysread");
        // The last record; populate returns after this, and nothing is done with the to_io alias
        // here beyond its earlier definition.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "stop", "stop");
    }
}
