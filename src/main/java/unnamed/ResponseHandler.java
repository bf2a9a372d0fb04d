/*
 * Turns the response body of a finished request into a typed response for one listener.
 * handleResponse parses the first JSON value and maps its 'message' object to the response class.
 * For status-type messages it may send the request again, log in and retry, or report the status
 * as an error. The responded flag is set before each callback and checked on entry, so once an
 * outcome is delivered, later calls do nothing; retries leave it unset so this handler answers the
 * resent request.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonStreamParser;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKLoginResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class ResponseHandler<T extends SKBase> {
    private SKListenerInterface<T> listener;
    private Class<T> responseClass;
    private volatile Boolean responded = false;
    
    public ResponseHandler(Class<T> responseClass, SKListenerInterface<T> listener) {
        this.listener = listener;
        this.responseClass = responseClass;
    }
    
    public void notifyError(SKStatusResponse response) {
        if (listener != null && !responded) {
            responded = true;
            
            try {
                listener.onError(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void handleResponse(final Request request) {
        if (listener != null && !responded) {
            try {
                String body = request.getResponseBody();

                // An empty body is reported as GENERAL_ERROR, and a body holding no JSON value is
                // reported as PARSING_RESPONSE_ERROR.
                if (StringUtils.isEmpty(body)) {
                    responded = true;
                    listener.onError(new SKStatusResponse(
                            SKStatusResponse.eResponseStatus.GENERAL_ERROR));
                    return;
                }

                JsonStreamParser json = new JsonStreamParser(body);

                if (!json.hasNext()) {
                    responded = true;
                    listener.onError(new SKStatusResponse(
                            SKStatusResponse.eResponseStatus.PARSING_RESPONSE_ERROR));
                    return;
                }

                // Only the 'message' member of the first JSON value is used. A value that is not
                // an object throws, and the catch reports PARSING_RESPONSE_ERROR.
                JsonElement jsonResponse = json.next().getAsJsonObject().get("message");
                Gson mapperGson = new Gson();

                T response = mapperGson.fromJson(
                        jsonResponse, responseClass);

                // When the type is 'statusresponse' in any letter case, the same message is mapped
                // again as SKStatusResponse so its status code can be read.
                if (response.getType().toLowerCase().equals("statusresponse")) {
                    SKStatusResponse lStatusResponse = mapperGson.fromJson(
                            jsonResponse, SKStatusResponse.class);

                    // Retransmit: the request is sent again unchanged and responded stays false.
                    if (lStatusResponse.getStatusCode() == SKStatusResponse.eResponseStatus.RETRANSMIT_STATUS_ERROR.getCode()) {
                        // If it is a retransmit status error, try again
                        RequestManager.getInstance().send(request);
                        return;
                    }            	
                    
                    // An authentication error leads to a login and a resend, except on login
                    // responses, which would otherwise start another login.
                    if (lStatusResponse.getStatusCode() == SKStatusResponse.eResponseStatus.AUTHENTICATION_ERROR.getCode()
                            && response.getClass() != SKLoginResponse.class) {
                        loginAndRetry(request);
                        return;
                    }

                    if (lStatusResponse.getStatusCode() != SKStatusResponse.eResponseStatus.SUCCESS.getCode()) {
                        responded = true;
                        listener.onError(lStatusResponse);
                        return;
                    }
                }

                // Messages that are not status responses, and statuses with SUCCESS, arrive here.
                responded = true;
                listener.onResponse(response);
            }
            catch (Exception e) {
                e.printStackTrace();

                // The catch is also reached when a listener callback throws after responded was
                // set; in that case no second callback is made.
                if (!responded) {
                    responded = true;
                    
                    try {
                        listener.onError(new SKStatusResponse(
                                SKStatusResponse.eResponseStatus.PARSING_RESPONSE_ERROR));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    void loginAndRetry(final Request request) {
        new RetryAfterLogin(this, request).execute(SKApplicationData.getInstance());
    }
}
