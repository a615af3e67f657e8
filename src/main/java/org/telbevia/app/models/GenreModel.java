/*
 * Mutable group that pairs a genre's name, description and id with a list of CommonModels items.
 * getList returns the stored list itself, or null when none was set.
 */
package org.telbevia.app.models;

import java.util.List;

public class GenreModel {
    private String name;
    private String description;
    private String id;
    private List<CommonModels> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CommonModels> getList() {
        return list;
    }

    public void setList(List<CommonModels> list) {
        this.list = list;
    }
}
