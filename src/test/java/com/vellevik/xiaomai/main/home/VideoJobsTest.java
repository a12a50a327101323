/*
 * Covers the home video feed and the player. Other accounts publish, comment and like through the
 * backend API, the signed-in user acts on the phone, and each step is checked on screen through
 * text, find and the latest toast, and again through api or call. Feed rows are newest first, so
 * row 0 is the last video published, and the shared play helper opens a row and waits for the
 * player's title. Some tests change the view while holding the backend's monitor, then only wait.
 */
package com.vellevik.xiaomai.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.main.me.activitys.FeedBackActivity;
import com.vellevik.xiaomai.main.video.MyFileNameGenerator;
import com.vellevik.xiaomai.main.video.MyPlayVideoActivity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/** Issue [home]: the video feed, the player, likes, follows, comments and replies, deleting and reporting. */
public class VideoJobsTest extends VideoAppTest {

    @Test
    public void feedShowsPagesRefreshesAndLoadsMore() throws Exception {
        JsonObject author = account("13700000001");
        // Twenty-one videos fill more than one page; the first page holds 20 and, newest first,
        // starts with 视频21.
        for (int i = 1; i <= 21; i++) publish(author, "视频" + i);
        Phone phone = signedIn("13700000002");
        RecyclerView grid = (RecyclerView) phone.find("home_video_list");
        assertTrue(phone.until(() -> grid.getAdapter().getItemCount() == 20));
        assertEquals("视频21", text(phone, "video_item_title"));
        assertEquals(author.get("user_nicename").getAsString(), text(phone, "video_item_nicks"));
        // video_item_renqi shows "0" while no view of the video has been counted yet.
        assertEquals("0", text(phone, "video_item_renqi"));

        // Page 2's size is read straight from the API, so the expected total after loading more is
        // 20 plus that size, e.g. 21 when one video is left over.
        int more = call("Video.GetVideoList", "uid", uid(author), "p", "2").getAsJsonArray("info").size();
        // Scrolling to row 19, the last of the first page, is what makes the next page load.
        grid.scrollToPosition(19);
        assertTrue(phone.until(() -> grid.getAdapter().getItemCount() == 20 + more));

        publish(author, "视频22");
        grid.scrollToPosition(0);
        phone.waitMs(100);
        // Back at the top, a downward drag by half the height refreshes; the list falls back to
        // one page of 20 with 视频22, published after the first load, on top.
        drag(phone, "refreshLayout", 0, 0.5f);
        assertTrue(phone.until(() -> grid.getAdapter().getItemCount() == 20 && "视频22".equals(text(phone, "video_item_title"))));
    }

    @Test
    public void playerOpensAtTheTappedVideoCountsTheViewAndPages() throws Exception {
        JsonObject author = account("13700000003"), fan = account("13700000004");
        // Published in this order and listed newest first, 第三 is row 0, so row 1 is 第二.
        String first = publish(author, "第一"), second = publish(author, "第二");
        publish(author, "第三");
        comment(fan, second, "好看", "", "");
        api("Video.AddLike", "uid", uid(fan), "videoid", second);
        Phone phone = signedIn("13700000005");
        play(phone, "home_video_list", 1, "第二");
        assertTrue(phone.current() instanceof MyPlayVideoActivity);
        assertEquals(author.get("user_nicename").getAsString(), text(phone, "videoplay_nicks"));
        assertEquals("1", text(phone, "videoplay_likes_count"));
        assertEquals("1", text(phone, "videoplay_comments"));
        // The like and comment counts come from fan's actions above, and opening the player
        // counted exactly one view for this video.
        assertEquals(1, api("Video.GetVideo", "uid", uid(fan), "videoid", second).get("views").getAsInt());

        // Dragging the pages up moves to the next, older video 第一, which has no likes and whose
        // view is counted on arrival.
        drag(phone, "recycler", 0, -0.6f);
        assertTrue(phone.until(() -> "第一".equals(text(phone, "videoplay_title"))));
        assertEquals("0", text(phone, "videoplay_likes_count"));
        assertEquals(1, api("Video.GetVideo", "uid", uid(fan), "videoid", first).get("views").getAsInt());
    }

