/*
 * Drives the chat screens end to end under Robolectric against the local test server: the
 * conversation list, one-to-one and group chats, message menus, voice and media, group management
 * and referral chats. The app's user is signed in through AppTestSupport and receives over the IM
 * client. The other parties act by POSTing to the server's IM routes through im, which fails the
 * test unless the envelope's result is 1. Screens are built from the intents the previous screen
 * started, and settle or idleUntil pump the main looper until the expected state appears. Server
 * state is read back through recent, history, teamMembers, team and member to confirm each action
 * reached it.
 */
package com.alretix.vein.ui.chat;

import static com.alretix.vein.AppTestSupport.actAs;
import static com.alretix.vein.AppTestSupport.befriend;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.FakeMediaStore;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.model.chat.GroupIdEntity;
import com.alretix.vein.model.chat.ReferralChatService;
import com.alretix.vein.model.chat.ReferralStatusEntity;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.ui.chat.group.ChatGroupActivity;
import com.alretix.vein.ui.chat.multiple.ChatGalleryActivity;
import com.alretix.vein.ui.chat.multiple.ChatPhotoInfo;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.chat.referral.ChatReferralActivity;
import com.alretix.vein.ui.detail.CommonFriendsActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Server;
import unnamed.AudioRecordState;
import unnamed.ChatInputBinding;
import unnamed.ChatMessageItem;
import unnamed.ChatSettingsBinding;
import unnamed.ChatSettingsBinding2;
import unnamed.EmojiCatalog;
import unnamed.ListItem;
import unnamed.OptionListBinding2;
import unnamed.TitledEditBinding;
import unnamed.GuideFactory;

