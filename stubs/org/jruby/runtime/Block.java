// Stand-in for the host runtime: the block given to a call, made by the host from a Java function.
package org.jruby.runtime;

import java.util.function.Function;
import org.jruby.runtime.builtin.IRubyObject;

public final class Block {
    public static final Block NULL_BLOCK = new Block(null);
    private final Function<IRubyObject, IRubyObject> body;

    public Block(Function<IRubyObject, IRubyObject> body) { this.body = body; }

    public boolean isGiven() { return body != null; }

    /**
     * Yielding to NULL_BLOCK throws NullPointerException here, where JRuby raises LocalJumpError.
     */
    public IRubyObject yield(ThreadContext context, IRubyObject value) { return body.apply(value); }
}
