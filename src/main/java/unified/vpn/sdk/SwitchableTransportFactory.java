/*
 * Builds a SwitchableTransport by combining the per-call routes, socket protector, network type
 * source, tun factory and error collector with three shared collaborators fetched from the
 * DepsLocator singleton.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class SwitchableTransportFactory implements TransportFactory {

    @NonNull
    @Override
    public VpnTransport create(
            @NonNull Context context,
            @NonNull SocketProtector socketProtector,
            @NonNull VpnRouter transportRoute,
            @NonNull VpnRouter probeRoute,
            @NonNull NetworkTypeSource networkTypeSource,
            @NonNull VpnTunFactory tunFactory,
            @NonNull TransportErrorCollector transportErrorCollector) {

        // The collaborators are looked up on every call, and each call returns a new instance with
        // its own empty transport cache.
        UnifiedSdkConfigSource configSource = DepsLocator.instance()
                .provide(UnifiedSdkConfigSource.class);
        SwitchableSourceFactory sourceFactory = DepsLocator.instance()
                .provide(SwitchableSourceFactory.class);
        SwitcherParametersReader switcherParametersReader = DepsLocator.instance()
                .provide(SwitcherParametersReader.class);

        return new SwitchableTransport(sourceFactory,
                switcherParametersReader,
                configSource,
                socketProtector,
                transportRoute,
                probeRoute,
                networkTypeSource,
                tunFactory,
                transportErrorCollector);
    }
}
