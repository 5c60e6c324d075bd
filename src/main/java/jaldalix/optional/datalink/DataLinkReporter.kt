/*
 * Collects game lifecycle, payment and custom events and holds them until onSdkInit marks the SDK
 * as ready. It then checks each event against configuration and sends it through the core data
 * service, and tells an optional listener the outcome as a status code and message. Each public
 * report method wraps its reporter object in executeReport. A throwable there becomes a logged
 * error event and a false result, or a ParameterErrorException in debug mode. Events reaching
 * cacheOrSend before onSdkInit are queued, then replayed in order by flushCachedEvents. The
 * service handles come from providers on first use and must be non-null.
 */
package jaldalix.optional.datalink

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.tob.common.host.api.GBCommonApi
import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfo
import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfoUtils
import com.bytedance.ttgame.tob.common.host.api.exception.ParameterErrorException
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkEventListener
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkMethodItem
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A singleton, so the initialized flag, the cache and the listener are shared by every caller in
 * the process.
 */
object DataLinkReporter {
    private const val TAG = "DataLinkReporter"
    /**
     * Event name sent by reportAutoGameActive through cacheOrSend; in the cloud case it is also
     * the name given to the listener.
     */
    const val AUTO_ACTIVE_EVENT = "osdk_auto_active"
    const val ACTIVE_EVENT = "osdk_active"
    const val REGISTER_ACCOUNT_EVENT = "osdk_register_account"
    const val REGISTER_ROLE_EVENT = "osdk_register_role"
    const val LOGIN_ACCOUNT_EVENT = "osdk_login_account"
    const val LOGIN_ROLE_EVENT = "osdk_login_role"
    const val ACTIVE_PAY_EVENT = "osdk_active_pay"
    const val ACTIVE_PAY_SPECIAL_EVENT = "osdk_active_pay_special"
    const val PURCHASE_EVENT = "purchase"
    /**
     * Event name reportError sends, straight to coreData and bypassing the cache and the scope
     * checks, for every throwable caught by executeReport.
     */
    const val PARAM_ERROR_EVENT = "osdk_data_link_param_error"
    private const val KEY_ERROR_STACK = "error_stack"

    /* Params */
    private const val FIRST_INSTALL_TIME_KEY = "app_first_install_time"
    private const val LAST_UPDATE_TIME_KEY = "app_last_update_time"
    private const val INSTALL_UPDATE_DIFF_KEY = "app_install_update_diff"
    private const val GAME_USER_ID_KEY = "game_user_id"
    private const val GAME_ROLE_ID_KEY = "game_role_id"
    private const val OUT_ORDER_ID_KEY = "out_order_id"
    private const val ORDER_ID_KEY = "order_id"
    private const val SUCCESS_CODE = 1
    private const val COINS_KEY = "coins"
    private const val UNKNOWN_CODE = -1
    private const val CURRENCY_CNY = "CNY"
    private const val YES_VALUE = "yes"
    /**
     * DISABLED_CODE is compared with both the configured init status and the data link status in
     * dispatchEvent; either match skips the event.
     */
    private const val ENABLED_CODE = 1
    private const val DISABLED_CODE = 0

    private const val FAILURE_CODE = -1
    /**
     * Listener status codes used here are 0 for a sent event, SKIPPED_CODE for init failure,
     * termination or out-of-scope events, and CLOUD_ABANDON_CODE for events dropped in cloud mode.
     */
    private const val SKIPPED_CODE = -2

    private const val CLOUD_ABANDON_CODE = -3

