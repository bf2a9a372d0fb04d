package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Writes the web screens' console messages to the SDK's log.
 */
public class SKWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Logger.log(message.sourceId() + ":" + message.lineNumber() + " " + message.message(), 2);
        return true;
    }
}
