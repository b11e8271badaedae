/*
 * Holds a station's display title and stream path, as CountryRadios fills them; both stay null
 * until set.
 */
package com.fm.radios.ghana.util;

public class MediaItem {
    private String title;
    private String path;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
