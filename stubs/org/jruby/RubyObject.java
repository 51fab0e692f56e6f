// Stand-in for the host runtime: the base class of every Ruby object that Java code defines.
package org.jruby;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyObject implements IRubyObject {
    private final Ruby runtime;
    RubyClass metaClass;

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    public Ruby getRuntime() { return runtime; }

    public RubyClass getMetaClass() { return metaClass; }

    public boolean isNil() { return false; }

    public boolean isTrue() { return true; }

    /** Calls a method from outside the object, as Ruby does: a private method is refused. */
    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args) {
        DynamicMethod method = getMetaClass().searchMethod(name);
        if (method == null || method.getVisibility() == Visibility.PRIVATE) {
            throw runtime.newRaiseException(runtime.getClassFromPath("NoMethodError"),
                    (method == null ? "undefined" : "private") + " method `" + name + "' for " + getMetaClass().getName());
        }
        return method.call(context, this, getMetaClass(), name, args, Block.NULL_BLOCK);
    }

    public IRubyObject dup() {
        IRubyObject copy = metaClass.allocate();
        DynamicMethod initializeCopy = metaClass.searchMethod("initialize_copy");
        if (initializeCopy != null) {
            initializeCopy.call(runtime.getCurrentContext(), copy, metaClass, "initialize_copy", new IRubyObject[] {this}, Block.NULL_BLOCK);
        }
        return copy;
    }
}
