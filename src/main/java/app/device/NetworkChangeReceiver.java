package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A simple wrapper for monitoring network connectivity changes using a BroadcastReceiver.
 * The receiver handles {@link ConnectivityManager#CONNECTIVITY_ACTION} broadcasts and
 * triggers a listener callback with the current connection state.
 */
public class NetworkChangeReceiver {
    /**
     * The BroadcastReceiver responsible for handling network state changes.
     * <p>
     * Determines current network type and status, and invokes the {@link ConnectivityListener}
     * callback with a boolean indicating whether a Wi-Fi or mobile network is available.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener nothing is queried; the broadcast's own context and intent are
            // ignored in favour of the stored context.
            if (listener != null){
                String connectivityService = Context.CONNECTIVITY_SERVICE;
                ConnectivityManager cmgr = (ConnectivityManager) NetworkChangeReceiver.this.context.getSystemService(connectivityService);
                NetworkInfo[] infoList = cmgr.getAllNetworkInfo();
                boolean state = false;
                // A null network list reports false, as does a list holding only other network
                // types.
                if (infoList != null) {
                    // Reports true at the first Wi-Fi or mobile network that is both connected and
                    // available.
                    outerloop:
                    for (NetworkInfo netInfo : infoList)
                        if ((((netInfo.getType() == ConnectivityManager.TYPE_WIFI) && netInfo.isConnected()) && netInfo.isAvailable())||
                                ((netInfo.getType() == ConnectivityManager.TYPE_MOBILE) && netInfo.isConnected()) && netInfo.isAvailable()) {
                            state = true;
                            break outerloop;
                        }
                }
                // Called on every broadcast, even when the state has not changed since the
                // previous one.
                listener.onConnectivityChanged(state);
            }
        }
    };
    /**
     * The context used to look up the connectivity service.
     */
    public Context context;
    /**
     * The IntentFilter used to filter for specific actions
     * <p>
     * Filters {@link ConnectivityManager#CONNECTIVITY_ACTION} intent actions, which indicate
     * network state changes such as Wi-Fi or mobile data being connected or disconnected.
     */
    public IntentFilter intentFilter;
    /**
     * The listener that will be notified of connectivity changes.
     * <p>
     * The callback receives a boolean parameter:
     * {@code true} if the network is connected, {@code false} if it is disconnected.
     */
    public ConnectivityListener listener;

    /**
     * Constructor for the class.
     *
     * @param context  The context used to look up the connectivity service.
     * @param listener The callback to be notified when the connectivity state changes.
     * @see ConnectivityListener
     */
    public NetworkChangeReceiver(Context context, ConnectivityListener listener) {
        // Only builds the filter; registering networkReceiver with it is left to the caller.
        intentFilter = new IntentFilter();
        this.context = context;
        this.listener = listener;
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Interface for handling connectivity changes.
     */
    public interface ConnectivityListener {
        /**
         * Called when the network connectivity state changes.
         *
         * @param isConnected {@code true} if the network is connected; {@code false} if it is not.
         */
        void onConnectivityChanged(boolean isConnected);
    }

}
