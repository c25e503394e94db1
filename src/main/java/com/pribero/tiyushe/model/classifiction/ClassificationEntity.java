/*
 * Holds one String, name. It is Serializable so that it can travel inside the lists of
 * ClassificationObjEntity.
 */
package com.pribero.tiyushe.model.classifiction;

import java.io.Serializable;

/**
 * One category.
 */
public class ClassificationEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