    @Test
    public void likingTogglesTheHeartAndTheLikedListShowsIt() throws Exception {
        JsonObject author = account("13700000006"), fan = account("13700000007");
        String video = publish(author, "点赞");
        api("Video.AddLike", "uid", uid(fan), "videoid", video);
        Phone phone = signedIn("13700000008");
        play(phone, "home_video_list", 0, "点赞");
        // The video starts with fan's single like: the first tap likes it (2, heart checked), the
        // second takes it back (1, unchecked), the third likes again (2); the pause keeps the taps
        // apart.
        for (String count : new String[]{"2", "1", "2"}) {
            phone.tap("videoplay_likes");
            assertTrue(phone.until(() -> count.equals(text(phone, "videoplay_likes_count"))));
            assertEquals(count.equals("2"), ((CompoundButton) phone.find("videoplay_likes")).isChecked());
            phone.waitMs(1000);
        }
        // After the odd number of taps the backend agrees that the phone's user likes the video.
        assertEquals(1, api("Video.GetVideo", "uid", MyUser.getUserId(), "videoid", video).get("islike").getAsInt());

        phone.back();
        phone.item("tabs", 4);
        phone.tap("me_more");
        // The personal screen's tab strip is ready once it holds three tabs; index 1 lists the
        // liked videos.
        assertTrue(phone.until(() -> ((ViewGroup) ((ViewGroup) phone.find("personal_tab")).getChildAt(0)).getChildCount() == 3));
        phone.item("personal_tab", 1);
        assertTrue(phone.until(() -> "点赞".equals(text(phone, "video_item_title"))));
    }

    @Test
    public void followingTheAuthorFromThePlayer() throws Exception {
        JsonObject author = account("13700000009");
        publish(author, "关注一");
        publish(author, "关注二");
        Phone phone = signedIn("13700000010");
        play(phone, "home_video_list", 0, "关注二");
        phone.tap("videoplay_guanzhu");
        // After following, the button is gone, which shows reports as find throwing.
        assertTrue(phone.until(() -> !shows(phone, "videoplay_guanzhu")));
        assertEquals(1, api("User.IsAttent", "uid", MyUser.getUserId(), "touid", uid(author)).get("isattent").getAsInt());

        // The next page belongs to the same author, so its follow button stays hidden too.
        drag(phone, "recycler", 0, -0.6f);
        assertTrue(phone.until(() -> "关注一".equals(text(phone, "videoplay_title"))));
        assertFalse(shows(phone, "videoplay_guanzhu"));
    }

