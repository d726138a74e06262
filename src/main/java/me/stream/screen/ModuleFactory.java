package me.stream.screen;

import android.content.res.Resources;

/**
 * Builds the dagger module for a given screen instance.
 */
public abstract class ModuleFactory<T> {
   /**
    * Returns Object, so each screen can supply a module of its own type.
    */
   protected abstract Object createDaggerModule(Resources res, T screen);
}
