/*
 * Carries one public int, isattent, set by the constructor and open to change afterwards.
 */
package com.vellevik.xiaomai.main.home.http;

public class Attent {
    public int isattent;

    public Attent(int isattent) {
        this.isattent = isattent;
    }
}
