/*
 * Runs the extension from Java in a fresh JRuby runtime. It loads the OpenSSL module, then makes
 * an EC key on the prime256v1 curve through Ruby calls, generates its key pair and prints the key
 * as PEM.
 */
package example;

import org.jruby.*;
import org.jruby.ext.openssl.OpenSSL;
import org.jruby.runtime.*;
import org.jruby.runtime.builtin.IRubyObject;

/** The host's part: a runtime with the extension loaded, then EC.new("prime256v1").generate_key.to_pem. */
public class ECExample {
    public static void main(String[] args) {
        Ruby runtime = Ruby.newInstance();
        OpenSSL.load(runtime);
        ThreadContext context = runtime.getCurrentContext();
        RubyClass ec = runtime.getClassFromPath("OpenSSL::PKey::EC");
        IRubyObject key = ec.newInstance(context, new IRubyObject[] {runtime.newString("prime256v1")}, Block.NULL_BLOCK);
        key.callMethod(context, "generate_key");
        System.out.print(key.callMethod(context, "to_pem"));
    }
}
