/*
 * Sends one first-run request off the main thread with the URL-encoded app name, and discards the
 * response.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import com.rennoto.threedmirroreffect.splash_exit.LinkResolver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the app's first run, under the app name it is given, to the app-list server. A failed
 * report is dropped.
 */
public class FirstRunTask extends AsyncTask<String, Void, Void> {

    public FirstRunTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            // Only appName[0] is read, so execute needs at least one argument.
            HttpURLConnection connection = (HttpURLConnection) new URL(LinkResolver.resolve(
                    "/firstrun?app=" + URLEncoder.encode(appName[0], "UTF-8"))).openConnection();
            // Reading the response code is what sends the request; the body is never read.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // failures are ignored
        }
        return null;
    }
}
