package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds an update's app version, download URL and description; toString prints all three, each
 * wrapped in quotes.
 */
public class UpdateConfig {

    public String apk_ver;
    public String apk_url;
    public String apk_des;

    @Override
    public String toString() {
        return "UpdateConfig{" +
                "apk_ver='" + apk_ver + '\'' +
                ", apk_url='" + apk_url + '\'' +
                ", apk_des='" + apk_des + '\'' +
                '}';
    }
}
