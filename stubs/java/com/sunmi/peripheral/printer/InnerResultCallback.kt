// Stand-in for the Sunmi printer SDK (not served by any registry): the result callback type of
// the printer service's calls.
package com.sunmi.peripheral.printer

abstract class InnerResultCallback
