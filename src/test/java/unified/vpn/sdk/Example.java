package unified.vpn.sdk;

import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host VPN SDK: registers its stand-ins, creates the switcher and drives it through each
 * name=type transport config given on the command line.
 */
public class Example {

    static VpnTransport start(List<TransportConfig> configs) {
        // DepsLocator.instance() is one shared object and register keys by class, so each call to
        // start replaces what an earlier call registered.
        DepsLocator deps = DepsLocator.instance();
        deps.register(UnifiedSdkConfigSource.class, new UnifiedSdkConfigSource(configs));
        // Only these two types get an engine; for any other type, such as ipsec, createTransport
        // returns null.
        deps.register(SwitchableSourceFactory.class,
                new SwitchableSourceFactory("wireguard", "openvpn"));
        deps.register(SwitcherParametersReader.class, new SwitcherParametersReader());
        // The interfaces passed here declare no methods, so empty anonymous classes satisfy them,
        // and the context wraps null.
        return new SwitchableTransportFactory().create(new ContextWrapper(null),
                new SocketProtector() {}, new VpnRouter() {}, new VpnRouter() {},
                new NetworkTypeSource() {}, new VpnTunFactory() {}, new TransportErrorCollector() {});
    }

    static Bundle request(String name) {
        Bundle bundle = new Bundle();
        // SwitcherParametersReader reads this value back as the session's transport, and the
        // switcher matches it against config names.
        bundle.putString(SwitcherParametersReader.TRANSPORT, name);
        return bundle;
    }

    public static void main(String[] args) throws VpnException {
        List<TransportConfig> configs = new ArrayList<>();
        for (String arg : args) {
            // Limit 2 splits at the first '=' only, so "a=b=c" gives name "a" and type "b=c"; an
            // argument with no '=' yields one element, so nameType[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] nameType = arg.split("=", 2);
            configs.add(new TransportConfig(nameType[0], nameType[1]));
        }
        VpnTransport switcher = start(configs);
        // Added before the loop, so an InvalidTransportException for a config whose type has no
        // engine is printed here rather than ending main.
        switcher.addTransportCallback(e -> System.out.println("disconnected: " + e));
        for (TransportConfig config : configs) {
            switcher.prepareStartVpn(request(config.getName()));
            // The credentials carry the same config, and startVpn chooses the engine by that
            // config's name.
            switcher.startVpn(new VpnServiceCredentials(config));
            System.out.println(config.getName() + ": transport " + switcher.getTransportName()
                    + ", version " + switcher.version() + ", " + switcher.getConnectionStatus());
            switcher.stopVpn();
            System.out.println(config.getName() + ": " + switcher.getConnectionStatus());
        }
    }
}
