// Stand-in for the Google Mobile Ads SDK's web view command handler base class.
package unnamed;

public abstract class AdCommandHandler {
    public final AdWebViewHost host;
    public final String command;

    public AdCommandHandler(AdWebViewHost host, String command) {
        this.host = host;
        this.command = command;
    }
}
