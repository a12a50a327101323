package com.vellevik.xiaomai.bean;

/**
 * A user's VIP object as the server sends it; no field is read yet.
 */
public class Vip {
}
