/*
 * Integer codes that tell apart group rows and normal item rows in a settings list.
 */
package com.vellevik.xiaomai.main.me.model;

/**
 * 类描述:设置列表的类型
 */
public interface SettingType {
    int TYPE_GROUP = 1; //分组类型
    int TYPE_NORMAL_ITEM = 2; //正常的列表item类型
}