    /**
     * The messages below go to the listener paired with a status: REPORT_SUCCESS_MSG with 0, the
     * next three with SKIPPED_CODE, CLOUD_ABANDON_MSG with CLOUD_ABANDON_CODE.
     */
    private const val REPORT_SUCCESS_MSG = "\u4e8b\u4ef6\u4e0a\u62a5\u6210\u529f"
    private const val INIT_FAILED_MSG = "\u4e8b\u4ef6\u4e0a\u62a5\u5931\u8d25\uff0cSDK\u521d\u59cb\u5316\u5931\u8d25"
    private const val TERMINATED_MSG = "\u4e8b\u4ef6\u4e0a\u62a5\u5931\u8d25\uff0c\u5df2\u7ec8\u6b62\u6570\u636e\u6df1\u5ea6\u5408\u4f5c\u4e1a\u52a1"
    private const val OUT_OF_SCOPE_MSG = "\u4e8b\u4ef6\u4e0a\u62a5\u5931\u8d25\uff0c\u8be5\u4e8b\u4ef6\u4e0d\u5728\u5f53\u524d\u5408\u4f5c\u4e1a\u52a1\u7684\u6570\u636e\u91c7\u96c6\u8303\u56f4\u5185"
    private const val CLOUD_ABANDON_MSG = "\u4e8b\u4ef6\u4e0a\u62a5\u5931\u8d25\uff0c\u4e91\u6e38\u620f\u73af\u5883\u6296\u97f3\u6e38\u620f\u4e0d\u63a5\u6536\u5f53\u524d\u4e8b\u4ef6"

    /**
     * Cached flag read and written by checkFirstLaunch; while it stays stored as true, the
     * auto-active check does nothing on later runs.
     */
    private const val HAS_FIRST_LAUNCH_KEY = "has_first_game_launch"
    private const val GAME_USER_LAST_LOGIN_TIME_KEY = "game_user_last_login_time"
    private const val GAME_ROLE_LAST_LOGIN_TIME_KEY = "game_role_last_login_time"
    private const val ORDER_TYPE_KEY = "order_type"
    private const val GAME_ORDER_ID_KEY = "game_order_id"
    private const val TOTAL_AMOUNT_KEY = "total_amount"
    private const val PRODUCT_ID_KEY = "product_id"
    private const val PRODUCT_NAME_KEY = "product_name"
    private const val PRODUCT_DESC_KEY = "product_desc"
    private const val PAY_TYPE_KEY = "pay_type"
    private const val PAY_RANGE_MIN_KEY = "pay_range_min"
    private const val PAY_RANGE_MAX_KEY = "pay_range_max"

    /* Errors */
    private const val ERROR_METHOD_KEY = "error_method"
    private const val ERROR_MSG_KEY = "error_msg"
    private const val UNIQUE_ID_KEY = "unique_id"
    private const val CUSTOM_EVENT_NAME = "osdk_dl_custom"
    private const val CUSTOM_EVENT_PREFIX = "osdk_dl_custom_"
    private const val CONTENT_TYPE_KEY = "content_type"
    private const val CONTENT_NAME_KEY = "content_name"
    private const val CONTENT_ID_KEY = "content_id"
    private const val CONTENT_NUM_KEY = "content_num"
    private const val PAYMENT_CHANNEL_KEY = "payment_channel"
    private const val CURRENCY_KEY = "currency"
    private const val IS_SUCCESS_KEY = "is_success"
    private const val CURRENCY_AMOUNT_KEY = "currency_amount"
    private const val CP_ORDER_ID_KEY = "cp_order_id"

    /* Global*/
    private var initialized = false
    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns notifications
     * off.
     */
    private var eventListener: IDataLinkEventListener? = null
    /**
     * Each lazy handle calls its provider on first access; a null result makes the !! throw
     * NullPointerException on that access. Kotlin's lazy retries the initializer on the next
     * access if it threw.
     */
    internal val coreData: ICoreDataService by lazy { coreDataServiceProvider()!! }
    internal val appLog: IAppLogService by lazy { appLogServiceProvider()!! }
    internal val commonApi: GBCommonApi by lazy { commonApiProvider()!! }
    /**
     * Decides whether executeReport rethrows caught errors or swallows them and returns false.
     */
    private val isDebugMode: Boolean by lazy { debugModeChecker() }
    /**
     * Pairs of event name and params, in arrival order, kept only while initialized is false and
     * replayed by flushCachedEvents.
     */
    private val cachedEvents = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    /**
     * The method items in business scope; dispatchEvent checks membership here for every event
     * that passes the init and status gates.
     */
    private val methodItems: List<DataLinkMethodItem> by lazy { dataLinkEventListLoader() }


