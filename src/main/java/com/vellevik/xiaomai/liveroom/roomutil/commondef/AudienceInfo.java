/*
 * Holds an audience member; transferUserInfo fills the name and avatar from the JSON text in
 * userInfo.
 */
package com.vellevik.xiaomai.liveroom.roomutil.commondef;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo
{
    public String userID;       ///< 用户ID
    public String userName;     ///< 用户昵称
    public String userAvatar;   ///< 用户头像
    public String userInfo;     ///< 用户自定义信息

    // 为了使用方便，userInfo被转译为了userName和userAvatar
    public void transferUserInfo()
    {
        try
        {
            // On a parse failure the exception is printed and both fields stay unchanged; a
            // missing key sets its field to "".
            JSONObject json = new JSONObject(userInfo);
            userName = json.optString("userName");
            userAvatar = json.optString("userAvatar");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
