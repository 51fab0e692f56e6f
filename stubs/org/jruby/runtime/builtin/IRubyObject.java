// Stand-in for the host runtime: what every Ruby value answers.
package org.jruby.runtime.builtin;

import org.jruby.*;
import org.jruby.runtime.ThreadContext;

public interface IRubyObject {
    Ruby getRuntime();

    RubyClass getMetaClass();

    boolean isNil();

    boolean isTrue();

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args);
}