    @Test
    public void commentsListSendAndLike() throws Exception {
        JsonObject author = account("13700000011"), fan = account("13700000012");
        String video = publish(author, "评论");
        comment(fan, video, "沙发", "", "");
        // sofa is the id of the only top-level comment, read back from the API so the author can
        // reply under it.
        String sofa = api("Video.GetComments", "uid", uid(fan), "videoid", video).getAsJsonArray("commentlist").get(0)
                .getAsJsonObject().get("id").getAsString();
        comment(author, video, "谢谢", sofa, uid(fan));
        Phone phone = signedIn("13700000013");
        play(phone, "home_video_list", 0, "评论");
        phone.tap("comment");
        // The title counts two, the comment plus its reply.
        assertTrue(phone.until(() -> "2条评论".equals(text(phone, "video_comment_list_title")) && "沙发".equals(text(phone, "comment_content"))));
        ListView comments = (ListView) phone.find("video_comment_list");
        // The row's reply_more view is visible because this comment has a reply.
        assertEquals(View.VISIBLE, comments.getChildAt(0).findViewById(R.id.comment_reply_more).getVisibility());

        phone.tap("video_comment_send");
        // Sending while the input is still empty leaves the TextMsgInputDialog2 open.
        phone.tap("text_msg_send");
        phone.waitMs(500);
        assertTrue(phone.dialog() instanceof TextMsgInputDialog2);
        phone.type("text_msg_input", "我也来");
        phone.tap("text_msg_send");
        // The count rises to three and the new comment becomes the top row.
        assertTrue(phone.until(() -> "3条评论".equals(text(phone, "video_comment_list_title")) && "我也来".equals(text(phone, "comment_content"))));
        // the top row showed 沙发's reply summary; the new comment has no replies
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.comment_reply_more).getVisibility());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new row carries the signed-in user's nickname.
        assertEquals(MyUser.getUserInfo().user_nicename, text(phone, "comment_nick"));

        phone.tap("comment_likes");
        assertTrue(phone.until(() -> "1".equals(text(phone, "comment_likes_count"))));
        assertTrue(((CompoundButton) phone.find("comment_likes")).isChecked());
        // The API lists the newest comment first, so index 0 is the phone user's comment, now with
        // one like.
        JsonObject mine = api("Video.GetComments", "uid", uid(fan), "videoid", video).getAsJsonArray("commentlist").get(0).getAsJsonObject();
        assertEquals("我也来", mine.get("content").getAsString());
        assertEquals(1, mine.get("likes").getAsInt());
    }

    @Test
    public void repliesToTheCommentAndToAReply() throws Exception {
        JsonObject author = account("13700000014"), fan = account("13700000015");
        String video = publish(author, "回复");
        comment(fan, video, "问一下", "", "");
        String top = api("Video.GetComments", "uid", uid(fan), "videoid", video).getAsJsonArray("commentlist").get(0)
                .getAsJsonObject().get("id").getAsString();
        comment(author, video, "答复", top, uid(fan));
        Phone phone = signedIn("13700000016");
        play(phone, "home_video_list", 0, "回复");
        phone.tap("comment");
        ListView comments = (ListView) phone.find("video_comment_list");
        // Only one row: the author's reply stays under its comment and is not a row of its own.
        assertTrue(phone.until(() -> comments.getChildCount() == 1));
        // Tapping the comment opens its replies, the comment on top and the author's reply to fan
        // below it.
        phone.item("video_comment_list", 0);
        assertTrue(phone.until(() -> "答复".equals(text(phone, "reply_content"))));
        assertEquals("问一下", text(phone, "comment_content"));
        assertEquals(fan.get("user_nicename").getAsString(), text(phone, "reply_to__"));

        // This send button answers the comment itself, so the reply it makes has an empty
        // touserinfo id.
        phone.tap("video_comment_reply_send");
        phone.type("text_msg_input", "同问");
        phone.tap("text_msg_send");
        ListView list = (ListView) phone.find("video_comment_replylist");
        assertTrue(phone.until(() -> list.getCount() == 2));
        // Tapping the author's reply row answers the author, so that reply's touserinfo id is the
        // author's uid.
        phone.item("video_comment_replylist", 0);
        phone.type("text_msg_input", "谢谢作者");
        phone.tap("text_msg_send");
        assertTrue(phone.until(() -> list.getCount() == 3));
        JsonArray replies = call("Video.GetReplys", "uid", uid(fan), "commentid", top).getAsJsonArray("info");
        assertEquals("同问", replies.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("", replies.get(1).getAsJsonObject().getAsJsonObject("touserinfo").get("id").getAsString());
        assertEquals("谢谢作者", replies.get(2).getAsJsonObject().get("content").getAsString());
        assertEquals(uid(author), replies.get(2).getAsJsonObject().getAsJsonObject("touserinfo").get("id").getAsString());
        // Selecting the third row brings the last two rows on screen, where only the reply aimed
        // at a user shows reply_to.
        list.setSelection(2);
        phone.waitMs(100);
        View last = list.getChildAt(list.getChildCount() - 1), before = list.getChildAt(list.getChildCount() - 2);
        assertEquals(author.get("user_nicename").getAsString(), ((TextView) last.findViewById(R.id.reply_to__)).getText().toString());
        assertFalse(before.findViewById(R.id.reply_to).isShown());
        list.setSelection(0);
        phone.waitMs(100);

        // With the list back at the top, the first reply_likes belongs to the author's reply,
        // index 0 in Video.GetReplys.
        phone.tap("reply_likes");
        assertTrue(phone.until(() -> "1".equals(text(phone, "reply_likes_count"))));
        assertEquals(1, call("Video.GetReplys", "uid", uid(fan), "commentid", top).getAsJsonArray("info").get(0)
                .getAsJsonObject().get("likes").getAsInt());
    }

    @Test
    public void ownVideoIsDeletedAnothersIsReported() throws Exception {
        JsonObject me = account("13700000017"), other = account("13700000018");
        publish(other, "别人的");
        String mine = publish(me, "我的");
        Phone phone = logIn("13700000017");
        // other published first, so the phone user's own video is row 0 and the other's is row 1.
        play(phone, "home_video_list", 1, "别人的");
        phone.tap("videoplay_more");
        // On another user's video the first menu item opens FeedBackActivity to report it.
        phone.item("select_dialog_listview", 0);
        assertTrue(phone.current() instanceof FeedBackActivity);
        phone.back();

        // Two backs: the first leaves FeedBackActivity, the second leaves the player.
        phone.back();
        play(phone, "home_video_list", 0, "我的");
        phone.tap("videoplay_more");
        // On one's own video the same first item deletes it; the player then closes, the feed
        // shows 别人的 on top, and the API answers code 1009 for the deleted id.
        phone.item("select_dialog_listview", 0);
        assertTrue(phone.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        assertTrue(phone.until(() -> "别人的".equals(text(phone, "video_item_title"))));
        assertEquals(1009, call("Video.GetVideo", "uid", uid(other), "videoid", mine).get("code").getAsInt());
    }

    @Test
    public void aVideoDeletedMeanwhileClosesThePlayer() throws Exception {
        JsonObject author = account("13700000019");
        String video = publish(author, "将删除");
        Phone phone = signedIn("13700000020");
        RecyclerView grid = (RecyclerView) phone.find("home_video_list");
        assertTrue(phone.until(() -> grid.getAdapter().getItemCount() > 0 && "将删除".equals(text(phone, "video_item_title"))));
        // The video is deleted after the feed listed it, so the tap opens a stale row; the player
        // shows a toast and returns to MainActivity.
        api("Video.Del", "uid", uid(author), "token", author.get("token").getAsString(), "videoid", video);
        phone.item("home_video_list", 0);
        assertTrue(phone.until(() -> "视频已删除".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
    }

    @Test
    public void theFeedIsRemadeWithItsView() throws Exception {
        publish(account("13700000021"), "重建");
        Phone phone = signedIn("13700000022");
        assertTrue(phone.until(() -> "重建".equals(text(phone, "video_item_title"))));
        // Detaching then attaching the home fragment remakes its view, and the feed must load
        // again into the new view.
        homeView(phone, false);
        homeView(phone, true);
        assertTrue(phone.until(() -> "重建".equals(text(phone, "video_item_title"))));
    }

    @Test
    public void aFeedAnswerAfterTheViewIsGoneIsDropped() throws Exception {
        publish(account("13700000023"), "迟到");
        Phone phone = signedIn("13700000024");
        assertTrue(phone.until(() -> "迟到".equals(text(phone, "video_item_title"))));
        // The refresh starts and the view is taken down while backend's monitor is held; the
        // following second must pass without error.
        synchronized (backend) {
            drag(phone, "refreshLayout", 0, 0.5f);
            homeView(phone, false);
        }
        phone.waitMs(1000);
    }

    @Test
    public void aPageRemadeForAnotherVideoShowsOnlyThatVideosDetails() throws Exception {
        JsonObject author = account("13700000025");
        // Eight videos listed newest first, so player page p shows 页(8-p), e.g. page 3 shows 页5.
        for (int i = 1; i <= 8; i++) publish(author, "页" + i);
        Phone phone = signedIn("13700000026");
        play(phone, "home_video_list", 0, "页8");
        RecyclerView pages = (RecyclerView) phone.find("recycler");
        List<String> wrong = new ArrayList<>();
        pages.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View page) {
                TextView title = page.findViewById(R.id.videoplay_title);
                // The tag marks a title that already has its watcher, so a page reattached after
                // scrolling never gets a second one.
                if (title.getTag() != null) return;
                title.setTag(page);
                title.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int at = pages.getChildViewHolder(page).getAdapterPosition();
                        // Pages with no adapter position (-1) are skipped; any other text change
                        // that does not match that page's video is recorded.
                        if (at >= 0 && !s.toString().equals("页" + (8 - at))) wrong.add(s + " on the page of 页" + (8 - at));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View page) {
            }
        });
        // Pages are scrolled one at a time up to position 7 while backend's monitor is held; any
        // title set on a page afterwards must still match that page's video.
        synchronized (backend) {
            for (int i = 1; i < 8; i++) {
                pages.scrollToPosition(i);
                phone.waitMs(100);
            }
        }
        phone.waitMs(1000);
        assertEquals(new ArrayList<String>(), wrong);
        // The last page, position 7, shows 页1.
        assertEquals("页1", text(phone, "videoplay_title"));
    }

    @Test
    public void videoCacheFilesAreNamedWithinTheirFolderOnePerUrl() {
        MyFileNameGenerator names = new MyFileNameGenerator();
        // A name built from a URL with subfolders and a query has no / or ?, so it stays a single
        // file inside the cache folder.
        String name = names.generate(BASE + "cos/xiaomai/videos/a/b.mp4?sign=1");
        assertFalse(name, name.contains("/") || name.contains("?"));
        // Two URLs with the same file name in different folders must get different names.
        assertFalse(names.generate(BASE + "cos/xiaomai/videos/20261218041234567001.mp4")
                .equals(names.generate(BASE + "cos/archive/videos/20261218041234567001.mp4")));
    }

    /**
     * find throws IllegalArgumentException for a view that is not on screen, and that case counts
     * as not shown.
     */
    private static boolean shows(Phone phone, String id) {
        try {
            return phone.find(id) != null;
        } catch (IllegalArgumentException hidden) {
            return false;
        }
    }
}
