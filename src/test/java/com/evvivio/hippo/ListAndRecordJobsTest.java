// Tests of the list, mine, personal information, recharge, records, share and invite jobs, and the rules of paying the list.
package com.evvivio.hippo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evvivio.hippo.activity.BidDetailActivity;
import com.evvivio.hippo.activity.BidRecordActivity;
import com.evvivio.hippo.activity.HippoMainActivity;
import com.evvivio.hippo.activity.PersonalInformationActivity;
import com.evvivio.hippo.activity.RechargeCentreActivity;
import com.evvivio.hippo.activity.RechargeRecordActivity;
import com.evvivio.hippo.activity.ShareMyOrderActivity;
import com.evvivio.hippo.activity.ShareRecordActivity;
import com.evvivio.hippo.activity.ShippingAddressActivity;
import com.evvivio.hippo.activity.WinningRecordActivity;
import com.evvivio.hippo.bus.MyListChange;
import com.evvivio.hippo.fragment.MyListFragment;
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.util.PreferenceStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test sets its data up through post and the backend's own methods, then checks the screens
 * and, where a screen changes money or rounds, the backend's answers too.
 */
public class ListAndRecordJobsTest extends AppTest {

    /**
     * Base64 text of a PNG, which png() writes to a file to answer picture pickers.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void myListShowsRefreshesDeletesAndPays() {
        String phone = loggedInUser();
        // Two shares of product 4 go into the list before the main screen opens, so the list tab
        // loads them by itself.
        add(4, 2);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView list = listTab(main);
        assertTrue(runUntil(() -> "2".equals(text(list, 0, R.id.tv_content))));
        add(6, 1);
        // The second product is added without the screen's knowledge; posting MyListChange is what
        // the test relies on to make the list show both rows.
        EventBus.getDefault().post(new MyListChange());
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        // Deleting row 1 leaves only product 4's row.
        item(list, 1).findViewById(R.id.iv_delete).performClick();
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 1));
        backend.setCoins(phone, 5);
        click(main, R.id.buPay);
        // Five coins pay for the two shares left, leaving 3 in the stored profile and an empty
        // list.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 0 && PreferenceStore.getFloat("submoney") == 3f));
    }

    @Test
    public void mineShowsTheProfileAndOpensItsEntries() {
        String phone = loggedInUser();
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMine);
        // The name field shows the user's phone number.
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        TextView coins = main.findViewById(R.id.tv_mine_coin);
        // Coins show as a float's text, hence 0.0 and 12.0. setCoins changes only the backend, so
        // getInfor is called to fetch the profile again.
        assertEquals("0.0", coins.getText().toString());
        backend.setCoins(phone, 12);
        GetInformation.getInfor(main);
        assertTrue(runUntil(() -> "12.0".equals(coins.getText().toString())));
        click(main, R.id.rl_mine_message);
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.ll_RechargeRebate);
        assertEquals(RechargeCentreActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void personalInformationSavesNamePhoneQqAndHeadPhoto() throws IOException {
        loggedInUser();
        // headimg is cleared first, so the later value can only come from this test's upload.
        PreferenceStore.putString("headimg", "");
        PersonalInformationActivity info = open(PersonalInformationActivity.class, new Intent());
        click(info, R.id.myName);
        answerDialog("Hippo T3");
        // A fresh number differs from the login phone, so the stored value shows that the change
        // was saved.
        String phone = newPhone();
        click(info, R.id.myPhoneNum);
        answerDialog(phone);
        click(info, R.id.myQQ);
        answerDialog("12345678");
        click(info, R.id.myIcon);
        // The photo album entry starts a picker; receiveResult answers it with a file Uri of the
        // PNG, as if a picture had been chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().setData(png(info)));
        // Lets any request started by the pick end and be handled before finish is pressed.
        settle();
        click(info, R.id.buFinish);
        assertTrue(runUntil(() -> info.isFinishing() && "Hippo T3".equals(PreferenceStore.getString("username"))));
        assertEquals("12345678", PreferenceStore.getString("qq"));
        assertEquals(phone, PreferenceStore.getString("userphone"));
        String head = PreferenceStore.getString("headimg");
        // The stored head picture becomes a path under /Images, named u followed by digits and an
        // extension.
        assertTrue(head, head.matches(".*/Images/u\\d+\\.\\w+"));
    }

    @Test
    public void rechargePaidByAlipayAddsCoinsAndRefreshesTheProfile() {
        loggedInUser();
        RechargeCentreActivity recharge = open(RechargeCentreActivity.class, new Intent());
        // The third amount is chosen, and the screen shows 50 coins for it.
        item(recharge.findViewById(R.id.recyclerView), 2).performClick();
        assertEquals("50", ((TextView) recharge.findViewById(R.id.tvCoin)).getText().toString());
        click(recharge, R.id.cbZhi);
        PrintStream log = ShadowLog.stream;
        Pattern order = Pattern.compile("out_trade_no=(R\\d+)&");
        // Alipay's notice of the paid order reaches the server before the app hears the answer
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                Matcher m = order.matcher(line);
                if (m.find()) {
                    backend.confirmPayment(m.group(1));
                }
            }
        };
        // Makes PayTask report 9000 for this test. The finally block sets it back to 6001 and
        // restores the log stream, so later tests neither pay nor have their log lines read.
        PayTask.setResultStatusForTest("9000");
        try {
            click(recharge, R.id.buRecharge);
            // The test expects 55 stored coins once the app has refreshed the profile after the
            // 50-coin order.
            assertTrue(runUntil(() -> PreferenceStore.getFloat("submoney") == 55f));
        } finally {
            PayTask.setResultStatusForTest("6001");
            ShadowLog.stream = log;
        }
    }

    @Test
    public void rechargeRecordsShowPaidOrdersPageByPage() {
        loggedInUser();
        for (int k = 0; k < 21; k++) {
            // Each order is created through the Alipay recharge endpoint and then confirmed,
            // making 21 paid orders of 10 coins each.
            backend.confirmPayment(first("/Recharge/AddZFBRecharge.ashx", "userid", uid(), "rechargemoney", "10").get("ordernum").getAsString());
        }
        RecyclerView list = open(RechargeRecordActivity.class, new Intent()).findViewById(R.id.recyclerView);
        // The first page holds 20 orders, so the 21st has to come from the next page.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 20));
        assertTrue(text(list, 0, R.id.tvMoney).endsWith("10撸币"));
        failedPageLoadsOnNextScroll(list, 20, () -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void bidRecordsShowTheRoundsJoinedInThreeTabs() {
        String phone = loggedInUser();
        buy(phone, 3, 1);
        ViewPager pager = open(BidRecordActivity.class, new Intent()).findViewById(R.id.vp);
        // Three tabs; moving the pager to the last one gives its fragment a view, after which all
        // three lists are read.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        RecyclerView all = tab(pager, 0), onSale = tab(pager, 1), announced = tab(pager, 2);
        // The one share of product 3 shows in the all tab and once in the on-sale tab, while the
        // announced tab hides its list.
        assertTrue(runUntil(() -> text(all, 0, R.id.tvTitle).contains("智能手机") && onSale.getAdapter().getItemCount() == 1
                && announced.getVisibility() == View.GONE));
    }

    @Test
    public void bidRecordsShowAFullPageAfterAnEmptyOneAndRetryAFailedPage() {
        String phone = loggedInUser();
        ViewPager pager = open(BidRecordActivity.class, new Intent()).findViewById(R.id.vp);
        RecyclerView all = tab(pager, 0);
        // With no records the list is hidden, so GONE marks the empty first page.
        assertTrue(runUntil(() -> all.getVisibility() == View.GONE));
        // Eleven won rounds are added after the empty page; the tab's fragment is then refreshed
        // through its OnRefreshListener, and its first page shows 10 of them.
        for (int k = 0; k < 11; k++) {
            winRound(phone);
        }
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).onRefresh();
        assertTrue(runUntil(() -> all.getVisibility() == View.VISIBLE && all.getAdapter().getItemCount() == 10));
        failedPageLoadsOnNextScroll(all, 10, () -> all.getAdapter().getItemCount() > 10);
    }

    @Test
    public void aBidRecordsTabLeftWhileItLoadsShowsItsRecordsOnReturn() throws IOException {
        buy(loggedInUser(), 3, 1);
        String port = System.getProperty("http.proxyPort");
        ViewPager pager;
        // the backend takes the requests but answers none: the first tab's load is still open when it is left
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            pager = open(BidRecordActivity.class, new Intent()).findViewById(R.id.vp);
            pager.setCurrentItem(2, false);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // settle lets the ended request's failure be handled before the test returns to the first
        // tab.
        settle();
        pager.setCurrentItem(0, false);
        RecyclerView all = tab(pager, 0);
        // Back on the first tab, the bought product must show.
        assertTrue(runUntil(() -> text(all, 0, R.id.tvTitle).contains("智能手机")));
    }

    @Test
    public void winningRecordsConfirmAddressShareAndOpenTheRound() {
        String phone = loggedInUser();
        // Ten won rounds fill a first page; the round won after them, whose id is kept, is
        // expected at row 0.
        for (int k = 0; k < 10; k++) {
            winRound(phone);
        }
        int id = winRound(phone);
        post("/Personal/AddAddress.ashx", "userid", uid(), "username", "T3", "userphone", phone, "province", "P", "city", "C",
                "country", "D", "address", "Road 1", "isdefault", "1");
        // The id of the address just added, handed back below as the address picker's result.
        int address = first("/Personal/GetMyAddress.ashx", "userid", uid()).get("addressid").getAsInt();
        WinningRecordActivity prizes = open(WinningRecordActivity.class, new Intent().putExtra(WinningRecordActivity.EXTRA_KEY, WinningRecordActivity.TYPE_WINNING));
        RecyclerView list = prizes.findViewById(R.id.recyclerView);
        // A won prize without an address shows this prompt where the shipment number goes.
        assertTrue(runUntil(() -> "请确认收货地址".equals(text(list, 0, R.id.tvShipmentNumber))));
        item(list, 0).findViewById(R.id.tvShipmentNumber).performClick();
        Intent pick = nextStarted(prizes);
        assertEquals(ShippingAddressActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the address id back under change01; the shipment number then shows
        // SH followed by the round's id.
        shadowOf(prizes).receiveResult(pick, 0, new Intent().putExtra("change01", address));
        assertTrue(runUntil(() -> ("物流单号：SH" + id).equals(text(list, 0, R.id.tvShipmentNumber))));
        item(list, 0).findViewById(R.id.buShareNow).performClick();
        // Share now starts a chooser; the send intent it wraps carries a link to the prize's share
        // page with this raidersid.
        Intent send = nextStarted(prizes).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("SharePrize.html?raidersid=" + id));
        item(list, 0).findViewById(R.id.buShare).performClick();
        // buShare passes the raidersid as an int, while rlOther below passes it as a string under
        // the same key.
        assertEquals(id, nextStarted(prizes).getIntExtra(BidDetailActivity.RAIDERS_ID_KEY, 0));
        item(list, 0).findViewById(R.id.rlOther).performClick();
        Intent round = nextStarted(prizes);
        assertEquals(BidDetailActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("" + id, round.getStringExtra(BidDetailActivity.RAIDERS_ID_KEY));

        // Eleven prizes make 11 rows, and the first page shows 10 of them.
        failedPageLoadsOnNextScroll(list, 10, () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void shareMyOrderSendsTextAndPictureToShareRecords() throws IOException {
        String phone = loggedInUser();
        int id = winRound(phone);
        ShareMyOrderActivity share = open(ShareMyOrderActivity.class, new Intent().putExtra(BidDetailActivity.RAIDERS_ID_KEY, id));
        RecyclerView pictures = share.findViewById(R.id.recyclerView);
        // The picture list starts with one item whose fiv view starts the picker; a picked picture
        // makes it two items.
        item(pictures, 0).findViewById(R.id.fiv).performClick();
        shadowOf(share).receiveResult(nextStarted(share), Activity.RESULT_OK, new Intent().setData(png(share)));
        assertTrue(runUntil(() -> pictures.getAdapter().getItemCount() == 2));
        String words = "prize of round " + id;
        type(share, R.id.etContent, words);
        click(share, R.id.buSubmit);
        assertTrue(runUntil(share::isFinishing));
        // Opened with an empty type extra; this share is expected at row 0.
        ShareRecordActivity records = open(ShareRecordActivity.class, new Intent().putExtra("type", ""));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> words.equals(text(list, 0, R.id.record_content_item))));
        assertEquals(1, ((RecyclerView) item(list, 0).findViewById(R.id.record_picture)).getAdapter().getItemCount());
    }

    @Test
    public void inviteFromMineOffersTheShareChooser() {
        loggedInUser();
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMine);
        click(main, R.id.rl_invite);
        Intent chooser = nextStarted(main);
        // The invite wraps an ACTION_SEND intent in a chooser, which is read back from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Shares/SharePage.html?") && text.contains("userid=" + uid()) && text.contains("addtype=3"));
    }

    @Test
    public void listCountChangesAndPaymentRefusals() {
        String phone = loggedInUser();
        add(3, 1);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView list = listTab(main);
        item(list, 0).findViewById(R.id.ivModify).performClick();
        answerDialog("3");
        // The count typed into the dialog replaces the row's count, here 1 becomes 3.
        assertTrue(runUntil(() -> "3".equals(text(list, 0, R.id.tv_content))));
        backend.setCoins(phone, 2);
        click(main, R.id.buPay);
        // Two coins do not pay for three shares, so the payment is refused with a toast.
        assertTrue(toastShows("撸币不足"));
        // Strips every non-digit from the remaining-shares text, so a label holding 7 gives 7.
        int left = Integer.parseInt(text(list, 0, R.id.tv_remaining).replaceAll("\\D", ""));
        item(list, 0).findViewById(R.id.ivModify).performClick();
        answerDialog("" + (left + 1));
        assertTrue(runUntil(() -> ("" + (left + 1)).equals(text(list, 0, R.id.tv_content))));
        backend.setCoins(phone, left + 1);
        click(main, R.id.buPay);
        // Asking for one share more than are left is refused with a toast naming the shares left,
        // even with enough coins; the coins and the row stay.
        assertTrue(toastShows("智能手机只剩" + left + "份"));
        assertEquals(left + 1, first("/Personal/GetPersonalInfo.ashx", "userid", uid()).get("submoney").getAsInt());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void payingAWholeRoundDrawsAWinnerAndOpensTheNextRound() {
        String phone = loggedInUser();
        // A round with no share sold, so buying allnum shares buys all of it.
        JsonObject round = freshRound(phone, 1);
        int id = round.get("raidersid").getAsInt(), all = round.get("allnum").getAsInt();
        add(1, all);
        backend.setCoins(phone, all);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView list = listTab(main);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 1));
        click(main, R.id.buPay);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 0));
        // The backend gave the user one number per share, and the drawn winning number must be one
        // of them.
        List<String> numbers = backend.shareNumbers(phone, id);
        assertEquals(all, numbers.size());
        // The first of product 1's past rounds is the one just drawn.
        JsonObject announced = first("/Raiders/GetHistoryRaiders.ashx", "proid", "1", "pageindex", "1");
        assertEquals(id, announced.get("raidersid").getAsInt());
        assertTrue(numbers.contains(announced.get("winnumber").getAsString()));
        // The next round on sale is new, has no share sold and is numbered one higher.
        JsonObject next = detail(1);
        assertNotEquals(id, next.get("raidersid").getAsInt());
        assertEquals(0, next.get("nownum").getAsInt());
        assertEquals(round.get("raidersNumber").getAsInt() + 1, next.get("raidersNumber").getAsInt());
        // The round also heads the user's prizes.
        assertEquals(id, first("/Raiders/MyPrize.ashx", "userid", uid()).get("raidersid").getAsInt());
    }

    @Test
    public void unpaidAlipayLeavesTheCoinsUnchanged() {
        String phone = loggedInUser();
        backend.setCoins(phone, 7);
        RechargeCentreActivity recharge = open(RechargeCentreActivity.class, new Intent());
        // No status is set here, so PayTask reports whatever it holds outside the recharge test,
        // whose finally block sets it to 6001.
        item(recharge.findViewById(R.id.recyclerView), 0).performClick();
        click(recharge, R.id.cbZhi);
        int toasts = ShadowToast.shownToastCount();
        click(recharge, R.id.buRecharge);
        // The test waits only for a toast to arrive; its text is not checked.
        assertTrue(runUntil(() -> ShadowToast.shownToastCount() > toasts));
        settle();
        // The backend keeps the 7 coins and lists no money record, and the stored profile keeps
        // the 0 read at login because setCoins changed only the backend.
        assertEquals(7, first("/Personal/GetPersonalInfo.ashx", "userid", uid()).get("submoney").getAsInt());
        assertEquals("[]", JsonParser.parseString(post("/Personal/MyMoneyList.ashx", "userid", uid())).getAsJsonObject().get("data").toString());
        assertEquals(0f, PreferenceStore.getFloat("submoney"), 0f);
    }

    // Helpers

    private static String uid() {
        return "" + PreferenceStore.getInt("userid");
    }

    private JsonObject first(String path, String... params) {
        // The first entry of the answer's data array; an empty array throws
        // IndexOutOfBoundsException.
        return JsonParser.parseString(post(path, params)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonObject detail(int proid) {
        return first("/Raiders/GetRaidersDetail.ashx", "proid", "" + proid);
    }

    private void add(int proid, int count) {
        post("/Raiders/AddShoppingCar.ashx", "userid", uid(), "pid", "" + proid, "procount", "" + count);
    }

    private void buy(String phone, int proid, int count) {
        // Coins are set to exactly the share count, so each purchase spends them all; the tests
        // take one coin per share.
        backend.setCoins(phone, count);
        add(proid, count);
        post("/Raiders/PayShoppingCar.ashx", "userid", uid());
    }

    /** The product's round on sale, with no share sold: a round that others began is bought up first. */
    private JsonObject freshRound(String phone, int proid) {
        JsonObject round = detail(proid);
        // A round others have begun is finished with its remaining subnum shares, and the next
        // round, with none sold, is then read.
        if (round.get("nownum").getAsInt() > 0) {
            buy(phone, proid, round.get("subnum").getAsInt());
            round = detail(proid);
        }
        return round;
    }

    /** The user buys a whole round of product 2 and so wins it; answers its raidersid. */
    private int winRound(String phone) {
        JsonObject round = freshRound(phone, 2);
        // Buying all allnum shares of an unsold round gives this user every share, so the draw
        // picks them.
        buy(phone, 2, round.get("allnum").getAsInt());
        return round.get("raidersid").getAsInt();
    }

    private static RecyclerView listTab(HippoMainActivity main) {
        // click idles the main looper, so the list fragment is looked up without waiting;
        // findFirst().get() throws if it is absent.
        click(main, R.id.tvList);
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyListFragment).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView tab(ViewPager pager, int i) {
        // Does not wait: the tab's fragment must already have a view, or getView() answers null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    private static View item(RecyclerView list, int i) {
        // Does not scroll, so the row must already be laid out.
        assertTrue("row " + i, runUntil(() -> list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(RecyclerView list, int i, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        // Answers an empty string while the row is not bound, so it can be polled inside runUntil
        // without throwing.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Offline, the page after the rows shown fails to load; scrolled to their end once more, it loads. */
    private static void failedPageLoadsOnNextScroll(RecyclerView list, int shown, BooleanSupplier loaded) {
        // Offline, reaching the last shown row asks for the next page, which fails.
        offline(() -> list.scrollToPosition(shown - 1));
        assertEquals("a page that failed", shown, list.getAdapter().getItemCount());
        // Scrolls to the top and runs the looper once, so the next scroll to the end counts as
        // reaching it again.
        list.scrollToPosition(0);
        runUntil(() -> true);
        list.scrollToPosition(shown - 1);
        assertTrue("the page that failed loads on the next scroll", runUntil(loaded));
    }

    /** Waits until no request of the app is open and its answer has been handled. */
    private static void settle() {
        runUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        runUntil(() -> true);
    }

    /** Types the text into the latest dialog's edit field and presses its positive button. */
    private static void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's view tree gets the text.
        editIn(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Searches depth first in child order and stops at once for a view that is not a
        // ViewGroup; it answers null when no EditText is found, and answerDialog's setText then
        // fails.
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            EditText found = editIn(((ViewGroup) view).getChildAt(k));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Uri png(Activity activity) throws IOException {
        // nanoTime in the name gives each picked picture its own file in the activity's files
        // directory.
        File file = new File(activity.getFilesDir(), "picked" + System.nanoTime() + ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        // The picker's result carries this file Uri as the chosen picture.
        return Uri.fromFile(file);
    }
}
