// Stand-in for the host runtime: the annotation processor that writes one invoker class per @JRubyMethod Java method.
package org.jruby.anno;

import java.io.*;
import java.util.*;
import javax.annotation.processing.*;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.*;

/** An invoker is named <binary class name>$INVOKER$<s|i>$<required>$<optional>$<name>, or $INVOKER$i$<name> for overloads, which it picks by the count of arguments. */
@SupportedAnnotationTypes("org.jruby.anno.JRubyMethod")
public class InvokerProcessor extends AbstractProcessor {
    private static final String OBJECT = "org.jruby.runtime.builtin.IRubyObject", CONTEXT = "org.jruby.runtime.ThreadContext", BLOCK = "org.jruby.runtime.Block";

    public SourceVersion getSupportedSourceVersion() { return SourceVersion.latestSupported(); }

    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        Map<String, List<ExecutableElement>> overloads = new LinkedHashMap<>();
        for (Element method : round.getElementsAnnotatedWith(JRubyMethod.class)) {
            String type = processingEnv.getElementUtils().getBinaryName((TypeElement) method.getEnclosingElement()) + "$INVOKER$";
            overloads.computeIfAbsent(type + method.getSimpleName(), k -> new ArrayList<>()).add((ExecutableElement) method);
        }
        overloads.values().forEach(this::write);
        return true;
    }

    private void write(List<ExecutableElement> methods) {
        ExecutableElement first = methods.get(0);
        TypeElement type = (TypeElement) first.getEnclosingElement();
        String name = processingEnv.getElementUtils().getBinaryName(type) + "$INVOKER$", body;
        if (methods.size() == 1) {
            boolean isStatic = first.getModifiers().contains(Modifier.STATIC);
            JRubyMethod anno = first.getAnnotation(JRubyMethod.class);
            int required = first.getParameters().stream().anyMatch(p -> p.asType().toString().equals(OBJECT + "[]")) ? anno.required() : countArgs(first) - (isStatic ? 1 : 0);
            name += (isStatic ? "s$" : "i$") + required + "$" + anno.optional() + "$" + first.getSimpleName();
            body = "checkArity(context, args);\n" + invoke(first, type);
        } else {
            name += "i$" + first.getSimpleName();
            body = "switch (args.length) {\n";
            for (ExecutableElement method : methods) body += "case " + countArgs(method) + ": " + invoke(method, type);
            body += "default: throw context.runtime.newArgumentError(\"wrong number of arguments (given \" + args.length + \")\");\n}\n";
        }
        String pkg = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString(), simple = name.substring(pkg.length() + 1);
        try (Writer out = processingEnv.getFiler().createSourceFile(name, type).openWriter()) {
            // Each invoker overrides only the array form of call; JRuby's generated invokers
            // extend arity-specific JavaMethod subclasses such as JavaMethodN.
            out.write("package " + pkg + ";\n\npublic class " + simple + " extends org.jruby.internal.runtime.methods.JavaMethod {\npublic " + simple
                    + "(org.jruby.RubyModule implementationClass, org.jruby.runtime.Visibility visibility) { super(implementationClass, visibility); }\n\npublic "
                    + OBJECT + " call(" + CONTEXT + " context, " + OBJECT + " self, org.jruby.RubyModule clazz, String name, " + OBJECT + "[] args, " + BLOCK + " block) {\n"
                    + body + "}\n}\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int countArgs(ExecutableElement method) {
        return (int) method.getParameters().stream().map(p -> p.asType().toString()).filter(t -> !t.equals(CONTEXT) && !t.equals(BLOCK) && !t.endsWith("[]")).count();
    }

    private static String invoke(ExecutableElement method, TypeElement type) {
        boolean isStatic = method.getModifiers().contains(Modifier.STATIC), receiverGiven = !isStatic;
        List<String> values = new ArrayList<>();
        int index = 0;
        for (VariableElement parameter : method.getParameters()) {
            String t = parameter.asType().toString(), cast = t.equals(OBJECT) ? "" : "(" + t + ") ";
            if (t.equals(CONTEXT) || t.equals(BLOCK)) values.add(t.equals(CONTEXT) ? "context" : "block");
            else if (t.equals(OBJECT + "[]")) values.add("args");
            else if (!receiverGiven && (receiverGiven = true)) values.add(cast + "self");
            else values.add(cast + "args[" + index++ + "]");
        }
        String call = (isStatic ? type.getQualifiedName() : "((" + type.getQualifiedName() + ") self)") + "." + method.getSimpleName() + "(" + String.join(", ", values) + ")";
        return method.getReturnType().toString().equals("void") ? call + "; return context.nil;\n" : "return " + call + ";\n";
    }
}
