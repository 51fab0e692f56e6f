// Stand-in for the host runtime: the runtime that holds the core classes, values and errors.
package org.jruby;

import java.util.*;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public final class Ruby {
    RubyClass classClass;
    private final RubyClass objectClass;
    private final IRubyObject nil;
    private final RubyBoolean trueObject, falseObject;
    private final ThreadContext context;
    private final Map<String, RubySymbol> symbols = new HashMap<>();
    private final Map<String, Map<String, String>> boundMethods = new HashMap<>();

    private Ruby() {
        objectClass = new RubyClass(this, null, "Object", null, null);
        RubyClass moduleClass = objectClass.defineClassUnder("Module", objectClass, null);
        classClass = objectClass.defineClassUnder("Class", moduleClass, null);
        objectClass.metaClass = moduleClass.metaClass = classClass.metaClass = classClass;
        // Only these core classes and errors exist in this stub; JRuby's runtime defines all of
        // Ruby's core classes.
        for (String name : "NilClass TrueClass FalseClass String Symbol Integer Array Hash Time IO StandardError".split(" ")) {
            objectClass.defineClassUnder(name, objectClass, null);
        }
        for (String name : "ArgumentError TypeError NoMethodError IOError".split(" ")) objectClass.defineClassUnder(name, getClassFromPath("StandardError"), null);
        objectClass.defineClassUnder("EOFError", getClassFromPath("IOError"), null);
        getClassFromPath("IO").defineModuleUnder("WaitReadable");
        getClassFromPath("IO").defineModuleUnder("WaitWritable");
        nil = new RubyObject(this, getClassFromPath("NilClass")) {
            public boolean isNil() { return true; }
            public boolean isTrue() { return false; }

            public String toString() { return ""; }
        };
        trueObject = new RubyBoolean(this, true);
        falseObject = new RubyBoolean(this, false);
        context = new ThreadContext(this);
    }

    public static Ruby newInstance() { return new Ruby(); }

    /**
     * One context serves every thread in this stub, unlike JRuby, which gives each thread its own
     * ThreadContext.
     */
    public ThreadContext getCurrentContext() { return context; }

    public IRubyObject getNil() { return nil; }

    public RubyBoolean getTrue() { return trueObject; }

    public RubyBoolean getFalse() { return falseObject; }

    public RubyBoolean newBoolean(boolean value) { return value ? trueObject : falseObject; }

    public RubyClass getObject() { return objectClass; }

    public RubyString newString(String value) { return new RubyString(this, value.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }

    public RubyString newString(byte[] bytes) { return new RubyString(this, bytes); }

    public RubyFixnum newFixnum(long value) { return new RubyFixnum(this, value); }

    public synchronized RubySymbol newSymbol(String name) { return symbols.computeIfAbsent(name, n -> new RubySymbol(this, n)); }

    public RubyArray newArray(IRubyObject... items) { return new RubyArray(this, List.of(items)); }

    public RubyArray newArray(List<? extends IRubyObject> items) { return new RubyArray(this, items); }

    public <T extends RubyModule> T getClassFromPath(String path) {
        RubyModule module = objectClass;
        for (String name : path.split("::")) {
            module = (RubyModule) module.getConstant(name);
            if (module == null) throw newArgumentError("undefined class/module " + path);
        }
        return (T) module;
    }

    public RubyModule defineModule(String name) { return objectClass.defineModuleUnder(name); }

    public void addBoundMethod(String className, String javaName, String rubyName) {
        boundMethods.computeIfAbsent(className, c -> new HashMap<>()).put(javaName, rubyName);
    }

    public RaiseException newRaiseException(RubyClass exceptionClass, String message) { return new RaiseException(exceptionClass, message); }

    public RaiseException newArgumentError(String message) { return newRaiseException(getClassFromPath("ArgumentError"), message); }

    public RaiseException newTypeError(String message) { return newRaiseException(getClassFromPath("TypeError"), message); }

    public RaiseException newEOFError(String message) { return newRaiseException(getClassFromPath("EOFError"), message); }
}
