// Stand-in for the host SDK's Logger.
package unified.vpn.sdk;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void error(Throwable e) {
        System.err.println(tag + ": " + e);
    }
}
