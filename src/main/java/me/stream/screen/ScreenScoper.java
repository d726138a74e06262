/*
 * Builds or reuses a Mortar child scope for a screen object and attaches a Dagger component to it
 * under DaggerService.SERVICE_NAME. getScreenScope asks getModuleFactory for the screen's module
 * factory, which is read from the screen class's WithModule or WithModuleFactory annotation and
 * cached per class. It then creates at most one module. Only if the parent has no child of that
 * name does it call getComponent, which builds the component reflectively from the WithComponent
 * or WithSubcomponent annotation, using the parent scope's component as dependency or receiver.
 * The factory cache is the only state kept between calls.
 */
package me.stream.screen;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import me.stream.core.DaggerService;

import mortar.MortarScope;

/**
 * Provides implementation of a Mortar scope generation. <br> Existing child scopes are reused and module factories
 * are cached per screen class.
 */
public class ScreenScoper {

  /**
   * Sentinel cached for screens with neither module annotation. getScreenScope tests for it by
   * identity and passes no module, so this class never reaches its throwing createDaggerModule.
   */
  private static final ModuleFactory NO_FACTORY = new ModuleFactory() {
    @Override
    protected Object createDaggerModule(Resources parentScopeResources, Object screenIn) {
      throw new UnsupportedOperationException();
    }
  };

  /**
   * Keyed by the screen's runtime class. It holds NO_FACTORY too, so an unannotated class is
   * scanned only once, and entries are never removed.
   */
  private final Map<Class, ModuleFactory> moduleFactoryCache = new LinkedHashMap<>();

  /**
   * @return a scope named `name`. (Generate it as needed.)
   */
  public MortarScope getScreenScope(Context context, String name, Object screen) {
    // Resolves the scope that the context carries and delegates with the context's resources.
    MortarScope parentScope = MortarScope.getScope(context);
    return getScreenScope(context.getResources(), parentScope, name, screen);
  }

  /**
   * @return a scope named `name`. (Generate it as needed.)
   */
  public MortarScope getScreenScope(Resources resources, MortarScope parentScope, String name,
                                    Object screen) {
    // The module is created before the child lookup, so a module factory runs, and can throw, even
    // when an existing child scope is returned.
    ModuleFactory moduleFactory = getModuleFactory(screen);
    // Zero or one module: a screen with WithModule gives a one-element array, while an unannotated
    // screen gives an empty array and a null module below.
    Object[] daggerModules =
        moduleFactory != NO_FACTORY ? new Object[]{moduleFactory.createDaggerModule(resources, screen)}
                                    : new Object[0];

    // Reuse is by name alone: if a child called name exists it is returned as is, and the screen
    // passed now plays no part in its component.
    MortarScope screenScope = parentScope.findChild(name);

    if (screenScope == null) {
      // The parent scope's component is the only candidate handed to getComponent, either as a
      // builder dependency or as the receiver of plus.
      Object parentComponent = parentScope.getService(DaggerService.SERVICE_NAME);
      Object daggerModule = daggerModules.length > 0 ? daggerModules[0] : null;
      Object childComponent = getComponent(screen, daggerModule, parentComponent);
      // Registering the component under DaggerService.SERVICE_NAME lets a later call that uses
      // this scope as its parent find it at the getService step above.
      screenScope = parentScope.buildChild().withService(DaggerService.SERVICE_NAME, childComponent).build(name);
    }

    return screenScope;
  }

