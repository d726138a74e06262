package me.stream.screen;

import android.content.Context;
import android.content.ContextWrapper;

import flow.path.Path;
import flow.path.PathContextFactory;

import java.util.HashSet;
import java.util.Set;

import me.stream.core.DaggerService;

import mortar.MortarScope;

/**
 * Gives each screen a Mortar scope of its own, a child of the scope of the container's context,
 * that holds the screen's Dagger component (built by {@link ScreenScoper} from the screen's
 * {@code @WithComponent}/{@code @WithSubcomponent} and module), so that the screen's views inject
 * from it through {@link DaggerService}. The scope is destroyed when the screen's context is torn
 * down.
 */
public class MortarContextFactory implements PathContextFactory {

  private final ScreenScoper screenScoper = new ScreenScoper();

  /**
   * Names of the scopes this factory set up and has not torn down yet. A new screen is set up
   * before the one it replaces is torn down, so a name still in use here gets a suffix: two
   * screens of the same class (or the same {@link OverrideDaggerScope} name) never share a scope
   * that is about to be destroyed. A scope of the same name that another factory left behind (the
   * container of an activity before a configuration change) is taken over as it is.
   */
  private final Set<String> liveScopeNames = new HashSet<>();

  public MortarContextFactory() {
  }

  @Override
  public Context setUpContext(Path path, Context parentContext) {
    String baseName = path instanceof OverrideDaggerScope
        ? ((OverrideDaggerScope) path).getDaggerScope()
        : path.getClass().getName();

    String name = baseName;
    for (int i = 2; liveScopeNames.contains(name); i++) {
      name = baseName + "#" + i;
    }

    MortarScope screenScope = screenScoper.getScreenScope(parentContext, name, path);
    liveScopeNames.add(name);
    return new ScreenContext(screenScope.createContext(parentContext), screenScope);
  }

  @Override
  public void tearDownContext(Context context) {
    ScreenContext screenContext = (ScreenContext) context;
    liveScopeNames.remove(screenContext.scope.getName());
    if (!screenContext.scope.isDestroyed()) {
      screenContext.scope.destroy();
    }
  }

  /**
   * The context a screen's views are inflated in: Mortar's context for the screen's scope, which
   * answers the scope's services (the Dagger component among them) and hands out a layout
   * inflater bound to itself.
   */
  private static final class ScreenContext extends ContextWrapper {
    private final MortarScope scope;

    ScreenContext(Context scopedContext, MortarScope scope) {
      super(scopedContext);
      this.scope = scope;
    }
  }
}
