/*
 * Registers the Ruby methods of the X509CRL class by binding one invoker object per Java method of
 * org.jruby.ext.openssl.X509CRL under a Ruby name. Each binding takes three steps in a fixed
 * order: build the invoker with its visibility, describe it with populateMethod (arity, Java name,
 * return type, Java parameter types), then install it on the class with addMethodAtBootTimeOnly.
 * After every method is installed, a closing block records each Java-name-to-Ruby-name pair with
 * the runtime through addBoundMethod.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.X509CRL;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$extensions;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$initialize;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$inspect;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$issuer;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$last_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$next_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$signature_algorithm;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_der;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_pem;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_text;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$version;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_extension;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$initialize_copy;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$op_equal;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_extensions;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_issuer;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_last_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_next_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_version;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$verify;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$2$0$sign;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Supplies the TypePopulator hook for X509CRL; all of its work is in populate, which the runtime
 * calls with the Ruby class to fill.
 */
public class org$jruby$ext$openssl$X509CRL$POPULATOR extends TypePopulator {
    /**
     * cls is the Ruby class that receives the methods; clazz is not read here, since every
     * populateMethod call names X509CRL.class directly.
     */
    public void populate(RubyModule cls, Class clazz) {
        // The runtime is fetched once up front and is used only by the addBoundMethod calls at the
        // end.
        Ruby runtime = cls.getRuntime();

        // One variable is reused for every binding; each invoker is handed to cls before the
        // variable is reassigned, so later steps never touch an earlier invoker through it.
        JavaMethod method;

        // Java cannot name a method "==", so the Java method is op_equal and it is exposed as "=="
        // on the line that installs it.
        method = new X509CRL$INVOKER$i$1$0$op_equal(cls, Visibility.PUBLIC);
        // The second argument is the Ruby arity, the count of Ruby-visible arguments, so here it
        // is 1; ThreadContext is listed among the Java parameter types but is not counted.
        populateMethod(method, 1, "op_equal", false, false, X509CRL.class, "op_equal", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("==", method);

        method = new X509CRL$INVOKER$i$0$0$version(cls, Visibility.PUBLIC);
        // An empty parameter-type array means the Java method takes neither a ThreadContext nor
        // any argument, so arity 0 fits.
        populateMethod(method, 0, "version", false, false, X509CRL.class, "version", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("version", method);

        method = new X509CRL$INVOKER$i$0$0$next_update(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "next_update", false, false, X509CRL.class, "next_update", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("next_update", method);

        method = new X509CRL$INVOKER$i$0$0$signature_algorithm(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "signature_algorithm", false, false, X509CRL.class, "signature_algorithm", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("signature_algorithm", method);

        method = new X509CRL$INVOKER$i$0$0$revoked(cls, Visibility.PUBLIC);
        // The return type given here is RubyArray rather than IRubyObject and has to match the
        // Java method's declared return type, just as in the extensions binding below.
        populateMethod(method, 0, "revoked", false, false, X509CRL.class, "revoked", RubyArray.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("revoked", method);

        method = new X509CRL$INVOKER$i$1$0$verify(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "verify", false, false, X509CRL.class, "verify", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("verify", method);

        // initialize_copy is bound as PRIVATE, so Ruby code cannot call it directly on an
        // instance; its one argument is the object being copied from.
        method = new X509CRL$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_copy", false, false, X509CRL.class, "initialize_copy", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("initialize_copy", method);

        method = new X509CRL$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC);
        // to_der takes the ThreadContext as its only Java parameter, so its Ruby arity is still 0.
        populateMethod(method, 0, "to_der", false, false, X509CRL.class, "to_der", IRubyObject.class,
                    new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_der", method);

        method = new X509CRL$INVOKER$i$0$0$to_text(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_text", false, false, X509CRL.class, "to_text", IRubyObject.class,
                    new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_text", method);

        method = new X509CRL$INVOKER$i$1$0$add_revoked(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "add_revoked", false, false, X509CRL.class, "add_revoked", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("add_revoked", method);

        // Java setters named set_X are exposed under the Ruby writer name "X=", as "version="
        // shows; the same pattern holds for extensions=, issuer=, revoked=, last_update= and
        // next_update=.
        method = new X509CRL$INVOKER$i$1$0$set_version(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_version", false, false, X509CRL.class, "set_version", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        // Because the Ruby name is "version=", Ruby code such as crl.version = 1 reaches
        // set_version with the value 1 as its single argument.
        cls.addMethodAtBootTimeOnly("version=", method);

        method = new X509CRL$INVOKER$i$0$0$extensions(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "extensions", false, false, X509CRL.class, "extensions", RubyArray.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("extensions", method);

        method = new X509CRL$INVOKER$i$1$0$set_extensions(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_extensions", false, false, X509CRL.class, "set_extensions", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("extensions=", method);

        // This one invoker is installed under two Ruby names just below, so to_pem and to_s run
        // the same Java method.
        method = new X509CRL$INVOKER$i$0$0$to_pem(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_pem", false, false, X509CRL.class, "to_pem", IRubyObject.class,
                    new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_pem", method);
        // The same JavaMethod object is added a second time rather than a new invoker being built,
        // so both names share one invoker.
        cls.addMethodAtBootTimeOnly("to_s", method);

        method = new X509CRL$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "inspect", false, false, X509CRL.class, "inspect", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("inspect", method);

        method = new X509CRL$INVOKER$i$0$0$last_update(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "last_update", false, false, X509CRL.class, "last_update", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("last_update", method);

        method = new X509CRL$INVOKER$i$1$0$set_issuer(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_issuer", false, false, X509CRL.class, "set_issuer", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("issuer=", method);

        // add_extension takes one IRubyObject and no ThreadContext, unlike add_revoked above,
        // which takes both; each parameter array has to match its own Java signature.
        method = new X509CRL$INVOKER$i$1$0$add_extension(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "add_extension", false, false, X509CRL.class, "add_extension", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("add_extension", method);

        method = new X509CRL$INVOKER$i$0$0$issuer(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "issuer", false, false, X509CRL.class, "issuer", IRubyObject.class,
                    new Class[] {});
        cls.addMethodAtBootTimeOnly("issuer", method);

        method = new X509CRL$INVOKER$i$1$0$set_revoked(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_revoked", false, false, X509CRL.class, "set_revoked", IRubyObject.class,
                    new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("revoked=", method);

        // initialize is private, as with initialize_copy, so Ruby code reaches it through object
        // construction rather than by calling it directly.
        method = new X509CRL$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        // Arity -1 goes with the IRubyObject[] parameter, so initialize accepts any number of Ruby
        // arguments; the Block parameter passes along any block given to the call.
        populateMethod(method, -1, "initialize", false, false, X509CRL.class, "initialize", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject[].class, Block.class});
        cls.addMethodAtBootTimeOnly("initialize", method);

        method = new X509CRL$INVOKER$i$1$0$set_last_update(cls, Visibility.PUBLIC);
        // This setter and set_next_update, unlike set_version and set_issuer, also receive the
        // ThreadContext, but their arity stays 1 because only the new value is a Ruby argument.
        populateMethod(method, 1, "set_last_update", false, false, X509CRL.class, "set_last_update", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("last_update=", method);

        method = new X509CRL$INVOKER$i$1$0$set_next_update(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_next_update", false, false, X509CRL.class, "set_next_update", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("next_update=", method);

        // The invoker class name carries 2 for the two Ruby arguments that sign takes.
        method = new X509CRL$INVOKER$i$2$0$sign(cls, Visibility.PUBLIC);
        // Arity 2 counts the two IRubyObject parameters; the leading ThreadContext makes the Java
        // method take three parameters in all.
        populateMethod(method, 2, "sign", false, false, X509CRL.class, "sign", IRubyObject.class,
                    new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("sign", method);

        // Each line below pairs the Java method name with its Ruby name in the same order as the
        // bindings above, e.g. op_equal with "==" and set_version with "version=".
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "op_equal", "==");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "version", "version");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "next_update", "next_update");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "signature_algorithm", "signature_algorithm");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "revoked", "revoked");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "verify", "verify");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_der", "to_der");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_text", "to_text");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_revoked", "add_revoked");
        // Setters are recorded under their Ruby writer names, matching the names they were
        // installed under above.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_version", "version=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "extensions", "extensions");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_extensions", "extensions=");
        // Only the "to_pem" name is recorded for to_pem here, even though the same invoker was
        // also installed as to_s.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_pem", "to_pem");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "last_update", "last_update");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_issuer", "issuer=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_extension", "add_extension");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "issuer", "issuer");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_revoked", "revoked=");
        // initialize is recorded like the public methods; its PRIVATE visibility was fixed when
        // its invoker was built.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_last_update", "last_update=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_next_update", "next_update=");
        // sign is the last pair recorded, so every method installed above has a matching entry in
        // this list.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "sign", "sign");
    }
}
