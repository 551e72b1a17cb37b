/*
 * Holds one search-history record as a nullable Long id and a name, with an empty constructor, a
 * full constructor, getters, and a setter for id only.
 */
package com.allara.latte.ec.database;

public class SearchHistory {

    public Long id;

    public String name;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
