package com.pribero.tiyushe.model.video;

import java.util.List;

/**
 * What the chat server sends on connect (initData): the chat history and the number of people in the room.
 */
public class InitBarrageObjEntity {
    private List<BarrageEntity> commentList;
    private String count;

    public List<BarrageEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<BarrageEntity> commentList) {
        this.commentList = commentList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
