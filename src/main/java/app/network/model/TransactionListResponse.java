package app.network.model;

import com.google.gson.annotations.SerializedName;

import app.voucher.model.ApiResponse;
import app.voucher.model.CardTransactions;

import java.util.List;

/**
 * Response model for voucher transaction history API calls.
 * 
 * <h3>API Endpoint:</h3>
 * <ul>
 *   <li>GET {@code mobileapi/v1/enduser/vouchers/transactions} - Get transaction history</li>
 * </ul>
 * 
 * <h3>Response Fields:</h3>
 * <ul>
 *   <li>{@code result} - Boolean indicating success (true) or failure (false)</li>
 *   <li>{@code error} - ApiResponse object with detailed error information (if failed)</li>
 *   <li>{@code cards} - List of CardTransactions</li>
 * </ul>
 * 
 * @see CardTransactions for the transaction data structure
 * @see ApiResponse for error details
 */
public class TransactionListResponse {

    @SerializedName("result")
    private boolean success;

    @SerializedName("error")
    private ApiResponse error;

    /**
     * The JSON key is "cards" although the field holds transactions grouped per card; the key must
     * match the server.
     */
    @SerializedName("cards")
    private List<CardTransactions> transactions;

    /**
     * Null when "cards" is absent from the response.
     */
    public List<CardTransactions> getTransactions() {
        return transactions;
    }

    public ApiResponse getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }
}