  /**
   * Creates or locates the correct component for the screen, passing in dagger modules prepared by {@link
   * #getModuleFactory}.
   */
  private Object getComponent(Object screen, Object daggerModule, Object... parentComponents) {
    // Every failure leaves as an IllegalArgumentException that wraps the original, including the
    // IllegalArgumentExceptions thrown below and reflective InvocationTargetExceptions, so the
    // real reason is in the cause.
    try {
      Class screenClass = screen.getClass();
      WithComponent componentAnnotation = (WithComponent) screenClass.getAnnotation(WithComponent.class);
      WithSubcomponent subcomponentAnnotation = (WithSubcomponent) screenClass.getAnnotation(WithSubcomponent.class);
      Object result;

      // WithComponent is checked first, so a screen carrying both annotations takes this path.
      if (componentAnnotation != null) { // "Simple" component i.e.
        // non-subcomponent, non-dependent

        Class<?> componentClass = componentAnnotation.value();

        // builder is looked up as a public static method and called with a null receiver. build is
        // resolved now but invoked last, after the module and dependencies are set.
        Object builder = componentClass.getMethod("builder").invoke(null);
        Method buildMethod = builder.getClass().getMethod("build");

        boolean moduleSet = false;
        Method moduleMethod = null;

        // With a module, the builder must expose a public method named module, and the first one
        // found receives it; otherwise the call fails. Without a module nothing checks for one.
        if (daggerModule != null) {
          Method[] methods = builder.getClass().getMethods();
          for (Method m : methods) {
            if (m.getName().equals("module")) {
              moduleSet = true;
              moduleMethod = m;
              moduleMethod.invoke(builder, daggerModule);
              break;
            }
          }

          if (!moduleSet)
            throw new IllegalArgumentException("could not find module method in component class " + componentClass);
        }

        // dependencies
        for (Method m : builder.getClass().getDeclaredMethods()) {
          // Each method declared on the builder's own class that takes exactly one parameter
          // receives every parent component that is an instance of its parameter type. For
          // example, a setter taking the parent component's type is called with it.
          if (m.getParameterTypes().length == 1 || m == moduleMethod) {
            Class<?> paramClass = m.getParameterTypes()[0];
            for (Object parentComponent : parentComponents) {
              if (paramClass.isInstance(parentComponent)) m.invoke(builder, parentComponent);
            }
          }
        }

        result = buildMethod.invoke(builder);

      } else if (subcomponentAnnotation != null) {
        // Subcomponent: the parent component's plus(...) method returning the
        // subcomponent type is called with the provided dagger module.

        Class parentClass = subcomponentAnnotation.parent();
        Class plusClass = subcomponentAnnotation.plus();

        boolean plusMethodSet = false;
        Method plusMethod = null;

        // plus is matched among the parent class's public methods by name and by a return type
        // exactly equal to the annotation's plus class; the first match is used.
        Method[] methods = parentClass.getMethods();
        for (Method m : methods) {
          if (m.getName().equals("plus") && m.getReturnType() == plusClass) {
            plusMethodSet = true;
            plusMethod = m;
            break;
          }
        }

        if (!plusMethodSet)
          throw new IllegalArgumentException("could not find module method in component class " + parentClass +
              "; is this a new screen?");


        boolean invoked = false;
        Object parentComponent = null;
        for (Object c : parentComponents) {
          // The first parent component whose class is the annotated parent type or a subtype
          // becomes the receiver.
          if (parentClass.isAssignableFrom(c.getClass())) {
            parentComponent = c;
            invoked = true;
            break;
          }
        }

        // Fails when the scope's parent component does not have the annotated parent type.
        if (!invoked) throw new IllegalArgumentException("could not find parent component " + parentClass);

        // The module is passed only when one exists, so the plus method's parameter count must
        // match whether the screen has a module factory. A mismatch fails inside invoke and is
        // wrapped below.
        result = daggerModule != null ? plusMethod.invoke(parentComponent, daggerModule)
                                      : plusMethod.invoke(parentComponent);
      } else {
        // Only screens that reach component creation need an annotation; if a child with that name
        // already exists, this method is not called.
        throw new IllegalArgumentException("screen " + screen + " has no @WithComponent or @WithSubcomponent");
      }

      return result;

    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Returns a module factory for the screen or singleton no-op if no module is expected.
   */
  private ModuleFactory getModuleFactory(Object screen) {
    Class screenClass = screen.getClass();
    // A cache hit returns at once, including a cached NO_FACTORY.
    ModuleFactory moduleFactory = moduleFactoryCache.get(screenClass);
    if (moduleFactory != null) return moduleFactory;

    // WithModule takes precedence: WithModuleFactory is read only when WithModule is absent.
    WithModule withModuleAnnotation = (WithModule) screenClass.getAnnotation(WithModule.class);
    if (withModuleAnnotation != null) {
      Class<?> daggerModule = withModuleAnnotation.value();
      Constructor[] constructors = daggerModule.getDeclaredConstructors();
      Constructor constructor = null;
      // Non-public constructors are ignored. A second public constructor throws at once, and
      // having none throws after the loop.
      for (Constructor c : constructors) {
        if ((c.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
          if (constructor != null)
            throw new IllegalArgumentException(String.format(
                "Module %s for screen %s should have exactly one public constructor", daggerModule.getName(), screen));
          constructor = c;
        }
      }
      if (constructor == null)
        throw new IllegalArgumentException(
            String.format("Module %s for screen %s should have exactly one public constructor", daggerModule.getName(),
                screen));
      Class[] parameterTypes = constructor.getParameterTypes();
      // For example, Module(FooScreen s) has one parameter and Module() has zero, while
      // Module(FooScreen s, int x) is rejected.
      if (parameterTypes.length > 1)
        throw new IllegalArgumentException(String.format("Module %s for screen %s should have 0 or 1 parameter",
            daggerModule.getName(), screen));
      Class parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
      // The single parameter must accept this screen: a constructor taking the screen's own class
      // or a supertype passes, and an unrelated type throws. The check runs once per class because
      // the result is cached.
      if (parameterType != null && !parameterType.isInstance(screen))
        throw new IllegalArgumentException(
            String.format("Module %s for screen %s should have a constructor parameter that is a super class of %s",
                daggerModule.getName(), screen, screen.getClass().getName()));

      try {
        // No parameter gives a factory that calls the constructor bare; one parameter gives a
        // factory that passes the screen.
        moduleFactory =
            parameterType == null ? new NoArgsFactory(constructor) : new SingleArgFactory(constructor);
      } catch (Exception e) {
        throw new RuntimeException(
            String.format("Failed to instantiate module %s for screen %s", daggerModule.getName(), screen), e);
      }
    }

    if (moduleFactory == null) {
      WithModuleFactory withModuleFactoryAnnotation =
          (WithModuleFactory) screenClass.getAnnotation(WithModuleFactory.class);
      if (withModuleFactoryAnnotation != null) {
        Class<? extends ModuleFactory> moduleFactoryClass = withModuleFactoryAnnotation.value();
        try {
          // The factory class needs an accessible no-argument constructor, and any failure is
          // rethrown naming the factory and the screen.
          moduleFactory = moduleFactoryClass.newInstance();
        } catch (Exception e) {
          throw new RuntimeException(
              String.format("Failed to instantiate module factory %s for screen %s",
                  withModuleFactoryAnnotation.value().getName(), screen), e);
        }
      }
    }


    if (moduleFactory == null) {
      moduleFactory = NO_FACTORY;
    }

    // The result is cached whichever branch produced it, so later screens of this class skip all
    // annotation and constructor checks.
    moduleFactoryCache.put(screenClass, moduleFactory);

    return moduleFactory;
  }

  /**
   * Builds a fresh module on every call by invoking the stored constructor with no arguments; both
   * inputs are ignored.
   */
  private static class NoArgsFactory extends ModuleFactory<Object> {
    final Constructor moduleConstructor;

    private NoArgsFactory(Constructor moduleConstructor) {
      this.moduleConstructor = moduleConstructor;
    }

    @Override
    protected Object createDaggerModule(Resources resources, Object ignored) {
      try {
        return moduleConstructor.newInstance();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Builds a fresh module on every call by passing the screen to the stored one-argument
   * constructor, and wraps reflective failures in a RuntimeException.
   */
  private static class SingleArgFactory extends ModuleFactory {
    final Constructor moduleConstructor;

    public SingleArgFactory(Constructor moduleConstructor) {
      this.moduleConstructor = moduleConstructor;
    }

    @Override
    protected Object createDaggerModule(Resources ignored, Object screen) {
      try {
        return moduleConstructor.newInstance(screen);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
}
