// Stand-in for the host runtime: a Ruby Integer.
package org.jruby;

public class RubyFixnum extends RubyObject {
    private final long value;

    RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.getClassFromPath("Integer"));
        this.value = value;
    }

    public long getLongValue() { return value; }

    public String toString() { return Long.toString(value); }
}
