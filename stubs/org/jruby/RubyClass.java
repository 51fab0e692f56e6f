// Stand-in for the host runtime: a Ruby class, with its superclass and allocator.
package org.jruby;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyClass extends RubyModule {
    private final RubyClass superClass;
    private final ObjectAllocator allocator;

    RubyClass(Ruby runtime, RubyModule parent, String name, RubyClass superClass, ObjectAllocator allocator) {
        super(runtime, runtime.classClass, parent, name);
        this.superClass = superClass;
        this.allocator = allocator != null || superClass == null ? allocator : superClass.allocator;
    }

    public RubyClass getSuperClass() { return superClass; }

    public IRubyObject allocate() {
        if (allocator == null) throw getRuntime().newTypeError("allocator undefined for " + getName());
        return allocator.allocate(getRuntime(), this);
    }

    /** Ruby's new: allocates, then calls initialize even though it is private. */
    public IRubyObject newInstance(ThreadContext context, IRubyObject[] args, Block block) {
        IRubyObject object = allocate();
        DynamicMethod initialize = searchMethod("initialize");
        if (initialize != null) initialize.call(context, object, this, "initialize", args, block);
        return object;
    }
}
