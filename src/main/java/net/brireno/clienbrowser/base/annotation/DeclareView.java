/*
 * Runtime field annotation giving the id of the view to bind and, optionally, a click handler.
 */
package net.brireno.clienbrowser.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DeclareView {
    int id();
    String click() default "";
}
