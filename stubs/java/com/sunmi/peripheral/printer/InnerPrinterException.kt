// Stand-in for the Sunmi printer SDK (not served by any registry): the SDK's binding error.
package com.sunmi.peripheral.printer

class InnerPrinterException : Exception()
