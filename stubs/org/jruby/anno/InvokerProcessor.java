// Stand-in for the host runtime: the annotation processor that writes one invoker class per @JRubyMethod Java method.
package org.jruby.anno;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

/**
 * Names an invoker {@code <binary class name>$INVOKER$<s|i>$<required>$<optional>$<java name>}, or
 * {@code $INVOKER$i$<java name>} where one Java name has several overloads; then the invoker picks
 * the overload by the count of arguments.
 */
@SupportedAnnotationTypes("org.jruby.anno.JRubyMethod")
public class InvokerProcessor extends AbstractProcessor {
    private static final String OBJECT = "org.jruby.runtime.builtin.IRubyObject";

    public SourceVersion getSupportedSourceVersion() { return SourceVersion.latestSupported(); }

    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        Map<String, List<ExecutableElement>> overloads = new LinkedHashMap<>();
        for (Element method : round.getElementsAnnotatedWith(JRubyMethod.class)) {
            String type = processingEnv.getElementUtils().getBinaryName((TypeElement) method.getEnclosingElement()).toString();
            overloads.computeIfAbsent(type + "$INVOKER$" + method.getSimpleName(), k -> new ArrayList<>()).add((ExecutableElement) method);
        }
        overloads.values().forEach(this::write);
        return true;
    }

    private void write(List<ExecutableElement> methods) {
        ExecutableElement first = methods.get(0);
        TypeElement type = (TypeElement) first.getEnclosingElement();
        String binary = processingEnv.getElementUtils().getBinaryName(type).toString();
        String pkg = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
        String name = binary + "$INVOKER$";
        StringBuilder body = new StringBuilder();
        if (methods.size() == 1) {
            JRubyMethod anno = first.getAnnotation(JRubyMethod.class);
            boolean isStatic = first.getModifiers().contains(Modifier.STATIC);
            int required = hasArgsArray(first) ? anno.required() : countArgs(first) - (isStatic ? 1 : 0);
            name += (isStatic ? "s$" : "i$") + required + "$" + anno.optional() + "$" + first.getSimpleName();
            body.append("        checkArity(context, args);\n        ").append(invoke(first, type));
        } else {
            name += "i$" + first.getSimpleName();
            body.append("        switch (args.length) {\n");
            for (ExecutableElement method : methods) {
                body.append("        case ").append(countArgs(method)).append(": ").append(invoke(method, type));
            }
            body.append("        default: throw context.runtime.newArgumentError(\"wrong number of arguments (given \" + args.length + \")\");\n        }\n");
        }
        String simple = name.substring(pkg.length() + 1);
        try (Writer out = processingEnv.getFiler().createSourceFile(name, type).openWriter()) {
            out.write("package " + pkg + ";\n\npublic class " + simple + " extends org.jruby.internal.runtime.methods.JavaMethod {\n"
                    + "    public " + simple + "(org.jruby.RubyModule implementationClass, org.jruby.runtime.Visibility visibility) {\n"
                    + "        super(implementationClass, visibility);\n    }\n\n"
                    + "    public " + OBJECT + " call(org.jruby.runtime.ThreadContext context, " + OBJECT + " self, org.jruby.RubyModule clazz, String name, "
                    + OBJECT + "[] args, org.jruby.runtime.Block block) {\n" + body + "    }\n}\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean hasArgsArray(ExecutableElement method) {
        return method.getParameters().stream().anyMatch(p -> p.asType().toString().equals(OBJECT + "[]"));
    }

    /** The count of Ruby values a Java method takes: its parameters but the context, the block and an array. */
    private static int countArgs(ExecutableElement method) {
        int count = 0;
        for (VariableElement parameter : method.getParameters()) {
            String type = parameter.asType().toString();
            if (!type.equals("org.jruby.runtime.ThreadContext") && !type.equals("org.jruby.runtime.Block") && !type.endsWith("[]")) count++;
        }
        return count;
    }

    /** The statement that calls the Java method and returns its value, or nil for a void method. */
    private static String invoke(ExecutableElement method, TypeElement type) {
        boolean isStatic = method.getModifiers().contains(Modifier.STATIC);
        List<String> values = new ArrayList<>();
        int index = 0;
        boolean receiverGiven = !isStatic;
        for (VariableElement parameter : method.getParameters()) {
            String t = parameter.asType().toString();
            String cast = t.equals(OBJECT) ? "" : "(" + t + ") ";
            if (t.equals("org.jruby.runtime.ThreadContext")) values.add("context");
            else if (t.equals("org.jruby.runtime.Block")) values.add("block");
            else if (t.equals(OBJECT + "[]")) values.add("args");
            else if (!receiverGiven && (receiverGiven = true)) values.add(cast + "self");
            else values.add(cast + "args[" + index++ + "]");
        }
        String target = isStatic ? type.getQualifiedName().toString() : "((" + type.getQualifiedName() + ") self)";
        String call = target + "." + method.getSimpleName() + "(" + String.join(", ", values) + ")";
        return method.getReturnType().toString().equals("void") ? call + "; return context.nil;\n" : "return " + call + ";\n";
    }
}
