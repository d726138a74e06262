/*
 * Converts a SparkleBlockPurchaseWrapper to and from a flat JSON object with Gson. write casts the
 * value to the Google IAP wrapper and emits eight purchase fields. read collects the same names in
 * any order, skips unknown ones, and rebuilds the Purchase. Both sides share the field names and
 * store purchaseState by its enum name, so a written object reads back into a wrapper with the
 * same fields. Null maps to JSON null and back, and read also yields null when any of the eight
 * fields is absent.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import com.github.lukaspili.reactivebilling.model.PurchaseState
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class SparkleBlockPurchaseWrapperTypeAdapter : TypeAdapter<SparkleBlockPurchaseWrapper>() {
    override fun write(out: JsonWriter, value: SparkleBlockPurchaseWrapper?) {

        // A null wrapper becomes a JSON null literal rather than an empty object.
        if (value == null) {
            out.nullValue()
        } else {

            // Only the Google IAP wrapper is supported, so the cast is expected to hold
            val googleIap = value as SparkleBlockPurchaseWrapperGoogleIap

            out.beginObject()

            out.name("orderId").value(googleIap.purchase.orderId)
            out.name("packageName").value(googleIap.purchase.packageName)
            out.name("productId").value(googleIap.purchase.productId)
            out.name("developerPayload").value(googleIap.purchase.developerPayload)
            out.name("purchaseToken").value(googleIap.purchase.purchaseToken)
            // The enum is stored by name and read turns it back with PurchaseState.valueOf, so
            // renaming a constant breaks reading saved data.
            out.name("purchaseState").value(googleIap.purchase.purchaseState.name)
            out.name("purchaseTime").value(googleIap.purchase.purchaseTime)
            out.name("autoRenewing").value(googleIap.purchase.isAutoRenewing)

            out.endObject()
        }
    }

    override fun read(input: JsonReader): SparkleBlockPurchaseWrapper? {

        // The null token must be consumed so the reader moves past it before null is returned.
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
        } else {

            // Each field stays null until its name is seen, which lets the check below detect
            // absent keys.
            var orderId: String? = null
            var packageName: String? = null
            var productId: String? = null
            var developerPayload: String? = null
            var purchaseToken: String? = null
            var purchaseTime: Long? = null
            var purchaseState: PurchaseState? = null
            var autoRenewing: Boolean? = null

            input.beginObject()
            while (input.hasNext()) {

                when (input.nextName()) {

                    "orderId" -> orderId = input.nextString()

                    "packageName" -> packageName = input.nextString()

                    "productId" -> productId = input.nextString()

                    "developerPayload" -> developerPayload = input.nextString()

                    "purchaseToken" -> purchaseToken = input.nextString()

                    "purchaseTime" -> purchaseTime = input.nextLong()

                    "purchaseState" -> purchaseState = PurchaseState.valueOf(input.nextString())

                    "autoRenewing" -> autoRenewing = input.nextBoolean()

                    else -> {
                        // Skip values of unknown names
                        input.skipValue()
                    }

                }
            }
            input.endObject()

            // All eight must be present. For example, an object lacking purchaseToken falls
            // through, and read returns null instead of throwing.
            if (orderId != null
                    && packageName != null
                    && productId != null
                    && developerPayload != null
                    && purchaseToken != null
                    && purchaseState != null
                    && purchaseTime != null
                    && autoRenewing != null) {

                val purchase = Purchase(orderId, packageName, productId, developerPayload,
                        purchaseToken, purchaseState, purchaseTime, autoRenewing)

                return SparkleBlockPurchaseWrapperGoogleIap(purchase)
            }
        }

        return null
    }
}
