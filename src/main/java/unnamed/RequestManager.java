package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.google.gson.JsonObject;
import com.zenvovex.api.operations.SKApplicationData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends requests to the server at the base URL, off the main thread, and hands each answer to its
 * handler on the main thread.
 */
public final class RequestManager {
    private static final RequestManager instance = new RequestManager();

    // Set by the application (or the web screens); no server is named in the code
    private volatile String baseUrl;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void sendRequest(Request request) {
        send(request);
    }

    public void execute(Request request) {
        send(request);
    }

    /**
     * POSTs the request's parameters, with the token, application id and device id, to
     * base URL + "api/" + action.
     */
    public void send(final Request request) {
        final SKApplicationData data = SKApplicationData.getInstance();
        final JsonObject body = request.getParams().deepCopy();

        if (!StringUtils.isEmpty(data.getToken())) {
            body.addProperty("token", data.getToken());
        }
        body.addProperty("app_id", data.getAppId());
        // A compromised device id is never sent
        if (!AuthState.getInstance().isDeviceCompromised()) {
            body.addProperty("device_id", data.getDeviceId());
        }

        final String url = baseUrl + "api/" + request.getAction();
        final String cookie = CookieManager.getInstance().getCookie(baseUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = post(url, cookie, body.toString());

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(answer);
                    }
                });
            }
        }).start();
    }

    // Returns the answer's body, or null when the call fails
    private static String post(String url, String cookie, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }

            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("utf-8"));
            out.close();

            InputStream in = connection.getInputStream();
            Scanner body = new Scanner(in, "utf-8").useDelimiter("\\A");
            String answer = body.hasNext() ? body.next() : "";
            body.close();
            if (body.ioException() != null) {
                throw body.ioException();
            }
            return answer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
