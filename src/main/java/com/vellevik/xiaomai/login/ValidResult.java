/*
 * Holds a validation outcome; flag starts true and is cleared by any failing check, which also
 * sets message.
 */
package com.vellevik.xiaomai.login;

public class ValidResult {
    public boolean flag = true;
    public String message = "";

}
