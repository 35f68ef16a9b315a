/*
 * Checks how the switcher built by Example.start picks a transport config and forwards calls to
 * the engine it made. switcher() builds a fresh switcher over the given configs, and started()
 * also starts it. The stub factory makes EngineTransport only for wireguard and openvpn, so GAMMA
 * stands for a type that cannot be created. Several tests read the package-visible
 * currentTransport and callbacks fields, and the fields the engine records, directly.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SwitchableTransportTest {
    private static final TransportConfig ALPHA = new TransportConfig("alpha", "wireguard");
    private static final TransportConfig BETA = new TransportConfig("beta", "openvpn");
    /**
     * ipsec is not an installed type of the stub factory, so GAMMA never gets an engine.
     */
    private static final TransportConfig GAMMA = new TransportConfig("gamma", "ipsec");

    private static SwitchableTransport switcher(TransportConfig... configs) {
        // Each call registers these configs anew in the shared DepsLocator, so tests do not see
        // each other's configs; the cast needs the factory to return a SwitchableTransport.
        return (SwitchableTransport) Example.start(Arrays.asList(configs));
    }

    private static SwitchableTransport started(TransportConfig config) throws VpnException {
        SwitchableTransport switcher = switcher(config);
        // No prepareStartVpn runs first, so startVpn alone picks the config from the credentials.
        switcher.startVpn(new VpnServiceCredentials(config));
        return switcher;
    }

    @Test
    public void createdSwitcherPreparesRequestedConfigAmongSeveral() {
        SwitchableTransport switcher = switcher(ALPHA, BETA);
        // Beta is requested out of two configs; the name openvpn and the status prepared both come
        // from the engine, showing that prepare built beta's engine and reached it.
        switcher.prepareStartVpn(Example.request("beta"));
        assertEquals("openvpn", switcher.getTransportName());
        assertEquals("prepared", switcher.getConnectionStatus().toString());
    }

    @Test
    public void soleConfigIsTakenWhenNoNameIsRequested() {
        SwitchableTransport switcher = switcher(BETA);
        // An empty bundle gives a null transport name, and with only one config that config is
        // taken.
        switcher.prepareStartVpn(new Bundle());
        assertEquals("openvpn", switcher.getTransportName());
    }

    @Test
    public void noMatchOrSeveralConfigsAndNoNameSelectNothingAndQueriesGiveNeutralValues() {
        // delta matches no config, and the empty bundle names none while two exist; a fresh
        // switcher for each case keeps them apart.
        for (Bundle bundle : Arrays.asList(Example.request("delta"), new Bundle())) {
            SwitchableTransport switcher = switcher(ALPHA, BETA);
            switcher.prepareStartVpn(bundle);
            assertNull(switcher.currentTransport);
            assertSame(ConnectionStatus.empty(), switcher.getConnectionStatus());
            assertEquals(SwitchableTransport.class.getName(), switcher.getTransportName());
            assertEquals("", switcher.version());
            assertEquals(0, switcher.getScannedConnectionsCount("wireguard"));
            assertEquals(0, switcher.getSessionScannedConnectionsCount());
            assertEquals(Collections.emptyList(), switcher.getTransportSpecificProbes());
            assertFalse(switcher.isSupportsPersistTun());
            // An engine returns the argument itself, so Bundle.EMPTY shows the call was not
            // forwarded.
            assertSame(Bundle.EMPTY, switcher.performBundleOperation(1, bundle));
        }
    }

    @Test
    public void startVpnStartsTheConfigsTransportOncePerConfigName() throws VpnException {
        SwitchableTransport switcher = switcher(ALPHA, BETA);
        switcher.prepareStartVpn(Example.request("alpha"));
        VpnTransport prepared = switcher.currentTransport;
        // Starting BETA makes a second engine; starting ALPHA again must return to the engine that
        // prepare made rather than create a new one.
        switcher.startVpn(new VpnServiceCredentials(BETA));
        switcher.startVpn(new VpnServiceCredentials(ALPHA));
        assertSame(prepared, switcher.currentTransport);
        // The status comes from the alpha engine's onStartVpn, which names the started config.
        assertEquals("started alpha", switcher.getConnectionStatus().toString());
    }

    @Test
    public void uncreatableTypeReachesCallbackAsInvalidTransportAndStartsNothing()
            throws VpnException {
        SwitchableTransport switcher = switcher(ALPHA, GAMMA);
        List<VpnException> heard = new ArrayList<>();
        switcher.addTransportCallback(heard::add);
        // startVpn does not throw here; the failure reaches the earlier-added callback exactly
        // once.
        switcher.startVpn(new VpnServiceCredentials(GAMMA));
        assertNull(switcher.currentTransport);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof InvalidTransportException);
    }

    @Test
    public void stopVpnStopsCurrentTransportAndKeepsItForStatus() throws VpnException {
        SwitchableTransport switcher = started(ALPHA);
        // The stopped engine stays current, so the status and the name still come from it rather
        // than from the neutral values.
        switcher.stopVpn();
        assertEquals("stopped", switcher.getConnectionStatus().toString());
        assertEquals("wireguard", switcher.getTransportName());
    }

    @Test
    public void updateStatusAndOperationsReachCurrentTransport() throws VpnException {
        SwitchableTransport switcher = started(ALPHA);
        // The cast exposes the fields in which the engine records each forwarded call.
        EngineTransport engine = (EngineTransport) switcher.currentTransport;
        VpnServiceCredentials updated = new VpnServiceCredentials(ALPHA);
        switcher.updateConfig(updated);
        assertSame(updated, engine.credentials);

        assertEquals("1.0", switcher.version());
        // The count is 1 because onStartVpn ran once in started(); the engine counts only for its
        // own type name and gives 0 for any other.
        assertEquals(1, switcher.getScannedConnectionsCount("wireguard"));
        assertEquals(1, switcher.getSessionScannedConnectionsCount());
        // Reset zeroes the engine's counter, which both count queries read.
        switcher.resetScannedConnectionsCount();
        assertEquals(0, switcher.getSessionScannedConnectionsCount());
        assertEquals(1, switcher.getTransportSpecificProbes().size());
        assertTrue(switcher.isSupportsPersistTun());

        switcher.performVoidOperation(7, new Bundle());
        assertEquals(7, engine.operation);
        Bundle arg = new Bundle();
        // Getting the same object back proves forwarding, since without an engine the switcher
        // gives Bundle.EMPTY.
        assertSame(arg, switcher.performBundleOperation(8, arg));
        switcher.startPerformanceTest("server", "method");
        assertEquals("server method", engine.performanceTest);
        switcher.abortPerformanceTest();
        assertNull(engine.performanceTest);
    }

    @Test
    public void callbacksReachSwitcherAndTransportCurrentAtCallTime() {
        SwitchableTransport switcher = switcher(ALPHA, BETA);
        VpnTransportCallback before = e -> { };
        // Added while no transport exists, so it can only go to the switcher's own list.
        switcher.addTransportCallback(before);
        switcher.prepareStartVpn(Example.request("alpha"));
        VpnTransportCallback after = e -> { };
        switcher.addTransportCallback(after);
        VpnTransport engine = switcher.currentTransport;
        // The switcher keeps both callbacks in order, but the engine only got the one added after
        // it became current, so earlier callbacks are not copied to a transport made later.
        assertEquals(Arrays.asList(before, after), switcher.callbacks);
        assertEquals(Collections.singletonList(after), engine.callbacks);
        // Removal takes the callback off both the switcher and the current engine.
        switcher.removeTransportCallback(after);
        assertEquals(Collections.singletonList(before), switcher.callbacks);
        assertEquals(Collections.emptyList(), engine.callbacks);
    }
}
