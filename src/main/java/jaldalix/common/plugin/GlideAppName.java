/*
 * Type annotation with source retention, so the compiler discards it. glideAppName defaults to
 * "GlideApp" when it is not given.
 */
package jaldalix.common.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface GlideAppName {
    String glideAppName() default "GlideApp";
}
