package app.network.api;

import app.network.model.DeviceResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * API interface for retrieving device configuration information.
 * 
 * <h3>Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/device/{devId}/lang/{language}} - Get device configuration</li>
 * </ul>
 * 
 * <h3>Response ({@link DeviceResponse}):</h3>
 * <ul>
 *   <li>{@code result} - Success/failure status</li>
 *   <li>{@code error} - Error details if applicable</li>
 *   <li>{@code device} - Device configuration</li>
 * </ul>
 * 
 * @see DeviceResponse for response structure
 */
public interface DeviceLanguageApi {
    /**
     * Retrieves device configuration information for the specified device and language.
     * 
     * @param devId the device identifier
     * @param lang the language code
     * @return response with device configuration
     */
    @GET("mobileapi/v1/enduser/vouchers/device/{devId}/lang/{language}")
    Call<DeviceResponse> getDeviceLanguage(@Path("devId") String devId, @Path("language") String lang);
}
