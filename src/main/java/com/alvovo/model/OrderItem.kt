/*
 * One order line with a count, a price kept as text, extras that default to an empty list, and a
 * comment.
 */
package com.alvovo.model

data class OrderItem(
    var name: String,
    var count: Int,
    var price: String,
    var additional: List<Additional> = listOf(),
    var comment: String
)
