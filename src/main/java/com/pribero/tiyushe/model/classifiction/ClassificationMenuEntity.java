package com.pribero.tiyushe.model.classifiction;

/**
 * A row of the category menu: its title and whether it is marked.
 */
public class ClassificationMenuEntity {
    private String title;
    private boolean marked;

    public ClassificationMenuEntity(String title, boolean marked) {
        this.title = title;
        this.marked = marked;
    }

    public String getTitle() {
        return title;
    }
}
