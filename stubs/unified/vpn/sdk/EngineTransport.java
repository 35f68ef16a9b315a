// Stand-in for one of the host SDK's VPN engines: keeps what it is told and reports it.
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class EngineTransport extends VpnTransport {
    private final String type;
    private String state = "idle";
    VpnServiceCredentials credentials;
    int scannedConnections;
    int operation;
    String performanceTest;

    EngineTransport(String type, VpnTunFactory tunFactory, TransportErrorCollector errorCollector) {
        super(tunFactory, errorCollector);
        this.type = type;
    }

    @Override
    public void prepareStartVpn(Bundle bundle) {
        state = "prepared";
    }

    @Override
    protected void onStartVpn(VpnServiceCredentials credentials) {
        this.credentials = credentials;
        scannedConnections++;
        state = "started " + credentials.transportConfig.getName();
    }

    @Override
    protected void onStopVpn() {
        state = "stopped";
    }

    @Override
    protected void onUpdateConfig(VpnServiceCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return new ConnectionStatus(state);
    }

    @Override
    protected String getTransportName() {
        return type;
    }

    @Override
    public String version() {
        return "1.0";
    }

    @Override
    public int getScannedConnectionsCount(String transportName) {
        return transportName.equals(type) ? scannedConnections : 0;
    }

    @Override
    public void resetScannedConnectionsCount() {
        scannedConnections = 0;
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        return scannedConnections;
    }

    @Override
    public List<NetworkProbe> getTransportSpecificProbes() {
        return Collections.singletonList(new NetworkProbe());
    }

    @Override
    public void performVoidOperation(int what, Bundle arg) {
        operation = what;
    }

    @Override
    protected Bundle performBundleOperation(int what, Bundle arg) {
        return arg;
    }

    @Override
    protected void startPerformanceTest(String server, String method) {
        performanceTest = server + " " + method;
    }

    @Override
    protected void abortPerformanceTest() {
        performanceTest = null;
    }

    @Override
    protected boolean isSupportsPersistTun() {
        return true;
    }
}
