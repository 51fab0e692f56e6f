/*
 * Registers the Ruby-visible methods of the Java class PKeyEC on a Ruby class when populate is
 * called. For each method it builds an invoker, describes the Java target to populateMethod
 * (arity, Java name, return type and parameter types), then adds the invoker under its Ruby name.
 * The one class-level method goes on the singleton class and every other method goes on cls
 * itself. Afterwards addBoundMethod pairs each Java method name with its Ruby name, so the Ruby
 * names used in both places have to agree. The local variable method is reused for each invoker in
 * turn.
 */
package org.jruby.gen;

public class org$jruby$ext$openssl$PKeyEC$POPULATOR extends org.jruby.anno.TypePopulator {
    public void populate(org.jruby.RubyModule cls, java.lang.Class clazz) {
        // builtin_curves is attached to this singleton class, so Ruby calls it on the class itself
        // rather than on instances.
        org.jruby.RubyClass metaClass = cls.getSingletonClass();
        org.jruby.Ruby ruby = cls.getRuntime();
        org.jruby.internal.runtime.methods.JavaMethod method;
        // This is the only invoker built against metaClass. The true passed to populateMethod on
        // the next line marks the entry as static, matching a Java target that takes a
        // ThreadContext and an IRubyObject argument.
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$s$0$0$builtin_curves(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "builtin_curves", true, false, org.jruby.ext.openssl.PKeyEC.class, "builtin_curves", org.jruby.RubyArray.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        metaClass.addMethodAtBootTimeOnly("builtin_curves", method);
        // This binding is recorded right after its registration, while the bindings for the
        // instance methods are grouped at the end. The Java and Ruby names are identical here.
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "builtin_curves", "builtin_curves");
        // Arity 1 means one Ruby argument. The Java signature takes only that IRubyObject, with no
        // ThreadContext.
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$1$0$set_group(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "set_group", false, false, org.jruby.ext.openssl.PKeyEC.class, "set_group", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.builtin.IRubyObject.class});
        // The Ruby name differs from the Java name: set_group becomes the setter "group=". Its
        // addBoundMethod entry below must use the same Ruby name.
        cls.addMethodAtBootTimeOnly("group=", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$private_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "private_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "private_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class});
        cls.addMethodAtBootTimeOnly("private_key", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$generate_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        // generate_key declares PKeyEC itself as its return type, so the Ruby call yields a key
        // object rather than a generic IRubyObject.
        populateMethod(method, 0, "generate_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "generate_key", org.jruby.ext.openssl.PKeyEC.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class});
        cls.addMethodAtBootTimeOnly("generate_key", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$public_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "public_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "public_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class});
        cls.addMethodAtBootTimeOnly("public_key", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$check_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "check_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "check_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class});
        cls.addMethodAtBootTimeOnly("check_key", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$public_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        // public_p passes an empty parameter array because the Java method takes no ThreadContext,
        // unlike private_key or check_key above. group, to_der and private_p below follow the same
        // pattern.
        populateMethod(method, 0, "public_p", false, false, org.jruby.ext.openssl.PKeyEC.class, "public_p", org.jruby.RubyBoolean.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("public_key?", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$group(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "group", false, false, org.jruby.ext.openssl.PKeyEC.class, "group", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("group", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$1$0$set_public_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "set_public_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "set_public_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        cls.addMethodAtBootTimeOnly("public_key=", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$to_pem(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 marks a variable number of Ruby arguments, which arrive together as the
        // IRubyObject[] parameter. This registration therefore does not check the argument count,
        // and calls with zero, one or more arguments all reach the same Java method.
        populateMethod(method, -1, "to_pem", false, false, org.jruby.ext.openssl.PKeyEC.class, "to_pem", org.jruby.RubyString.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("to_pem", method);
        // The alias names the to_pem entry, so it has to follow the line that adds to_pem. After
        // this, export and to_pem dispatch to the same Java method.
        cls.defineAlias("export", "to_pem");
        // initialize is registered PRIVATE, as Ruby constructors are. It also takes variable
        // arguments plus a Block, so a block given to new reaches the Java method.
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(method, -1, "initialize", false, false, org.jruby.ext.openssl.PKeyEC.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$to_der(cls, org.jruby.runtime.Visibility.PUBLIC);
        // to_der takes no arguments and no ThreadContext, and like to_pem it declares RubyString
        // as its return type.
        populateMethod(method, 0, "to_der", false, false, org.jruby.ext.openssl.PKeyEC.class, "to_der", org.jruby.RubyString.class, new java.lang.Class[0]);
        cls.addMethodAtBootTimeOnly("to_der", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$1$0$dsa_sign_asn1(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "dsa_sign_asn1", false, false, org.jruby.ext.openssl.PKeyEC.class, "dsa_sign_asn1", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        cls.addMethodAtBootTimeOnly("dsa_sign_asn1", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$0$0$private_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "private_p", false, false, org.jruby.ext.openssl.PKeyEC.class, "private_p", org.jruby.RubyBoolean.class, new java.lang.Class[0]);
        // private_p is bound under the predicate name "private_key?". public_p above follows
        // the same pattern.
        cls.addMethodAtBootTimeOnly("private_key?", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$1$0$dh_compute_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        // dh_compute_key takes a ThreadContext and one IRubyObject, matching its arity of 1.
        populateMethod(method, 1, "dh_compute_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "dh_compute_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        cls.addMethodAtBootTimeOnly("dh_compute_key", method);
        method = new org.jruby.ext.openssl.PKeyEC$INVOKER$i$1$0$set_private_key(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "set_private_key", false, false, org.jruby.ext.openssl.PKeyEC.class, "set_private_key", org.jruby.runtime.builtin.IRubyObject.class, new java.lang.Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
        // set_private_key is exposed as the setter private_key=, the same renaming applied to
        // set_public_key above.
        cls.addMethodAtBootTimeOnly("private_key=", method);
        // Each binding below must use the Ruby name given to addMethodAtBootTimeOnly above. The
        // renamed entries are set_group, public_p, set_public_key, private_p and set_private_key,
        // each mapped to its setter or predicate name.
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "set_group", "group=");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "private_key", "private_key");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "generate_key", "generate_key");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "public_key", "public_key");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "check_key", "check_key");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "public_p", "public_key?");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "group", "group");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "set_public_key", "public_key=");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "to_pem", "to_pem");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "initialize", "initialize");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "to_der", "to_der");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "dsa_sign_asn1", "dsa_sign_asn1");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "private_p", "private_key?");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "dh_compute_key", "dh_compute_key");
        ruby.addBoundMethod("org.jruby.ext.openssl.PKeyEC", "set_private_key", "private_key=");
    }
}
