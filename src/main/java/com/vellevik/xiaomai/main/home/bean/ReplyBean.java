/*
 * Describes one reply as public fields: ids for the reply, its author, its target user, video,
 * comment and parent. It also holds text, like count and flag, timestamps, both users' UserInfo
 * and a nested holder for the replied-to text. toString joins every field into one string for
 * logging.
 */
package com.vellevik.xiaomai.main.home.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

public class ReplyBean {
    public String id;
    public String uid;
    public String touid;
    public String videoid;
    public String commentid;
    public String parentid;
    public String content;
    public int likes;
    public long addtime;
    public UserInfo userinfo;
    public String datetime;
    public int islike;
    public int isauthor;
    public UserInfo touserinfo;
    public ToCommentInfo tocommentinfo;

    /**
     * Inner class, so an instance needs an enclosing ReplyBean object; its toString shows only the
     * content.
     */
    public class ToCommentInfo {
        public String content;

        @Override
        public String toString() {
            return "ToCommentInfo{" +
                    "content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * String fields are quoted and numbers are left bare. The nested UserInfo and ToCommentInfo
     * objects are printed through their own toString, and a null prints as "null".
     */
    @Override
    public String toString() {
        return "ReplyBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", touid='" + touid + '\'' +
                ", videoid='" + videoid + '\'' +
                ", commentid='" + commentid + '\'' +
                ", parentid='" + parentid + '\'' +
                ", content='" + content + '\'' +
                ", likes=" + likes +
                ", addtime=" + addtime +
                ", userinfo=" + userinfo +
                ", datetime='" + datetime + '\'' +
                ", islike=" + islike +
                ", isauthor=" + isauthor +
                ", touserinfo=" + touserinfo +
                ", tocommentinfo=" + tocommentinfo +
                '}';
    }
}
