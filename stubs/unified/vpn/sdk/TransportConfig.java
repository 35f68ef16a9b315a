// Stand-in for the host SDK's TransportConfig.
package unified.vpn.sdk;

public class TransportConfig {
    private final String name;
    private final ClassSpec classSpec;

    public TransportConfig(String name, String type) {
        this.name = name;
        this.classSpec = new ClassSpec(type);
    }

    public String getName() {
        return name;
    }

    public ClassSpec getVpnTransportClassSpec() {
        return classSpec;
    }

    public static class ClassSpec {
        private final String type;

        ClassSpec(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
