package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds a post's id, title and content text.
 */
public class TreatyBean {
    public String id;
    public String post_title;
    public String post_content;

}
