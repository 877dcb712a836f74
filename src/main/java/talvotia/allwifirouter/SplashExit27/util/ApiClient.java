/*
 * Opens one HttpURLConnection per call. It writes a form body for a POST or appends params as a
 * query for a GET, reads the whole answer, and reports it through the callback on the calling
 * thread. Calls share nothing but the static base URL, which is read from AppConfig at each
 * request, so changing baseUrl affects only later calls.
 */
package talvotia.allwifirouter.SplashExit27.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the catalog server at AppConfig.baseUrl; callers run it on their own
 * thread.
 */
public class ApiClient {

    /**
     * Exactly one of the two methods runs per request, on the thread that called request.
     */
    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    /**
     * GETs or POSTs params (form-encoded) to baseUrl + path. A 2xx answer goes to onSuccess with
     * the body; any other status, or an I/O error (status 0), goes to onFailure.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        // Stays 0 when the connection fails before any status arrives, and onFailure then receives
        // that 0.
        int code = 0;
        String body;
        try {
            // Params are appended only for a GET with non-empty params. For example, a GET with
            // path "x" and params "a=1" targets baseUrl + "x?a=1", while a POST keeps the bare
            // path and sends params as the body.
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path
                    + (post || params.isEmpty() ? "" : "?" + params)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            code = connection.getResponseCode();
            // A non-2xx answer carries its body on the error stream, which can be null. In that
            // case the body becomes the empty string.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            // The exception message can be null; String.valueOf turns it into the text "null"
            // instead of passing null on.
            callback.onFailure(code, String.valueOf(e.getMessage()));
            return;
        }
        // Integer division by 100 keeps only the status class. For example, 204 gives 2 and goes
        // to onSuccess, while 302 gives 3 and goes to onFailure.
        if (code / 100 == 2) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream. Each chunk of up to 4096 bytes is collected
        // before decoding, so a UTF-8 character split across two chunks still decodes whole.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
