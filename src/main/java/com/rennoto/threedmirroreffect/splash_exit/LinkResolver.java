/*
 * Has one static method: null or a link with a scheme is returned unchanged, and anything else is
 * joined to the configured server, adding a slash when the link lacks one.
 */
package com.rennoto.threedmirroreffect.splash_exit;

import android.net.Uri;

/**
 * Makes the app-list server's links absolute. The server is a setting: the system property
 * "applist.server", by default this machine.
 */
public class LinkResolver {
    public static final String DEFAULT_SERVER = "http://localhost:8642";

    public static String resolve(String link) {
        // Any scheme counts, so http, https or an app scheme all pass through as they are.
        if (link == null || Uri.parse(link).getScheme() != null) {
            return link;
        }
        // The property is read on every call, so changing it affects later links.
        String server = System.getProperty("applist.server", DEFAULT_SERVER);
        // Example: "/moreapps.json" and "moreapps.json" both become the server followed by
        // "/moreapps.json".
        return server + (link.startsWith("/") ? "" : "/") + link;
    }
}
