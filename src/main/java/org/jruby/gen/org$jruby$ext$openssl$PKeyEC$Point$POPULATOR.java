/*
 * Registers the Ruby methods of the nested Java class PKeyEC.Point on cls in two passes. First
 * each invoker is created, described to populateMethod and added under its Ruby name, then each
 * Java name is bound to a Ruby name. All entries here are instance methods, so no singleton class
 * is looked up. Java names ending in _p and _b become Ruby names ending in ? and !, and op_equal
 * becomes ==.
 */
package org.jruby.gen;

public class org$jruby$ext$openssl$PKeyEC$Point$POPULATOR extends org.jruby.anno.TypePopulator {
    public void populate(org.jruby.RubyModule cls, java.lang.Class clazz) {
        org.jruby.Ruby ruby = cls.getRuntime();
        org.jruby.internal.runtime.methods.JavaMethod method;
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$1$0$op_equal(cls, org.jruby.runtime.Visibility.PUBLIC);
        // op_equal takes a ThreadContext plus the object being compared, which gives arity 1.
        populateMethod(method, 1, "op_equal", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "op_equal", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        cls.addMethodAtBootTimeOnly("==", method);
        // The same invoker object is added a second time under eql?, so both names dispatch to
        // op_equal, and any change to its behaviour affects both.
        cls.addMethodAtBootTimeOnly("eql?", method);
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$to_bn(cls, org.jruby.runtime.Visibility.PUBLIC);
        // to_bn is the only method here that declares BN as its return type rather than a core
        // Ruby type.
        populateMethod(method, 0, "to_bn", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "to_bn", org.jruby.ext.openssl.BN.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_bn", method);
        // initialize is private with arity -1, receiving any arguments as IRubyObject[] with a
        // ThreadContext. Unlike PKeyEC's initialize, it takes no Block.
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(method, -1, "initialize", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$set_to_infinity_b(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "set_to_infinity_b", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "set_to_infinity_b", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[0]);
        // The Java name set_to_infinity_b is exposed as set_to_infinity!, and its addBoundMethod
        // entry below repeats that Ruby name.
        cls.addMethodAtBootTimeOnly("set_to_infinity!", method);
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$infinity_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "infinity_p", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "infinity_p", org.jruby.RubyBoolean.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("infinity?", method);
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$group(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "group", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "group", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("group", method);
        method = new org.jruby.ext.openssl.PKeyEC$Point$INVOKER$i$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "inspect", false, false, org.jruby.ext.openssl.PKeyEC.Point.class, "inspect", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("inspect", method);
        // Only "==" is recorded as the bound Ruby name for op_equal. "eql?" is added only as a
        // second method entry above.
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "op_equal", "==");
        // Bindings use the dotted nested class name org.jruby.ext.openssl.PKeyEC.Point, not the $
        // form seen in the invoker class names.
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "to_bn", "to_bn");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "initialize", "initialize");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "set_to_infinity_b", "set_to_infinity!");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "infinity_p", "infinity?");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "group", "group");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC.Point", "inspect", "inspect");
    }
}
