/*
 * Hosts the vendor web panel in a WebView and bridges it to the device. Startup seeds a default
 * base URL in preferences, then either runs the server pick-up or goes straight to initWebView;
 * both paths end by loading targetUrl, which saveUrl and checkIfNeedToShowServerPickUpScreen build
 * as base URL plus /auth. The page talks back through a JavaScript interface whose callbacks
 * resend push tokens, log out, dial or print a receipt built from order JSON. A main-thread
 * Handler reloads the page once a day, a network receiver toggles an offline splash, and onResume
 * and onStop flip a shared flag on the messaging service.
 */
package com.garlalin.management.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.garlalin.management.NetworkChangeReceiver
import com.garlalin.management.OnInternetStatusChanged
import com.garlalin.management.R
import com.garlalin.management.databinding.DialogAskOverlayPermissionBinding
import com.garlalin.management.databinding.DialogWithOneButtonTwoFieldsBinding
import com.garlalin.management.databinding.DialogWithTwoButtonsAndFieldBinding
import com.garlalin.management.databinding.DialogWithTwoButtonsBinding
import com.garlalin.management.ext.clipAllCorners
import com.garlalin.management.ext.dpToPx
import com.garlalin.management.fcm.FcmMessagingService
import com.garlalin.management.models.OrderModel
import com.garlalin.management.models.OrderProduct
import com.garlalin.management.ui.BaseActivity
import com.garlalin.management.utils.OnPermissionsListener
import com.garlalin.management.utils.getBaseUrl
import com.garlalin.management.utils.getLocalizedResources
import com.garlalin.management.utils.parseToDateTimeToStringWithDateAndTime
import com.garlalin.management.utils.setBaseUrl
import com.garlalin.management.utils.setPartnerCode
import com.alvovo.PrinterManager
import com.alvovo.model.Additional
import com.alvovo.model.OrderItem
import com.alvovo.model.Receipt

import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import kotlin.math.roundToInt

class MainActivity : BaseActivity() {

    private lateinit var networkChangeReceiver: NetworkChangeReceiver

    private var vCetPartnerName: CleanableEditText? = null
    private var vTvPartnerName: TextView? = null

    internal var vWebView: WebView? = null
    private val SAVED_URL = "SAVED_URL"
    /**
     * Holds the overlay-permission dialog so the settings result callback can dismiss it after the
     * user comes back.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Id cut from the last panel URL containing /vendor/; null at start and after logout. It
     * chooses the change-server subtitle and where doLogout navigates.
     */
    private var vendorId: String? = null

    /**
     * Address that initWebView loads: the base URL with /auth appended, or with /auth replaced by
     * a path from the launch intent.
     */
    private var targetUrl = ""
    /**
     * Deployment name to vendor URL, filled by the demo and prod server loaders.
     */
    internal var servers = hashMapOf<String, String>()

    private var vgPickUpServer: LinearLayout? = null

