package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open web screens. An anchor screen opens an anchor (its "anchorId" extra, "root"
 * without one); the screens opened from it belong to it.
 */
public class NavigationService {
    private final List<Activity> activities = new ArrayList<Activity>();
    // The anchor each screen opens, null for the others
    private final List<String> anchors = new ArrayList<String>();

    public synchronized void addActivity(Activity activity) {
        String anchor = activity.getIntent().getStringExtra("anchorId");
        activities.add(activity);
        anchors.add(anchor == null && activity instanceof SKRootAnchorActivity ? "root" : anchor);
    }

    public synchronized void removeActivity(Activity activity) {
        int i = activities.indexOf(activity);
        if (i >= 0) {
            activities.remove(i);
            anchors.remove(i);
        }
    }

    /**
     * @return the anchor the top screen belongs to, or null
     */
    public synchronized String getCurrentAnchor() {
        for (int i = anchors.size() - 1; i >= 0; i--) {
            if (anchors.get(i) != null) {
                return anchors.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes the screens above the anchor's screen.
     *
     * @return the anchor's screen, or null if the anchor is not open
     */
    public synchronized Activity backToAnchor(String anchor) {
        int i = anchors.lastIndexOf(anchor);
        if (i < 0) {
            return null;
        }
        finishFrom(i + 1);
        return activities.get(i);
    }

    /**
     * Finishes every web screen.
     */
    public synchronized void exitUi() {
        finishFrom(0);
    }

    private void finishFrom(int index) {
        while (activities.size() > index) {
            anchors.remove(activities.size() - 1);
            activities.remove(activities.size() - 1).finish();
        }
    }

    /**
     * Runs the task that closes a screen on the main thread.
     */
    public void closeFlow(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
