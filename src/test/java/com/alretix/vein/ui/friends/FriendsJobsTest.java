/*
 * Exercises the friend screens under Robolectric against a stub server shared by the class:
 * listing and syncing friends, friend requests, searching by phone, contact suggestions, tags and
 * the friend's card. Tests sign in and seed users and friendships through AppTestSupport and the
 * server API, then open screens with Robolectric. They drive those screens by visible text with
 * click, which follows android:labelFor, climbs to a clickable parent and then idles the main
 * looper. Screens started by a click are read back from the shadow application's queue and built
 * from that intent; their results are handed to the caller with receiveResult. Outcomes are
 * checked on screen, in the server's store and in the local friend table.
 */
package com.alretix.vein.ui.friends;

import static com.alretix.vein.AppTestSupport.actAs;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import android.databinding.DataBindingUtil;
import android.os.Looper;

import com.alretix.android.yuri.db.Database;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityDataParser;
import com.alretix.vein.R;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.cache.SyncFriendsEntity;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;
import com.alretix.vein.model.friends.FriendListByTagEntity;
import com.alretix.vein.model.friends.FriendTagListService;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.friend.friendlist.ContactFriendActivity;
import com.alretix.vein.ui.detail.friend.friendlist.EditRemarkActivity;
import com.alretix.vein.ui.detail.friend.friendlist.PlatformFriendActivity;
import com.alretix.vein.ui.detail.friend.friendlist.option.FriendTypeOptionActivity;
import com.alretix.vein.ui.friends.addbyphone.FriendAddByPhoneActivity;
import com.alretix.vein.ui.friends.addmember.AddMemberActivity;
import com.alretix.vein.ui.friends.createtag.CreateTagActivity;
import com.alretix.vein.ui.friends.friendlistbytag.FriendListByTagActivity;
import com.alretix.vein.ui.friends.friendtag.FriendTagActivity;
import com.alretix.vein.ui.friends.list.FriendListActivity;
import com.alretix.vein.ui.mine.edit.CityPickerActivity;
import com.alretix.vein.ui.friends.newfriend.FriendNewActivity;
import com.alretix.vein.ui.friends.newfriend.FriendPerhapsActivity;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Server;
import stubserver.Store;
import unnamed.FriendDetailViewModel2;
import unnamed.FriendInfoBinding2;
import unnamed.FriendSearchViewModel;

