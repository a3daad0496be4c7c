package net.brireno.clienbrowser.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an Activity, or of a target mapped with a parent view, as the click handler
 * for id, or for each of ids. id wins when it is positive.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DeclareViewOnClick {
    int id() default -1;
    int[] ids() default {};
}
