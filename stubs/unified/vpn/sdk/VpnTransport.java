// Stand-in for the host SDK's VpnTransport.
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VpnTransport {
    protected final VpnTunFactory vpnTunFactory;

    final List<VpnTransportCallback> callbacks = new CopyOnWriteArrayList<>();

    protected VpnTransport(VpnTunFactory vpnTunFactory, TransportErrorCollector errorCollector) {
        this.vpnTunFactory = vpnTunFactory;
    }

    public void startVpn(VpnServiceCredentials credentials) throws VpnException {
        onStartVpn(credentials);
    }

    public void stopVpn() {
        onStopVpn();
    }

    public void updateConfig(VpnServiceCredentials credentials) {
        onUpdateConfig(credentials);
    }

    protected abstract void onStartVpn(VpnServiceCredentials credentials) throws VpnException;
    protected abstract void onStopVpn();
    protected abstract void onUpdateConfig(VpnServiceCredentials credentials);
    public abstract void prepareStartVpn(Bundle bundle);
    public abstract ConnectionStatus getConnectionStatus();
    protected abstract String getTransportName();
    public abstract String version();
    public abstract int getScannedConnectionsCount(String transportName);
    public abstract void resetScannedConnectionsCount();
    public abstract int getSessionScannedConnectionsCount();
    public abstract List<NetworkProbe> getTransportSpecificProbes();
    public abstract void performVoidOperation(int what, Bundle arg);

    protected Bundle performBundleOperation(int what, Bundle arg) {
        return Bundle.EMPTY;
    }

    protected abstract void startPerformanceTest(String server, String method);
    protected abstract void abortPerformanceTest();
    protected abstract boolean isSupportsPersistTun();

    public void addTransportCallback(VpnTransportCallback callback) {
        callbacks.add(callback);
    }

    public void removeTransportCallback(VpnTransportCallback callback) {
        callbacks.remove(callback);
    }

    protected void notifyDisconnected(VpnException e) {
        for (VpnTransportCallback callback : callbacks) {
            callback.onDisconnected(e);
        }
    }
}
