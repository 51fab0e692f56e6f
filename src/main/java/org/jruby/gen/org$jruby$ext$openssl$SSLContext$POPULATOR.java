package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.SSLContext;
import org.jruby.ext.openssl.SSLContext$INVOKER$i$1$0$set_alpn_protocols;
import org.jruby.ext.openssl.SSLContext$INVOKER$i$1$0$set_cert;
import org.jruby.ext.openssl.SSLContext$INVOKER$i$1$0$set_key;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Registers the Ruby methods of SSLContext: each Java set_x method is exposed as the Ruby writer "x=".
 */
public class org$jruby$ext$openssl$SSLContext$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        javaMethod = new SSLContext$INVOKER$i$1$0$set_cert(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_cert", false, false, SSLContext.class, "set_cert", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("cert=", javaMethod);
        javaMethod = new SSLContext$INVOKER$i$1$0$set_key(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_key", false, false, SSLContext.class, "set_key", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("key=", javaMethod);
        javaMethod = new SSLContext$INVOKER$i$1$0$set_alpn_protocols(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_alpn_protocols", false, false, SSLContext.class, "set_alpn_protocols", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("alpn_protocols=", javaMethod);
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLContext", "set_cert", "cert=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLContext", "set_key", "key=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLContext", "set_alpn_protocols", "alpn_protocols=");
    }
}
