/*
 * Declares a javax.inject scope annotation; ChatSettings also places it on its injected Context
 * parameter.
 */
package me.stream.android;

import javax.inject.Scope;

@Scope
public @interface ApplicationScope {
}
