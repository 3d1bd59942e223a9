package app.transfer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.NetworkChangeReceiver;

/**
 * Base fragment that registers a {@link NetworkChangeReceiver} while it is resumed.
 */
public class ConnectivityFragment extends Fragment implements NetworkChangeReceiver.ConnectivityListener {

    public NetworkChangeReceiver connectivityMonitor;

    @Override
    public void onCreate(Bundle savedInstData){
        super.onCreate(savedInstData);
        // A new receiver is built each time onCreate runs; the register and unregister calls below both
        // use its context, receiver and filter.
        connectivityMonitor = new NetworkChangeReceiver(getContext(), this);
    }

    @Override
    public void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught below.
        try {
            connectivityMonitor.context.unregisterReceiver(connectivityMonitor.networkReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registered on every onResume call, so each one must be paired with an onPause call.
        connectivityMonitor.context.registerReceiver(connectivityMonitor.networkReceiver, connectivityMonitor.intentFilter);
    }

    @Override
    public void onConnectivityChanged(boolean connected){
    }

}
