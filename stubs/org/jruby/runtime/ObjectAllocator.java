// Stand-in for the host runtime: makes the Java object behind a new Ruby object.
package org.jruby.runtime;

import org.jruby.*;
import org.jruby.runtime.builtin.IRubyObject;

public interface ObjectAllocator {
    IRubyObject allocate(Ruby runtime, RubyClass klass);
}
