package com.garlalin.management.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import java.util.Locale
import kotlin.math.min
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * this method forces the context to restart
 * @param c context required to restart application
 */
fun doRestart(c: Context?) {
    try {
        //check if the context is given
        if (c != null) {
            //fetch the packagemanager so we can get the default launch activity
            // (you can replace this intent with any other activity if you want
            val pm: PackageManager = c.packageManager
            //create the intent with the default start activity for your application
            val mStartActivity = pm.getLaunchIntentForPackage(
                c.packageName
            )
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                //create a pending intent so the application is restarted after System.exit(0) was called.
                // We use an AlarmManager to call this intent in 100ms
                val mPendingIntentId = 223344
                val mPendingIntent = PendingIntent
                    .getActivity(
                        c, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                val mgr = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
                //kill the application
                System.exit(0)
            } else {
                Log.e("doRestart", "Was not able to restart application, mStartActivity null")
            }
        } else {
            Log.e("doRestart", "Was not able to restart application, Context null")
        }
    } catch (ex: Exception) {
        Log.e("doRestart", "Was not able to restart application")
    }

}

/**
 * return -1 if old < new
 * return 1 if old > new
 * return 0 if old == new
 * */
fun compareVersionNames(oldVersionName: String, newVersionName: String): Int {
    var res = 0
    val oldNumbers = oldVersionName.split(".")
    val newNumbers = newVersionName.split(".")
    val oldIsShorter = oldNumbers.size <= newNumbers.size
    val maxIndex = min(oldNumbers.size, newNumbers.size)
    for (i in 0 until maxIndex) {
        val oldVersionPart = oldNumbers[i].toIntOrNull() ?: -1
        val newVersionPart = newNumbers[i].toIntOrNull() ?: -1
        if (oldVersionPart < newVersionPart) {
            res = -1
            break
        } else if (oldVersionPart > newVersionPart) {
            res = 1
            break
        }
    }
    if (res == 0 && oldNumbers.size != newNumbers.size)
        res = if (oldIsShorter) -1 else 1
    return res
}

fun String.parseToDateTimeToStringWithDateAndTime(): String {
    val dt = try {
        DateTime.parse(this, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
    } catch (e: Exception) {
        DateTime.parse(this)
    }
    val dtDay = dt.dayOfMonth.toString().toDoubleDigit()
    val dtMonth = dt.monthOfYear.toString().toDoubleDigit()
    val dtYear = dt.year.toString().toDoubleDigit()
    val dtHour = dt.hourOfDay.toString().toDoubleDigit()
    val dtMinute = dt.minuteOfHour.toString().toDoubleDigit()
    return "$dtDay/$dtMonth/$dtYear $dtHour:$dtMinute"
}

fun String.toDoubleDigit(): String {
    var doubleDigit = this
    repeat(2 - doubleDigit.length) {
        doubleDigit = "0$doubleDigit"
    }
    return doubleDigit
}

/**
 * get application resources re-configured for specific locale
 */
fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
    var conf = context.resources.configuration
    conf = Configuration(conf)
    conf.setLocale(desiredLocale)
    val localizedContext = context.createConfigurationContext(conf)
    return localizedContext.resources
}
