/*
 * Greets the signed-in user. After AuthGatedAction logs in, onAuthenticated shows a toast reading
 * 'Hello <username>!', using the name LoginCallback just stored, and reports SUCCESS to listener.
 * When no login is possible or the login fails, the login screen is shown with loginListener
 * instead.
 */
package unnamed;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKStatusResponse;

public class GreetAction extends AuthGatedAction {

    final SKApplication application;
    final Context context;
    final SKListenerInterface loginListener;
    final SKListenerInterface listener;

    public GreetAction(
            SKApplication application, 
            Context context, 
            SKListenerInterface loginListener, 
            SKListenerInterface listener) {
        super();

        this.application = application;
        this.context = context;
        this.loginListener = loginListener;
        this.listener = listener;
    }

    @Override
    public void onAuthenticated() {
        String greetingText = "Hello " + SKApplication.getInstance().getUserManager().getCurrentUsername() + "!";
        
        Toaster.show(context, greetingText);
        
        listener.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
    }

    @Override
    public void onNotLoggedIn() {
        // On this path listener gets no response; only loginListener is passed on.
        SKApplication.getInstance().getUIManager().showLoginScreen(context, loginListener);
    }
}
