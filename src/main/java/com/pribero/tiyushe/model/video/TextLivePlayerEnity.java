package com.pribero.tiyushe.model.video;

import java.util.List;

/**
 * The players of a live match, left and right side.
 */
public class TextLivePlayerEnity {
    private List<PlayerEntity> left;
    private List<PlayerEntity> right;

    public List<PlayerEntity> getLeft() {
        return left;
    }

    public void setLeft(List<PlayerEntity> left) {
        this.left = left;
    }

    public List<PlayerEntity> getRight() {
        return right;
    }

    public void setRight(List<PlayerEntity> right) {
        this.right = right;
    }
}
