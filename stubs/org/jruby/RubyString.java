// Stand-in for the host runtime: a Ruby String, a run of bytes (text, DER and PEM alike).
package org.jruby;

import java.nio.charset.StandardCharsets;

public class RubyString extends RubyObject {
    private byte[] bytes;

    RubyString(Ruby runtime, byte[] bytes) {
        super(runtime, runtime.getClassFromPath("String"));
        this.bytes = bytes;
    }

    public byte[] getBytes() { return bytes.clone(); }

    public void setBytes(byte[] bytes) { this.bytes = bytes.clone(); }

    public String toString() { return new String(bytes, StandardCharsets.UTF_8); }
}
