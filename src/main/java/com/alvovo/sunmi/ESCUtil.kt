package com.alvovo.sunmi

/**
 * ESC/POS commands for the styles that the printer service may refuse to set itself.
 */
object ESCUtil {
    private const val ESC: Byte = 0x1B

    /** ESC E 1 */
    fun boldOn() = byteArrayOf(ESC, 0x45, 0x01)

    /** ESC E 0 */
    fun boldOff() = byteArrayOf(ESC, 0x45, 0x00)

    /** ESC - 1 */
    fun underlineWithOneDotWidthOn() = byteArrayOf(ESC, 0x2D, 0x01)

    /** ESC - 0 */
    fun underlineOff() = byteArrayOf(ESC, 0x2D, 0x00)
}
