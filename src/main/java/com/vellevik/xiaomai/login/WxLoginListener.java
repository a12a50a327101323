/*
 * Receives a third-party login type and parameter map; LoginActivity forwards both to
 * UserLoginByThird.
 */
package com.vellevik.xiaomai.login;

import java.util.Map;

public interface WxLoginListener {
void WxLogin(String type,Map<String,String> map);
}
