/*
 * Empty subclass of BaseSubscription that carries no data, so only its type sets it apart.
 */
package me.stream.data.subscription;

public class LoadingMoreSubscription extends BaseSubscription{
}
