/*
 * Sends body as a UTF-8 JSON POST to url and returns the whole response, decoded as UTF-8.
 * StudentListFragment's task calls it off the UI thread.
 */
package in.seldafen.ismartinstitute.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a web service method and returns the answer text.
 */
public class JsonParser {

    public String getJSON(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Connecting and reading each give up after 15 seconds with an IOException, which
            // callers see like any other failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success. Any other status, such as 201 or 404, throws with the
            // code and the URL, so an error body is never returned.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The stream is read in 4096-byte chunks until read returns -1 at its end, and the
            // output stream grows to hold the whole answer.
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            // Running in finally, this disconnects on the normal return and on every exception.
            connection.disconnect();
        }
    }
}
