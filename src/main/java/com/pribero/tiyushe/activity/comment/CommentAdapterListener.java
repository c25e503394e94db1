package com.pribero.tiyushe.activity.comment;

/**
 * Told which comment the user picked: its position in the list, its id and its writer's name.
 */
public interface CommentAdapterListener {
    void commentPublish(int position, String parentId, String name);
}
