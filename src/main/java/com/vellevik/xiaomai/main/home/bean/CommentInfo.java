/*
 * Holds a comment total and a list of CommentBean, plus nested holders for a like flag with its
 * count and for five integer counters.
 */
package com.vellevik.xiaomai.main.home.bean;

import java.util.List;

public class CommentInfo {
    public int comments;

    public List<CommentBean> commentlist;

    public class AddLikeInfo {
        public int islike;
        public int likes;
    }

    public class SendCommentInfo {
        int comments;
        int isattent;
        int replys;
        int t2u;
        int u2t;
    }

}
