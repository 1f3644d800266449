/*
 * Marker annotation for types with no elements. It has source retention, so the compiler discards
 * it.
 */
package jaldalix.common.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface GlideExtension {
}