/** Jobs 27-36: the friend list, friend requests, finding people, friend tags and the friend's card. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
    /**
     * Started once for the class. Tests also read its store to check friendships, requests and
     * blocks on the server side.
     */
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Nothing of a test runs into the next: its screens destroyed, its HTTP calls done. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    /** Job 27: friends synced by a pull show on the list, filtered by tab; a row opens the friend's card. */
    @Test
    public void browseFriendsByTypeAndPullToSync() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800002701", "Me27");
        LoginEntity core = befriend(me, AppTestSupport.register("13800002702", "Core27", "secret123"));
        befriend(me, AppTestSupport.register("13800002703", "Plain27", "secret123"));
        // Core status is set only on the server. The first assertion below expects the newly
        // opened list not to show Core27 before any sync.
        ok(send(null, FriendService.updateFriendsType(core.getPhone(), "1")));

        Activity list = Robolectric.buildActivity(FriendListActivity.class, FriendListActivity.newIntent(app(), false)).setup().get();
        assertFalse(texts(list).contains("Core27"));
        // The refresh listener is read from the layout's private mListener field and called
        // directly, which is what a pull gesture triggers; setRefreshing does not call it.
        SwipeRefreshLayout refresh = find(list.getWindow().getDecorView(), SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        idleUntil(() -> texts(list).contains("Core27") && texts(list).contains("Plain27"));

        // The tab text is searched only inside the CommonTabLayout, so a matching word elsewhere
        // on screen is not clicked instead.
        click(find(list.getWindow().getDecorView(), com.flyco.tablayout.CommonTabLayout.class), "核心");
        idleUntil(() -> !texts(list).contains("Plain27"));
        assertTrue(texts(list).contains("Core27"));

        // A row click is expected to open the platform friend card, keyed by the friend's user id.
        click(list.getWindow().getDecorView(), "Core27");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlatformFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(core.getUserId(), next.getStringExtra("key_query_user_id"));
    }


    /** Job 28: a request arrives as a system message; accepting it (after the card) makes us friends, here and on the server. */
    @Test
    public void reviewAndAcceptFriendRequest() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800002801", "Me28");
        LoginEntity bob = AppTestSupport.register("13800002802", "Bob28", "secret123");
        // actAs runs the request as bob, so the server records it as sent from bob to me.
        actAs(bob, () -> ok(send(null, FriendService.addFriend(bob.getIMId(), me.getUserId(), me.getIMId(), me.getPhone(), "Hi from Bob"))));

        Activity screen = Robolectric.buildActivity(FriendNewActivity.class, FriendNewActivity.newIntent(app())).setup().get();
        idleUntil(() -> texts(screen).containsAll(Arrays.asList("Bob28", "Hi from Bob", "接受")));
        // Tapping the requester's name is expected to open the card in request mode, flagged by
        // key_is_form_add_request.
        click(root(screen), "Bob28");
        Intent card = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(bob.getIMId(), card.getStringExtra("key_query_im_id"));
        assertTrue(card.getBooleanExtra("key_is_form_add_request", false));

        Activity detail = Robolectric.buildActivity(FriendDetailActivity.class, card).setup().get();
        idleUntil(() -> texts(detail).contains("Bob28"));
        // Passing validation on the card is expected to finish the card at once.
        click(root(detail), app().getString(R.string.ability_pass_validate));
        assertTrue(detail.isFinishing());
        // Robolectric does not pass results between activities built separately, so the card's
        // result code is delivered to the request list by hand. The started intent lets the shadow
        // find the request code the card was started with.
        shadowOf(screen).receiveResult(card, shadowOf(detail).getResultCode(), null);
        // The wait ends when the accept button has gone and the local friend table has a row for
        // bob's phone; queryByHelper gives null when no row matches.
        idleUntil(() -> !texts(screen).contains("接受") && Database.getInstance().queryByHelper(FriendEntity.class, FriendDao.getByPhone(bob.getPhone())) != null);
        assertTrue(server.store().areFriends(me.getUserId(), bob.getUserId()));
    }

    /** Job 29: "add friend" on the new-friends page, then a phone search opens the found user's card; an unknown number shows "empty". */
    @Test
    public void findUserByPhoneNumber() throws Exception {
        AppTestSupport.signIn("13800002901", "Me29");
        LoginEntity bob = AppTestSupport.register("13800002902", "Bob29", "secret123");
        Activity news = Robolectric.buildActivity(FriendNewActivity.class, FriendNewActivity.newIntent(app())).setup().get();
        click(root(news), app().getString(R.string.menu_add_friend));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendAddByPhoneActivity.class.getName(), intent.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(FriendAddByPhoneActivity.class, intent).setup().get();
        EditText input = find(root(search), EditText.class);
        // This number belongs to no user. The view model is expected to flag empty once searching
        // stops, and no screen should be started.
        input.setText("13800002909");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The activity keeps its view model in a field named presenter, which field finds by
        // searching up the class chain.
        FriendSearchViewModel model = (FriendSearchViewModel) field(search, "presenter");
        idleUntil(() -> model.empty.get() && !model.searching.get());
        assertNull(shadowOf(app()).getNextStartedActivity());

        input.setText(bob.getPhone());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity does not consume the intent, so the wait can poll it; the get
        // that follows takes the intent off the queue.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent card = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(bob.getUserId(), card.getStringExtra("key_query_user_id"));
        assertEquals(bob.getPhone(), card.getStringExtra("key_query_phone"));
        assertEquals(bob.getIMId(), card.getStringExtra("key_query_im_id"));
    }

    /** Job 30: phone contacts on the platform are suggested; "add" opens the greeting page and marks the row sent. */
    @Test
    public void peopleYouMayKnowFromContacts() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003001", "Me30");
        LoginEntity bob = AppTestSupport.register("13800003002", "Bob30", "secret123");
        befriend(me, AppTestSupport.register("13800003003", "Friend30", "secret123"));
        // Three contacts: bob's number with spaces, the existing friend's number with dashes, and
        // an unregistered number. The screen is expected to show bob with digits only and to leave
        // out the friend's row.
        Contacts.rows = new String[][]{{"Bobby", "138 0000 3002"}, {"Old friend", "138-0000-3003"}, {"Nobody", "13800003009"}};
        // The contacts authority is answered by the provider below, and the permission grant lets
        // the screen query it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity news = Robolectric.buildActivity(FriendNewActivity.class, FriendNewActivity.newIntent(app())).setup().get();
        click(root(news), app().getString(R.string.add_friend_perhaps));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendPerhapsActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(FriendPerhapsActivity.class, intent).setup().get();
        idleUntil(() -> texts(screen).contains("Bobby(13800003002)"));
        assertTrue(texts(screen).contains(app().getString(R.string.tip_friend_nickname) + "Bob30"));
        // The joined text of the screen must contain no "3003", so neither the existing friend's
        // name nor number may appear.
        assertFalse(texts(screen).toString().contains("3003"));
        // The add button is captured before the click. Once hidden it can no longer be found by
        // textView, which skips views that are not visible.
        TextView add = textView(root(screen), app().getString(R.string.ability_add_friend));
        click(root(screen), app().getString(R.string.ability_add_friend));
        Intent greet = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), greet.getComponent().getClassName());
        assertEquals(bob.getUserId(), ((FriendEntity) greet.getSerializableExtra("friend_entity")).getUserId());
        // An OK result from the greeting page is expected to hide the row's add button.
        shadowOf(screen).receiveResult(greet, Activity.RESULT_OK, null);
        idleUntil(() -> add.getVisibility() != View.VISIBLE);
    }

    /** Job 31: the greeting page sends the request with its message; the other user has it pending. */
    @Test
    public void sendFriendRequestWithGreeting() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003101", "Me31");
        LoginEntity bob = AppTestSupport.register("13800003102", "Bob31", "secret123");
        // searchFriend returns bob as a FriendEntity, the form that AddFriendActivity.createIntent
        // takes.
        FriendEntity target = (FriendEntity) send(FriendEntity.class, FriendService.searchFriend(bob.getPhone()))[1];

        ActivityController<AddFriendActivity> page = Robolectric.buildActivity(AddFriendActivity.class, AddFriendActivity.createIntent(app(), target, null)).setup();
        find(root(page.get()), EditText.class).setText("Hello Bob, it's me");
        click(root(page.get()), app().getString(R.string.add_send));
        idleUntil(() -> page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        // Exactly one pending request must exist, sent from me, with the typed greeting stored as
        // its descn.
        List<Store.FriendRequest> pending = server.store().friendRequestsTo(bob.getUserId());
        assertEquals(1, pending.size());
        assertEquals(me.getUserId(), pending.get(0).fromId);
        assertEquals("Hello Bob, it's me", pending.get(0).descn);
    }


    /** Job 32: create a tag with picked members, open it, remove/add members, rename on back, tag a friend, delete it. */
    @Test
    @SuppressWarnings("unchecked")
    public void manageFriendTags() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003201", "Me32");
        LoginEntity bob = befriend(me, AppTestSupport.register("13800003202", "Bob32", "secret123"));
        LoginEntity ann = befriend(me, AppTestSupport.register("13800003203", "Ann32", "secret123"));
        LoginEntity cat = befriend(me, AppTestSupport.register("13800003204", "Cat32", "secret123"));
        syncLocalFriends();

        Activity tags = Robolectric.buildActivity(FriendTagActivity.class).setup().get();
        click(root(tags), app().getString(R.string.btn_create_tag));
        Intent createIntent = shadowOf(app()).getNextStartedActivity();
        Activity create = Robolectric.buildActivity(CreateTagActivity.class, createIntent).setup().get();
        find(root(create), EditText.class).setText("Team32");
        click(root(create), app().getString(R.string.title_member_add));
        // Each named friend is ticked in the picker, and the picker's result is handed back to the
        // create screen.
        Intent pick = pickMembers(create, "Bob32", "Ann32");
        assertTrue(texts(create).containsAll(Arrays.asList("Bob32", "Ann32")));
        click(root(create), app().getString(R.string.accomplish));
        idleUntil(create::isFinishing);
        // The new tag is taken as the first in the list. Its members come back as phones in the
        // order they were added.
        Map<String, Object> tag = ((List<Map<String, Object>>) send(List.class, FriendTagListService.getFriendTagList())[1]).get(0);
        String tagId = (String) tag.get("tagId");
        assertEquals("Team32", tag.get("tagName"));
        assertEquals(Arrays.asList(bob.getPhone(), ann.getPhone()), members(tagId));

        shadowOf(tags).receiveResult(createIntent, Activity.RESULT_OK, null);
        // The label is the tag name, a space, and the member count in full-width parentheses, as
        // the list shows it.
        String label = "Team32 （2）";
        idleUntil(() -> texts(tags).contains(label));
        click(root(tags), label);
        Intent listIntent = shadowOf(app()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(FriendListByTagActivity.class, listIntent).setup().get();
        idleUntil(() -> texts(list).containsAll(Arrays.asList("Bob32", "Ann32")));
        // Ann's row is the parent of her name. The remove click is searched inside that row, so
        // another member's remove button is not hit.
        View annRow = (View) textView(root(list), "Ann32").getParent();
        click(annRow, app().getString(R.string.title_member_remove));
        idleUntil(() -> !texts(list).contains("Ann32"));
        assertEquals(Arrays.asList(bob.getPhone()), members(tagId));
        click(root(list), app().getString(R.string.title_member_add));
        pickMembers(list, "Cat32");
        idleUntil(() -> texts(list).contains("Cat32"));
        assertEquals(Arrays.asList(bob.getPhone(), cat.getPhone()), members(tagId));
        // Editing the name field and pressing back is expected to save the rename before the
        // screen finishes.
        find(root(list), EditText.class).setText("Crew32");
        list.onBackPressed();
        idleUntil(list::isFinishing);
        assertEquals("Crew32", ((List<Map<String, Object>>) send(List.class, FriendTagListService.getFriendTagList())[1]).get(0).get("tagName"));

        // From a friend's card: the tag list with the friend's phone; a tap puts the friend in the tag.
        Activity tagFriend = Robolectric.buildActivity(FriendTagActivity.class, FriendTagActivity.createIntent(app(), ann.getPhone())).setup().get();
        // Opened with ann's phone, the tag list turns a tap into adding ann. The count rises from
        // 2 to 3, and ann is appended last.
        idleUntil(() -> texts(tagFriend).contains("Crew32 （2）"));
        click(root(tagFriend), "Crew32 （2）");
        idleUntil(() -> texts(tagFriend).contains("Crew32 （3）"));
        assertEquals(Arrays.asList(bob.getPhone(), cat.getPhone(), ann.getPhone()), members(tagId));

        Activity again = Robolectric.buildActivity(FriendListByTagActivity.class, FriendListByTagActivity.createIntent(app(), tagId, "Crew32")).setup().get();
        // The remove-tag action must appear before it is clicked; afterwards the server's tag list
        // is empty.
        idleUntil(() -> texts(again).contains(app().getString(R.string.remove_tag)));
        click(root(again), app().getString(R.string.remove_tag));
        idleUntil(again::isFinishing);
        assertTrue(((List<?>) send(List.class, FriendTagListService.getFriendTagList())[1]).isEmpty());
    }


    /** Job 33: the friend's card; "more" → remark edited (server, local table, card) and importance set to core. */
    @Test
    public void viewFriendCardAndEditRemarkAndImportance() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003301", "Me33");
        LoginEntity bob = befriend(me, AppTestSupport.register("13800003302", "Bob33", "secret123"));
        syncLocalFriends();
        Activity card = Robolectric.buildActivity(PlatformFriendActivity.class, PlatformFriendActivity.createIntent(app(), bob.getUserId(), bob.getPhone(), bob.getIMId())).setup().get();
        idleUntil(() -> texts(card).contains("Bob33"));

        // option opens "more" and taps remark editing, which starts the edit screen read just
        // below.
        option(card, R.string.friend_dialog_edit_remark_name);
        Intent edit = shadowOf(app()).getNextStartedActivity();
        Activity remark = Robolectric.buildActivity(EditRemarkActivity.class, edit).setup().get();
        find(root(remark), EditText.class).setText("Bobby");
        click(root(remark), app().getString(R.string.submit));
        idleUntil(remark::isFinishing);
        // The server holds the remark once the edit screen finishes. The card and the local table
        // are checked only after the result is handed back.
        assertEquals("Bobby", details(bob.getPhone()).getRemarkName());
        shadowOf(card).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        idleUntil(() -> texts(card).contains("Bobby"));
        assertEquals("Bobby", Database.getInstance().queryByHelper(FriendEntity.class, FriendDao.getByPhone(bob.getPhone())).get(0).getRemarkName());

        option(card, R.string.friend_dialog_importance);
        Intent importance = shadowOf(app()).getNextStartedActivity();
        Activity options = Robolectric.buildActivity(FriendTypeOptionActivity.class, importance).setup().get();
        click(root(options), "核心好友");
        click(root(options), app().getString(R.string.submit));
        idleUntil(options::isFinishing);
        // Type 1 is the same value the list test sets on the server to make a friend core.
        assertEquals(1, details(bob.getPhone()).getFriendType());
        shadowOf(card).receiveResult(importance, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idleUntil(() -> texts(card).contains(app().getString(R.string.friend_core)));
    }

    /** Job 34: "add to blacklist" blocks the friend on the server; the option then offers removal, which unblocks. */
    @Test
    public void blockAndUnblockFriend() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003401", "Me34");
        LoginEntity bob = befriend(me, AppTestSupport.register("13800003402", "Bob34", "secret123"));
        Activity card = Robolectric.buildActivity(PlatformFriendActivity.class, PlatformFriendActivity.createIntent(app(), bob.getUserId(), bob.getPhone(), bob.getIMId())).setup().get();
        idleUntil(() -> texts(card).contains("Bob34"));
        option(card, R.string.friend_dialog_add_black);
        idleUntil(() -> server.store().isBlocked(me.getUserId(), bob.getUserId()));
        // the server has it before the card has read the answer: let the answer arrive
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling, each with a 50 ms sleep, give about a second for the answer
            // to arrive while queued main-thread work runs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The option is expected to read remove-from-blacklist by now, which is why the card had
        // to see the answer first.
        option(card, R.string.friend_dialog_remove_black);
        idleUntil(() -> !server.store().isBlocked(me.getUserId(), bob.getUserId()));
    }

    /** Job 35: "delete friend", confirmed, ends the friendship on both sides and closes the card with the friend's phone. */
    @Test
    public void deleteFriend() throws Exception {
        LoginEntity me = AppTestSupport.signIn("13800003501", "Me35");
        LoginEntity bob = befriend(me, AppTestSupport.register("13800003502", "Bob35", "secret123"));
        syncLocalFriends();
        Activity card = Robolectric.buildActivity(PlatformFriendActivity.class, PlatformFriendActivity.createIntent(app(), bob.getUserId(), bob.getPhone(), bob.getIMId())).setup().get();
        idleUntil(() -> texts(card).contains("Bob35"));
        option(card, R.string.friend_delete);
        // The confirm dialog is the latest one shown, and "sure" is searched in its own window.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.sure));
        idleUntil(card::isFinishing);
        assertFalse(server.store().areFriends(me.getUserId(), bob.getUserId()));
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals(bob.getPhone(), shadowOf(card).getResultIntent().getStringExtra("friend_phone"));
        // queryByHelper yields null when no row matches, so the local row for bob must be gone.
        assertNull(Database.getInstance().queryByHelper(FriendEntity.class, FriendDao.getByPhone(bob.getPhone())));
    }

    /** Job 36: a phone contact's card: name, gender, email, company, job and city (from the city picker) saved on the server. */
    @Test
    public void editPhoneContactDetails() throws Exception {
        AppTestSupport.signIn("13800003601", "Me36");
        String contact = "13800003609";
        // Only a phone number is passed, and no user with that number was registered.
        Activity card = Robolectric.buildActivity(ContactFriendActivity.class, ContactFriendActivity.createIntent(app(), null, contact, null)).setup().get();
        // The form's binding is found from its first EditText. As the assertions show, text in
        // etAddress is saved as the name, etNickName as the company and etRemark as the job.
        FriendInfoBinding2 form = DataBindingUtil.findBinding(find(root(card), EditText.class));
        FriendDetailViewModel2 model = (FriendDetailViewModel2) field(card, "viewModel");
        // Waits for the view model's loading flag to clear before typing.
        idleUntil(() -> !model.loading.get());
        form.etAddress.setText("Joe");
        form.etEmail.setText("joe@example.com");
        form.etNickName.setText("Acme");
        form.etRemark.setText("Chef");
        click(root(card), app().getString(R.string.friend_gender_female));
        click(root(card), app().getString(R.string.friend_contact_city));
        Intent picker = shadowOf(app()).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries a province and a city entity. The card joins their names
        // with a space, and the city code 440300 is what the server stores as regCityCode.
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(CityDataParser.KEY_PROVINCE, city("440000", "广东省"))
                .putExtra(CityDataParser.KEY_CITY, city("440300", "深圳市")));
        idleUntil(() -> texts(card).contains("广东省 深圳市"));
        click(root(card), app().getString(R.string.save));
        // Once the details report the typed name, the save has reached the server.
        idleUntil(() -> "Joe".equals(details(contact).getName()));
        FriendEntity saved = details(contact);
        assertEquals("joe@example.com", saved.getEmail());
        assertEquals("Acme", saved.getCompany());
        assertEquals("Chef", saved.getJob());
        assertEquals("FEMALE", saved.getGender());
        assertEquals(440300, saved.getRegCityCode());
    }

    /**
     * Builds the entity the city picker returns in its extras, with only the code and name set.
     */
    static CityEntity city(String code, String name) {
        CityEntity city = new CityEntity();
        city.setCode(code);
        city.setName(name);
        return city;
    }

    /** Opens the card's "more" sheet and taps the option. */
    static void option(Activity card, int text) {
        // The sheet is a dialog, so the option is searched in the latest dialog's window, not in
        // the card's window.
        click(root(card), app().getString(R.string.friend_more));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(text));
    }

    /**
     * Fetches the friend's details from the server by phone alone. An interrupt becomes an
     * AssertionError, so callers declare no checked exception.
     */
    static FriendEntity details(String phone) {
        try {
            return (FriendEntity) send(FriendEntity.class, FriendService.getFriendDetails(null, phone, null))[1];
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** In the member picker the screen started: ticks the named friends, confirms, hands the result back. */
    static Intent pickMembers(Activity caller, String... names) throws Exception {
        // Takes the picker's intent off the queue, so the picker must be the next started
        // activity.
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AddMemberActivity.class, pick).setup().get();
        // Each name click toggles that friend in the picker.
        for (String name : names) click(root(picker), name);
        click(root(picker), app().getString(R.string.accomplish));
        // The picker must finish as soon as the choice is confirmed, so its result is ready to
        // hand back.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling runs the work the caller posts while handling the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return pick;
    }

    static List<String> members(String tagId) throws Exception {
        // Phones of the tag's members as the server lists them, requested for the signed-in user's
        // id taken from App.userId.
        return ((FriendListByTagEntity) send(FriendListByTagEntity.class, FriendTagListService.getFriendListByTag(tagId, App.userId))[1]).getPhoneList();
    }

    /** The local friend table as the app's sync fills it (home screen or a pull on the friend list). */
    static void syncLocalFriends() throws Exception {
        // Asks the server for friend changes and runs the SQL helpers that FriendDao builds from
        // them against the local database.
        SyncFriendsEntity changes = (SyncFriendsEntity) send(SyncFriendsEntity.class, FriendService.syncFriends(""))[1];
        Database.getInstance().execSQLByHelpers(FriendDao.syncFriends(changes).toArray(new com.alretix.android.yuri.db.SQLHelper[0]));
    }

    static TextView textView(View root, String text) {
        // Finds the first visible TextView whose whole text equals the string, in depth-first
        // order. The predicate adds hits as a side effect, and the collected texts list is
        // discarded.
        List<View> hits = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && hits.add(v));
        assertFalse("no view shows " + text, hits.isEmpty());
        return (TextView) hits.get(0);
    }

    /** A phone-contacts provider for the run: Robolectric has none. Columns by name, unknown ones empty. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is a display name followed by a number. The array is set by a test before the
         * provider is registered; because it is static, the rows stay for later tests in the same
         * run until replaced.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the requested columns, so the caller must pass a projection.
            // The uri, selection and sort order are ignored, and every row is returned.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i]) ? row[0]
                            : ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Writes and type lookups are not supported and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** other asks me to be friends (as the app does for other), then I accept. */
    static LoginEntity befriend(LoginEntity me, LoginEntity other) throws Exception {
        // Returns other, so a call can wrap register and hand back the new friend.
        AppTestSupport.befriend(other, me);
        return other;
    }

    static void ok(Object[] result) {
        // Element 0 of a send result is the outcome and element 2 its message, which is shown when
        // the outcome is not SUCCESS.
        assertEquals(String.valueOf(result[2]), ResultEnum.SUCCESS, result[0]);
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Object field(Object target, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, so private fields of framework
        // bases such as mListener are found. A subclass field hides a same-named field above it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** The texts of the visible TextViews of the activity's window. */
    static List<String> texts(Activity activity) {
        // Texts are listed in depth-first order, with duplicates kept and empty texts skipped.
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, null);
        return out;
    }

    /** Clicks the view the visible text labels (android:labelFor), or the nearest clickable view holding it. */
    static void click(View root, String text) {
        View v = textView(root, text);
        // A label with labelFor is replaced by the view it names before the climb.
        if (v.getLabelFor() != View.NO_ID) v = labelled(v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // A radio button takes the tap itself (checked-change listeners), with no click listener.
        assertTrue(v.performClick() || v instanceof android.widget.Checkable);
        // Idling the main looper runs the work the click posted before the test continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view a label names with android:labelFor: the nearest one around the label. */
    static View labelled(View label) {
        // Searches the label itself and then each ancestor for the named id, so the nearest match
        // wins when rows repeat the same id.
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View target = v.findViewById(label.getLabelFor());
            if (target != null) return target;
        }
        throw new AssertionError("nothing labelled by " + ((TextView) label).getText());
    }

    static <T extends View> T find(View root, Class<T> type) {
        List<View> hits = new ArrayList<>();
        // Finds the first visible instance in depth-first order, including the root itself.
        collect(root, new ArrayList<>(), v -> type.isInstance(v) && hits.add(v));
        assertFalse("no " + type.getSimpleName(), hits.isEmpty());
        return type.cast(hits.get(0));
    }

    private static void collect(View view, List<String> texts, java.util.function.Predicate<View> visit) {
        // A view that is not VISIBLE hides its whole subtree from both visit and the text list.
        if (view.getVisibility() != View.VISIBLE) return;
        // visit runs on every visible view, whether or not it shows text, and its result is
        // ignored.
        if (visit != null) visit.test(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, visit);
    }
}
