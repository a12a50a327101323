package com.vellevik.xiaomai.liveroom.roomutil.commondef;

/**
 * Plain holder with no checks, so every field is null until set.
 */
public class CreateRoomParam {
    /**
     * roomId -----直播间ID,String类型
     * roomTitle-----直播间名称
     * roomPassword----- 房间密码 若无传'' 空字符串，
     * roomThumb----- 直播间LOGO
     * roomAvatar----- 主播头像
     */
    public String roomId;
    public String roomTitle;
    public String roomPassword;
    public String roomThumb;
    public String roomAvatar;


}
