/*
 * Gson model for a generic server reply with a message, a numeric code and a data string; only the
 * code and message have getters.
 */
package app.voucher.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
