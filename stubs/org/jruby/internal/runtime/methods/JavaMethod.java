// Stand-in for the host runtime: a method backed by a Java method, through a generated invoker.
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class JavaMethod extends DynamicMethod {
    private int arity = -1;
    private String javaName;

    public JavaMethod(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }

    public void setArity(int arity) { this.arity = arity; }

    public void setJavaName(String javaName) { this.javaName = javaName; }

    /** A fixed arity (0 or more) must match the count of arguments; -1 takes any count. */
    protected void checkArity(ThreadContext context, IRubyObject[] args) {
        // Any negative arity skips the check here. In JRuby a negative arity -(n+1) still needs n
        // arguments.
        if (arity >= 0 && args.length != arity) {
            throw context.runtime.newArgumentError("wrong number of arguments (given " + args.length + ", expected " + arity + ")");
        }
    }
}
