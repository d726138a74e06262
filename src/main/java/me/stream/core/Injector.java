package me.stream.core;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public class Injector {
  public static void inject(@NotNull Context context, Object injectee) {
    // The cast selects the Object overload. Otherwise the generic return binds to Context and
    // recurses here.
    inject((Object) DaggerService.getDaggerComponent(context), injectee);
  }

  public static void inject(Object daggerComponent, Object injectee) {
    Class clazz = injectee.getClass();
    Object resolvedComponent = daggerComponent;
    // Keep running up the classes until we find one with the inject method
  OUTER:
    while (true) {
      try {
        // getDeclaredMethod needs the exact parameter class and skips inherited methods, hence
        // walking up superclasses.
        Method injectMethod = resolvedComponent.getClass().getDeclaredMethod("inject", clazz);
        // Dagger's subcomponent implementations are private classes: on a JVM (unlike on Android's
        // runtime) their public methods can't be invoked by reflection from here without this.
        injectMethod.setAccessible(true);
        injectMethod.invoke(resolvedComponent, injectee);
        return;
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      } catch (NoSuchMethodException | IllegalAccessException e) {
        // No class matched this component, so restart from the injectee on its enclosing
        // component.
        if (clazz.equals(Object.class)) {
          try {
            // We may be injecting an inner class, so get that
            // Start from injectee
            clazz = injectee.getClass();
            // And check where dagger put the inject method by
            // checking fields of the dagger generated
            // subcomponent with this$0 which should
            // point to the parent injectee
            Field parent = resolvedComponent.getClass().getDeclaredField("this$0");
            parent.setAccessible(true);
            resolvedComponent = parent.get(resolvedComponent);
            continue OUTER;
          } catch (IllegalAccessException | NoSuchFieldException e2) {
            // A component without this$0 ends the search here.
            throw new RuntimeException("Attempted to find method for class " + clazz.getCanonicalName()
                                       + " starting with component " + daggerComponent
                                       + " and eventually " + resolvedComponent, e2);
          }
        } else {
          clazz = clazz.getSuperclass();
        }
      }
    }
  }
}
