/*
 * Reads an HTML file from the application's assets into one string and opens it as a raw-data
 * popup of the given size that answers the bridge's listener; a missing or unreadable file is only
 * logged.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens a popup showing the named HTML file of the application's assets.
 */
public class OpenLocalPopupTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String htmlName;
    private final String w;
    private final String h;

    public OpenLocalPopupTask(JavaScriptInterface jsi, String htmlName, String w, String h) {
        this.jsi = jsi;
        this.htmlName = htmlName;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        try (InputStream in = jsi.context.getAssets().open(htmlName); Scanner html = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only the start of the input, so next() returns the whole
            // file as one token.
            jsi.OpenPopupCommand(html.useDelimiter("\\A").next(), w, h, jsi.listenerId, true);
        } catch (IOException e) {
            Logger.log("no local popup " + htmlName, 2, false);
        }
    }
}
