/*
 * Reports game lifecycle, account, role, payment and custom events by passing each call on to the
 * static methods of DataLinkReporter. Every method first hands its arguments, packed into an
 * array, to PatchProxy.proxy together with the shared changeQuickRedirect field and its own key
 * string, and a non-null result ends the call there. Otherwise the shorter overloads fill the
 * arguments they lack with fixed defaults: "" for strings, 0L for pay ranges and an empty
 * JSONObject for custom event params. Contexts and the event listener are wrapped through
 * ZeusTransformUtils with one key before they go anywhere. In onPrepare and onInit the superclass
 * call always runs before the DataLinkReporter call.
 */
package com.bytedance.ttgame.tob.optional.datalink.impl

import android.content.Context
import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfo
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkEventListener
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils
import jaldalix.optional.datalink.DataLinkReporter
import org.json.JSONObject

/**
 * Forwards every data-link event to DataLinkReporter. Each method first lets a Robust patch take
 * over, and only runs its own body when no patch handles the call.
 */
class DataLinkService : AbsOptionalService(), IDataLinkService {

  /**
   * Holds state shared by every instance: the wrap key and the patch redirect field that each
   * method reads.
   */
  companion object {
    /**
     * Key passed with each context or listener wrapped below, so DataLinkReporter gets the wrapped
     * object rather than the one the caller passed in.
     */
    private val EXTENDS_PARAMS = "jaldalix.plugin.datalink"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Returns with no side effects when the proxy yields a non-null result. Otherwise it wraps the
   * context, runs the superclass step, then calls DataLinkReporter.onSdkInit, which takes no
   * arguments.
   */
  override fun onPrepare(context: Context) {
    // The Unit-returning methods only test the proxy result against null and never read its value.
    // The false argument and the key string are passed unchanged to the library.
    if (PatchProxy.proxy(
        arrayOf<Any?>(context),
        this,
        changeQuickRedirect,
        false,
        "5edce063e6354919cfa5d0fc540e4417"
      ) != null
    ) {
      return
    }
    // Both super.onPrepare and DataLinkReporter work with the wrapped context, never the raw one.
    val wrappedContext: Context = ZeusTransformUtils.wrapperContextForParams(
      context,
      Context::class.java, EXTENDS_PARAMS
    ) as Context
    // The superclass step runs first, so it completes before DataLinkReporter.onSdkInit is called.
    super.onPrepare(wrappedContext)

    DataLinkReporter.onSdkInit()

  }

  /**
   * Same wrap-then-delegate pattern as onPrepare. Each call builds its own wrapped context, so the
   * wrapper created in onPrepare is not reused here.
   */
  override fun onInit(context: Context) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(context),
        this,
        changeQuickRedirect,
        false,
        "085811c91a6644692aa5c7cbb413588a"
      ) != null
    ) {
      return
    }
    val wrappedContext: Context = ZeusTransformUtils.wrapperContextForParams(
      context,
      Context::class.java, EXTENDS_PARAMS
    ) as Context
    super.onInit(wrappedContext)
    // The first-launch check gets the same wrapped context that was just given to super.onInit,
    // not the raw one.
    DataLinkReporter.scheduleFirstLaunchCheck(wrappedContext)
  }

  /**
   * A patched result is cast with a non-null Boolean cast, so a patch that returns null or a
   * non-Boolean value throws here instead of returning.
   */
  override fun onGameActive(): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "8add01beb18a4d19a70caf872a1a3fbd")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportGameActive()
  }

  /**
   * Short form. For example, onAccountRegister("u1") reaches DataLinkReporter as
   * reportAccountRegister("u1", ""), the same call as the two-argument overload with an empty
   * register method.
   */
  override fun onAccountRegister(gameUserId: String): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId), this, changeQuickRedirect, false, "16751d73d4f2087cd8f094ec1b9c8629")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportAccountRegister(gameUserId, "")
  }

  override fun onAccountRegister(gameUserId: String, registerMethod: String): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, registerMethod), this, changeQuickRedirect, false, "234481076d16306ee5f41057ab84c4ab")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportAccountRegister(gameUserId, registerMethod)
  }

  /**
   * No defaults are needed. Both ids go through as given.
   */
  override fun onRoleRegister(gameUserId: String, gameRoleId: String): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId), this, changeQuickRedirect, false, "9f5f5e4392ede3a49a219731ba199f16")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportRoleRegister(gameUserId, gameRoleId)
  }

  /**
   * The login method becomes "", and the last-login time is passed unchanged, with no check for
   * zero or negative values.
   */
  override fun onAccountLogin(gameUserId: String, gameUserLastLoginTime: Long): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameUserLastLoginTime), this, changeQuickRedirect, false, "f4aca79c756ccecb73d144d94937df5e")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportAccountLogin(gameUserId, "", gameUserLastLoginTime)
  }

  override fun onAccountLogin(gameUserId: String, loginMethod: String, gameUserLastLoginTime: Long): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, loginMethod, gameUserLastLoginTime), this, changeQuickRedirect, false, "dc42d7fa8ce8c8281cd45ad61abb5ce0")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportAccountLogin(gameUserId, loginMethod, gameUserLastLoginTime)
  }

  /**
   * All three values are forwarded as given. Unlike the pay methods, gameRoleId is non-null here.
   */
  override fun onRoleLogin(gameUserId: String, gameRoleId: String, gameRoleLastLoginTime: Long): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameRoleLastLoginTime), this, changeQuickRedirect, false, "28a1fd017a2b6eb54a0b32cd24627e55")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportRoleLogin(gameUserId, gameRoleId, gameRoleLastLoginTime)
  }

  /**
   * Shortest pay form. For example, onPay("u1", null, "o9", 600) becomes reportPay("u1", "", "o9",
   * 600, "", "", "", ""), so a null role id turns into "".
   */
  override fun onPay(gameUserId: String, gameRoleId: String?, gameOrderId: String, totalAmount: Long): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, totalAmount), this, changeQuickRedirect, false, "519f13f0b810ef2a4cce6d42131ce2ff")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPay(gameUserId, gameRoleId.orEmpty(), gameOrderId, totalAmount, "", "", "", "")
  }

  /**
   * The product overload still leaves the fifth reportPay slot, the payment channel, as "". The
   * three product strings go in the last three slots, with null values turned into "".
   */
  override fun onPay(gameUserId: String, gameRoleId: String?, gameOrderId: String, totalAmount: Long,
    productId: String?, productName: String?, productDesc: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, totalAmount, productId, productName, productDesc), this, changeQuickRedirect, false, "f99cfc214611ffed7ce17aee5e95b14b")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPay(gameUserId, gameRoleId.orEmpty(), gameOrderId, totalAmount, "", productId.orEmpty(), productName.orEmpty(), productDesc.orEmpty())
  }

  override fun onPay(gameUserId: String, gameRoleId: String?, gameOrderId: String, totalAmount: Long,
    paymentChannel: String?, productId: String?, productName: String?, productDesc: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, totalAmount, paymentChannel, productId, productName, productDesc), this, changeQuickRedirect, false, "eee1bf3bab969408f080c33cc315e621")
    if (result != null) {
      return result.result as Boolean
    }
    // Full form: every nullable argument is mapped to "" when null, so DataLinkReporter never gets
    // a null string.
    return DataLinkReporter.reportPay(gameUserId, gameRoleId.orEmpty(), gameOrderId, totalAmount, paymentChannel.orEmpty(), productId.orEmpty(), productName.orEmpty(), productDesc.orEmpty())
  }

  /**
   * Shortest special-pay form. It sends payType "" and a range of 0L to 0L, so a caller cannot
   * tell this call apart from the range overload called with "" and zeros.
   */
  override fun onPaySpecial(gameUserId: String, gameRoleId: String?, gameOrderId: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId), this, changeQuickRedirect, false, "8e77ae3386d84b5246cdca4ff8cf43a1")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPaySpecial(gameUserId, gameRoleId.orEmpty(), gameOrderId.orEmpty(), "", 0L, 0L, "", "", "")
  }

  /**
   * Fills only the product slots with "". payRangeMin and payRangeMax are passed through without
   * any order check.
   */
  override fun onPaySpecial(gameUserId: String, gameRoleId: String?, gameOrderId: String?, payType: String?,
    payRangeMin: Long, payRangeMax: Long): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, payType, payRangeMin, payRangeMax), this, changeQuickRedirect, false, "bdb5acab2adef1e6b99d3af34c08ece1")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPaySpecial(gameUserId, gameRoleId.orEmpty(), gameOrderId.orEmpty(), payType.orEmpty(), payRangeMin, payRangeMax, "", "", "")
  }

  /**
   * Keeps the range defaults of 0L and 0L but forwards the product strings, each turned into ""
   * when null.
   */
  override fun onPaySpecial(gameUserId: String, gameRoleId: String?, gameOrderId: String?, productId: String?,
    productName: String?, productDesc: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, productId, productName, productDesc), this, changeQuickRedirect, false, "cd4c6d9a62896f40826f681aef580e79")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPaySpecial(gameUserId, gameRoleId.orEmpty(), gameOrderId.orEmpty(), "", 0L, 0L, productId.orEmpty(), productName.orEmpty(), productDesc.orEmpty())
  }

  /**
   * Full form. Every other onPaySpecial overload maps onto this argument order, with nulls turned
   * into "".
   */
  override fun onPaySpecial(gameUserId: String, gameRoleId: String?, gameOrderId: String?, payType: String?,
    payRangeMin: Long, payRangeMax: Long,
    productId: String?, productName: String?, productDesc: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(gameUserId, gameRoleId, gameOrderId, payType, payRangeMin, payRangeMax, productId, productName, productDesc), this, changeQuickRedirect, false, "323a5a6b606bc242999fd655def7c40b")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportPaySpecial(gameUserId, gameRoleId.orEmpty(), gameOrderId.orEmpty(), payType.orEmpty(), payRangeMin, payRangeMax, productId.orEmpty(), productName.orEmpty(), productDesc.orEmpty())
  }

  /**
   * A null params is replaced by a new empty JSONObject. A non-null one is passed on as the same
   * object, so DataLinkReporter sees any later changes the caller makes to it.
   */
  override fun customEvent(eventName: String, params: JSONObject?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(eventName, params), this, changeQuickRedirect, false, "5de038531aa0c24deeeae0ce47bea048")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.reportCustomEvent(eventName, params ?: JSONObject())
  }

  override fun customEvent(eventName: String, jsonParams: String?): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(eventName, jsonParams), this, changeQuickRedirect, false, "ef264f41069e4af4fc37fc44f17d103b")
    if (result != null) {
      return result.result as Boolean
    }
    // A null jsonParams is sent as an empty string. Whether that parses is up to DataLinkReporter.
    return DataLinkReporter.reportCustomEventJson(eventName, jsonParams.orEmpty())
  }

  /**
   * CloudGameInfo is non-null and passed unchanged. The Boolean result comes straight from
   * DataLinkReporter.
   */
  override fun updateCloudGameInfo(cloudGameInfo: CloudGameInfo): Boolean {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(cloudGameInfo), this, changeQuickRedirect, false, "760a0eb8e1389f068b712cecd66783e7")
    if (result != null) {
      return result.result as Boolean
    }
    return DataLinkReporter.updateCloudGameInfo(cloudGameInfo)
  }

  /**
   * The listener is wrapped with the same key as the contexts, and DataLinkReporter receives only
   * the wrapped value. Because the cast is to a nullable type, a null wrap result is handed on as
   * null.
   */
  override fun setDataLinkEventListener(listener: IDataLinkEventListener?) {
    if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "6ecd6807d7c9a7026be942cf6e3c29c0") != null) {
      return
    }
    val wrappedListener: IDataLinkEventListener? = ZeusTransformUtils.wrapperContextForParams(
      listener,
      IDataLinkEventListener::class.java, EXTENDS_PARAMS
    ) as IDataLinkEventListener?
    DataLinkReporter.setDataLinkEventListener(wrappedListener)
  }

  /**
   * Returns whatever DataLinkReporter holds. setDataLinkEventListener stores the wrapped listener
   * there, so the result need not be the same object the caller registered.
   */
  override fun getDataLinkEventListener(): IDataLinkEventListener? {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "c9bb3b1ba1b2db1164e79c08cbfa94a7")
    if (result != null) {
      return result.result as IDataLinkEventListener?
    }
    return DataLinkReporter.getDataLinkEventListener()
  }
}
