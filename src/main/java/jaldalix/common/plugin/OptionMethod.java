/*
 * Method annotation recorded in class files but not visible at run time. Its optional, required,
 * tag and priority elements default to false, false, an empty string and 0, and it also declares
 * three int constants: MODE_DEFAULT, MODE_FIRST and MODE_SECOND.
 */
package jaldalix.common.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface OptionMethod {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    boolean optional() default false;

    boolean required() default false;

    String tag() default "";

    int priority() default 0;
}
