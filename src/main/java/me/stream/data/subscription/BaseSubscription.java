/*
 * Empty base class that the subscription types extend, giving them one shared type.
 */
package me.stream.data.subscription;

public class BaseSubscription {

}
