// Stand-in for the host runtime: the base of the binding tables in org.jruby.gen.
package org.jruby.anno;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;

public abstract class TypePopulator {
    public abstract void populate(RubyModule clsmod, Class clazz);

    public static void populateMethod(JavaMethod javaMethod, int arity, String simpleName, boolean isStatic, boolean notImplemented,
            Class nativeTarget, String nativeName, Class nativeReturn, Class[] nativeArguments) {
        javaMethod.setArity(arity);
        javaMethod.setJavaName(nativeName);
    }
}
