package unnamed;

import android.webkit.WebChromeClient;

/**
 * The web screens' chrome client; the platform's own handling serves them.
 */
public class SKWebChromeClient extends WebChromeClient {
}
