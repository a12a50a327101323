package com.vellevik.xiaomai.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.main.home.VideoAppTest;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;

import org.junit.Test;

import phone.Phone;

/** Issue [home]: searching users. */
public class SearchJobsTest extends VideoAppTest {

    @Test
    public void usersMatchingTheKeyShowAndARowOpensTheirPage() throws Exception {
        JsonObject found = account("13600000021");
        api("User.UpdateFields", "uid", uid(found), "token", found.get("token").getAsString(), "fields", "{\"user_nicename\":\"小麦粉丝\"}");
        account("13600000022");
        Phone phone = signedIn("13600000023");
        phone.tap("search_btn");
        phone.type("search_input", "麦粉");
        phone.tap("search_ok");
        ListView list = (ListView) phone.find("search_list");
        assertTrue(phone.until(() -> list.getCount() == 1 && "小麦粉丝".equals(text(phone, "search_item_nick"))));

        phone.item("search_list", 0);
        assertTrue(phone.current() instanceof PersonalPageActivity);
        assertTrue(phone.until(() -> "小麦粉丝".equals(text(phone, "title"))));
        assertEquals(uid(found), ((PersonalPageActivity) phone.current()).getPersonalPageUID());
    }
}
