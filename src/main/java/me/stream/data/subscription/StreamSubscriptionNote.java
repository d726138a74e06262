package me.stream.data.subscription;

/**
 * Holds no fields; only its type marks it among subscription items.
 */
public class StreamSubscriptionNote extends BaseSubscription {
}
