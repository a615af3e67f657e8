/*
 * Mutable holder for one person's id, name, link and image address. Every field starts null and is
 * filled through its setter, with no checks on the values.
 */
package org.telbevia.app.models;

public class CastCrew {
    private String id;
    private String name;
    private String url;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
