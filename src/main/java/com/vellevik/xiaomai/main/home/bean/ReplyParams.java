/*
 * Bundles the target user id, comment id and parent id for a reply, all set once through the
 * constructor.
 */
package com.vellevik.xiaomai.main.home.bean;

public class ReplyParams {
    public String touid;
    public String commentid;
    public String parentid;

    public ReplyParams(String touid, String commentid, String parentid) {
        this.touid = touid;
        this.commentid = commentid;
        this.parentid = parentid;
    }
}
