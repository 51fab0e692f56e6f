// Stand-in for the host runtime: a Ruby Symbol; the runtime interns them, so one name is one object.
package org.jruby;

public class RubySymbol extends RubyObject {
    private final String name;

    RubySymbol(Ruby runtime, String name) {
        super(runtime, runtime.getClassFromPath("Symbol"));
        this.name = name;
    }

    public String toString() { return name; }
}