    /**
     * 标记已初始化，并补报缓存的事件
     */
    fun onSdkInit() {
        // This runs only once. The flag is set before the replay, so events reported from here on
        // skip the cache and are dispatched directly. It is set under the cache's lock, so an event
        // cached on another thread is cached before it and replayed below.
        synchronized(cachedEvents) {
            if (initialized) return
            initialized = true
        }

        // 检查是否有 pending active
        try {
            // When getAndSetPending() returns true, an active event is reported now and a
            // call_before_init log tagged from Zeus is sent. Any throwable here is swallowed, so
            // the cache replay below still runs.
            if (DataLinkReportService.getInstance().getAndSetPending()) {
                reportGameActive()
                val json = JSONObject().apply {
                    put("event_name", DataLinkMethodItem.OnGameActive.eventName)
                    put("comp", "datalink")
                    put("from", "Zeus")
                }
                coreData.sendLog("call_before_init", json)
            }
        } catch (e: Throwable) {
        }

        // 刷新缓存的的数据
        flushCachedEvents()
    }

    /**
     * [数据分享] 扫描首次打开
     */
    fun scheduleFirstLaunchCheck(context: Context) {
        // Runs on the disk IO executor, so the cache access and the package manager call stay off
        // the caller's thread.
        AppExecutors.getInstance().diskIO().execute {
            checkFirstLaunch(context)
        }
    }

    /**
     * Sets the flag before reading package info, so if getPackageInfo or the report throws, the
     * flag stays set and the event is not attempted again.
     */
    private fun checkFirstLaunch(appContext: Context) {
        try {
            if (!CachedDataUtils.getBoolean(HAS_FIRST_LAUNCH_KEY, false)) {
                CachedDataUtils.putBoolean(HAS_FIRST_LAUNCH_KEY, true)

                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                val firstInstall = packageInfo.firstInstallTime
                val lastUpdate = packageInfo.lastUpdateTime
                // Example: firstInstallTime 1000 and lastUpdateTime 5000 give diff 4000; an app
                // never updated has equal times and diff 0.
                val diff = lastUpdate - firstInstall

                ALogger.i(TAG, "isFirstInstall: firstInstall:${firstInstall} lastUpdateTime:${lastUpdate} diff:$diff")
                // Called with the default fromEntry false, so in a cloud game this path is
                // abandoned rather than reported.
                reportAutoGameActive(firstInstall, lastUpdate, diff)
            }
        } catch (e: Throwable) {
            ALogger.e(TAG, "Error checking package info", e)
        }
    }

    /**
     * 上报游戏自动打开数据
     *
     */
    fun reportAutoGameActive(
        appFirstInstallTime: Long,
        appLastUpdateTime: Long,
        appInstallUpdateDuration: Long,
        fromEntry: Boolean = false,
        params: Map<String, Any>? = null
    ) {
        ALogger.i(TAG, "auto report game active")
        // In a cloud game, only calls with fromEntry true go on. Other calls notify the listener
        // with CLOUD_ABANDON_CODE and return, without caching, sending or flushing.
        if (commonApi.isRunningCloud() && fromEntry.not()) {
            abandonInCloud(AUTO_ACTIVE_EVENT)
            return
        }
        val json = JSONObject()
        // A JSONException stops filling at the failing key but the event is still sent with the
        // keys already put. mergeParams runs last, so extra params with the same key replace the
        // three time values.
        try {
            json.put(FIRST_INSTALL_TIME_KEY, appFirstInstallTime)
            json.put(LAST_UPDATE_TIME_KEY, appLastUpdateTime)
            json.put(INSTALL_UPDATE_DIFF_KEY, appInstallUpdateDuration)
            mergeParams(json, params)
        } catch (e: JSONException) {
            ALogger.e(TAG, "onAutoGameActive json error", e)
        }

        cacheOrSend(AUTO_ACTIVE_EVENT, json)
        // The flush is queued even when the event was only cached because init has not happened
        // yet.
        flushAppLogAsync()
    }

