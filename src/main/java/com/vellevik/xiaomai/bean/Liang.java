package com.vellevik.xiaomai.bean;

/**
 * A user's pretty number ("靓号") object as the server sends it; no field is read yet.
 */
public class Liang {
}
