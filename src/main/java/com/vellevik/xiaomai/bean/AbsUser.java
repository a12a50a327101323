package com.vellevik.xiaomai.bean;

/**
 * Common base of the user rows (fans, rankings); the id is what follow buttons act on.
 */
public class AbsUser {
    public String id;

    public AbsUser() {
    }

    public AbsUser(String id) {
        this.id = id;
    }
}
