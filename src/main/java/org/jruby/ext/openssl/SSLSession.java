package org.jruby.ext.openssl;

import org.jruby.*;

/** OpenSSL::SSL::Session, a JSSE session that a later connection through the same context may resume. */
public class SSLSession extends RubyObject {
    final javax.net.ssl.SSLSession session;

    /**
     * JSSE resumes a session only through the SSLContext that made it, so the session must be
     * reused with that context.
     */
    SSLSession(Ruby runtime, javax.net.ssl.SSLSession session) {
        super(runtime, runtime.getClassFromPath("OpenSSL::SSL::Session"));
        this.session = session;
    }
}
