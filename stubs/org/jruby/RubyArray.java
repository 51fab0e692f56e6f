// Stand-in for the host runtime: a Ruby Array.
package org.jruby;

import java.util.*;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Unlike JRuby's RubyArray, this stub is not a java.util.List.
 */
public class RubyArray extends RubyObject implements Iterable<IRubyObject> {
    private final List<IRubyObject> list;

    RubyArray(Ruby runtime, List<? extends IRubyObject> items) {
        super(runtime, runtime.getClassFromPath("Array"));
        list = new ArrayList<>(items);
    }

    public int size() { return list.size(); }

    public IRubyObject eltInternal(int index) { return list.get(index); }

    public RubyArray append(IRubyObject item) {
        list.add(item);
        return this;
    }

    public Iterator<IRubyObject> iterator() { return list.iterator(); }
}
