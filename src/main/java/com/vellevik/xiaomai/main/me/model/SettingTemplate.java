package com.vellevik.xiaomai.main.me.model;

/**
 * One row of the settings list: an action id, a title that may change (clear cache), and the row
 * type from {@link SettingType}.
 */
public class SettingTemplate {
    private int id;
    private String title;
    private int type;

    public SettingTemplate(int id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }
}
