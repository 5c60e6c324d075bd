/*
 * Declares the game-facing data-link reports, plus cloud-game info and a status listener.
 * Overloads let callers leave details out, and the shorter forms send the missing fields as empty
 * strings or 0.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfo;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

/**
 * The data-link reports that the game makes. Each returns whether the report was taken.
 */
public interface IDataLinkService extends IService {
    boolean onGameActive();

    boolean onAccountRegister(String gameUserId);

    boolean onAccountRegister(String gameUserId, String registerMethod);

    boolean onRoleRegister(String gameUserId, String gameRoleId);

    boolean onAccountLogin(String gameUserId, long gameUserLastLoginTime);

    boolean onAccountLogin(String gameUserId, String loginMethod, long gameUserLastLoginTime);

    boolean onRoleLogin(String gameUserId, String gameRoleId, long gameRoleLastLoginTime);

    /**
     * Short form: a null role id is sent as an empty string, and the product fields and payment
     * channel go out empty, as DataLinkServiceTest shows.
     */
    boolean onPay(String gameUserId, String gameRoleId, String gameOrderId, long totalAmount);

    boolean onPay(String gameUserId, String gameRoleId, String gameOrderId, long totalAmount,
                  String productId, String productName, String productDesc);

    boolean onPay(String gameUserId, String gameRoleId, String gameOrderId, long totalAmount,
                  String paymentChannel, String productId, String productName, String productDesc);

    /**
     * Short form: a null order id is sent as an empty string, pay type and product fields go out
     * empty, and both range bounds are 0.
     */
    boolean onPaySpecial(String gameUserId, String gameRoleId, String gameOrderId);

    boolean onPaySpecial(String gameUserId, String gameRoleId, String gameOrderId, String payType,
                         long payRangeMin, long payRangeMax);

    boolean onPaySpecial(String gameUserId, String gameRoleId, String gameOrderId, String productId,
                         String productName, String productDesc);

    boolean onPaySpecial(String gameUserId, String gameRoleId, String gameOrderId, String payType,
                         long payRangeMin, long payRangeMax,
                         String productId, String productName, String productDesc);

    boolean customEvent(String eventName, JSONObject params);

    /**
     * Parses jsonParams as a JSON object. Malformed text returns false and sends
     * osdk_data_link_param_error instead of the event, and null adds no extra params.
     */
    boolean customEvent(String eventName, String jsonParams);

    /**
     * Returns false and leaves the header untouched when cg_id is empty.
     */
    boolean updateCloudGameInfo(CloudGameInfo cloudGameInfo);

    void setDataLinkEventListener(IDataLinkEventListener listener);

    IDataLinkEventListener getDataLinkEventListener();
}
