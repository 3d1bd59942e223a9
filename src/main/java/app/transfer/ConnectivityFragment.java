package app.transfer;

import android.os.Bundle;

import f.m.b.Fragment;

import app.device.NetworkChangeReceiver;

/**
 * Base fragment that registers a {@link NetworkChangeReceiver} while it is resumed.
 */
public class ConnectivityFragment extends Fragment implements NetworkChangeReceiver.ConnectivityListener {

    public NetworkChangeReceiver connectivityMonitor;

    @Override
    public void Q(Bundle savedInstData){
        super.Q(savedInstData);
        // A new receiver is built each time Q runs; the register and unregister calls below both
        // use its context, receiver and filter.
        connectivityMonitor = new NetworkChangeReceiver(q(), this);
    }

    @Override
    public void f0() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught below.
        try {
            connectivityMonitor.context.unregisterReceiver(connectivityMonitor.networkReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
            e.printStackTrace();
        }
        I = true;
    }

    @Override
    public void k0(){
        I = true;
        // Registered on every k0 call, so each one must be paired with an f0 call.
        connectivityMonitor.context.registerReceiver(connectivityMonitor.networkReceiver, connectivityMonitor.intentFilter);
    }

    @Override
    public void onConnectivityChanged(boolean connected){
    }

}
