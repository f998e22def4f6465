/*
 * Immutable value built by AppListLoader.parseApps from one element of the "data" array, its link
 * and icon address already passed through LinkResolver.
 */
package com.rennoto.threedmirroreffect.splash_exit.parser;

/**
 * An app of the promoted list: its name, the link that opens it, and its icon's address.
 */
public class AppItem {
    private final String name;
    private final String link;
    private final String iconUrl;

    public AppItem(String name, String link, String iconUrl) {
        this.name = name;
        this.link = link;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
