/*
 * Stand-in for the Jhuc ads start gate: set-up does nothing, no ad is ever loaded, and every
 * start the app makes goes through.
 */
package jhucads;

import android.content.Context;
import android.content.Intent;

public class I {
    public static void init(Context context, int appId) { }

    public static void loadImmediately() { }

    public static boolean canStart(Context context, Intent intent) {
        return true;
    }
}
