package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds a slide's link URL, name and picture.
 */
public class SlideInfo {
	public String slide_url;
	public String slide_name;
	public String slide_pic;
	
}
