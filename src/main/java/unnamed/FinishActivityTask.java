/*
 * Finishes the screen it was given; the context must be an Activity, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Closes the screen.
 */
public class FinishActivityTask implements Runnable {
    private final Context context;

    public FinishActivityTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ((Activity) context).finish();
    }
}
