/*
 * Acts as a VPN transport that hands its work to one of several concrete transports, chosen by
 * name. Before start, prepareStartVpn reads the requested name from the bundle, loads the
 * configured transport list and picks one. onStartVpn then picks again from the credentials.
 * Chosen transports are built through the source factory and cached by name in transportMap. The
 * selection, currentTransport, is shared by every other method, which forwards to it or returns a
 * neutral default when none is selected.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.bolts.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchableTransport extends VpnTransport {

    @NonNull
    private static final Logger LOGGER = Logger.create("SwitchableTransport");

    @NonNull
    private final SocketProtector socketProtector;

    @NonNull
    private final UnifiedSdkConfigSource configSource;

    @NonNull
    private final VpnRouter transportRoute;

    @NonNull
    private final VpnRouter probeRoute;

    @NonNull
    private final VpnTunFactory tunFactory;

    @NonNull
    private final TransportErrorCollector transportErrorCollector;

    @NonNull
    private final SwitchableSourceFactory sourceFactory;

    @NonNull
    private SwitcherParametersReader switcherParametersReader;

    /**
     * Set by ensureTransport; stays null until a selection succeeds, and every forwarding method
     * checks it for null first.
     */
    @Nullable
    VpnTransport currentTransport = null;

    /**
     * Cache of created transports keyed by configuration name, so choosing the same name again
     * reuses the existing instance; entries are never removed here.
     */
    @NonNull
    private Map<String, VpnTransport> transportMap = new HashMap<>();

    public SwitchableTransport(
            @NonNull SwitchableSourceFactory sourceFactory,
            @NonNull SwitcherParametersReader switcherParametersReader,
            @NonNull UnifiedSdkConfigSource configSource,
            @NonNull SocketProtector socketProtector,
            @NonNull VpnRouter transportRoute,
            @NonNull VpnRouter probeRoute,
            @NonNull NetworkTypeSource networkTypeSource,
            @NonNull VpnTunFactory tunFactory,
            @NonNull TransportErrorCollector transportErrorCollector) {
        super(tunFactory, transportErrorCollector);
        this.sourceFactory = sourceFactory;
        this.switcherParametersReader = switcherParametersReader;
        this.socketProtector = socketProtector;
        this.configSource = configSource;
        this.transportRoute = transportRoute;
        this.probeRoute = probeRoute;
        this.tunFactory = tunFactory;
        this.transportErrorCollector = transportErrorCollector;
    }

    @Override
    public void prepareStartVpn(@NonNull Bundle bundle) {
        // Any failure, including an interrupted wait or an invalid transport, is only logged, so
        // preparation never throws to the caller.
        try {
            TransportConfig transportConfig = getTransportConfig(bundle);
            // When no configuration matches, currentTransport keeps whatever it held before, and
            // that transport is prepared.
            if (transportConfig != null) {
                ensureTransport(transportConfig);
            }

            if (currentTransport != null) {
                currentTransport.prepareStartVpn(bundle);
            }
        } catch (Throwable e) {
            LOGGER.error(e);
        }
    }

    @Nullable
    private TransportConfig getTransportConfig(@NonNull Bundle bundle)
            throws InterruptedException, InvalidTransportException {
        SwitcherStartConfig config = switcherParametersReader.read(bundle);
        Task<List<TransportConfig>> transports = configSource.loadTransports();
        // Blocks the calling thread until the transport list has loaded; a null result is treated
        // by selectTransport as nothing configured.
        transports.waitForCompletion();
        List<TransportConfig> result = transports.getResult();
        return selectTransport(config, result);
    }

    @Nullable
    private TransportConfig selectTransport(
            @NonNull SwitcherStartConfig config,
            @Nullable List<TransportConfig> transports) {

        if (transports == null) {
            return null;
        }

        // Example: one configuration plus an empty or null requested name returns that
        // configuration whatever its name; with two configurations the loop below runs instead.
        if (transports.size() == 1 && TextUtils.isEmpty(config.getSessionConfig().getTransport())) {
            // only one transport is configured and none was requested:
            // just return what we have
            return transports.get(0);
        }

        // Otherwise only an exact, case-sensitive name match counts; with no match, or a null
        // requested name, the result is null.
        for (TransportConfig transport : transports) {
            if (transport.getName().equals(config.getSessionConfig().getTransport())) {
                return transport;
            }
        }
        return null;
    }

    protected void onStartVpn(@NonNull VpnServiceCredentials credentials) throws VpnException {
        // Here the configuration comes from the credentials rather than the bundle, so the
        // selection made during preparation can be replaced.
        TransportConfig transportConfig = switcherParametersReader.transportConfig(credentials);
        ensureTransport(transportConfig);
        // A configuration the source factory cannot build leaves no transport; listeners are told
        // of a disconnect instead of an exception being thrown.
        if (currentTransport == null) {
            notifyDisconnected(new InvalidTransportException());
            return;
        }

        currentTransport.startVpn(credentials);
    }

    private void ensureTransport(@NonNull TransportConfig transportConfig)
            throws InvalidTransportException {
        // A cache hit reuses the earlier instance without consulting the class spec, so a
        // transport keeps its state across later selections of the same name.
        currentTransport = transportMap.get(transportConfig.getName());
        if (currentTransport == null) {
            currentTransport = sourceFactory
                    .createTransport(
                            transportConfig.getVpnTransportClassSpec().getType(),
                            transportRoute,
                            probeRoute,
                            socketProtector,
                            vpnTunFactory,
                            transportErrorCollector);
            // Null results are not cached, so the next call with the same name tries to create it
            // again.
            if (currentTransport != null) {
                transportMap.put(transportConfig.getName(), currentTransport);
            }
        }
    }

    protected void onStopVpn() {
        if (currentTransport != null) {
            currentTransport.stopVpn();
        }
    }

    /**
     * This and the methods below forward to the selected transport; with none selected they return
     * a neutral value: empty status, this class's name, an empty version, zero counts, false, an
     * empty list, or the base class's bundle result.
     */
    @NonNull
    @Override
    public ConnectionStatus getConnectionStatus() {
        if (currentTransport != null) {
            return currentTransport.getConnectionStatus();
        }
        return ConnectionStatus.empty();
    }

    @NonNull
    @Override
    protected String getTransportName() {
        if (currentTransport != null) {
            return currentTransport.getTransportName();
        }
        return SwitchableTransport.class.getName();
    }

    @NonNull
    @Override
    public String version() {
        if (currentTransport != null) {
            return currentTransport.version();
        }
        return "";
    }

    @Override
    public int getScannedConnectionsCount(@NonNull String transportName) {
        if (currentTransport != null) {
            return currentTransport.getScannedConnectionsCount(transportName);
        }
        return 0;
    }

    @Override
    public void resetScannedConnectionsCount() {
        if (currentTransport != null) {
            currentTransport.resetScannedConnectionsCount();
        }
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        if (currentTransport != null) {
            return currentTransport.getSessionScannedConnectionsCount();
        }
        return 0;
    }

    @Override
    public void addTransportCallback(@NonNull VpnTransportCallback callback) {
        // The callback is kept on this object and given only to the transport selected right now;
        // a transport selected later is not given it by this method.
        super.addTransportCallback(callback);
        if (currentTransport != null) {
            currentTransport.addTransportCallback(callback);
        }
    }

    @Override
    public void removeTransportCallback(@NonNull VpnTransportCallback callback) {
        // Removal reaches this object and only the currently selected transport.
        super.removeTransportCallback(callback);
        if (currentTransport != null) {
            currentTransport.removeTransportCallback(callback);
        }
    }

    @NonNull
    @Override
    public List<NetworkProbe> getTransportSpecificProbes() {
        if (currentTransport != null) {
            return currentTransport.getTransportSpecificProbes();
        }
        return Collections.emptyList();
    }

    /**
     * Config updates made before any transport is selected are dropped.
     */
    protected void onUpdateConfig(@NonNull VpnServiceCredentials params) {
        if (currentTransport != null) {
            currentTransport.updateConfig(params);
        }
    }

    @Override
    public void performVoidOperation(int what, @NonNull Bundle arg) {
        if (currentTransport != null) {
            currentTransport.performVoidOperation(what, arg);
        }
    }

    @Override
    protected Bundle performBundleOperation(int what, @NonNull Bundle arg) {
        if (currentTransport != null) {
            return currentTransport.performBundleOperation(what, arg);
        }
        return super.performBundleOperation(what, arg);
    }

    @Override
    protected void startPerformanceTest(@NonNull String server, @NonNull String method) {
        if (currentTransport != null) {
            currentTransport.startPerformanceTest(server, method);
        }
    }

    @Override
    protected void abortPerformanceTest() {
        if (currentTransport != null) {
            currentTransport.abortPerformanceTest();
        }
    }

    @Override
    protected boolean isSupportsPersistTun() {
        if (currentTransport != null) {
            return currentTransport.isSupportsPersistTun();
        }
        return false;
    }
}
