package unnamed;

import com.google.gson.JsonObject;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * One server call: the action, its parameters and the handler of its answer. The same Request can
 * be sent again as it is.
 */
public class Request {
    private final String action;
    private final JsonObject params;
    private final ResponseHandler<?> handler;
    private volatile String responseBody;

    Request(String action, JsonObject params, ResponseHandler<?> handler) {
        this.action = action;
        this.params = params;
        this.handler = handler;
    }

    String getAction() {
        return action;
    }

    JsonObject getParams() {
        return params;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Hands the body, or null after an I/O failure, to the handler; without one the answer is dropped.
     */
    void deliver(String body) {
        responseBody = body;

        if (handler != null) {
            handler.handleResponse(this);
        }
    }

    public void notifyError(SKStatusResponse response) {
        if (handler != null) {
            handler.notifyError(response);
        }
    }
}
