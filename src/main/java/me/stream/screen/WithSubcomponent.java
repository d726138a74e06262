/*
 * Tags a type with two required Class values, parent and plus, both readable through reflection at
 * runtime.
 */
package me.stream.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithSubcomponent {

    Class<?> parent();

    Class<?> plus();
}
