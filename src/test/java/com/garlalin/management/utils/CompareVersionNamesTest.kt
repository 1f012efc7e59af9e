package com.garlalin.management.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class CompareVersionNamesTest {

    @Test
    fun numbersAreComparedPartByPart() {
        assertEquals(-1, compareVersionNames("1.42.1", "1.43"))
        assertEquals(-1, compareVersionNames("1.42.1", "1.42.10"))
        assertEquals(0, compareVersionNames("1.42.1", "1.42.1"))
        assertEquals(1, compareVersionNames("1.42.1", "1.9.9"))
    }

    @Test
    fun aLongerNameWithTheSameStartIsNewer() {
        assertEquals(-1, compareVersionNames("1.42", "1.42.0"))
        assertEquals(1, compareVersionNames("1.42.1", "1.42"))
    }

    @Test
    fun nonNumericPartsCountBelowZero() {
        assertEquals(1, compareVersionNames("1.42.1", "1.x"))
        assertEquals(-1, compareVersionNames("1.beta", "1.0"))
        assertEquals(1, compareVersionNames("1.42.1", ""))
    }
}