    private var printer: PrinterManager? = null

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        }

    /**
     * Runs whatever the user did on the overlay settings screen; it only closes the dialog that
     * led there.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            alertDialog?.dismiss()
            alertDialog = null
        }


    override val layoutId = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // Seeds a default base URL when none is stored, so later reads in isServerUrl, doLogout
        // and the pick-up check have a value to use.
        if (getBaseUrl(preferences).isEmpty()){
            setBaseUrl(preferences,"https://vendor.delivery.example")
        }
        // The theme is set before super.onCreate so views inflated there already use it.
        setTheme(R.style.Theme_OndoManagement)
        wakeScreen()
        super.onCreate(savedInstanceState)
        // These lookups rely on super.onCreate having set the layout named by layoutId; run
        // earlier they would find nothing.
        vgPickUpServer = findViewById(R.id.vgPickUpServer)
        vCetPartnerName = findViewById(R.id.vCetPartnerName)
        vTvPartnerName = findViewById(R.id.vTvPartnerName)
        vWebView = findViewById(R.id.vWebView)
        initDisplayText()

        // Both branches reach initWebView: the pick-up path through onServerPickUp and saveUrl,
        // the other directly with targetUrl already set by the check.
        if (checkIfNeedToShowServerPickUpScreen()) {
            showServerPickUpScreen()
        } else {
            initWebView()
        }

        // The receiver is created before anything subscribes to it; onDestroy unregisters it.
        createReceiverAndSubscribeForNetChanges()

        checkPermissions()

        // One printer manager per activity instance, started here and stopped in onDestroy.
        printer = PrinterManager().apply { startPrinter(this@MainActivity) }
    }

    /**
     * On API 33 and up the notification permission is asked first, and every outcome,
     * never-ask-again included, goes on to the overlay check; older versions go straight there.
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                object : OnPermissionsListener {
                    override fun onGranted() {
                        checkPermission()
                    }

                    override fun onDenied(permissions: List<String>) {
                        checkPermission()
                    }

                    override fun onNeverAskAgain(permissions: List<String>) {
                        checkPermission()
                    }
                })
        } else {
            checkPermission()
        }
    }

    private fun checkPermission() {
        // Without the overlay right, a dialog is shown whose OK button opens this app's page in
        // the system overlay settings; resultLauncher closes the dialog on return.
        if (!Settings.canDrawOverlays(this)) {
            val binding = DialogAskOverlayPermissionBinding.inflate(layoutInflater)
            val dialog = AlertDialog.Builder(this)
                .setView(binding.root)
                .create()
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog = dialog
            dialog.show()
            binding.vBtnOk.setOnClickListener {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                resultLauncher.launch(intent)
            }
        }

        // From API 30 only the settings route above is used; older versions also ask for the
        // permission at runtime when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.SYSTEM_ALERT_WINDOW
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.SYSTEM_ALERT_WINDOW
                )
            ) {
                requestPermissionLauncher.launch(Manifest.permission.SYSTEM_ALERT_WINDOW)
            } else {
                requestPermissionLauncher.launch(Manifest.permission.SYSTEM_ALERT_WINDOW)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun wakeScreen() {
        // API 27 and up use the activity's own show-when-locked and turn-screen-on switches; older
        // versions set window flags that also keep the screen on and dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
            keyguardManager?.newKeyguardLock("IN")
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {}

    private fun initDisplayText() {
        val applicationName = "YallaVendor!"

        val orderDescription = findViewById<TextView>(R.id.vTvDescription)
        orderDescription.text = getString(R.string.order_app, applicationName)
    }

    private fun showServerPickUpScreen() {
        // The server list is not shown; the single vendor server is picked directly.
        val rvServers = findViewById<RecyclerView>(R.id.vRvServers)
        val vBtnApply = findViewById<TextView>(R.id.vBtnApply)
        // No toast for this automatic pick; the call still hides the keyboard, stores the partner
        // code and base URL, and loads the WebView.
        onServerPickUp("YallaVendor!", "https://vendor.delivery.example", withToastAlert = false)

    }

    internal fun openSendFeedback() {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.request_to_support))
        emailIntent.data = Uri.parse("mailto:support@vendor-app.example") // only email apps should handle this

        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any failure to start the chooser is reported with a short toast instead of propagating.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)))
        } catch (e: Throwable) {
            Toast.makeText(this, R.string.no_email_clients, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun showInfoDialog() {
        val binding = DialogWithOneButtonTwoFieldsBinding.inflate(layoutInflater, null, false)
        // Corners are clipped at 8dp; the window below is made transparent, fixed at 260dp wide
        // with content height, and centred.
        binding.root.clipAllCorners(8.dpToPx())
        binding.vTvDialogDescription.text = getString(R.string.partner_name_description)
        binding.vTvDialogTitle.text = getString(R.string.partner_name_info)
        binding.vBtnDialog.setText(R.string.understand)

        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setView(binding.root).show()

        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(260.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        binding.vBtnDialog.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The partner code and base URL are stored before saveUrl loads the WebView, so isServerUrl
     * already compares links against the new server.
     */
    internal fun onServerPickUp(partnerName: String, url: String, withToastAlert: Boolean = true) {
        hideKeyboard()
        setPartnerCode(preferences, partnerName)
        saveUrl(url, withToastAlert)
        showChangeServerBtnIfNeed()
    }

    private fun makePartnerNameVisible() {
        vTvPartnerName?.visibility = View.VISIBLE
    }

    private fun hidePartnerName() {
        vTvPartnerName?.visibility = View.GONE
    }

    private fun showAlertChangeServer() {
        val binding = DialogWithTwoButtonsBinding.inflate(LayoutInflater.from(this))
        binding.root.clipAllCorners(8.dpToPx())
        val dialog = androidx.appcompat.app.AlertDialog.Builder(
            this,
            R.style.WrapContentDialog
        ).setView(binding.root)
            .show()
        dialog.window?.apply { setGravity(Gravity.CENTER) }
        binding.vTvTitle.text = getString(R.string.change_server_title)
        // No vendor id seen yet selects the plain subtitle; otherwise the logged-in variant is
        // shown.
        if (vendorId == null) {
            binding.vTvSubtitle.text = getString(R.string.change_server_subtitle)
        } else {
            binding.vTvSubtitle.text = getString(R.string.change_server_subtitle_logged_in)
        }
        binding.vBtnDialogLeft.setOnClickListener { dialog.dismiss() }
        // Confirming runs doLogout before closing the dialog.
        binding.vBtnDialogRight.setOnClickListener {
            doLogout()
            dialog.dismiss()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun saveUrl(url: String, needShowApplied: Boolean = true) {
        vgPickUpServer?.visibility = View.GONE
        // The suffix is appended as is, so a url that already ends in a slash gives a double slash
        // before auth.
        targetUrl = "${url}/auth"
        // With one argument Kotlin picks the one-parameter overload below, which writes the base
        // URL to preferences; this does not recurse.
        saveUrl(url)
        if (needShowApplied) {
            Toast.makeText(this, "Server\n${targetUrl}\nwas chosen", Toast.LENGTH_LONG).show()
        }
        // initWebView reads targetUrl, so it must run after targetUrl is set above.
        initWebView()
    }

    private fun showEnterPartnerAlert(name: String, needShowAlert: Boolean = true) {
        val binding = DialogWithTwoButtonsAndFieldBinding.inflate(LayoutInflater.from(this))
        binding.root.clipAllCorners(8.dpToPx())
        val dialog = androidx.appcompat.app.AlertDialog.Builder(
            this,
            R.style.WrapContentDialog
        ).setView(binding.root)
            .show()
        dialog.window?.apply { setGravity(Gravity.CENTER) }
        binding.vBtnDialogLeft.setOnClickListener { dialog.dismiss() }
        binding.vBtnDialogRight.setOnClickListener {
            val pathToPartner = binding.vEtEnterPartnerName.text.toString()
            // Empty input leaves the dialog open and saves nothing.
            if (pathToPartner.isEmpty()) return@setOnClickListener
            // All spaces are stripped before the name goes into the host, so "my shop" and
            // "myshop" give the same address.
            val serverAddress =
                "https://${pathToPartner.replace(" ", "")}.stage.partner-panel.example/vendor-panel"
            saveUrl(serverAddress, needShowAlert)
            dialog.dismiss()
        }
    }

    /**
     * Walks environments, then the named environment, then its deployments, mapping each
     * deployment key to its vendorUrl string; for type "demo", a deployment "a" with vendorUrl "u"
     * yields {a=u}.
     */
    internal fun getServersFromJson(jsonObject: JSONObject, type: String): HashMap<String, String> {
        return try {
            hashMapOf<String, String>().apply {
                val deployments = jsonObject.getJSONObject("environments")
                    .getJSONObject(type)
                    .getJSONObject("deployments")
                deployments.keys().iterator().forEach { key ->
                    val vendorUrl = deployments
                        .getJSONObject(key)
                        .getString("vendorUrl")
                    put(key, vendorUrl)
                }
            }
        } catch (e: Exception) {
            // Any missing key or wrong type anywhere discards the partly built map and returns an
            // empty one, never a partial list.
            hashMapOf()
        }
    }

    private fun createReceiverAndSubscribeForNetChanges() {
        networkChangeReceiver = NetworkChangeReceiver()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
        subscribeForInternetEvents()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        showChangeServerBtnIfNeed()
        // An extra path from the launch intent replaces every /auth in targetUrl, ignoring case,
        // and is then appended: a targetUrl ending in /auth with an extra of /orders ends in
        // /orders instead.
        intent.getStringExtra(ADDITIONAL_URL)?.also { lastSegmentFromUrl ->
            targetUrl = targetUrl.replace("/auth", "", true) + lastSegmentFromUrl
        }
        vWebView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // tel: links with something after the scheme are consumed and never opened;
                // dialing happens only through the onMakeCall bridge callback.
                return if (url.length > 4 && url.substring(0, 4) == "tel:") {
                    true
                } else if (!isServerUrl(url)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Log.d("02//////////////URL//////////////", "no handler for $url")
                    }
                    true
                } else {
                    // Server pages load in place, restart the one-day reload countdown and are
                    // checked for a vendor id.
                    view.loadUrl(url)
                    updateReloadTimer()
                    Log.d("02//////////////URL//////////////", url)
                    checkUrlToContainVendorId(url)
                    true
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val progressBar = findViewById<ProgressBar>(R.id.vProgressBar)
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                val progressBar = findViewById<ProgressBar>(R.id.vProgressBar)
                progressBar?.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.d("03/////////////////////", "onReceivedError")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.d("1/////////////////////", "onReceivedHttpError")
            }

            // Also sees navigations the page makes through its history, so the vendor id is caught
            // even when shouldOverrideUrlLoading is not called.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                Log.d("2//////////////URL//////////////", url ?: "")
                checkUrlToContainVendorId(url ?: "")
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                Log.d("3/////////////////////", "onReceivedSslError")
            }
        }
        // JavaScript must be on for the bridge object below to be reachable from the page.
        vWebView?.settings?.javaScriptEnabled = true
        vWebView?.settings?.saveFormData = true
        vWebView?.settings?.domStorageEnabled = true
        val wai = WebAppInterface()
        // Login resends the device and push tokens to the page.
        wai.onUserLogInListener = (object : OnActionListener {
            override fun onAction(value: String?) {
                trySendTokens()
                showChangeServerBtnIfNeed()
                Log.d("4/////////ACTION////////////", "onUserLogIn")
            }
        })
        // Logout forgets the vendor id and restarts this activity with clear-top, which runs the
        // startup flow again.
        wai.onUserLogOutListener = (object : OnActionListener {
            override fun onAction(value: String?) {
                Log.d("5/////////ACTION////////////", "onUserLogOut")
                vendorId = null
                startActivity(getIntent(this@MainActivity).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) })
            }
        })
        wai.onMakeCallListener = (object : OnActionListener {
            override fun onAction(value: String?) {
                Log.d("6/////////ACTION////////////", "onMakeCall")
                // Dial only on devices without a printer
                if (printer?.isExist() != true) {
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${value}")
                    )
                    startActivity(intent)
                }
            }
        })
        // The page passes order JSON, which is turned into a printed receipt.
        wai.onPrintBillListener = (object : OnActionListener {
            override fun onAction(value: String?) {
                Log.d("7/////////ACTION////////////", "onPrintBil")
                Log.d("8/////////PRODUCT////////////", value.orEmpty())
                tryToPrintBill(value)
            }
        })
        wai.onPartnerContextNotFoundListener = (object : OnActionListener {
            override fun onAction(value: String?) {
                Log.d("9/////////ACTION////////////", "onPartnerContextNotFound")
            }
        })
        // The page reaches these callbacks through a global object named checkIsUserLoggedIn.
        vWebView?.addJavascriptInterface(wai, "checkIsUserLoggedIn")

        // Third-party cookies are accepted for this WebView; onDestroy flushes the cookie store.
        CookieManager.getInstance().setAcceptThirdPartyCookies(vWebView, true)

        // Loading, arming the reload timer and sending tokens happen on every call, including
        // repeat calls from saveUrl.
        vWebView?.loadUrl(targetUrl)
        updateReloadTimer()
        trySendTokens()
    }

    /**
     * A server URL must match the base in scheme and host, ignoring case, and in port. Uri gives
     * -1 for an absent port, so an explicit :443 does not match a base without one; a URL with no
     * host, such as mailto:, is never a server URL.
     */
    private fun isServerUrl(url: String): Boolean {
        val base = Uri.parse(getBaseUrl(preferences))
        val target = Uri.parse(url)
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, true) &&
                host.equals(base.host, true) &&
                target.port == base.port
    }

    private fun tryToPrintBill(value: String?) {
        Log.d("0/////////////////", "tryToPrintBill")
        // Null or empty payloads are ignored, so nothing prints.
        if (!value.isNullOrEmpty()) {
            Log.d("01/////////////////", "printReceipt")
            printer?.printReceipt(getReceiptModelFrom(value))
        }
    }

    /**
     * Parses the order JSON with Gson; a parse error falls back to an empty OrderModel, so a
     * receipt with blank fields and zero totals still prints.
     */
    private fun getReceiptModelFrom(value: String): Receipt {
        val gson = Gson()
        val model = try {
            gson.fromJson(value, OrderModel::class.java)
        } catch (e: Throwable) {
            OrderModel()
        }

        // Missing locale data gives an empty currency code and English texts.
        val currencyCode = model.locale?.currencyCode ?: ""
        val selectedLocale = model.locale?.selectedLocale ?: "en"

        // Receipt strings come from resources for the order's locale, not the device's.
        val localizedContext = getLocalizedResources(this, Locale(selectedLocale))


        // Prices go through the price format with amount, then currency; courier info is shown
        // only for DELIVERY receipts, and missing ids, dates and image links become empty strings.
        return Receipt(
            vendorNameWithAddress = "${model.vendorName}, ${model.vendorAddress}",
            orderId = model.orderId?.toString() ?: "",
            createdAt = model.createdAt?.parseToDateTimeToStringWithDateAndTime() ?: "",
            imageLink = model.vendorAvatarPath ?: "",
            appLogoWhite = getBitmapLogo(false),
            appLogoBlack = getBitmapLogo(true),
            itemCountText = getProductCountText(model, localizedContext),
            receiptTime = getReceiptText(model, localizedContext),
            courierInfo = getCourierInfo(model, localizedContext),
            customerInfo = getCustomerInfo(model, localizedContext),
            orderComment = model.customerInfo?.comment ?: "",
            totalPrice = localizedContext.getString(
                R.string.price,
                model.totalPrice ?: BigDecimal.ZERO,
                currencyCode
            ),
            takeAwayCode = model.takeAwayCode,
            showCourierInfo = model.receiptType == "DELIVERY",
            codeText = getCodeText(model.takeAwayCode, localizedContext),

            orders = model.items?.products?.map {
                // Each product becomes one receipt line; a missing product list gives an empty
                // mutable list, and missing cutlery gives a count of 0.
                OrderItem(
                    name = it.name ?: "",
                    count = it.count ?: 0,
                    additional = getAdditionalsFromProduct(it, currencyCode, localizedContext),
                    price = localizedContext.getString(
                        R.string.price, it.totalPrice
                            ?: BigDecimal.ZERO, currencyCode
                    ),
                    comment = it.comment ?: ""
                )
            }?.toMutableList() ?: mutableListOf(),
            cutleryCount = model.items?.cutlery ?: 0,
            cutleryName = localizedContext.getString(R.string.cutlery),
            payInfoTitle = getPayInfo(model, localizedContext),
            payInfoDescription = getPayInfoDescription(model, localizedContext),
            thanksText = localizedContext.getString(R.string.thanks_text),
            supportText = getSupportText(model, localizedContext),
            totalName = localizedContext.getString(R.string.total_name),
        )
    }

    /**
     * true picks ic_splash and false ic_splash_white; the drawable must exist or !! throws.
     */
    private fun getBitmapLogo(isDarkLogo: Boolean): Bitmap {
        val drawable = ContextCompat.getDrawable(
            this,
            if (isDarkLogo) {
                R.drawable.ic_splash
            } else {
                R.drawable.ic_splash_white
            }
        )!!
        // Fixed 200px width with height kept in proportion: a 400 by 100 drawable gives a ratio of
        // 0.25 and a 200 by 50 bitmap.
        val width = 200
        val aspectRatio = drawable.intrinsicHeight.toDouble() / drawable.intrinsicWidth
        return drawable.toBitmap(width, (aspectRatio * width).roundToInt())
    }

    /**
     * Empty unless an order-trouble contact is present; then the support label, with the contact
     * on the next line.
     */
    private fun getSupportText(orderModel: OrderModel, localizedRes: Resources): String {
        return if (!orderModel.contactParams?.orderTrouble.isNullOrEmpty()) {
            localizedRes.getString(R.string.support_text) + "\n" + orderModel.contactParams?.orderTrouble

        } else {
            ""
        }
    }

    /**
     * Only paymentType CASH gives the cash title; any other value, null included, reads as paid
     * online.
     */
    private fun getPayInfo(orderModel: OrderModel, localizedRes: Resources): String {
        return if (orderModel.paymentType == "CASH") {
            localizedRes.getString(R.string.cash_payment_title)
        } else {
            localizedRes.getString(R.string.paid_online)
        }
    }

    /**
     * The first branch must stay first, since cash delivery orders match both: cash with
     * INSTANT_SETTLEMENT gives the pay text, other cash deliveries the no-pay text, and everything
     * else nothing.
     */
    private fun getPayInfoDescription(orderModel: OrderModel, localizedRes: Resources): String {
        return if (orderModel.paymentType == "CASH" && orderModel.balanceModel == "INSTANT_SETTLEMENT" && orderModel.receiptType == "DELIVERY") {
            localizedRes.getString(R.string.cash_payment_description_pay)
        } else if (orderModel.paymentType == "CASH" && orderModel.receiptType == "DELIVERY") {
            localizedRes.getString(R.string.cash_payment_description_no_pay)
        } else {
            ""
        }
    }

    /**
     * A null code gives an empty string; any other code, even an empty one, gives the label, a
     * space and the code.
     */
    private fun getCodeText(code: String?, localizedRes: Resources): String {
        return if (code == null) {
            ""
        } else {
            localizedRes.getString(R.string.code) + " " + code
        }
    }

    /**
     * Counts product lines, not units: three lines of two units each give 3. More than one uses
     * items; one or zero uses item.
     */
    private fun getProductCountText(orderModel: OrderModel, localizedRes: Resources): String {
        val productsCount = orderModel.items?.products?.size ?: 0
        return if (productsCount > 1) {
            localizedRes.getString(R.string.items, productsCount)
        } else {
            localizedRes.getString(R.string.item, productsCount)
        }
    }

    /**
     * Delivery receipts show the estimated delivery time, all others the estimated cooking end; a
     * missing time leaves the label and a trailing space.
     */
    private fun getReceiptText(orderModel: OrderModel, localizedRes: Resources): String {
        return if (orderModel.receiptType == "DELIVERY") {
            (localizedRes.getString(R.string.delivery) + " " + (orderModel.estimatedOrderDeliveryTime?.parseToDateTimeToStringWithDateAndTime() ?: ""))
        } else {
            (localizedRes.getString(R.string.takeaway) + " " + (orderModel.estimatedCookingEndAt?.parseToDateTimeToStringWithDateAndTime() ?: ""))
        }
    }

    /**
     * A null courier prints the looking-for-courier text; otherwise the label, name and phone are
     * joined by spaces.
     */
    private fun getCourierInfo(orderModel: OrderModel, localizedRes: Resources): String {
        return if (orderModel.courier == null) {
            localizedRes.getString(R.string.looking_for_a_courier)
        } else {
            localizedRes.getString(R.string.courier) +
                    " " +
                    orderModel.courier?.name +
                    " " +
                    orderModel.courier?.phone
        }
    }

    /**
     * Empty when there is no customer info; otherwise the label and name, then the phone on a new
     * line.
     */
    private fun getCustomerInfo(orderModel: OrderModel, localizedRes: Resources): String {
        return if (orderModel.customerInfo == null) ""
        else {
            var customerInfo = localizedRes.getString(R.string.customer) +
                    " " +
                    orderModel.customerInfo?.customerName +
                    "\n" +
                    "\uD83D\uDCDE" +
                    orderModel.customerInfo?.phone
            // The short address is added on a third line only for DELIVERY receipts that have one.
            if (orderModel.receiptType == "DELIVERY" && !orderModel.customerInfo?.location?.shortAddress.isNullOrEmpty()) {
                customerInfo += "\n" + orderModel.customerInfo?.location?.shortAddress.orEmpty()
            }
            customerInfo
        }
    }

    /**
     * Parameters come first with a count of 1 each, then components with their own counts
     * defaulting to 0; a null list adds nothing.
     */
    private fun getAdditionalsFromProduct(
        orderProduct: OrderProduct,
        currency: String,
        localizedRes: Resources
    ): List<Additional> {
        val result = mutableListOf<Additional>()
        val parameters = orderProduct.parameters?.map {
            Additional(
                name = it.name ?: "",
                count = 1,
                price = localizedRes.getString(
                    R.string.price,
                    it.price ?: BigDecimal.ZERO,
                    currency
                ),
                isParam = true
            )
        }
        val components = orderProduct.components?.map {
            Additional(
                name = it.name ?: "",
                count = it.count ?: 0,
                price = localizedRes.getString(
                    R.string.price,
                    it.price ?: BigDecimal.ZERO,
                    currency
                ),
                isParam = false
            )
        }
        if (parameters != null) {
            result.addAll(parameters)
        }
        if (components != null) {
            result.addAll(components)
        }
        return result
    }

    /**
     * Takes the text after the first /vendor/ up to the next slash, so both .../vendor/42/orders
     * and .../vendor/42 give 42. URLs without /vendor/ keep the previous id.
     */
    private fun checkUrlToContainVendorId(url: String) {
        if (url.contains("/vendor/")) {
            vendorId = url
                .substring(url.indexOf("/vendor/") + 8, url.length)
                .let { segmentWithId ->
                    val slashIndex = segmentWithId.indexOf('/')
                    segmentWithId.substring(0, if (slashIndex == -1) segmentWithId.length else slashIndex)
                }
        }
        // A URL ending right after /vendor/ yields an empty id, which is skipped here.
        if (!vendorId.isNullOrEmpty()) {
            showChangeServerBtnIfNeed()
        }
    }

    internal fun checkUrl() {}

    private fun showChangeServerBtnIfNeed() {}

    /**
     * With a vendor id, the WebView goes to that vendor's orders page in the site-menu view;
     * without one, the activity restarts from its plain intent.
     */
    private fun doLogout() {
        if (!vendorId.isNullOrEmpty()) {
            vendorId?.let { id ->
                vWebView?.loadUrl("${getBaseUrl(preferences)}/vendor/${id}/orders?view=site-menu")
                updateReloadTimer()
            }
        } else {
            clearUrl()
            startActivity(getIntent(this).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) })
        }
    }

    /**
     * Runs on an IO coroutine; any exception thrown while asking for the token just cancels that
     * coroutine.
     */
    private fun trySendTokens() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                getTokenFromFirebaseAndSendTokens()
            } catch (e: Exception) {
                cancel()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The messaging service flag is false while this activity is in the foreground and is set
        // back to true in onStop.
        FcmMessagingService.allowCall.set(false)
        // Tokens are resent and the page is reloaded on every resume.
        trySendTokens()
        reloadWebView()
    }

    override fun onStop() {
        super.onStop()
        FcmMessagingService.allowCall.set(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
        // Drops the pending reload so it cannot fire after the activity is destroyed.
        timer.removeCallbacksAndMessages(null)
        printer?.stopPrinter(this)
        val cookieManager = CookieManager.getInstance()
        // Writes cookies held in memory to persistent storage.
        cookieManager.flush()
    }

    /**
     * Keeps at most one pending reload: clearing the handler first means every call restarts the
     * one-day countdown.
     */
    private fun updateReloadTimer() {
        timer.removeCallbacksAndMessages(null)
        timer.postDelayed({
          reloadWebView()
        }, RELOAD_TIMER_MILLISECONDS)
    }

    private fun reloadWebView() {
        val currentUrl = vWebView?.url
        // Skipped while the URL is empty or contains auth anywhere; the timer is then not
        // re-armed, so periodic reloads resume only after the next load through initWebView, link
        // handling or doLogout.
        if (!currentUrl.isNullOrEmpty() && !currentUrl.contains("auth")) {
            vWebView?.reload()
            updateReloadTimer()
        }
    }

    /**
     * Bound to the main looper, so timed reloads run on the UI thread where the WebView lives.
     */
    private val timer = Handler(Looper.getMainLooper())

    /**
     * Pick-up is needed only when no base URL is stored; otherwise targetUrl is set here as a side
     * effect, and initWebView then loads it.
     */
    private fun checkIfNeedToShowServerPickUpScreen(): Boolean {
        val savedUrl = getSavedUrl()
        val needShowServerList = savedUrl.isEmpty()
        if (!needShowServerList) { targetUrl = ("$savedUrl/auth") }
        return needShowServerList
    }

    private fun saveUrl(url: String) {
        setBaseUrl(preferences,url)
    }

    private fun clearUrl() {
        vendorId = null
    }

    private fun getSavedUrl(): String {
        return getBaseUrl(preferences)
    }

    /**
     * The token arrives asynchronously; failures and null results are dropped, and on success
     * ANDROID_ID is read as the device token before both are sent.
     */
    private fun getTokenFromFirebaseAndSendTokens() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.also { fcmToken ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val deviceToken = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                        sendDeviceAndFirebaseTokens(deviceToken, fcmToken)
                    }
                }
            }
        }
    }

    internal suspend fun sendDeviceAndFirebaseTokens(deviceToken: String, token: String) {
        // Switches to Main because the WebView may only be touched on the UI thread.
        withContext(Dispatchers.Main) {
            val fcmProjectId = "FCM_PROJECT_ID"
            Log.d("PRINTER STATUS","printer found = ${printer?.isExist() == true}")
            // Dispatches a window event named CustomEvent whose detail holds both tokens, the
            // platform and isPrinter as the text true or false.
            vWebView?.evaluateJavascript("(function() { window.dispatchEvent(new CustomEvent('CustomEvent', {'detail': {'device_token': '${deviceToken}', 'fcmProjectId': '${fcmProjectId}', 'firebase_id': '${token}','platform':'android', 'isPrinter':'${printer?.isExist() == true}'}})); })();") {}
        }
    }

    /**
     * Connected hides the offline splash and reloads the page; disconnected shows the splash;
     * other events change nothing.
     */
    private fun subscribeForInternetEvents() {
        val vSplashInternet = findViewById<LinearLayout>(R.id.vSplashInternet)
        networkChangeReceiver.getNetworkChangeObservable()
            .subscribe { internetEvent ->
                if (internetEvent == OnInternetStatusChanged.CONNECTED) {
                    vSplashInternet.visibility = View.GONE
                    vWebView?.reload()
                } else if (internetEvent == OnInternetStatusChanged.DISCONNECTED) {
                    vSplashInternet.visibility = View.VISIBLE
                }
            }
    }

    companion object {
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one day.
         */
        const val RELOAD_TIMER_MILLISECONDS: Long = 1000 * 60 * 60 * 24

        private const val ADDITIONAL_URL = "URL"

        fun getIntent(context: Context) = Intent(context, MainActivity::class.java)

        /**
         * The url extra is a path that initWebView puts in place of /auth.
         */
        fun getIntent(context: Context, url: String) =
            Intent(context, MainActivity::class.java).putExtra(ADDITIONAL_URL, url)

    }
}
