package f.m.b;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

// Stand-in for androidx.fragment.app.Fragment as the recovered screens call it: the obfuscated member
// names the code overrides and calls. It extends the real androidx Fragment, runs each real lifecycle
// callback and then the obfuscated hook (the hooks' own versions do nothing, since the real super call
// has already run), and hands each obfuscated accessor on to the public one.
public class Fragment extends androidx.fragment.app.Fragment {

    /** The "called" flag the code sets by hand after a hook (the real flag is set by the real callback). */
    public boolean I;

    /** The fragment's arguments, kept in step with {@link #setArguments(Bundle)}. */
    public Bundle j_3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Q(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        K(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        m0();
    }

    @Override
    public void onResume() {
        super.onResume();
        k0();
    }

    @Override
    public void onPause() {
        super.onPause();
        f0();
    }

    @Override
    public void onStop() {
        super.onStop();
        n0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        W();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        V();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        X();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return d0(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        j_3 = args;
    }

    /** onCreate hook. */
    public void Q(Bundle savedInstanceState) {
    }

    /** onActivityCreated hook. */
    public void K(Bundle savedInstanceState) {
    }

    /** onStart hook. */
    public void m0() {
    }

    /** onResume hook. */
    public void k0() {
    }

    /** onPause hook. */
    public void f0() {
    }

    /** onStop hook. */
    public void n0() {
    }

    /** onDestroyView hook. */
    public void W() {
    }

    /** onDestroy hook. */
    public void V() {
    }

    /** onDetach hook. */
    public void X() {
    }

    /** onOptionsItemSelected hook. */
    public boolean d0(MenuItem item) {
        return false;
    }

    /** getContext(). */
    public Context q() {
        return getContext();
    }

    /** getActivity(). */
    public FragmentActivity m() {
        return getActivity();
    }

    /** requireActivity(). */
    public FragmentActivity u0() {
        return requireActivity();
    }

    /** requireContext(). */
    public Context v0() {
        return requireContext();
    }

    /** getResources(). */
    public Resources z() {
        return getResources();
    }

    /** getString(int). */
    public String E(int resId) {
        return getString(resId);
    }

    /** isAdded(). */
    public boolean G() {
        return isAdded();
    }

    /** setArguments(Bundle). */
    public void A0(Bundle args) {
        setArguments(args);
    }
}