/**
 * Jobs 10-26 (conversations, chat, groups, referrals). The app's user is the one IM client of this
 * process; the other parties act over the server's IM routes or through the app's request classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static Server server;
    /**
     * The Robolectric application, used to build intents and to read activities started from any
     * screen through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void start() throws Exception {
        // One server for the whole class, so every test signs in and registers its own phone
        // numbers.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The IM client and its observers live for the whole process: close this test's screens, end its calls. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    @Test
    public void job10_conversationListIsLiveAndOpensTheChat() throws Exception {
        LoginEntity me = signIn("13800010001", "Mia");
        LoginEntity pam = register("13800010002", "Pam", "secret123");
        // sendText returns only once the message has reached this device, so the list opened next
        // already has it.
        sendText(pam, me.getIMId(), "hello there");
        RecyclerView list = openMessagesTab();
        // The row shows the latest text together with the sender's nickname.
        idleUntil(() -> texts(list).contains("hello there") && texts(list).contains("Pam"));

        sendText(pam, me.getIMId(), "are you there?");
        // A newer message replaces the row's text, so the old text must be gone rather than shown
        // in a second row.
        idleUntil(() -> texts(list).contains("are you there?") && !texts(list).contains("hello there"));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatP2PActivity.class.getName(), next.getComponent().getClassName());
        // The chat is keyed by the other party's IM id, passed as conversationId.
        assertEquals(pam.getIMId(), next.getStringExtra("conversationId"));
    }

    @Test
    public void job11_swipingARowDeletesTheConversation() throws Exception {
        LoginEntity me = signIn("13800011001", "Mia");
        LoginEntity pam = register("13800011002", "Pam", "secret123");
        sendText(pam, me.getIMId(), "delete me");
        RecyclerView list = openMessagesTab();
        idleUntil(() -> texts(list).contains("delete me"));

        // swipe calls ItemTouchHelper's callback directly instead of dragging a finger across the
        // row.
        swipe(list, 0);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // recent gives unreadCount -1 when no entry exists, so this waits until the server has
        // dropped the conversation as well.
        idleUntil(() -> recent(me, pam.getIMId()).get("unreadCount").getAsInt() == -1); // gone on the server too
    }

    @Test
    public void job12_oneToOneChatShowsHistorySendsReceivesAndHasAMoreMenu() throws Exception {
        LoginEntity me = signIn("13800012001", "Mia");
        LoginEntity pam = register("13800012002", "Pam", "secret123");
        sendText(pam, me.getIMId(), "first");
        sendText(pam, me.getIMId(), "second");
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        // Both messages were sent before the chat opened, so they must come from the loaded
        // history.
        idleUntil(() -> texts(input.messageList).containsAll(List.of("first", "second")));
        assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("Pam"));
        // read state: the open chat has no unread messages left
        idleUntil(() -> recent(me, pam.getIMId()).get("unreadCount").getAsInt() == 0);

        input.inputText.setText("hi Pam");
        input.sendLabel.performClick();
        idleUntil(() -> texts(input.messageList).contains("hi Pam"));
        // My message must show locally and then become my latest recent entry on Pam's side of the
        // server.
        idleUntil(() -> "hi Pam".equals(recent(pam, me.getIMId()).get("content").getAsString()));
        // Sending also empties the input field.
        assertEquals("", input.inputText.getText().toString());

        sendText(pam, me.getIMId(), "got it");
        idleUntil(() -> texts(input.messageList).contains("got it"));

        chat.findViewById(R.id.iv_title_bar_more).performClick();
        // The more button opens a dialog. Its friend homepage item starts FriendDetailActivity for
        // the chat partner's IM id.
        clickText(ShadowDialog.getLatestDialog(), chat.getString(R.string.title_friend_homepage));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pam.getIMId(), next.getStringExtra("key_query_im_id"));
    }

    @Test
    public void job13_sendAnEmojiFromThePanel() throws Exception {
        LoginEntity me = signIn("13800013001", "Mia");
        LoginEntity pam = register("13800013002", "Pam", "secret123");
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        input.emojiButton.performClick();
        // Lets the emoji panel lay out before its visibility is checked.
        settle();
        assertEquals(View.VISIBLE, input.scrollPager.getVisibility());
        ViewPager pages = input.scrollPager.findViewById(R.id.view_pager);
        // The first list inside the pager is the first emoji page.
        RecyclerView firstPage = otherList(pages, null);
        // The page must report 28 items and have laid-out rows, because a row view is what gets
        // clicked.
        idleUntil(() -> firstPage.getAdapter() != null && firstPage.getAdapter().getItemCount() == 28 && firstPage.getChildCount() > 0);
        ((ViewGroup) firstPage.getChildAt(0)).getChildAt(0).performClick();
        settle();
        // The input starts empty, so after one tap it must hold exactly the catalog's first emoji.
        String emoji = EmojiCatalog.getEmoji(0);
        assertEquals(emoji, input.inputText.getText().toString());

        input.sendLabel.performClick();
        // The emoji is sent as plain text content.
        idleUntil(() -> emoji.equals(recent(pam, me.getIMId()).get("content").getAsString()));
    }

    @Test
    public void job14_recordAVoiceMessageAndPlayItBack() throws Exception {
        LoginEntity me = signIn("13800014001", "Mia");
        LoginEntity pam = register("13800014002", "Pam", "secret123");
        // Granted up front so the voice key can start recording without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<ChatP2PActivity> screen = Robolectric.buildActivity(ChatP2PActivity.class, ChatP2PActivity.createIntent(app, pam.getIMId())).setup();
        ChatP2PActivity chat = screen.get();
        ChatInputBinding input = chatInput(chat);
        input.audioButton.performClick(); // the microphone key: "hold to talk" replaces the input
        settle();
        View key = (View) input.audioButton.getParent(); // the key with its word (语音)
        ViewGroup bar = (ViewGroup) key.getParent();
        // The hold-to-talk control is the next sibling after the voice key in the same bar.
        View holdToTalk = bar.getChildAt(bar.indexOfChild(key) + 1);
        assertEquals(View.VISIBLE, holdToTalk.getVisibility());

        int[] at = new int[2];
        // Touches are given in screen coordinates, 5 pixels in from the control's top-left corner,
        // so they land on it.
        holdToTalk.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // no microphone here: the recorder's file gets its bytes from the test
        AudioRecordState voice = ((ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_chat)).getRequestHandler().voiceInput;
        assertTrue(voice.isRecording());
        File recording = new File(voice.getDirPath(), voice.getFileName());
        // Writes a few bytes into the recording file so that sending has a non-empty file to
        // upload.
        Files.write(recording.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC});
        Thread.sleep(1600); // shorter recordings are dropped
        // ACTION_UP with the same down time ends the gesture that ACTION_DOWN began, which stops
        // and sends the recording.
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // The handler's list is newest first, so index 0 is the voice message just sent.
        assertEquals(Message.Type.AUDIO, messages(chat).get(0).getType());
        idleUntil(() -> "audio".equals(string(lastMessage(pam, me.getIMId()), "msgType")));

        // ShadowMediaPlayer plays a data source only if it has media info for it: here 2000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ChatMessageItem item = (ChatMessageItem) ((ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_chat)).getRequestHandler().messages.get(0);
        click(input.messageList, item.content.get()); // a tap on the voice bubble
        // Waits for playing to turn true and then false again, so the whole 2000 ms clip has run.
        idleUntil(item.playing::get);
        idleUntil(() -> !item.playing.get()); // played to the end
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // During playback the app had switched the audio mode to in-communication.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        screen.pause().stop().destroy(); // leaving the chat gives the device its normal audio back
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void job15_sendAPhotoFromTheAlbumAndReachTheCamera() throws Exception {
        LoginEntity me = signIn("13800015001", "Mia");
        LoginEntity pam = register("13800015002", "Pam", "secret123");
        File photo = jpeg("beach.jpg");
        // The media store lists just this one 64x48 photo, so the picker's grid holds exactly one
        // item.
        FakeMediaStore.put(64, 48, photo.getAbsolutePath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);

        tap(input.getRoot(), chat.getString(R.string.friend_more)); // the function panel
        settle();
        // The first list in the input pager holds the function tiles, and at least three must be
        // laid out before a tile is tapped.
        RecyclerView functions = otherList(input.pager, null);
        idleUntil(() -> functions.getChildCount() >= 3);
        functions.getChildAt(0).performClick(); // album
        // The album is started for a result. The picker is built from that intent and answered
        // later through returnResult.
        Activity picker = open(shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView grid = picker.findViewById(com.example.media.R.id.rv_media_grid);
        idleUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        // Checks the single photo and confirms, which makes the picker finish with its result.
        grid.getChildAt(0).findViewById(com.example.media.R.id.iv_media_check).performClick();
        picker.findViewById(com.example.media.R.id.tv_title_sure).performClick();
        returnResult(chat, picker);
        // The photo is sent as an image message and is the newest item.
        assertEquals(Message.Type.IMAGE, messages(chat).get(0).getType());
        idleUntil(() -> "image".equals(string(lastMessage(pam, me.getIMId()), "msgType")));
        // The attachment on the server carries an http URL, so the file was uploaded rather than
        // sent as a local path.
        assertTrue(string(lastMessage(pam, me.getIMId()), "attach").contains("http://"));

        // the app keeps its storage root for the whole process (ImageUtils.DIR_ROOT); on a device that folder stays put
        ShadowEnvironment.setExternalStorageDirectory(new File(ImageUtils.DIR_ROOT).getParentFile().toPath());
        functions.getChildAt(1).performClick(); // camera photo: the system camera takes over from here
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries the output URI the camera writes into.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void job16_tapAPictureToSeeItFullScreen() throws Exception {
        LoginEntity me = signIn("13800016001", "Mia");
        LoginEntity pam = register("13800016002", "Pam", "secret123");
        JsonObject attach = new JsonObject();
        // The picture is uploaded first, so the attachment points at a URL the server can serve.
        attach.addProperty("url", upload(pam, jpeg("sunset.jpg")));
        attach.addProperty("thumbUrl", attach.get("url").getAsString());
        attach.addProperty("extension", "jpg");
        // The message uuid returned here is later expected as the gallery photo's title.
        String uuid = sendMedia(pam, me.getIMId(), "image", attach);
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        // The image bubble is the first visible CardView in the list, and its first child is what
        // gets tapped.
        idleUntil(() -> !messages(chat).isEmpty() && find(input.messageList, CardView.class) != null);

        ((ViewGroup) find(input.messageList, CardView.class)).getChildAt(0).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatGalleryActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<?> photos = (ArrayList<?>) next.getSerializableExtra("key_photo_info_list");
        assertEquals(1, photos.size());
        assertEquals(uuid, ((ChatPhotoInfo) photos.get(0)).getTitle());
        // The gallery opens on page 0, the only photo.
        assertEquals(0, next.getIntExtra("key_init_page", -1));
        Activity gallery = open(next);
        // An ImageView appearing in the gallery shows its page was built.
        idleUntil(() -> find(gallery.getWindow().getDecorView(), ImageView.class) != null);
    }

    /** A received video's bubble: Glide gets the video's width and height, and the bubble keeps its proportions. */
    @Test
    public void job16_aReceivedVideoBubbleKeepsTheVideosProportions() throws Exception {
        LoginEntity me = signIn("13800016101", "Mia");
        LoginEntity pam = register("13800016102", "Pam", "secret123");
        JsonObject attach = new JsonObject();
        // A 640x360 JPEG serves as the thumbnail, and the attachment's width and height carry the
        // video's size.
        attach.addProperty("url", upload(pam, jpeg("clip.jpg", 640, 360)));
        attach.addProperty("thumbUrl", attach.get("url").getAsString());
        attach.addProperty("extension", "mp4");
        attach.addProperty("width", 640);
        attach.addProperty("height", 360);
        sendMedia(pam, me.getIMId(), "video", attach);
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        idleUntil(() -> find(input.messageList, CardView.class) != null);
        ImageView bubble = (ImageView) ((ViewGroup) find(input.messageList, CardView.class)).getChildAt(0);
        // The drawable becomes a TransitionDrawable when the picture fades in. Its layer 1 is the
        // loaded picture.
        idleUntil(() -> bubble.getDrawable() instanceof TransitionDrawable);
        settle();
        Drawable picture = ((TransitionDrawable) bubble.getDrawable()).getDrawable(1);
        // The loaded picture keeps its full 640x360 size.
        assertEquals("640x360", picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
        // 640/360 is about 1.78. The 0.02 allows for rounding to whole pixels.
        assertEquals(640 / 360f, bubble.getWidth() / (float) bubble.getHeight(), 0.02f);
    }

    @Test
    public void job17_messageMenuCopiesRevokesAndDeletes() throws Exception {
        LoginEntity me = signIn("13800017001", "Mia");
        LoginEntity pam = register("13800017002", "Pam", "secret123");
        sendText(pam, me.getIMId(), "keep this");
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        idleUntil(() -> texts(input.messageList).contains("keep this"));
        input.inputText.setText("oops");
        input.sendLabel.performClick();
        // Sends my own "oops" and waits until Pam's recent entry shows it, so there is a sent
        // message of mine to revoke.
        idleUntil(() -> "oops".equals(recent(pam, me.getIMId()).get("content").getAsString()));

        longClickText(input.messageList, "keep this");
        // Copy puts the pressed message's text on the clipboard as the first item of the primary
        // clip.
        clickText(ShadowDialog.getLatestDialog(), chat.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("keep this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Revoke is tried only once the local copy reports SUCCESS, that is, after the send has
        // completed.
        idleUntil(() -> message(chat, "oops").getStatus() == Message.Status.SUCCESS);
        longClickText(input.messageList, "oops");
        clickText(ShadowDialog.getLatestDialog(), chat.getString(R.string.revoke));
        idleUntil(() -> !texts(input.messageList).contains("oops") && shows(input.messageList, "撤回了一条消息")); // a tip takes its place
        // Revoking takes the message out of Pam's history on the server too, not just off this
        // screen.
        assertFalse(history(pam, me.getIMId()).contains("oops"));

        longClickText(input.messageList, "keep this");
        clickText(ShadowDialog.getLatestDialog(), chat.getString(R.string.delete));
        idleUntil(() -> !texts(input.messageList).contains("keep this"));
        // Deleting removes the message from my own history on the server as well.
        idleUntil(() -> !history(me, pam.getIMId()).contains("keep this"));
    }

    @Test
    public void job18_forwardAMessageToRecentChats() throws Exception {
        LoginEntity me = signIn("13800018001", "Mia");
        LoginEntity pam = register("13800018002", "Pam", "secret123");
        LoginEntity tom = register("13800018003", "Tom", "secret123");
        // Tom's earlier message makes him a recent chat, so the forward screen lists him beside
        // Pam.
        sendText(tom, me.getIMId(), "hi from Tom");
        sendText(pam, me.getIMId(), "share this");
        ChatP2PActivity chat = open(ChatP2PActivity.createIntent(app, pam.getIMId()));
        ChatInputBinding input = chatInput(chat);
        idleUntil(() -> texts(input.messageList).contains("share this"));

        longClickText(input.messageList, "share this");
        clickText(ShadowDialog.getLatestDialog(), chat.getString(R.string.forward));
        Activity forward = open(shadowOf(app).getNextStartedActivity());
        idleUntil(() -> texts(forward.getWindow().getDecorView()).containsAll(List.of("Pam", "Tom")));
        // Both recipients are chosen before the forward button in the title bar sends to them.
        click(forward.getWindow().getDecorView(), "Tom");
        click(forward.getWindow().getDecorView(), "Pam");
        click(forward.findViewById(R.id.title_bar), app.getString(R.string.forward));
        idleUntil(() -> "share this".equals(recent(tom, me.getIMId()).get("content").getAsString()));
        // Pam now holds her original message and the forwarded copy, so the text appears twice in
        // her history.
        idleUntil(() -> history(pam, me.getIMId()).stream().filter("share this"::equals).count() == 2);

        returnResult(chat, forward); // forwarded into this chat too: shown as my message
        Message copy = messages(chat).get(0);
        // The forwarded copy is the newest message here and goes in the outgoing direction.
        assertEquals(List.of("share this", Message.Direct.OUT), List.of(copy.getContent(), copy.getDirect()));
    }

    @Test
    public void job19_createGroupFromTheMessagesMenu() throws Exception {
        LoginEntity me = signIn("13800019001", "Mia");
        LoginEntity pam = register("13800019002", "Pam", "secret123");
        LoginEntity tom = register("13800019003", "Tom", "secret123");
        // Befriending makes Pam and Tom selectable in the group chooser.
        befriend(pam, me);
        befriend(tom, me);
        RecyclerView list = openMessagesTab();

        ((ViewGroup) list.getParent()).findViewById(R.id.iv_option).performClick();
        // The option button opens a menu dialog, and its create-group item starts the member
        // chooser.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.menu_create_group));
        Activity chooser = open(shadowOf(app).getNextStartedActivity());
        idleUntil(() -> texts(chooser.getWindow().getDecorView()).containsAll(List.of("Pam", "Tom")));
        click(chooser.getWindow().getDecorView(), "Pam");
        click(chooser.getWindow().getDecorView(), "Tom");
        tap(chooser.findViewById(R.id.title_bar), app.getString(R.string.sure)); // a finger on 确定, above the list

        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), next.getComponent().getClassName());
        // The new team on the server holds me and both picked friends.
        assertTrue(teamMembers(me, next.getStringExtra("conversationId")).containsAll(List.of(me.getIMId(), pam.getIMId(), tom.getIMId())));
        // The chooser finishes once the group chat has started.
        assertTrue(chooser.isFinishing());
        // the chat it starts shows the invite notice, once
        ChatInputBinding input = chatInput(open(next));
        idleUntil(() -> shows(input.messageList, "加入了群聊"));
        settle();
        // Counting the texts that end with the notice shows it is shown once, not repeated.
        assertEquals(1, texts(input.messageList).stream().filter(t -> t.endsWith("加入了群聊")).count());
    }

    @Test
    public void job20_groupChatAndMemberDrawer() throws Exception {
        LoginEntity me = signIn("13800020001", "Mia");
        LoginEntity pam = register("13800020002", "Pam", "secret123");
        String tid = createTeam(pam, "Trip", me);
        // Team messages use sessionType Team, with the team id as the session.
        sendText(pam, tid, "Team", "welcome all");
        ActivityController<ChatGroupActivity> c = Robolectric.buildActivity(ChatGroupActivity.class, ChatGroupActivity.createIntent(app, tid)).setup();
        ChatGroupActivity group = c.get();
        ChatInputBinding input = chatInput(group);
        idleUntil(() -> texts(input.messageList).contains("welcome all"));
        input.inputText.setText("hi group");
        input.sendLabel.performClick();
        // My message lands in the team's history as Pam sees it.
        idleUntil(() -> history(pam, tid, "Team").contains("hi group"));

        group.findViewById(R.id.iv_title_bar_more).performClick();
        // The drawer's member list is the first RecyclerView under the drawer layout other than
        // the message list.
        RecyclerView members = otherList(drawer(group).drawerLayout, input.messageList);
        idleUntil(() -> texts(members).containsAll(List.of("Mia", "Pam")));
        ((ViewGroup) find(members, "Pam").getParent()).getChildAt(0).performClick(); // the avatar above the name
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pam.getIMId(), next.getStringExtra("key_query_im_id"));

        // the screen is singleTop: a new intent for another group shows that group's chat
        String ski = createTeam(pam, "Ski", me);
        sendText(pam, ski, "Team", "ski on friday");
        // A new intent reaches a singleTop activity through pause, newIntent and resume on the
        // same instance.
        c.pause().newIntent(ChatGroupActivity.createIntent(app, ski)).resume();
        idleUntil(() -> texts(chatInput(group).messageList).contains("ski on friday"));
        // The old group's message is gone, so the chat was replaced rather than merged.
        assertFalse(texts(chatInput(group).messageList).contains("welcome all"));
    }

    @Test
    public void job21_addAndRemoveGroupMembersFromTheDrawer() throws Exception {
        LoginEntity me = signIn("13800021001", "Mia");
        LoginEntity pam = register("13800021002", "Pam", "secret123");
        LoginEntity tom = register("13800021003", "Tom", "secret123");
        befriend(pam, me);
        befriend(tom, me);
        openMessagesTab(); // Home's friend sync puts them into the local friend tables the chooser lists
        String tid = createTeam(me, "Trip", pam);
        ChatGroupActivity group = open(ChatGroupActivity.createIntent(app, tid));
        RecyclerView members = openDrawer(group);
        idleUntil(() -> texts(members).containsAll(List.of("Mia", "Pam")));

        // With two members the tiles are the owner Mia, then Pam, so position 2 is the add tile.
        avatar(members, 2).performClick();
        Activity adder = open(shadowOf(app).getNextStartedActivity());
        idleUntil(() -> texts(adder.getWindow().getDecorView()).contains("Tom"));
        // Pam is already a member and must not be offered again.
        assertFalse(texts(adder.getWindow().getDecorView()).contains("Pam"));
        click(adder.getWindow().getDecorView(), "Tom");
        click(adder.findViewById(R.id.title_bar), app.getString(R.string.sure));
        returnResult(group, adder);
        idleUntil(() -> teamMembers(me, tid).contains(tom.getIMId()));
        idleUntil(() -> texts(members).contains("Tom"));

        // After Tom joins there are three member tiles, so position 3 is add and position 4 is
        // remove.
        avatar(members, 4).performClick();
        Activity remover = open(shadowOf(app).getNextStartedActivity());
        // The remover lists the current members. Picking Pam and confirming removes her.
        click(remover.getWindow().getDecorView(), "Pam");
        click(remover.findViewById(R.id.title_bar), app.getString(R.string.sure));
        returnResult(group, remover);
        idleUntil(() -> !teamMembers(me, tid).contains(pam.getIMId()));
        idleUntil(() -> !texts(members).contains("Pam"));
    }

    @Test
    public void job22_renameTheGroupAndSetMyNicknameInIt() throws Exception {
        LoginEntity me = signIn("13800022001", "Mia");
        LoginEntity pam = register("13800022002", "Pam", "secret123");
        String tid = createTeam(me, "Trip", pam);
        ChatGroupActivity group = open(ChatGroupActivity.createIntent(app, tid));
        ChatSettingsBinding drawer = drawer(group);
        idleUntil(() -> texts(openDrawer(group)).contains("Pam"));

        drawer.muteButton.performClick(); // the group name row
        Activity rename = open(shadowOf(app).getNextStartedActivity());
        edit(rename, "Weekend");
        // Waits for the server to hold the new name before the result is handed back to the group
        // screen.
        idleUntil(() -> "Weekend".equals(team(me, tid).get("name").getAsString()));
        returnResult(group, rename);
        // The group name row now shows the new name.
        assertEquals("Weekend", drawer.muteButton.getText().toString());

        drawer.forwardButton.performClick(); // my nickname row
        Activity nick = open(shadowOf(app).getNextStartedActivity());
        edit(nick, "Captain");
        // My nickname in the team is stored as the member's teamNick.
        idleUntil(() -> "Captain".equals(string(member(me, tid, me.getIMId()), "teamNick")));
        returnResult(group, nick);
        assertEquals("Captain", drawer.forwardButton.getText().toString());
    }

    @Test
    public void job23_muteTheGroupAndClearItsHistory() throws Exception {
        LoginEntity me = signIn("13800023001", "Mia");
        LoginEntity pam = register("13800023002", "Pam", "secret123");
        String tid = createTeam(pam, "Trip", me);
        sendText(pam, tid, "Team", "old news");
        ChatGroupActivity group = open(ChatGroupActivity.createIntent(app, tid));
        ChatSettingsBinding drawer = drawer(group);
        ChatInputBinding input = chatInput(group);
        idleUntil(() -> texts(input.messageList).contains("old news"));
        openDrawer(group);

        drawer.notifySwitch.performClick();
        // Tapping the switch sets my notify mode for the team to Mute on the server, and the
        // switch then shows as checked.
        idleUntil(() -> "Mute".equals(member(me, tid, me.getIMId()).get("notify").getAsString()));
        idleUntil(drawer.notifySwitch::isChecked);

        drawer.headerText.performClick(); // clear the chat history
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.sure));
        idleUntil(() -> !texts(input.messageList).contains("old news"));
        idleUntil(() -> !history(me, tid, "Team").contains("old news"));
        // Clearing affects only my side: Pam's history on the server keeps the message.
        assertTrue(history(pam, tid, "Team").contains("old news"));
    }

    @Test
    public void job24_leaveDismissOrTransferAndLeave() throws Exception {
        LoginEntity me = signIn("13800024001", "Mia");
        LoginEntity pam = register("13800024002", "Pam", "secret123");
        // a member leaves
        String joined = createTeam(pam, "Pam's", me);
        ChatGroupActivity group = open(ChatGroupActivity.createIntent(app, joined));
        idleUntil(() -> texts(openDrawer(group)).contains("Pam"));
        // As a plain member, the bottom button leaves the team at once and the screen finishes.
        drawer(group).submitButton.getRoot().performClick();
        idleUntil(group::isFinishing);
        // Only Pam remains in the team.
        assertEquals(List.of(pam.getIMId()), teamMembers(pam, joined));

        // the owner alone dismisses
        String solo = createTeam(me, "Solo", pam);
        // Pam quits first, leaving me as owner and sole member, so the same button now dismisses
        // the team.
        im(pam, "im/team/quit.json", "tid", solo);
        ChatGroupActivity soloGroup = open(ChatGroupActivity.createIntent(app, solo));
        idleUntil(() -> texts(openDrawer(soloGroup)).contains("Mia"));
        drawer(soloGroup).submitButton.getRoot().performClick();
        idleUntil(soloGroup::isFinishing);
        // myTeam false means the team is no longer mine on the server.
        assertFalse(team(me, solo).get("myTeam").getAsBoolean());

        // the owner of a bigger group hands it over, then leaves
        String owned = createTeam(me, "Mine", pam);
        ChatGroupActivity ownedGroup = open(ChatGroupActivity.createIntent(app, owned));
        idleUntil(() -> texts(openDrawer(ownedGroup)).contains("Pam"));
        drawer(ownedGroup).submitButton.getRoot().performClick();
        // As owner of a team that still has members, the button asks for confirmation and then
        // opens a chooser for the new owner.
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.sure));
        Activity chooser = open(shadowOf(app).getNextStartedActivity());
        click(chooser.getWindow().getDecorView(), "Pam");
        returnResult(ownedGroup, chooser);
        idleUntil(ownedGroup::isFinishing);
        assertEquals(List.of(pam.getIMId()), teamMembers(pam, owned));
        // Pam is now the team's owner and its only member.
        assertEquals("Owner", member(pam, owned, pam.getIMId()).get("type").getAsString());
    }

    @Test
    public void job25_askACommonFriendForAReferral() throws Exception {
        LoginEntity me = signIn("13800025001", "Mia");
        LoginEntity bob = register("13800025002", "Bob", "secret123");
        LoginEntity sam = register("13800025003", "Sam", "secret123");
        befriend(bob, me);
        // Bob is a friend of both me and Sam, so he is listed as our common friend.
        befriend(sam, bob);
        Activity common = open(CommonFriendsActivity.createIntent(app, sam.getPhone(), sam.getIMId()));
        idleUntil(() -> texts(common.getWindow().getDecorView()).contains("Bob"));

        click(common.getWindow().getDecorView(), app.getString(R.string.look_for_referral));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatReferralActivity.class.getName(), next.getComponent().getClassName());
        String tid = next.getStringExtra("conversationId");
        GroupExtEntity ext = (GroupExtEntity) next.getSerializableExtra("groupExt");
        // The extension names the parties: group type 1, me as demander, Bob as broker and Sam as
        // supplier.
        assertEquals(List.of(1, me.getIMId(), bob.getIMId(), sam.getIMId()),
                List.of(ext.getGroupType(), ext.getDemanderImId(), ext.getBrokerImId(), ext.getSupplierImId()));
        // Only me and Bob are required to be members of the new team.
        assertTrue(teamMembers(me, tid).containsAll(List.of(me.getIMId(), bob.getIMId())));
        // The common friends screen then marks the referral as in progress.
        idleUntil(() -> texts(common.getWindow().getDecorView()).contains(app.getString(R.string.referral_ing)));
    }

    @Test
    public void job26_brokerAcceptsInvitesTheSupplierAndLeaves() throws Exception {
        LoginEntity me = signIn("13800026001", "Bob");
        LoginEntity dan = register("13800026002", "Dan", "secret123");
        LoginEntity sam = register("13800026003", "Sam", "secret123");
        befriend(dan, me);
        befriend(sam, me);
        // Dan creates the referral chat, naming me as broker and Sam as supplier.
        String tid = actAs(dan, () -> (GroupIdEntity) AppTestSupport.send(GroupIdEntity.class,
                ReferralChatService.createReferralChat(dan.getIMId(), me.getIMId(), sam.getIMId()))[1]).getTeamId();
        RecyclerView list = openMessagesTab();
        // The referral is the only conversation, so row 0 is it.
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick(); // the referral row: Dan asks me to introduce Sam
        Activity referral = open(shadowOf(app).getNextStartedActivity());
        ChatInputBinding input = chatInput((FragmentActivity) referral);
        idleUntil(() -> texts(input.messageList).contains("\"Dan\"向你发起了引荐会话"));

        referral.findViewById(R.id.iv_title_bar_more).performClick(); // the drawer: who is who, the steps so far
        // The referral screen's root binding is ChatSettingsBinding2. Its drawer holds the parties
        // and the steps.
        ChatSettingsBinding2 drawer = DataBindingUtil.getBinding(((ViewGroup) referral.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView steps = otherList(drawer.drawer, input.messageList);
        idleUntil(() -> texts(steps).containsAll(List.of("Dan", "Sam")) && shows(steps, "Dan asked Bob to introduce Sam"));
        View header = steps.getChildAt(0);
        // The accept control appears in the first row once the referral has loaded.
        idleUntil(() -> find(header, app.getString(R.string.accept)) != null); // ask Sam
        click(header, app.getString(R.string.accept));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent samChat = shadowOf(app).getNextStartedActivity();
        // Accepting opens a one-to-one chat with Sam, flagged as coming from a referral.
        assertEquals(List.of(ChatP2PActivity.class.getName(), sam.getIMId(), true), List.of(samChat.getComponent().getClassName(),
                samChat.getStringExtra("conversationId"), samChat.getBooleanExtra("skipFromReferral", false)));
        // The status the server reports goes to 2 after accepting, to 4 after the invite and to 5
        // after leaving.
        idleUntil(() -> referralStatus(tid) == 2);

        idleUntil(() -> find(header, app.getString(R.string.referral_invite)) != null);
        click(header, app.getString(R.string.referral_invite)); // invite Sam into the chat
        // The invite also adds Sam to the team.
        idleUntil(() -> referralStatus(tid) == 4 && teamMembers(me, tid).contains(sam.getIMId()));
        idleUntil(() -> shows(steps, "Bob invited Sam"));

        drawer.btnSubmit.getRoot().performClick(); // leave the referral
        idleUntil(() -> referralStatus(tid) == 5);
    }

    @Test
    public void job26_theInvitedSupplierSeesTheBrokerAndTheDemander() throws Exception {
        LoginEntity me = signIn("13800026101", "Sam");
        LoginEntity dan = register("13800026102", "Dan", "secret123");
        LoginEntity bob = register("13800026103", "Bob", "secret123");
        befriend(dan, bob);
        befriend(me, bob);
        String tid = actAs(dan, () -> (GroupIdEntity) AppTestSupport.send(GroupIdEntity.class,
                ReferralChatService.createReferralChat(dan.getIMId(), bob.getIMId(), me.getIMId()))[1]).getTeamId();
        // Bob accepts (status 2) and invites me as supplier, so the referral is already at 4 when
        // the app opens it.
        actAs(bob, () -> AppTestSupport.send(null, ReferralChatService.updateReferralStatus(tid, bob.getIMId(), 2)));
        actAs(bob, () -> AppTestSupport.send(null, ReferralChatService.inviteSupplier(tid, bob.getIMId(), me.getIMId())));
        assertEquals(4, referralStatus(tid));

        RecyclerView list = openMessagesTab();
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity referral = open(shadowOf(app).getNextStartedActivity());
        ChatInputBinding input = chatInput((FragmentActivity) referral);
        referral.findViewById(R.id.iv_title_bar_more).performClick();
        ChatSettingsBinding2 drawer = DataBindingUtil.getBinding(((ViewGroup) referral.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView steps = otherList(drawer.drawer, input.messageList);
        idleUntil(() -> texts(steps).containsAll(List.of("Bob", "Dan")));
        // My own name as supplier is not among the listed parties.
        assertFalse(texts(steps).contains("Sam"));
    }

    // ------------------------------------------------------------------ helpers

    /** Home as after a login (friends synced into the local tables): the Messages tab's list. */
    private RecyclerView openMessagesTab() throws InterruptedException {
        // These guide keys are marked as shown before Home is built.
        GuideFactory.markGuidesShown(app, "simple_need_home", "simple_need", "publish_mine", "my_publish");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // the discover tab chains its second request from OkHttp's thread, on the HttpManager that the
        // login's requests use from the main thread: let the first loads end before the login arrives
        AppTestSupport.awaitCalls();
        c.pause().newIntent(HomeActivity.newIntent(app, true)).resume();
        // the login starts the friend sync: let it finish, so no request is cut off at the end
        idleUntil(() -> App.appInitializer.friendsSynced);
        // The Messages list is reached through the binding found around the option button.
        return ((OptionListBinding2) DataBindingUtil.findBinding(c.get().findViewById(R.id.iv_option))).list;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The activity class is read from the intent's component, so any started intent can be
        // built.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static ChatInputBinding chatInput(FragmentActivity chat) {
        // The chat input binding belongs to the view of the fragment held in fl_chat.
        return DataBindingUtil.getBinding(chat.getSupportFragmentManager().findFragmentById(R.id.fl_chat).getView());
    }

    /** The shown messages, newest first. */
    private static List<Message> messages(FragmentActivity chat) {
        List<Message> out = new ArrayList<>();
        // Reads the request handler's list rather than the views, so messages scrolled off screen
        // count too.
        for (ListItem item : ((ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_chat)).getRequestHandler().messages) {
            out.add(((ChatMessageItem) item).getMessage());
        }
        return out;
    }

    /** The shown message with this content. */
    private static Message message(FragmentActivity chat, String content) {
        for (Message m : messages(chat)) {
            if (content.equals(m.getContent())) return m;
        }
        // Fails the test, naming the content, when no shown message matches.
        throw new AssertionError("no message " + content);
    }

    /** A swipe toward the start on the row at position, as ItemTouchHelper reports it. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is private in ItemTouchHelper, so it is read by reflection. onSwiped
                // then runs as if a swipe toward START had finished.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.START);
                return;
            }
        }
        // Fails when the list has no ItemTouchHelper decoration.
        throw new AssertionError("no swipe helper");
    }

    private static void longClickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performLongClick();
        // Lets the message menu dialog show before the caller looks for it.
        settle();
    }

    private static void clickText(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    /** The first shown view of this type under root. */
    private static <T extends View> T find(View v, Class<T> type) {
        // Invisible or gone subtrees are skipped, so a hidden view is never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    private static void click(View root, String text) {
        // Settles first so lists are laid out, and again afterwards so the click's effects have
        // run.
        settle();
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Taps the middle of the shown text, as a finger would: the touch goes to the control under it. */
    private static void tap(View root, String text) {
        View label = find(root, text);
        assertNotNull(text, label);
        // tapAtCentre sends touch events at the label's centre, so whichever control is under that
        // point receives them.
        AppTestSupport.tapAtCentre(label);
        settle();
    }

    /** The group screen's binding: the chat and its settings drawer (the drawer does not animate here). */
    private static ChatSettingsBinding drawer(Activity group) {
        // The binding of the content root, whose fields reach the drawer and its rows.
        return DataBindingUtil.getBinding(((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Types into a one-field edit screen and submits it from the title bar. */
    private static void edit(Activity screen, String text) {
        // The edit screen's root binding gives its single text field.
        TitledEditBinding b = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        b.editText.setText(text);
        click(screen.findViewById(R.id.title_bar), screen.getString(R.string.submit));
    }

    /** Opens the settings drawer through the title bar; returns its member list. */
    private static RecyclerView openDrawer(ChatGroupActivity group) {
        group.findViewById(R.id.iv_title_bar_more).performClick();
        // Excludes the message list, which comes earlier in the tree.
        return otherList(drawer(group).drawerLayout, chatInput(group).messageList);
    }

    /** The avatar of the member tile at position (members first, owner in front, then add and remove). */
    private static View avatar(RecyclerView members, int position) {
        // A view holder exists only for a laid-out row, so the tile is scrolled into view and
        // settled first.
        members.scrollToPosition(position); // as a person scrolls the drawer's member grid
        settle();
        return ((ViewGroup) members.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /** Waits for `child` to finish and hands its result to `parent`, as the system does. */
    private static void returnResult(Activity parent, Activity child) throws InterruptedException {
        idleUntil(child::isFinishing);
        // Robolectric does not deliver results by itself. receiveResult passes the child's intent,
        // result code and data to the parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The first list under root other than `not`. */
    private static RecyclerView otherList(View root, View not) {
        if (root instanceof RecyclerView && root != not) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = otherList(((ViewGroup) root).getChildAt(i), not);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper through a few frames, so lists and dialogs are laid out anew. */
    private static void settle() {
        // Advances the looper clock by 100 ms, running every task due in that time, such as layout
        // passes and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view with this text. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against the CharSequence itself, so a styled text matches by its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Collects every TextView's text depth first, visible or not, unlike find.
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Whether a text under v ends with this (progress steps start with their time). */
    private static boolean shows(View v, String text) {
        return texts(v).stream().anyMatch(t -> t.endsWith(text));
    }

    /** The server's recent-contact entry of `who` for a conversation (none: empty content, unreadCount -1). */
    private static JsonObject recent(LoginEntity who, String contactId) {
        try {
            for (JsonElement e : im(who, "im/recent.json").getAsJsonArray()) {
                if (contactId.equals(e.getAsJsonObject().get("contactId").getAsString())) return e.getAsJsonObject();
            }
            // A missing entry yields content "" and unreadCount -1, so callers can read both
            // fields without null checks.
            JsonObject none = new JsonObject();
            none.addProperty("content", "");
            none.addProperty("unreadCount", -1);
            return none;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The contents of a conversation's history as `who` holds it on the server, newest first. */
    private static List<String> history(LoginEntity who, String sessionId) {
        return history(who, sessionId, "P2P");
    }

    private static List<String> history(LoginEntity who, String sessionId, String sessionType) {
        try {
            List<String> out = new ArrayList<>();
            // Asks for up to 100 messages. A message with no content, such as media, is added as
            // "".
            for (JsonElement e : im(who, "im/history.json", "sessionId", sessionId, "sessionType", sessionType, "anchorTime", "0",
                    "direction", "QUERY_OLD", "limit", "100").getAsJsonArray()) {
                JsonElement content = e.getAsJsonObject().get("content");
                out.add(content == null ? "" : content.getAsString());
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The newest message of a conversation as `who` holds it on the server. */
    private static JsonObject lastMessage(LoginEntity who, String sessionId) {
        try {
            JsonArray page = im(who, "im/history.json", "sessionId", sessionId, "sessionType", "P2P", "anchorTime", "0",
                    "direction", "QUERY_OLD", "limit", "1").getAsJsonArray();
            // An empty conversation gives an empty object, for which string() returns "".
            return page.size() == 0 ? new JsonObject() : page.get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A text from `from` to `to` (the app's user or a team of his) over the server's IM routes; returns its uuid. */
    private static String sendText(LoginEntity from, String to, String text) throws Exception {
        return sendText(from, to, "P2P", text);
    }

    /** A P2P picture or video from `from`, its attachment as the IM part of the server takes it. */
    private static String sendMedia(LoginEntity from, String to, String msgType, JsonObject attach) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", to);
        msg.addProperty("sessionType", "P2P");
        msg.addProperty("msgType", msgType);
        // The attachment travels as a JSON string inside the message object.
        msg.addProperty("attach", attach.toString());
        return deliver(from, msg);
    }

    private static String sendText(LoginEntity from, String to, String sessionType, String text) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", to);
        msg.addProperty("sessionType", sessionType);
        msg.addProperty("msgType", "text");
        msg.addProperty("content", text);
        return deliver(from, msg);
    }

    /**
     * Sends a message to the app's user (or a team of his) over the IM routes and waits until it has
     * reached this device, as a message that came in earlier; returns its uuid.
     */
    private static String deliver(LoginEntity from, JsonObject msg) throws Exception {
        List<String> arrived = new ArrayList<>();
        // Collects the id of every message that arrives while the observer is registered.
        IMObserver<List<Message>> observer = messages -> {
            for (Message m : messages) arrived.add(m.getId());
        };
        // Registered before the send so the arrival cannot be missed, and unregistered in finally
        // even when the wait fails.
        IM.getInstance().observeMessage(observer, true);
        try {
            // The server's answer carries the new message's uuid, which is then waited for among
            // the arrivals.
            String uuid = im(from, "im/send.json", "msg", msg.toString()).getAsJsonObject().get("uuid").getAsString();
            idleUntil(() -> arrived.contains(uuid));
            return uuid;
        } finally {
            IM.getInstance().observeMessage(observer, false);
        }
    }

    /** The active members of a team on the server. */
    private static List<String> teamMembers(LoginEntity who, String tid) {
        try {
            List<String> out = new ArrayList<>();
            for (JsonElement m : im(who, "im/team/members.json", "tid", tid).getAsJsonArray()) {
                JsonObject o = m.getAsJsonObject();
                // A member without an active field counts as active. Only an explicit false leaves
                // it out.
                if (!o.has("active") || o.get("active").getAsBoolean()) out.add(o.get("account").getAsString());
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A team on the server as `who` sees it. */
    private static JsonObject team(LoginEntity who, String tid) {
        try {
            return im(who, "im/team/get.json", "tid", tid).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A string field of a server answer, "" when absent. */
    private static String string(JsonObject o, String key) {
        // Both an absent key and a JSON null give "".
        return o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** A member of a team on the server. */
    private static JsonObject member(LoginEntity who, String tid, String account) {
        try {
            return im(who, "im/team/member.json", "tid", tid, "account", account).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A small JPEG in the app's cache. */
    private File jpeg(String name) throws Exception {
        return jpeg(name, 64, 48);
    }

    private File jpeg(String name, int width, int height) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank ARGB bitmap compressed as JPEG at quality 90 gives a readable photo of the
            // given size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Uploads a file as `as` over the IM route; returns its URL. */
    private static String upload(LoginEntity as, File file) throws Exception {
        // The boundary separates the one multipart part. The body is written by hand as a part
        // named files, then the closing boundary.
        String boundary = "----chatjobs";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/im/upload.json?accid="
                + as.getIMId() + "&token=" + as.getIMToken()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The URL is at data.url in the answer.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").get("url").getAsString();
        }
    }

    /** A team made by `owner` over the IM routes; returns its id. */
    private static String createTeam(LoginEntity owner, String name, LoginEntity... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        // Joins the member IM ids with commas, with no leading comma before the first.
        for (LoginEntity m : members) ids.append(ids.length() == 0 ? "" : ",").append(m.getIMId());
        return im(owner, "im/team/create.json", "name", name, "members", ids.toString()).getAsJsonObject().get("id").getAsString();
    }

    /** The state of a referral team on the server. */
    private static int referralStatus(String tid) {
        try {
            // Asks the app's own status request, parsed as ReferralStatusEntity, for the team's
            // status number.
            return ((ReferralStatusEntity) AppTestSupport.send(ReferralStatusEntity.class, ReferralChatService.getReferralStatus(tid))[1]).getStatus();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs to an IM route as `as` and returns the envelope's data. */
    private static JsonElement im(LoginEntity as, String path, String... kv) throws Exception {
        // Every IM route takes the caller's accid and token in the form body.
        StringBuilder body = new StringBuilder("accid=" + as.getIMId() + "&token=" + as.getIMToken());
        // kv holds key and value pairs, so its length must be even. Only values are URL-encoded.
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Fails with the path and the whole envelope unless result is 1.
            assertEquals(path + ": " + envelope, 1, envelope.get("result").getAsInt());
            return envelope.get("data");
        }
    }
}
