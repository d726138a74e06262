/*
 * Tags a type with one Class value; runtime retention keeps it readable through reflection.
 */
package me.stream.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithComponent {

    Class<?> value();
}
