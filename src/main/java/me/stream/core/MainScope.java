/*
 * Declares a javax.inject scope annotation for marking components and bindings.
 */
package me.stream.core;

import javax.inject.Scope;

@Scope
public @interface MainScope {}
