// Stand-in for the host runtime: a Ruby module with its constants, method table and name path.
package org.jruby;

import java.util.*;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyModule extends RubyObject {
    private final RubyModule parent;
    private final String baseName;
    private final Map<String, IRubyObject> constants = new HashMap<>();
    private final Map<String, DynamicMethod> methods = new HashMap<>();
    private final List<RubyModule> includes = new ArrayList<>();
    private RubyClass singletonClass;

    RubyModule(Ruby runtime, RubyClass metaClass, RubyModule parent, String baseName) {
        super(runtime, metaClass);
        this.parent = parent;
        this.baseName = baseName;
    }

    public String getName() {
        return parent == null || parent == getRuntime().getObject() ? baseName : parent.getName() + "::" + baseName;
    }

    public RubyClass getSuperClass() { return null; }

    public IRubyObject getConstant(String name) { return constants.get(name); }

    public RubyModule defineModuleUnder(String name) {
        RubyModule module = (RubyModule) constants.get(name);
        if (module == null) constants.put(name, module = new RubyModule(getRuntime(), getRuntime().getClassFromPath("Module"), this, name));
        return module;
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator) {
        RubyClass cls = (RubyClass) constants.get(name);
        if (cls == null) constants.put(name, cls = new RubyClass(getRuntime(), this, name, superClass, allocator));
        return cls;
    }

    public void includeModule(RubyModule module) { includes.add(module); }

    public boolean hasModuleInHierarchy(RubyModule module) {
        // Only modules included directly into this class or a superclass count, whereas Ruby also
        // counts modules that those modules include.
        if (this == module || includes.contains(module)) return true;
        return getSuperClass() != null && getSuperClass().hasModuleInHierarchy(module);
    }

    public void addMethodAtBootTimeOnly(String name, DynamicMethod method) { methods.put(name, method); }

    /**
     * An unknown oldName stores null here, where JRuby raises NameError for an undefined method.
     */
    public void defineAlias(String newName, String oldName) { methods.put(newName, searchMethod(oldName)); }

    /**
     * Lookup walks only the superclass chain and never the included modules, while Ruby also finds
     * methods of included modules.
     */
    public DynamicMethod searchMethod(String name) {
        DynamicMethod method = methods.get(name);
        return method == null && getSuperClass() != null ? getSuperClass().searchMethod(name) : method;
    }

    /** The class of class-level methods; it comes between this module and its former class. */
    public RubyClass getSingletonClass() {
        if (singletonClass == null) {
            singletonClass = new RubyClass(getRuntime(), null, "#<Class:" + getName() + ">", getMetaClass(), null);
            metaClass = singletonClass;
        }
        return singletonClass;
    }

    public void defineAnnotatedMethods(Class<?> clazz) {
        String name = "org.jruby.gen." + clazz.getCanonicalName().replace('.', '$') + "$POPULATOR";
        try {
            ((TypePopulator) Class.forName(name).getDeclaredConstructor().newInstance()).populate(this, clazz);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding table " + name, e);
        }
    }
}
