// Stand-in for the host runtime: a method in a method table.
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class DynamicMethod {
    private final Visibility visibility;

    /**
     * implementationClass is dropped here, while JRuby's DynamicMethod keeps it as its
     * implementation class.
     */
    protected DynamicMethod(RubyModule implementationClass, Visibility visibility) {
        this.visibility = visibility;
    }

    public Visibility getVisibility() { return visibility; }

    public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);
}
