// Stand-in for the host runtime: marks a Java method that Ruby calls.
package org.jruby.anno;

import java.lang.annotation.*;
import org.jruby.runtime.Visibility;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JRubyMethod {
    String[] name() default {};

    int required() default 0;

    int optional() default 0;

    boolean rest() default false;

    boolean meta() default false;

    Visibility visibility() default Visibility.PUBLIC;
}
