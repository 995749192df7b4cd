// Tests of the bid home, daily sign-in, bidding from the grid, round detail, announcements, questions and share records.
package com.evvivio.hippo;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvivio.hippo.activity.AnnouncedActivity;
import com.evvivio.hippo.activity.BidDetailActivity;
import com.evvivio.hippo.activity.HippoMainActivity;
import com.evvivio.hippo.activity.LandActicity;
import com.evvivio.hippo.activity.QuestionAnswersActivity;
import com.evvivio.hippo.activity.ShareRecordActivity;
import com.evvivio.hippo.activity.WinningRecordActivity;
import com.evvivio.hippo.fragment.BidFragment;
import com.evvivio.hippo.fragment.MyListFragment;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.util.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.adapter.HeaderProductAdapter;
import app.adapter.TabPagerAdapter;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests drive the screens against the backend and take expected values from the same backend
 * endpoints through post, so most expectations follow the backend's data rather than fixed
 * numbers.
 */
public class BidJobsTest extends AppTest {

    @Test
    public void bidHomeShowsBannerMarqueeGridsAndTheLastTabTogglesItsSort() {
        View home = bidHome(open(HippoMainActivity.class, new Intent()));
        RecyclerView grid = grid(home, 0);
        // The first tab's grid holds all seven products once it has loaded.
        assertTrue("grid", runUntil(() -> grid.getAdapter().getItemCount() == 7));
        // Child 1 of the banner view is its caption TextView, read by index.
        TextView bannerLabel = (TextView) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(1);
        assertTrue("banner", runUntil(() -> "新品上架  1/2".equals(bannerLabel.getText().toString())));
        Set<String> notices = new HashSet<>();
        // Every notice of type 2 is collected as username plus product name, because which one the
        // marquee shows at the moment of the check is not fixed.
        for (JsonElement n : data(post("/Base/GetNewNotice.ashx", "noticetype", "2"))) {
            notices.add(field(n, "username") + field(n, "proname"));
        }
        TextView marquee = home.findViewById(R.id.tvMarquee);
        assertTrue("marquee", runUntil(() -> notices.contains(marquee.getText().toString())));

        TabLayout tabs = home.findViewById(R.id.bidHomeTab);
        // Three clicks on the last tab: the first sorts by share count with the most first, the
        // second reverses that and shows the doubt_up arrow, and the third goes back to most
        // first.
        clickTab(tabs, 4);
        RecyclerView last = grid(home, 4);
        assertTrue("most shares first", runUntil(() -> sortedByShares(last, true)));
        clickTab(tabs, 4);
        assertTrue("fewest shares first", runUntil(() -> sortedByShares(last, false)));
        ImageView arrow = tabs.getTabAt(4).getCustomView().findViewById(R.id.img_title);
        // Robolectric's shadow of the drawable records the resource it was created from, which
        // identifies the arrow picture.
        assertEquals(R.drawable.doubt_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        clickTab(tabs, 4);
        assertTrue("most shares first again", runUntil(() -> sortedByShares(last, true)));
    }

    @Test
    public void dailySignInAddsPointsAndRefreshesTheProfile() {
        loggedInUser();
        click(open(HippoMainActivity.class, new Intent()), R.id.Daily);
        // A fresh user reaches 10 points after one sign-in, read from PreferenceStore, so the
        // refreshed profile has also been stored.
        assertTrue("points", runUntil(() -> PreferenceStore.getInt("integral") == 10));
    }

    @Test
    public void bidFromTheGridAddsToTheListAndOpensItsTab() {
        loggedInUser();
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView grid = grid(bidHome(main), 0);
        assertTrue(runUntil(() -> grid.getAdapter().getItemCount() > 0));
        View item = item(grid, 0);
        String name = text(item, R.id.tvtitle);
        // The bid button inside the row is clicked directly; a click on the row itself opens the
        // detail screen instead.
        item.findViewById(R.id.buBid).performClick();
        MyListFragment list = fragment(main, MyListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The bid must both switch to the list tab and leave exactly one row there.
        assertTrue("list tab", runUntil(() -> list.isVisible() && rows.getAdapter().getItemCount() == 1));
        // The row's label ends with the product's name; what comes before it is not checked.
        assertTrue(text(item(rows, 0), R.id.tv_num_name).endsWith(name));
    }

    @Test
    public void roundDetailShowsPicturesProgressParticipantsAndBids() {
        String phone = loggedInUser();
        String uid = "" + PreferenceStore.getInt("userid");
        // One coin pays for the single share of product 5 bought below, so this user appears among
        // the round's participants.
        backend.setCoins(phone, 1);
        post("/Raiders/AddShoppingCar.ashx", "userid", uid, "pid", "5", "procount", "1");
        post("/Raiders/PayShoppingCar.ashx", "userid", uid);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView grid = grid(bidHome(main), 0);
        // Waits until the grid's products include this name, then opens the item at that index.
        assertTrue(runUntil(() -> names(grid).contains("电饭煲")));
        item(grid, names(grid).indexOf("电饭煲")).performClick();
        // nextStarted answers the intent the grid click started, and open builds the detail screen
        // from it as the system would.
        BidDetailActivity detail = open(BidDetailActivity.class, nextStarted(main));
        assertTrue("title", runUntil(() -> "电饭煲".equals(text(detail.getWindow().getDecorView(), R.id.detailTitle))));
        JsonObject round = data(post("/Raiders/GetRaidersDetail.ashx", "proid", "5")).get(0).getAsJsonObject();
        // Percent and remaining shares are compared with the backend's speed and subnum for the
        // same round.
        assertEquals(field(round, "speed") + "%", text(detail.getWindow().getDecorView(), R.id.detailPercent));
        assertEquals(field(round, "subnum"), text(detail.getWindow().getDecorView(), R.id.detailRemain));
        assertEquals("1/2", ((TextView) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(1)).getText().toString());
        ExpandableListView joins = detail.findViewById(R.id.expandableList);
        // The adapter's group 0 holds the participants, but its rows only appear as views after
        // expandGroup.
        assertTrue(runUntil(() -> joins.getExpandableListAdapter().getChildrenCount(0) > 0));
        joins.expandGroup(0);
        assertTrue("participants", runUntil(() -> joins.getChildCount() > 1));
        // View 0 is the group header, so view 1 is the first participant: this user, shown by
        // phone number.
        assertEquals(phone, text(joins.getChildAt(1), R.id.tvName));

        click(detail, R.id.rlHistory);
        Intent history = nextStarted(detail);
        assertEquals(AnnouncedActivity.class.getName(), history.getComponent().getClassName());
        // The product id travels as an int extra under PROJECT_ID_KEY.
        assertEquals(5, history.getIntExtra(BidDetailActivity.PROJECT_ID_KEY, 0));
        click(detail, R.id.rlShare);
        Intent shares = nextStarted(detail);
        assertEquals(ShareRecordActivity.class.getName(), shares.getComponent().getClassName());
        assertEquals(5, shares.getIntExtra(BidDetailActivity.PROJECT_ID_KEY, 0));

        click(detail, R.id.buAddList);
        // Adding to the list puts one share of the product into the backend's list.
        assertTrue("added", runUntil(() -> "1".equals(listCount(uid))));
        click(detail, R.id.buBidNow);
        // Bid now closes the detail screen and switches the main screen to its list tab, raising
        // the same list row to two shares.
        assertTrue("bid now", runUntil(detail::isFinishing));
        assertTrue("list tab", runUntil(fragment(main, MyListFragment.class)::isVisible));
        assertEquals("2", listCount(uid));
    }

    @Test
    public void announcementsShowLatestWinnersAndAProductsHistory() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.Announcement);
        RecyclerView latest = open(AnnouncedActivity.class, nextStarted(main)).findViewById(R.id.recyclerView);
        // The newest announced round, taken from page 1 with a page size of 10.
        JsonElement newest = data(post("/Raiders/GetNewRaiders.ashx", "pageindex", "1", "pagesize", "10")).get(0);
        assertTrue(runUntil(() -> latest.getAdapter().getItemCount() > 0));
        // A row's label is the round number followed directly by the product name.
        assertEquals(field(newest, "raidersnumber") + field(newest, "proname"), text(item(latest, 0), R.id.tv_num_name));

        int count = data(post("/Raiders/GetHistoryRaiders.ashx", "proid", "3")).size();
        // Given a product id, the screen lists that product's past rounds, and every row must end
        // with product 3's name.
        RecyclerView history = open(AnnouncedActivity.class, new Intent().putExtra("title", R.string.sannouncements)
                .putExtra(BidDetailActivity.PROJECT_ID_KEY, 3)).findViewById(R.id.recyclerView);
        assertTrue("history", runUntil(() -> history.getAdapter().getItemCount() == count));
        for (int i = 0; i < count; i++) {
            assertTrue(text(item(history, i), R.id.tv_num_name).endsWith("智能手机"));
        }
    }

