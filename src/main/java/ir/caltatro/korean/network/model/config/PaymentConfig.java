/*
 * Gson fills these fields from payment_config; two are booleans that default to false when their
 * key is missing, and the rest are Strings kept exactly as the server sends them.
 */
package ir.caltatro.korean.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment settings part of the server's configuration, which also carries the intro video's
 * URL (under paypal_client_id).
 */
public class PaymentConfig {
    @Expose
    @SerializedName("razorpay_enable")
    private boolean razorpayEnable;
    @Expose
    @SerializedName("razorpay_key_id")
    private String razorpayKeyId;
    @Expose
    @SerializedName("offline_payment_enable")
    private boolean offlinePaymentEnable;
    /**
     * Only the SerializedName ties this field to its key; the Java name can change without
     * affecting parsing.
     */
    @Expose
    @SerializedName("paypal_client_id")
    private String introVideo;
    @Expose
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * The exchange rate is text; any arithmetic on it needs a parse first, which throws
     * NumberFormatException for a non-numeric value.
     */
    @Expose
    @SerializedName("razorpay_exchange_rate")
    private String razorpayExchangeRate;
    @Expose
    @SerializedName("razorpay_key_secret")
    private String razorpayKeySecret;
    @Expose
    @SerializedName("paypal_email")
    private String paypalEmail;
    /**
     * These two texts go with offlinePaymentEnable; Gson reads them whether or not that flag is
     * set.
     */
    @Expose
    @SerializedName("offline_payment_title")
    private String offlinePaymentTitle;
    @Expose
    @SerializedName("offline_payment_instruction")
    private String offlinePaymentInstruction;

    public boolean getRazorpayEnable() {
        return razorpayEnable;
    }

    public String getRazorpayKeyId() {
        return razorpayKeyId;
    }

    public boolean isOfflinePaymentEnable() {
        return offlinePaymentEnable;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getRazorpayExchangeRate() {
        return razorpayExchangeRate;
    }

    public String getRazorpayKeySecret() {
        return razorpayKeySecret;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getOfflinePaymentTitle() {
        return offlinePaymentTitle;
    }

    public String getOfflinePaymentInstruction() {
        return offlinePaymentInstruction;
    }
}
