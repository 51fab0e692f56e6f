package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.X509Cert;
import org.jruby.ext.openssl.X509Cert$INVOKER$i$1$0$initialize;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Registers the one Ruby method of X509Cert: initialize, PRIVATE as Ruby expects.
 */
public class org$jruby$ext$openssl$X509Cert$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod = new X509Cert$INVOKER$i$1$0$initialize(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "initialize", false, false, X509Cert.class, "initialize", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Cert", "initialize", "initialize");
    }
}
