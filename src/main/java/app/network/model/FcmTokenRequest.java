package app.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request model for FCM (Firebase Cloud Messaging) token registration.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>POST {@code mobileapi/v1/enduser/fcmtoken} - Register/update FCM token</li>
 * </ul>
 * 
 * <h3>Request Fields:</h3>
 * <ul>
 *   <li>{@code fcm_token} - The FCM token for receiving push notifications</li>
 *   <li>{@code fcm_id} - The Firebase installation ID</li>
 * </ul>
 * 
 * @see FcmTokenResponse for the response model
 */
public class FcmTokenRequest {

    /**
     * The snake_case names "fcm_token" and "fcm_id" go on the wire, not the Java field names.
     */
    @SerializedName("fcm_token")
    public String fcmToken;

    @SerializedName("fcm_id")
    public String fcmId;

    /**
     * Gson omits null fields by default, so a null argument drops that key from the body.
     */
    public FcmTokenRequest(String fcmToken, String fcmId) {
        this.fcmToken = fcmToken;
        this.fcmId = fcmId;
    }
}
