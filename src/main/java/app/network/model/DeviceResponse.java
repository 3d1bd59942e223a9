package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;
import app.voucher.model.DeviceConfig;

/**
 * Response model for device configuration API calls.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/device/{devId}/lang/{language}} - Get device config</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code device} - DeviceConfig object</li>
 * </ul>
 * 
 * @see DeviceConfig for the device configuration structure
 * @see ApiResponse for error details
 */
public class DeviceResponse {

    /**
     * From "result"; false when the key is missing.
     */
    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * Null when the response carries no "device" object; check before reading the configuration.
     */
    @SerializedName("device")
    private DeviceConfig device;

    public DeviceConfig getDevice() {
        return device;
    }

    public ApiResponse getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }
}
