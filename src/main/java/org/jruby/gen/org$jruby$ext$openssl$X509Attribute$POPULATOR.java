/*
 * Installs the Ruby methods of the X.509 attribute class on the given module. Each method gets a
 * generated invoker, is described with populateMethod, and is added under its Ruby name.
 * Afterwards the runtime records the mapping from each Java name to its Ruby name. Equality and
 * the two setters use Ruby operator and setter names that differ from their Java names.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.X509Attribute;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$0$0$oid;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$0$0$to_der;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$0$0$value;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$0$1$initialize;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$1$0$op_equal;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$1$0$set_oid;
import org.jruby.ext.openssl.X509Attribute$INVOKER$i$1$0$set_value;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Populator for X509Attribute; populate is its only method, and it keeps no fields.
 */
public class org$jruby$ext$openssl$X509Attribute$POPULATOR extends TypePopulator {
    /**
     * Installs seven invokers on cls; clazz is not used.
     */
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        javaMethod = new X509Attribute$INVOKER$i$1$0$op_equal(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_equal", false, false, X509Attribute.class, "op_equal", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        // op_equal is exposed as the Ruby operator ==, taking one argument after the
        // ThreadContext.
        cls.addMethodAtBootTimeOnly("==", javaMethod);
        javaMethod = new X509Attribute$INVOKER$i$0$0$value(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "value", false, false, X509Attribute.class, "value", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("value", javaMethod);
        javaMethod = new X509Attribute$INVOKER$i$0$0$oid(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "oid", false, false, X509Attribute.class, "oid", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("oid", javaMethod);
        javaMethod = new X509Attribute$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_der", false, false, X509Attribute.class, "to_der", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_der", javaMethod);
        javaMethod = new X509Attribute$INVOKER$i$1$0$set_oid(cls, Visibility.PUBLIC);
        // set_oid's parameter list has no ThreadContext, only the new value, unlike set_value
        // below, which takes a context first.
        populateMethod(javaMethod, 1, "set_oid", false, false, X509Attribute.class, "set_oid", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("oid=", javaMethod);
        javaMethod = new X509Attribute$INVOKER$i$1$0$set_value(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "set_value", false, false, X509Attribute.class, "set_value", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("value=", javaMethod);
        // initialize is PRIVATE, so it is reached through new. It is declared with arity -1 and
        // receives its arguments as an IRubyObject[] after the context.
        javaMethod = new X509Attribute$INVOKER$i$0$1$initialize(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "initialize", false, false, X509Attribute.class, "initialize", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        // The bound-method records reuse the Ruby names from above: op_equal becomes ==, set_oid
        // becomes oid=, and set_value becomes value=; the rest keep their Java names.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "op_equal", "==");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "value", "value");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "oid", "oid");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "to_der", "to_der");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "set_oid", "oid=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "set_value", "value=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509Attribute", "initialize", "initialize");
    }
}
