/*
 * Exercises the add-friends screen, which is opened from the home action-bar popup, through its
 * four ways of finding people: search by user or pet name, the device phonebook, Weibo, and
 * reading a QR code from a picked photo. Each test gets a fresh API server. SocialRun tracks
 * screens during setup and leaves them all during teardown. The phonebook test registers PhoneBook
 * under the contacts authority, so the app's contact queries read rows from a static array. The QR
 * tests skip the real photo picker: they write a PNG to the app's image path and return an OK
 * result naming that file.
 */
package co.welvonix.welvonix.home.user.friend;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.server.WelvonixApiServer;
import co.welvonix.utils.Utils;
import co.welvonix.welvonix.AppRun;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SearchActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.QrcodeActivity;
import co.welvonix.welvonix.home.user.SocialRun;
import co.welvonix.welvonix.home.user.UserProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Find and add friends: search users and pets, the phonebook, Weibo friends, a scanned QR card. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {

    private WelvonixApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        SocialRun.trackScreens();
    }

    @After
    public void stopServer() {
        SocialRun.leaveAll();
        server.stop();
    }

    @Test
    public void aUserFoundByNameIsFollowedAndAPetFoundByNameShowsItsOwner() throws Exception {
        Activity add = openAddFriends();
        add.findViewById(R.id.layout_search).performClick();
        SearchActivity search = (SearchActivity) AppRun.next(add);
        ((TextView) search.findViewById(R.id.edittext)).setText("喵");
        search.findViewById(R.id.image_search).performClick();
        ListView users = (ListView) search.findViewById(R.id.listview_user);
        // Search results arrive asynchronously. The test therefore waits until exactly one user
        // row is adapted, and fails if that takes too long.
        AppRun.until(() -> users.getAdapter().getCount() == 1, 3000);
        // Calling getView with a null convertView builds a fresh row, so its texts and follow
        // button can be used without laying out the list.
        android.view.View row = users.getAdapter().getView(0, null, users);
        assertTrue(SocialRun.textsOf(row).contains("喵小姐"));
        row.findViewById(R.id.image_follow).performClick();
        String mimi = uidOf(SocialRun.MIMI);
        // The follow is confirmed from the server's record of the current user, not from the state
        // of the button.
        AppRun.until(() -> SocialRun.me(server).contains(mimi), 3000);
        assertTrue(new Gson().fromJson(SocialRun.me(server), NewUser.class).follow_id_list.contains(mimi));

        ((TextView) search.findViewById(R.id.edittext)).setText("阿黄");
        // The same text field is used, but this button searches pets. A pet row must show both the
        // pet's name and its owner's name.
        search.findViewById(R.id.text_search_pet).performClick();
        ListView pets = (ListView) search.findViewById(R.id.listview_pet);
        AppRun.until(() -> pets.getAdapter().getCount() == 1, 3000);
        String pet = SocialRun.textsOf(pets.getAdapter().getView(0, null, pets));
        assertTrue(pet, pet.contains("阿黄的主人") && pet.contains("阿黄"));
    }

    @Test
    public void thePhonebookFindsTheUsersRegisteredWithItsNumbersUnderTheirContactNames() throws Exception {
        // Each row is a display name and a number. The three numbers come in different formats,
        // and only one of them must match a registered user.
        PhoneBook.rows = new String[][] {{"老黄", "+86 138-0013-8001"}, {"楼下超市", "13912345678"}, {"物业", "010-8888"}};
        ProviderInfo info = new ProviderInfo();
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to
        // PhoneBook instead of the platform contacts provider.
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneBook.class).create(info);

        Activity add = openAddFriends();
        add.findViewById(R.id.layout_phonebook).performClick();
        AddPhonebookFriendsActivity phonebook = (AddPhonebookFriendsActivity) AppRun.next(add);
        AppRun.until(() -> AddPhonebookFriendsActivity.getUsers(phonebook).size() > 0, 3000);
        // Three contacts give exactly one match. The contact without a registered account must not
        // appear.
        assertEquals(1, AddPhonebookFriendsActivity.getUsers(phonebook).size());
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) phonebook.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        android.view.View friend = AddPhonebookFriendsActivity.getAdapter(phonebook).getView(0, null, list);
        String row = SocialRun.textsOf(friend);
        // The row combines the registered user's own name with the name the contact has in the
        // phonebook, and shows that user's gender icon.
        assertTrue(row, row.contains("阿黄的主人") && row.contains("老黄"));
        assertEquals(R.drawable.male, Shadows.shadowOf(((android.widget.ImageView) friend.findViewById(R.id.image_gender)).getDrawable()).getCreatedFromResId());

        // Clicking at position getHeaderViewsCount skips the pull-to-refresh header, so the first
        // contact row is the one clicked.
        AppRun.clickRow(list, list.getHeaderViewsCount());
        assertEquals(uidOf(SocialRun.HUANG), AppRun.next(phonebook).getIntent().getStringExtra("userId"));
    }

    @Test
    public void weiboFriendsAskForAWeiboAccountFirst() throws Exception {
        Activity add = openAddFriends();
        add.findViewById(R.id.layout_weibo).performClick();
        assertEquals(add.getString(R.string.need_bind_weibo), SocialRun.dialogMessage());
        // With no Weibo account bound, the only response is a dialog; no screen is started.
        assertEquals(null, AppRun.waitForStart(add, 300));
    }

    @Test
    public void aPictureOfAFriendsQrCardOpensTheirProfile() throws Exception {
        Activity add = openAddFriends();
        add.findViewById(R.id.layout_scan).performClick();
        Activity scan = AppRun.next(add);
        scan.findViewById(R.id.actionbar_image).performClick();
        // pick is the photo-picker request. The chosen photo is later delivered against this
        // intent.
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(scan).getNextStartedActivity();

        String mimi = uidOf(SocialRun.MIMI);
        NewUser card = new NewUser();
        card.uid = mimi;
        card.name = "喵小姐";
        // The friend's own card is rendered in QrcodeActivity from a user JSON holding just uid
        // and name. The scanned code is therefore exactly what that screen encodes for the user.
        Intent qrcode = new Intent(scan, QrcodeActivity.class).putExtra("user", new Gson().toJson(card));
        QrcodeActivity friendsCard = (QrcodeActivity) AppRun.open(qrcode);
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) friendsCard.findViewById(R.id.layout_show)
                .findViewById(R.id.image_share_qrcode)).getDrawable()).getBitmap();
        String picture = Utils.getImagePath(scan);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // onWhite replaces transparent pixels with white before the image is saved.
            onWhite(code).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result names the saved PNG under photoPath as the picked photo. Decoding must lead
        // to the profile of the uid on the card.
        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", picture));
        Activity profile = AppRun.next(scan);
        assertTrue(profile instanceof UserProfileActivity);
        assertEquals(mimi, profile.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aPictureOfACodeReadingJustJsonIsNotRecognized() throws Exception {
        Activity add = openAddFriends();
        add.findViewById(R.id.layout_scan).performClick();
        Activity scan = AppRun.next(add);
        scan.findViewById(R.id.actionbar_image).performClick();
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(scan).getNextStartedActivity();

        // A valid 200 x 200 QR symbol whose payload is just the word json. It decodes without
        // error, but the content is not a user card.
        BitMatrix matrix = new QRCodeWriter().encode("json", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Dark modules become opaque black and light modules opaque white, so this bitmap
                // needs no onWhite pass.
                code.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        String picture = Utils.getImagePath(scan);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", picture));
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        // A payload that is not recognized gives the scan_failed toast. The scan screen stays
        // open, and no further screen starts.
        assertEquals(scan.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertNull(AppRun.waitForStart(scan, 300));
    }

    /** The code as it shows on a card (its light modules over the card's white). */
    private static Bitmap onWhite(Bitmap code) {
        int width = code.getWidth();
        int height = code.getHeight();
        // One int per pixel, width times height entries, read row by row with a stride of width.
        int[] pixels = new int[width * height];
        code.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // 0 is fully transparent black in ARGB, and it becomes opaque white 0xFFFFFFFF. Dark
            // pixels keep their value, so the contrast a decoder needs is kept.
            if (pixels[i] == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private Activity openAddFriends() throws Exception {
        MainPageActivity home = AppRun.startLoggedIn(server);
        home.findViewById(R.id.actionbar_rightimage).performClick();
        // actionBarPopupView is read directly from the activity's field. The add-friend entry sits
        // in that popup, which appears after the right image is tapped.
        home.actionBarPopupView.findViewById(R.id.layout_add_friend).performClick();
        return AppRun.next(home);
    }

    private String uidOf(String phone) throws Exception {
        // Fetches the user JSON of the other seeded account whose key is passed in as phone, then
        // reads its uid.
        return new Gson().fromJson(new SocialRun.OtherUser(server, phone).get("user"), NewUser.class).uid;
    }

    /** The phone's address book: display name and number of each contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so a test can set the rows before the provider instance exists. It defaults to
         * empty, meaning no contacts when a test sets nothing.
         */
        static String[][] rows = new String[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns follow the caller's projection. Selection, arguments and sort order are
            // ignored, so every query returns every contact.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The NUMBER column gets the number, and every other requested column gets the
                    // display name. For example, a projection of DISPLAY_NAME and NUMBER with the
                    // row name and 13912345678 yields that name and 13912345678.
                    values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
