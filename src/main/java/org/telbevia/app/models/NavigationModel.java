/*
 * Immutable pair of a title and an image value, both fixed by the constructor.
 */
package org.telbevia.app.models;

public class NavigationModel {
    private String title;
    private String img;

    public NavigationModel(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
