package app.network.api;

import app.network.model.FcmTokenRequest;
import app.network.model.FcmTokenResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API interface for FCM token registration.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>POST {@code mobileapi/v1/enduser/fcmtoken} - Register FCM token</li>
 * </ul>
 * 
 * <h3>Request Body ({@link FcmTokenRequest}):</h3>
 * <ul>
 *   <li>{@code fcm_token} - FCM device token</li>
 *   <li>{@code fcm_id} - Firebase installation ID</li>
 * </ul>
 * 
 * <h3>Response ({@link FcmTokenResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success status (boolean)</li>
 *   <li>{@code error} - Error details if applicable</li>
 * </ul>
 * 
 * @see FcmTokenRequest for request parameters
 * @see FcmTokenResponse for response structure
 */
public interface FcmTokenApi {
    /**
     * Registers the device's FCM token with the application server.
     * 
     * @param request request containing FCM token and ID
     * @return response indicating success or failure
     */
    @POST("mobileapi/v1/enduser/fcmtoken")
    Call<FcmTokenResponse> postFcmToken(@Body FcmTokenRequest request);
}
