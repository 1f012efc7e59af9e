/*
 * One entry of an order item's additional list, with price kept as text.
 */
package com.alvovo.model

data class Additional(
    var name: String,
    var count: Int,
    val price: String,
    var isParam: Boolean
)
