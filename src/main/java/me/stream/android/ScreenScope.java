/*
 * Declares a javax.inject scope annotation, which ChatMessageImageManager and ChatSettings both
 * carry.
 */
package me.stream.android;

import javax.inject.Scope;

@Scope
public @interface ScreenScope {
}
