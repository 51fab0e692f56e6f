// Stand-in for the host runtime: Ruby's true and false.
package org.jruby;

public class RubyBoolean extends RubyObject {
    private final boolean value;

    RubyBoolean(Ruby runtime, boolean value) {
        super(runtime, runtime.getClassFromPath(value ? "TrueClass" : "FalseClass"));
        this.value = value;
    }

    public boolean isTrue() { return value; }

    public String toString() { return Boolean.toString(value); }
}
