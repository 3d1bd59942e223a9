/*
 * Gson model for a device's configuration from the server: owner, wash object and device names, a
 * logo, a list of programs, colour strings for the display and buttons, a Google Maps link and
 * currency settings. Most getters return the raw field. The name getters, the Maps getter and the
 * two currency getters substitute a fixed default when the value is missing, so callers can show
 * or format them without null checks.
 */
package app.voucher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceConfig {
    /**
     * A primitive, so a reply without user_id leaves it at 0 rather than null.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("logo")
    private String logo;
    @SerializedName("programs")
    private List<String> programs;
    @SerializedName("color_programs")
    private String colorPrograms;
    @SerializedName("color_display")
    private String colorDisplay;
    @SerializedName("button_off")
    private String buttonOff;
    @SerializedName("button_on")
    private String buttonOn;
    @SerializedName("button_send")
    private String buttonSend;
    @SerializedName("button_send_ripple_color")
    private String buttonSendRippleColor;
    @SerializedName("button_dec_sum")
    private String buttonDecSum;
    @SerializedName("button_dec_sum_ripple_color")
    private String buttonDecSumRippleColor;
    @SerializedName("button_inc_sum")
    private String buttonIncSum;
    @SerializedName("button_inc_sum_ripple_color")
    private String buttonIncSumRippleColor;
    @SerializedName("wash_ob_name")
    private String washObjectName;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("valuta")
    private String valuta;

    /**
     * Boxed so a missing value stays null and getValutaDivider can tell it apart from a sent
     * number.
     */
    @SerializedName("valuta_divider")
    private Integer valutaDivider;

    @SerializedName("valuta_format")
    private String valutaFormat;

    public String getButtonDecSum() {
        return buttonDecSum;
    }

    public String getButtonDecSumRippleColor() {
        return buttonDecSumRippleColor;
    }

    public String getButtonIncSum() {
        return buttonIncSum;
    }

    public String getButtonIncSumRippleColor() {
        return buttonIncSumRippleColor;
    }

    public String getButtonOff() {
        return buttonOff;
    }

    public String getButtonOn() {
        return buttonOn;
    }

    public String getButtonSend() {
        return buttonSend;
    }

    public String getButtonSendRippleColor() {
        return buttonSendRippleColor;
    }

    public String getColorDisplay() {
        return colorDisplay;
    }

    public String getColorPrograms() {
        return colorPrograms;
    }

    public Integer getValutaDivider() {
        // A sent divider of 10 is returned unchanged, while null or 0 becomes 100.
        if (valutaDivider == null || valutaDivider == 0) {
            return 100;
        }
        return valutaDivider;
    }

    public String getValutaFormat() {
        // The % and the f are checked separately, so %.1f passes while an empty string or %d falls
        // back to %.2f.
        if (valutaFormat == null || valutaFormat.isEmpty()
                || !valutaFormat.contains("%")
                || !valutaFormat.contains("f")) {
            return "%.2f";
        }
        return valutaFormat;
    }

    public String getDeviceName() {
        if (deviceName == null) {
            return "No device name";
        }
        return deviceName;
    }

    public String getGoogleMaps() {
        // An empty string replaces a missing link, so callers always receive a non-null String.
        if (googleMaps == null) {
            return "";
        }
        return googleMaps;
    }

    /**
     * Declared after the getters; Gson maps it by the annotation wherever it sits in the class.
     */
    @SerializedName("google_maps")
    private String googleMaps;
    public String getLogo() {
        return logo;
    }

    public List<String> getPrograms() {
        return programs;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        if (userName == null) {
            return "No owner name";
        }
        return userName;
    }

    public String getWashObjectName() {
        if (washObjectName == null) {
            return "No wash object name";
        }
        return washObjectName;
    }
}
