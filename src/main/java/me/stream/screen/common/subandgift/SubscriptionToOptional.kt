/*
 * Wraps each emitted subscription in Optional.Some, so present results share the Optional type
 * with empty ones.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Function

import me.stream.data.subscription.StreamSubscription
import me.stream.data.util.Optional

internal object SubscriptionToOptional : Function<StreamSubscription, Optional<StreamSubscription>> {
    override fun apply(t: StreamSubscription): Optional<StreamSubscription> = Optional.Some(t)
}
