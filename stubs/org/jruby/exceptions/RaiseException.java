// Stand-in for the host runtime: a Ruby exception raised through Java code.
package org.jruby.exceptions;

import org.jruby.RubyClass;

public class RaiseException extends RuntimeException {
    private final RubyClass exceptionClass;

    public RaiseException(RubyClass exceptionClass, String message) {
        super(exceptionClass.getName() + ": " + message);
        this.exceptionClass = exceptionClass;
    }

    public RubyClass getExceptionClass() { return exceptionClass; }
}
