/*
 * Shared base for the app's screens: it runs a fixed creation sequence, then checks remote
 * configuration that can send the user to an update or restart screen, and it offers toast,
 * keyboard and runtime permission helpers. onCreate calls the subclass hook onPreCreate, sets the
 * layout from layoutId, calls onCreateActivity and then starts a Firebase Remote Config fetch.
 * When the fetch succeeds, three checks run in order: an alarm, a minimum version and a base URL.
 * The first check that opens another screen finishes this activity and stops the later checks.
 */
package com.garlalin.management.ui

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.garlalin.management.BuildConfig
import com.garlalin.management.app.MyApp
import com.garlalin.management.ui.configupdates.restartapp.RestartAppActivity
import com.garlalin.management.ui.configupdates.updateapp.UpdateAppActivity
import com.garlalin.management.utils.OnPermissionsListener
import com.garlalin.management.utils.compareVersionNames
import com.garlalin.management.utils.getBaseUrl
import com.garlalin.management.utils.setBaseUrl
import com.brideno.permissionskt.askPermissions
import com.brideno.permissionskt.handlePermissionsResult
import org.json.JSONObject
import org.kodein.di.instance

abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    /**
     * Injected through the app's Kodein container, and used here to read and write the stored base
     * URL.
     */
    protected val preferences: SharedPreferences by MyApp.kodein.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so a subclass can act before its layout is inflated.
        // onCreateActivity runs after it, so views already exist there.
        onPreCreate()
        setContentView(layoutId)
        onCreateActivity(savedInstanceState)
        // Every screen that extends this class starts its own fetch each time it is created.
        loadRemoteConfig()
    }

    private fun loadRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Allows a network fetch at most once every 10 seconds; calls in between are served
            // from the cached values.
            minimumFetchIntervalInSeconds = 10L
        })
        // Passing the activity ties the listener to its lifecycle. A failed fetch skips all
        // checks, so the app carries on unchanged.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                checkRemoteConfigs(remoteConfig)
            }
        }
    }

    private fun checkRemoteConfigs(remoteConfig: FirebaseRemoteConfig) {
        // Each check returns true only after it has started a new screen and finished this one, so
        // at most one redirect happens.
        var stopCheck = checkAlarmVersion(remoteConfig["yallago_alarm_android"].asString())
        if (!stopCheck) {
            stopCheck =
                checkRemoteMinVersion(remoteConfig.getString("yallago_minAppVersion_android"))
            if (!stopCheck) {
                checkRemoteBaseUrl(remoteConfig.getString("yallago_vendor_url_android"))
            }
        }
    }

    /**
     * Missing keys fall back to false or an empty string, so without "alarm_android" no alarm is
     * shown. Malformed JSON is caught and returns false. Example: alarm true with version "1.2.0"
     * on a build whose VERSION_NAME is "1.2.0" opens the update screen with the given subtitle,
     * button title and link.
     */
    private fun checkAlarmVersion(alarmJson: String): Boolean {
        if (BuildConfig.REMOTE_CONFIG_ENABLED == true) {
            if (alarmJson.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(alarmJson)
                    val alarm =
                        if (jsonObject.has("alarm_android")) jsonObject.getBoolean("alarm_android") else false
                    val alarmVersion =
                        if (jsonObject.has("alarm_version_android")) jsonObject.getString("alarm_version_android") else ""
                    val alarmSubtitle =
                        if (jsonObject.has("alarm_subtitle_android")) jsonObject.getString("alarm_subtitle_android") else ""
                    val alarmBtnTitle =
                        if (jsonObject.has("alarm_btn_title_android")) jsonObject.getString("alarm_btn_title_android") else ""
                    val alarmLink =
                        if (jsonObject.has("alarm_link_android")) jsonObject.getString("alarm_link_android") else ""
                    // The alarm applies only when it is switched on and its version equals this
                    // app's version name.
                    if (alarm && alarmVersion == BuildConfig.VERSION_NAME) {
                        navigateToUpdateApp(
                            subtitle = alarmSubtitle,
                            btnTitle = alarmBtnTitle,
                            btnLink = alarmLink
                        )
                        return true
                    }
                } catch (error: Throwable) {
                    // No action required if the parsing fails
                }
            }
        }
        return false
    }

    /**
     * Only a compare result of exactly -1 opens the plain update screen; any other result lets the
     * base URL check run.
     */
    private fun checkRemoteMinVersion(remoteMinVersion: String): Boolean {
        if (BuildConfig.REMOTE_CONFIG_ENABLED == true) {
            val currentVersion = BuildConfig.VERSION_NAME
            val compareVersionResult = compareVersionNames(currentVersion, remoteMinVersion)
            if (compareVersionResult == -1) {
                navigateToUpdateApp()
                return true
            }
        }
        return false
    }

    /**
     * Only replaces a base URL that is already stored. A null or empty stored value, an identical
     * remote value or an empty remote value changes nothing. Otherwise the new URL is saved before
     * the restart screen opens, so the app comes back up with it.
     */
    private fun checkRemoteBaseUrl(remoteBaseUrl: String): Boolean {
        if (BuildConfig.REMOTE_CONFIG_ENABLED == true) {
            val prefBaseUrl = getBaseUrl(preferences)
            if (prefBaseUrl.isNullOrEmpty()) {
                // No action required for local preferences
            } else if (remoteBaseUrl == getBaseUrl(preferences)) {
                // No action required for same base url
            } else if (remoteBaseUrl.isNotEmpty()) {
                setBaseUrl(preferences, baseUrl = remoteBaseUrl)
                navigateToAppReopen()
                return true
            }
        }
        return false
    }

    private fun navigateToAppReopen() {
        val intent = Intent(this, RestartAppActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back cannot return to a state that
        // used the old configuration.
        finish()
    }

    private fun navigateToUpdateApp(
        subtitle: String,
        btnTitle: String,
        btnLink: String
    ) {
        val intent = UpdateAppActivity.getIntent(this, subtitle, btnTitle, btnLink)
        startActivity(intent)
        finish()
    }

    private fun navigateToUpdateApp() {
        val intent = Intent(this, UpdateAppActivity::class.java)
        startActivity(intent)
        finish()
    }

    open fun onPreCreate() {
    }

    abstract fun onCreateActivity(savedInstanceState: Bundle?)

    fun showMessage(resId: Int) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
    }

    fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val windowToken = currentFocus?.windowToken
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun requestPermissions(permissions: Array<String>, listener: OnPermissionsListener) {
        askPermissions(*permissions) {
            onGranted {
                listener.onGranted()
            }
            onDenied {
                listener.onDenied(it)
            }
            onNeverAskAgain {
                listener.onNeverAskAgain(it)
            }
            // A rationale request is retried at once without explaining anything to the user, so
            // only granted, denied and never-ask-again reach the listener.
            onShowRationale {
                it.retry()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result on to the permissions library, which then calls the callbacks
        // set up in requestPermissions.
        handlePermissionsResult(requestCode, permissions, grantResults)
    }

    fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
