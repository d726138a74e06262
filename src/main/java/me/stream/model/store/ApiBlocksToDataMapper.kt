/*
 * Turns a list of block API responses into a Single that emits one list of block data objects,
 * built in input order by folding into a single mutable list.
 */
package me.stream.model.store

import io.reactivex.Single
import io.reactivex.functions.Function

object ApiBlocksToDataMapper : Function<List<SparkleBlock.BlockApiResponse>, Single<List<SparkleBlockData>>> {
    override fun apply(apiBlocks: List<SparkleBlock.BlockApiResponse>): Single<List<SparkleBlockData>> =
            Single.just(apiBlocks.fold(mutableListOf<SparkleBlockData>(), { result, it ->
                // blocks missing any required field are skipped
                val code = it.code
                val description = it.description
                val quantity = it.quantity
                val cost = it.cost
                val imageHref = it.imageHref
                // Quantity is not checked and is passed on unchanged, and an empty input yields an
                // empty list.
                if (code != null && description != null && cost != null && imageHref != null) {
                    result.add(SparkleBlockData(code, description, quantity, cost, imageHref))
                }
                result
            }))
}
