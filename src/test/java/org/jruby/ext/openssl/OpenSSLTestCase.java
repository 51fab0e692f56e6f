package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A runtime with the extension loaded, reached the way the host reaches it: by path and Ruby method name. */
abstract class OpenSSLTestCase {
    final Ruby runtime = Ruby.newInstance();
    final ThreadContext context = runtime.getCurrentContext();

    OpenSSLTestCase() { OpenSSL.load(runtime); }

    IRubyObject newInstance(String path, IRubyObject... args) {
        return ((RubyClass) runtime.getClassFromPath(path)).newInstance(context, args, Block.NULL_BLOCK);
    }

    static IRubyObject call(IRubyObject receiver, String name, IRubyObject... args) {
        return receiver.callMethod(receiver.getRuntime().getCurrentContext(), name, args);
    }

    RubyString str(String value) { return runtime.newString(value); }

    static void assertRaises(String errorClass, Runnable action) {
        try {
            action.run();
            fail("no " + errorClass);
        } catch (RaiseException e) {
            assertEquals(errorClass, e.getExceptionClass().getName());
        }
    }
}
