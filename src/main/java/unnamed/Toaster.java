/*
 * Shows text as a Toast of length LENGTH_LONG in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
