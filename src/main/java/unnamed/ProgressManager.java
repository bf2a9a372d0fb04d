package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The single progress dialog of the web screens; the back key puts it away.
 */
public class ProgressManager {
    private static final ProgressManager instance = new ProgressManager();

    private ProgressDialog dialog;

    ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return instance;
    }

    public void show(Context context, String title, String message) {
        hide();
        dialog = ProgressDialog.show(context, title, message, false, true);
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismiss() {
        hide();
    }
}
