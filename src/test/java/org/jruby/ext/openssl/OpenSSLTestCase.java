package org.jruby.ext.openssl;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.jruby.*;
import org.jruby.exceptions.*;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.*;

/** A runtime with the extension loaded, reached the way the host reaches it: by path and Ruby method name. */
abstract class OpenSSLTestCase {
    final Ruby runtime = Ruby.newInstance();
    final ThreadContext context = runtime.getCurrentContext();

    OpenSSLTestCase() { OpenSSL.load(runtime); }

    IRubyObject newInstance(String path, IRubyObject... args) {
        return ((RubyClass) runtime.getClassFromPath(path)).newInstance(context, args, Block.NULL_BLOCK);
    }

    IRubyObject call(IRubyObject receiver, String name, IRubyObject... args) { return receiver.callMethod(context, name, args); }

    boolean is(IRubyObject receiver, String name, IRubyObject... args) { return call(receiver, name, args).isTrue(); }

    String text(IRubyObject receiver, String name, IRubyObject... args) { return call(receiver, name, args).toString(); }

    RubyString str(String value) { return runtime.newString(value); }

    RubyString resource(String name) throws Exception { return str(Files.readString(Path.of("src/test/resources", name))); }

    IRubyObject newKey() { return call(newInstance("OpenSSL::PKey::EC", str("prime256v1")), "generate_key"); }

    static void assertRaises(String errorClass, Runnable action) {
        try {
            action.run();
            fail("no " + errorClass);
        } catch (RaiseException e) {
            assertEquals(errorClass, e.getExceptionClass().getName());
        }
    }
}
