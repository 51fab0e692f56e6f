// Stand-in for the host runtime: a Ruby IO on a connected TCP socket (the host's TCPSocket).
package org.jruby;

import java.net.Socket;

public class RubyIO extends RubyObject {
    private final Socket socket;

    public RubyIO(Ruby runtime, Socket socket) {
        super(runtime, runtime.getClassFromPath("IO"));
        this.socket = socket;
    }

    public Socket getSocket() { return socket; }
}