    @Test
    public void questionsOpenFromTheBidHomeAndThePointsMall() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        // ivRight on the bid home opens the bidding questions; doubt in the points mall opens the
        // points questions. Each list has two entries.
        bidHome(main).findViewById(R.id.ivRight).performClick();
        RecyclerView bidding = open(QuestionAnswersActivity.class, nextStarted(main)).findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> bidding.getAdapter().getItemCount() == 2));
        assertEquals("Q1", text(item(bidding, 0), R.id.serialNum));
        assertEquals("怎样参与夺宝？", text(item(bidding, 0), R.id.tvt));

        click(main, R.id.tvMall);
        // The mall's doubt view exists only once the mall has been shown, so the test waits for it
        // before clicking.
        assertTrue(runUntil(() -> main.findViewById(R.id.doubt) != null));
        click(main, R.id.doubt);
        RecyclerView points = open(QuestionAnswersActivity.class, nextStarted(main)).findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> points.getAdapter().getItemCount() == 2));
        assertEquals("怎样获得积分？", text(item(points, 0), R.id.tvt));
    }

    @Test
    public void shareRecordsShowTheSharesOfWonPrizes() {
        String phone = loggedInUser();
        String raidersid = "" + winRound(phone);
        // The phone number in the content makes it unique to this test's user, and the test
        // expects this share at row 0.
        post("/Raiders/AddShare.ashx", "userid", "" + PreferenceStore.getInt("userid"), "raidersid", raidersid,
                "sharecontent", "好运" + phone, "shareimg", "red.png");
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.Share);
        RecyclerView list = open(ShareRecordActivity.class, nextStarted(main)).findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() > 0));
        View row = item(list, 0);
        assertEquals("好运" + phone, text(row, R.id.record_content_item));
        assertEquals(phone, text(row, R.id.record_name_item));
        // The share's round label ends with the won product's name, and winRound always wins
        // product 2.
        assertTrue(text(row, R.id.record_num_item).endsWith("蓝牙耳机"));
        // The one picture sent as shareimg shows as one item in the row's picture list.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.record_picture)).getAdapter().getItemCount());
    }

    // Rules

    @Test
    public void secondSignInTheSameDayIsRefused() {
        loggedInUser();
        String uid = "" + PreferenceStore.getInt("userid");
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.Daily);
        assertTrue(runUntil(() -> PreferenceStore.getInt("integral") == 10));
        // The toast count is taken first because the test waits only for a new answer to arrive,
        // not for its text.
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.Daily);
        assertTrue("answered", runUntil(() -> ShadowToast.shownToastCount() > toasts));
        // The backend still holds 10 points, so the second sign-in added none.
        assertEquals("10", field(data(post("/Personal/GetPersonalInfo.ashx", "userid", uid)).get(0), "integral"));
    }

    @Test
    public void dailyAndBidAskForLoginWhenLoggedOut() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.Daily);
        // Each action of a logged-out user starts the login screen instead; clicking the row
        // itself still opens the detail screen.
        assertEquals(LandActicity.class.getName(), nextStarted(main).getComponent().getClassName());
        RecyclerView grid = grid(bidHome(main), 0);
        assertTrue(runUntil(() -> grid.getAdapter().getItemCount() > 0));
        item(grid, 0).findViewById(R.id.buBid).performClick();
        assertEquals(LandActicity.class.getName(), nextStarted(main).getComponent().getClassName());
        item(grid, 0).performClick();
        BidDetailActivity detail = open(BidDetailActivity.class, nextStarted(main));
        click(detail, R.id.buBidNow);
        assertEquals(LandActicity.class.getName(), nextStarted(detail).getComponent().getClassName());
        click(detail, R.id.buAddList);
        assertEquals(LandActicity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void announcementsLoadPageByPageAndStopAfterTheLastPage() {
        String phone = loggedInUser();
        backend.setCoins(phone, 1000);
        // Rounds of product 2 are sold out until more than ten are announced and the count is not
        // a multiple of ten, so the last page is short: 23 loads as 10, 10 and 3.
        while (announced() <= 10 || announced() % 10 == 0) {
            sellOut(2);
        }
        int total = announced();
        RecyclerView list = open(AnnouncedActivity.class, new Intent().putExtra("title", R.string.sannouncement))
                .findViewById(R.id.recyclerView);
        assertTrue("first page", runUntil(() -> list.getAdapter().getItemCount() >= 10));
        int shown = list.getAdapter().getItemCount();
        // The first page cannot already hold everything, so loading more pages is really tested.
        assertTrue(shown < total);
        // Offline, reaching the end asks for the next page, which fails and leaves the count
        // unchanged.
        offline(() -> list.scrollBy(0, 100_000));
        assertEquals("a page that failed", shown, list.getAdapter().getItemCount());
        // Scrolling up first lets the next scroll reach the end again. Each pass of the loop
        // scrolls to the end once more, so each loaded page can trigger the next.
        list.scrollBy(0, -500);
        assertTrue("all pages", runUntil(() -> {
            list.scrollBy(0, 100_000);
            return list.getAdapter().getItemCount() == total;
        }));
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // After the last page no request may be running or queued; one more trip to the end must
        // then start none.
        assertTrue(runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0));
        list.scrollBy(0, -500);
        list.scrollBy(0, 100_000);
        assertEquals("no load past the last page", 0, calls.runningCallsCount() + calls.queuedCallsCount());
        assertEquals(total, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryPopupFiltersTheGrids() {
        View home = bidHome(open(HippoMainActivity.class, new Intent()));
        RecyclerView grid = grid(home, 0);
        assertTrue(runUntil(() -> grid.getAdapter().getItemCount() == 7));
        home.findViewById(R.id.ivLift).performClick();
        // The popup is found through Robolectric's record of the latest popup window the
        // application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> types.getAdapter().getItemCount() == 4));
        View phones = item(types, 1);
        assertEquals("手机数码", text(phones, R.id.tvName));
        phones.performClick();
        // Picking the category leaves exactly two product names in the grid, and the popup closes.
        assertTrue("filtered", runUntil(() -> new HashSet<>(names(grid)).equals(Set.of("智能手机", "平板电脑"))));
        assertFalse(popup.isShowing());
    }

    @Test
    public void roundDetailLoadsByRaidersidFromAWonPrizeAndByProidFromTheGrid() {
        String phone = loggedInUser();
        // winRound leaves this user the winner of a drawn round of product 2, which the winning
        // records show at row 0.
        int won = winRound(phone);
        WinningRecordActivity prizes = open(WinningRecordActivity.class, new Intent().putExtra(WinningRecordActivity.EXTRA_KEY, WinningRecordActivity.TYPE_WINNING));
        RecyclerView list = prizes.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() > 0));
        item(list, 0).findViewById(R.id.rlOther).performClick();
        BidDetailActivity byRaidersid = open(BidDetailActivity.class, nextStarted(prizes));
        // The round's raidersNumber, shown in detailInstallments, is asked with the same raidersid
        // that the record opened.
        String number = field(data(post("/Raiders/GetRaidersDetail.ashx", "raidersid", "" + won)).get(0), "raidersNumber");
        View shown = byRaidersid.getWindow().getDecorView();
        assertTrue("won round", runUntil(() -> number.equals(text(shown, R.id.detailInstallments))));
        assertEquals("蓝牙耳机", text(shown, R.id.detailTitle));
        // A drawn round hides rl_buy_list, while the round on sale below shows it.
        assertEquals(View.GONE, shown.findViewById(R.id.rl_buy_list).getVisibility());

        // This time the detail is opened by product id, given as a string, and shows product 2's
        // round on sale.
        BidDetailActivity byProid = open(BidDetailActivity.class, new Intent().putExtra(BidDetailActivity.TYPE_KEY, "proid")
                .putExtra(BidDetailActivity.PROJECT_ID_KEY, "2"));
        View onSale = byProid.getWindow().getDecorView();
        // winRound's second purchase was the whole round it won, so the round now on sale is
        // numbered one past it: a won round 14 gives 15.
        assertTrue("round on sale", runUntil(() -> ("" + (Integer.parseInt(number) + 1)).equals(text(onSale, R.id.detailInstallments))));
        assertEquals(View.VISIBLE, onSale.findViewById(R.id.rl_buy_list).getVisibility());
    }

    @Test
    public void roundDetailLoadsMoreBidsAfterAFailedPageAndWaitsForItsDetailBeforeActions() {
        String phone = loggedInUser();
        String uid = "" + PreferenceStore.getInt("userid");
        // Eleven coins pay for eleven separate one-share purchases, giving eleven bid entries, one
        // more than the first page of 10 shown below.
        backend.setCoins(phone, 11);
        for (int k = 0; k < 11; k++) {
            post("/Raiders/AddShoppingCar.ashx", "userid", uid, "pid", "6", "procount", "1");
            post("/Raiders/PayShoppingCar.ashx", "userid", uid);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BidDetailActivity.class).putExtra(BidDetailActivity.TYPE_KEY, "proid")
                .putExtra(BidDetailActivity.PROJECT_ID_KEY, "6")
                .putExtra(BidDetailActivity.RAIDERS_ID_KEY, field(data(post("/Raiders/GetRaidersDetail.ashx", "proid", "6")).get(0), "raidersid"));
        // The activity is only created here, so its first page is requested before offline cuts
        // the backend, while the list's end is not yet shown.
        ActivityController<BidDetailActivity> detail = Robolectric.buildActivity(BidDetailActivity.class, intent).create();
        ExpandableListView joins = detail.get().findViewById(R.id.expandableList);
        // the first page shows, then the list's end asks for the next page, offline
        offline(() -> {
            assertTrue(runUntil(() -> joins.getExpandableListAdapter().getChildrenCount(0) == 10));
            detail.start().resume().visible();
        });
        // The page that failed offline added nothing.
        assertEquals(10, joins.getExpandableListAdapter().getChildrenCount(0));
        // Expanding the group shows the list's end again, after which the failed page must load.
        joins.expandGroup(0);
        assertTrue("the page that failed loads again", runUntil(() -> joins.getExpandableListAdapter().getChildrenCount(0) == 11));

        BidDetailActivity[] early = new BidDetailActivity[1];
        // Opened offline, so the round's detail never arrives, and the clicks below must then
        // start no screen.
        offline(() -> early[0] = open(BidDetailActivity.class, intent));
        click(early[0], R.id.buBidNow);
        click(early[0], R.id.rlHistory);
        assertEquals(null, shadowOf(early[0]).getNextStartedActivity());
    }

    // Helpers

    /** Buys what is left of product proid's round on sale for the logged-in user (who has the coins); the round is drawn. */
    private int sellOut(int proid) {
        String uid = "" + PreferenceStore.getInt("userid");
        // The round's subnum, its shares left, is bought in one list row and paid: a round of 10
        // with 3 sold buys 7. The raidersid is read before the purchase, so it names the round
        // just completed.
        JsonElement round = data(post("/Raiders/GetRaidersDetail.ashx", "proid", "" + proid)).get(0);
        post("/Raiders/AddShoppingCar.ashx", "userid", uid, "pid", "" + proid, "procount", field(round, "subnum"));
        post("/Raiders/PayShoppingCar.ashx", "userid", uid);
        return Integer.parseInt(field(round, "raidersid"));
    }

    /** The raidersid of a round of product 2 that this user won: after the rest of the round on sale, a whole round of their own. */
    private int winRound(String phone) {
        // Twenty coins must cover both purchases: what is left of the round on sale and a whole
        // next round.
        backend.setCoins(phone, 20);
        // The first sellOut completes a round others may have begun, so the second buys every
        // share of a fresh round alone and the user wins it.
        sellOut(2);
        return sellOut(2);
    }

    private int announced() {
        // Asked without paging fields; the tests use its size as the total the announcement list
        // must reach.
        return data(post("/Raiders/GetNewRaiders.ashx")).size();
    }

    private String listCount(String uid) {
        JsonArray rows = data(post("/Raiders/GetShoppingCar.ashx", "userid", uid));
        // Only the first list row is read, so callers keep a single product in the list; an empty
        // list gives "0".
        return rows.size() == 0 ? "0" : field(rows.get(0), "procount");
    }

    private static JsonArray data(String body) {
        // Reads the data array of the backend's JSON answer; a body without one gives null.
        return new Gson().fromJson(body, JsonObject.class).getAsJsonArray("data");
    }

    private static String field(JsonElement bean, String name) {
        // getAsString gives numbers as their text, so 5 becomes "5" and compares with view text.
        return bean.getAsJsonObject().get(name).getAsString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Polls the fragment manager for the first fragment of the type that has a view; the list
        // carries the match out of the lambda.
        assertTrue(type.getSimpleName(), runUntil(() -> {
            activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                    .filter(f -> f.getView() != null).findFirst().ifPresent(found::add);
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    private static View bidHome(HippoMainActivity main) {
        return fragment(main, BidFragment.class).getView();
    }

    private static RecyclerView grid(View home, int tab) {
        // Relies on the pager adapter's getItem answering the fragment the pager shows, because
        // that fragment's view is then waited for and searched.
        Fragment page = ((TabPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
        assertTrue("grid " + tab, runUntil(() -> page.getView() != null));
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * The custom view's parent is the tab's own view, and a click on it selects the tab or, if the
     * tab is already selected, clicks it again.
     */
    private static void clickTab(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling first gets the row laid out and bound, since findViewHolderForAdapterPosition
        // finds only rows that are.
        list.scrollToPosition(position);
        assertTrue("item " + position, runUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<GetIntegralProductsBean> products(RecyclerView grid) {
        // A copy, so later reloads of the adapter do not change what is being checked.
        return new ArrayList<>(((HeaderProductAdapter<?>) grid.getAdapter()).products);
    }

    private static List<String> names(RecyclerView grid) {
        return products(grid).stream().map(p -> p.proname).collect(Collectors.toList());
    }

    /** The grid shows all 7 products, ordered by their number of shares. */
    private static boolean sortedByShares(RecyclerView grid, boolean descending) {
        List<Integer> shares = products(grid).stream().map(p -> p.allnum).collect(Collectors.toList());
        List<Integer> sorted = new ArrayList<>(shares);
        // A null comparator sorts in natural order, giving ascending; reverseOrder gives
        // descending. The size check keeps a partly loaded grid from passing: [30, 20, 20, 5] is
        // in descending order but has only four items.
        sorted.sort(descending ? Collections.reverseOrder() : null);
        return shares.size() == 7 && shares.equals(sorted);
    }
}
