// Stand-in for the host runtime: a Ruby Hash, as keyword options such as `exception: false` arrive.
package org.jruby;

import java.util.*;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyHash extends RubyObject {
    private final Map<IRubyObject, IRubyObject> map = new LinkedHashMap<>();

    public RubyHash(Ruby runtime) { super(runtime, runtime.getClassFromPath("Hash")); }

    public IRubyObject fastARef(IRubyObject key) { return map.get(key); }

    public void fastASet(IRubyObject key, IRubyObject value) { map.put(key, value); }
}
