/*
 * Sends a request again after an authentication error. If a login is possible and succeeds, the
 * original request goes out again; otherwise the request is notified with USER_NOT_LOGGED_IN.
 */
package unnamed;

import com.zenvovex.api.responses.SKStatusResponse;

class RetryAfterLogin extends AuthGatedAction {
    final ResponseHandler owner;
    final Request request;

    RetryAfterLogin(final ResponseHandler owner, final Request request) {
        super();
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onAuthenticated() {
        RequestManager.getInstance().send(request);
    }

    @Override
    public void onNotLoggedIn() {
        request.notifyError(new SKStatusResponse(
                SKStatusResponse.eResponseStatus.USER_NOT_LOGGED_IN));
    }
}