    /**
     * 上报游戏首次打开数据
     *
     * @param fromEntry       是否使用的 [GBDataLinkService] 接口
     * @param extraReportData 上报透传字段
     */
    fun reportGameActive(fromEntry: Boolean = false, extraReportData: Map<String, Any>? = null): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnGameActive}")
        // Returns whatever ActiveReporter's invoke returns; if it throws, the result is false, or
        // the error is rethrown in debug mode by executeReport.
        return executeReport(DataLinkMethodItem.OnGameActive.toString()) {
            ActiveReporter(fromEntry, extraReportData)()
        }
    }

    /**
     * 上报注册账号数据
     *
     * @param gameUserId      游戏用户id
     * @param registerMethod  游戏用户注册方式
     * @param fromEntry       是否使用的 [GBDataLinkService] 接口
     * @param extraReportData 上报透传字段
     */
    fun reportAccountRegister(
        gameUserId: String,
        registerMethod: String,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnAccountRegister}, gameUserId = ${gameUserId}, registerMethod = ${registerMethod}")
        return executeReport(DataLinkMethodItem.OnAccountRegister.toString()) {
            AccountRegisterReporter(gameUserId, fromEntry, extraReportData, registerMethod)()
        }
    }

    /**
     * 上报角色注册数据
     *
     * @param gameUserId      游戏用户id
     * @param gameRoleId      游戏角色id
     * @param fromEntry       是否使用的 [GBDataLinkService] 接口
     * @param extraReportData 上报透传字段
     */
    fun reportRoleRegister(
        gameUserId: String,
        gameRoleId: String,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnRoleRegister}, gameUserId = ${gameUserId}, gameRoleId = ${gameRoleId}")
        return executeReport(DataLinkMethodItem.OnRoleRegister.toString()) {
            RoleRegisterReport(gameUserId, gameRoleId, extraReportData)()
        }
    }

    /**
     * 上报用户登录数据
     *
     * @param gameUserId            游戏用户id
     * @param loginMethod           登录方式
     * @param gameUserLastLoginTime 用户的上一次登录时间
     * @param fromEntry             是否使用的 [GBDataLinkService] 接口
     * @param extraReportData       上报透传字段
     */
    fun reportAccountLogin(
        gameUserId: String,
        loginMethod: String,
        gameUserLastLoginTime: Long,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnAccountLogin}, gameUserId = ${gameUserId}, loginMethod = ${loginMethod}, gameUserLastLoginTime = ${gameUserLastLoginTime}")
        // Arguments are positional and ordered differently from this method's parameters
        // (loginMethod last), so the order must match the reporter's constructor.
        return executeReport(DataLinkMethodItem.OnAccountLogin.toString()) {
            AccountLoginReporter(gameUserId, gameUserLastLoginTime, fromEntry, extraReportData, loginMethod)()
        }
    }

    /**
     * 上报角色登录数据
     *
     * @param gameUserId            游戏用户id
     * @param gameRoleId            游戏角色id
     * @param gameRoleLastLoginTime 角色的上一次登录时间
     * @param fromEntry             是否使用的 [GBDataLinkService] 接口
     * @param extraReportData       上报透传字段
     */
    fun reportRoleLogin(
        gameUserId: String,
        gameRoleId: String,
        gameRoleLastLoginTime: Long,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnRoleLogin}, gameUserId = ${gameUserId}, gameRoleId = ${gameRoleId}, gameRoleLastLoginTime = ${gameRoleLastLoginTime}")
        return executeReport(DataLinkMethodItem.OnRoleLogin.toString()) {
            RoleLoginReport(gameUserId, gameRoleId, gameRoleLastLoginTime, extraReportData)()
        }
    }

    /**
     * 上报用户支付数据
     *
     * @param gameUserId      游戏用户id
     * @param gameRoleId      游戏角色id
     * @param gameOrderId     游戏订单id
     * @param totalAmount     支付的总金额
     * @param paymentChannel  支付渠道
     * @param productId       商品ID
     * @param productName     商品Name
     * @param productDesc     商品描述
     * @param fromEntry       是否使用的 [GBDataLinkService] 接口
     * @param extraReportData 上报透传字段
     */
    fun reportPay(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        totalAmount: Long,
        paymentChannel: String,
        productId: String,
        productName: String,
        productDesc: String,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnPay}, gameUserId = ${gameUserId}, gameRoleId = ${gameRoleId}, gameOrderId = ${gameOrderId}, totalAmount = ${totalAmount}")
        return executeReport(DataLinkMethodItem.OnPay.toString()) {
            // PayReport takes its arguments in its own order (order id and amount before role id),
            // and most of them are Strings. A swapped pair would still compile but report wrong
            // fields.
            PayReport(
                gameUserId, gameOrderId, totalAmount, fromEntry,
                gameRoleId, productId, productName, productDesc,
                extraReportData, paymentChannel
            )()
        }
    }

    /**
     * 上报区间支付数据
     *
     * @param gameUserId       游戏用户id
     * @param gameRoleId       游戏角色id
     * @param gameOrderId      游戏订单id
     * @param payType          支付类型
     * @param paymentRangeFrom 支付区间的最小值
     * @param paymentRangeTo   支付区间的最大值
     * @param productId        商品ID
     * @param productName      商品Name
     * @param productDesc      商品描述
     * @param fromEntry        是否使用的 [GBDataLinkService] 接口
     * @param extraReportData  上报透传字段
     */
    fun reportPaySpecial(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        payType: String,
        paymentRangeFrom: Long,
        paymentRangeTo: Long,
        productId: String,
        productName: String,
        productDesc: String,
        fromEntry: Boolean = false,
        extraReportData: Map<String, Any>? = null
    ): Boolean {
        ALogger.i(TAG, "call ${DataLinkMethodItem.OnPaySpecial}, gameUserId = ${gameUserId}, gameRoleId = ${gameRoleId}, gameOrderId = ${gameOrderId}")
        return executeReport(DataLinkMethodItem.OnPaySpecial.toString()) {
            // As with PayReport, the constructor order differs from this method's parameters, so a
            // swapped pair of Strings or Longs would still compile.
            PaySpecialReport(
                gameUserId, paymentRangeFrom, paymentRangeTo,
                fromEntry, gameRoleId, gameOrderId, payType,
                productId, productName, productDesc,
                extraReportData
            )()
        }
    }

    /**
     * 上报自定义事件数据
     *
     * @param eventName     自定义事件名称
     * @param params        自定义事件参数（JSON）
     */
    fun reportCustomEvent(
        eventName: String,
        params: JSONObject,
        ignoreIllegal: Boolean = false
    ): Boolean {
        // Both custom-event methods report errors under the CustomEvent method name, so failures
        // from the two entry points look the same in PARAM_ERROR_EVENT logs.
        return executeReport(DataLinkMethodItem.CustomEvent.toString()) {
            CustomEventReporter(eventName, params)()
        }
    }

    /**
     * 上报自定义事件数据
     *
     * @param eventName     自定义事件名称
     * @param jsonParams    自定义事件参数（JSON）
     */
    fun reportCustomEventJson(
        eventName: String,
        jsonParams: String,
        ignoreIllegal: Boolean = false
    ): Boolean {
        return executeReport(DataLinkMethodItem.CustomEvent.toString()) {
            CustomEventWithParamsReporter(eventName, jsonParams, ignoreIllegal)()
        }
    }

    /**
     * 更新云游戏+数分SDK 信息
     *
     */

    fun updateCloudGameInfo(cloudGameInfo: CloudGameInfo): Boolean {
        // An empty parameter map returns false, and no header is changed.
        val cgiParams = CloudGameInfoUtils.getCloudGameInfoParams(cloudGameInfo)
        if (cgiParams.isEmpty()) {
            ALogger.w(TAG, "[cg_3rd]updateCloudGameInfo, cgiParams is empty: " + cgiParams)
            return false
        }
        // The map returned by getCloudGameInfoParams is changed in place to add is_cloud_game
        // before it is handed to the header setters.
        cgiParams["is_cloud_game"] = coreData.getIsCloudGameValue()

        // Prefers setHeaderInfoAllTimes on the init service. Any throwable from that lookup or
        // call falls back to setHeaderInfo, which is not guarded, so its own throwable reaches the
        // caller. Otherwise the method returns true whichever path ran.
        try {
            ServiceManager.getService(IAppLogInitService::class.java).setHeaderInfoAllTimes(cgiParams)
            ALogger.i(TAG, "[cg_3rd]updateCloudGameInfo by setHeaderInfoAllTimes: " + cgiParams)
        } catch (_: Throwable) {
            ServiceManager.getService(IAppLogService::class.java).setHeaderInfo(cgiParams)
            ALogger.i(TAG, "[cg_3rd]updateCloudGameInfo by setHeaderInfo: " + cgiParams)
        }

        return true
    }

    /**
     * 注册事件状态监听器
     *
     * @param listener 事件状态变化后的回调
     */
    fun setDataLinkEventListener(listener: IDataLinkEventListener?) {
        ALogger.i(TAG, "registerDataLinkEventListener\uff0clistener: " + listener)
        eventListener = listener
    }

    fun getDataLinkEventListener(): IDataLinkEventListener? {
        ALogger.i(TAG, "getDataLinkEventListener, listener: " + eventListener)
        return eventListener
    }

    /**
     * Listener throwables are swallowed, so a failing callback cannot break sending, caching or
     * error reporting.
     */
    private fun notifyEventStatus(eventName: String, status: Int, msg: String) {
        try {
            eventListener?.onEventStatus(eventName, status, msg)
        } catch (e: Throwable) {
        }
    }

    internal fun cacheOrSend(eventName: String, params: JSONObject) {
        // The flag is read and the event cached under the lock that onSdkInit sets the flag under.
        synchronized(cachedEvents) {
            if (!initialized) {
                cachedEvents.add(eventName to params)
                return
            }
        }
        // Dispatch runs outside the lock, so sending and listener callbacks never hold the
        // cachedEvents lock.
        dispatchEvent(eventName, params)
    }

    /**
     * enableCgi is true only for events replayed by flushCachedEvents; direct dispatches from
     * cacheOrSend use the default false.
     */
    private fun dispatchEvent(eventName: String, params: JSONObject, enableCgi: Boolean = false) {
        // 识别当前的 EventMethod 类型
        val currentEvent = DataLinkMethodItem.fromEventName(eventName)
        // A data-from value of -1 skips the init, termination and scope checks entirely, and the
        // event is sent straight away.
        if (DataLinkConfig.INSTANCE.getDataFrom() == -1) {
            sendEvent(eventName, params, enableCgi, (currentEvent == DataLinkMethodItem.CustomEvent))
            return
        }

        // SDK初始化不成功，则不上报数据
        if (DataLinkConfig.INSTANCE.getInitStatus() == DISABLED_CODE) {
            notifyEventStatus(eventName, SKIPPED_CODE, INIT_FAILED_MSG)
            return
        }

        // 业务已终止，回调上报失败
        if (DataLinkConfig.INSTANCE.getDataLinkStatus() == DISABLED_CODE) {
            notifyEventStatus(eventName, SKIPPED_CODE, TERMINATED_MSG)
            return
        }

        // 业务配置的数据上报范围，数据回调上报
        var inScope = false
        // Scope rule: a non-custom event is in scope when methodItems contains it. A custom event
        // needs CustomEvent in methodItems and either an empty custom list, which allows all
        // names, or its name in that list. Example: custom list ["a"] with event "b" is skipped
        // with OUT_OF_SCOPE_MSG.
        if (currentEvent != DataLinkMethodItem.CustomEvent) {
            if (methodItems.contains(currentEvent)) inScope = true
        } else {
            if (methodItems.contains(DataLinkMethodItem.CustomEvent)) {
                val customEventScope = DataLinkConfig.INSTANCE.getCustomEventList()
                if (customEventScope.isEmpty() || customEventScope.contains(eventName)) {
                    inScope = true
                }
            }
        }

        if (inScope) {
            sendEvent(eventName, params, enableCgi, currentEvent == DataLinkMethodItem.CustomEvent)
        } else {
            notifyEventStatus(eventName, SKIPPED_CODE, OUT_OF_SCOPE_MSG)
        }
    }

    private fun sendEvent(eventName: String, params: JSONObject, enableCgi: Boolean, isCustomEvent: Boolean) {
        // Custom events go through the three-argument sendLog with false first; all others use the
        // two-argument form. Success is then reported to the listener as soon as sendLog returns
        // without throwing.
        if (isCustomEvent) coreData.sendLog(false, eventName, params)
        else coreData.sendLog(eventName, params)

        // 数据上报成功
        notifyEventStatus(eventName, 0, REPORT_SUCCESS_MSG)
        // 打印事件
        logEventSent(eventName)

        // Replayed events each get an extra call_before_init log tagged InitSwitch, which marks
        // them as sent after being held until init.
        if (enableCgi) {
            val initServiceJson = JSONObject().apply {
                put("event_name", eventName)
                put("comp", "datalink")
                put("from", "InitSwitch")
            }
            coreData.sendLog("call_before_init", initServiceJson)
        }
    }

    private fun flushCachedEvents() {
        ALogger.i(TAG, "reportByCache, cacheList: " + cachedEvents)
        if (cachedEvents.isEmpty()) return

        // By now initialized is true, so cacheOrSend adds nothing more. Clearing after the
        // snapshot drops no event, and the replay runs in the original arrival order.
        val copy = cachedEvents.toList()
        cachedEvents.clear()
        copy.forEach { (name, json) ->
            dispatchEvent(name, json, true)
        }
    }

    /**
     * Runs the reporter block and returns its Boolean. Any throwable is first sent as
     * PARAM_ERROR_EVENT via reportError, then either rethrown in debug mode or turned into false.
     */
    private fun executeReport(methodName: String, block: () -> Boolean): Boolean {
        return try {
            block()
        } catch (throwable: Throwable) {
            reportError(methodName, throwable)
            // Example: in debug mode, a JSONException becomes ParameterErrorException("build
            // params error!"), and any other throwable is wrapped with its own message. A
            // ParameterErrorException is rethrown unchanged.
            if (isDebugMode) {
                when (throwable) {
                    is ParameterErrorException -> throw throwable
                    is JSONException -> throw ParameterErrorException("build params error!", throwable)
                    else -> throw ParameterErrorException(throwable.message, throwable)
                }
            }
            false
        }
    }

    private fun reportError(methodName: String, throwable: Throwable) {
        ALogger.w(TAG, "on method ${methodName} error!!!", throwable)
        try {
            val errorJson = JSONObject().apply {
                put(ERROR_METHOD_KEY, methodName)
                // A throwable with a null message is logged with an empty error_msg, and the full
                // stack trace is kept under error_stack.
                put(ERROR_MSG_KEY, throwable.message ?: "")
                put(KEY_ERROR_STACK, Log.getStackTraceString(throwable))
            }
            // Any throwable while building or sending the error event is swallowed, so reportError
            // never throws back into executeReport.
            coreData.sendLog(PARAM_ERROR_EVENT, errorJson)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Sets the id on coreData, then on appLog, then as a unique_id header. A throwable at any step
     * silently skips the steps after it.
     */
    internal fun setUniqueId(uniqueId: String) {
        try {
            coreData.setUserUniqueId(uniqueId)
            appLog.setUserUniqueID(uniqueId)
            appLog.setHeaderInfo(hashMapOf<String, Any>(UNIQUE_ID_KEY to uniqueId))
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Blank keys are dropped, and any other key replaces an existing value in target. Example:
     * {"": 1, "a": 2} adds only "a". A null or empty map leaves target unchanged.
     */
    internal fun mergeParams(target: JSONObject, source: Map<String, Any>?) {
        if (source.isNullOrEmpty()) return
        source.forEach { (key, value) ->
            if (key.isNotBlank()) {
                target.put(key, value)
            }
        }
    }

    /**
     * Queues the flush on the disk IO executor and returns at once; errors from appLog.flush are
     * swallowed in flushAppLog.
     */
    internal fun flushAppLogAsync() {
        AppExecutors.getInstance().diskIO().execute { flushAppLog() }
    }

    private fun flushAppLog() {
        try {
            appLog.flush()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Only the listener is told and a log line written; the event is neither cached nor sent.
     */
    internal fun abandonInCloud(eventName: String) {
        notifyEventStatus(eventName, CLOUD_ABANDON_CODE, CLOUD_ABANDON_MSG)
        ALogger.i(TAG, "abandon ${eventName} from outer in cloud game")
    }
    internal fun logEventSent(eventName: String) {
        ALogger.i(TAG, "send event ${eventName}")
    }
}
