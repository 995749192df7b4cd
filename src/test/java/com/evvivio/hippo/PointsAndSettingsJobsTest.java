// Tests of the address, feedback, settings, about/customer page, points mall, exchange and record jobs, and the rules they rest on.
package com.evvivio.hippo;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvivio.hippo.activity.AddressMessageActivity;
import com.evvivio.hippo.activity.CustomerSDActivity;
import com.evvivio.hippo.activity.ExchangeActivity;
import com.evvivio.hippo.activity.ExchangePassActivity;
import com.evvivio.hippo.activity.FeedBackActivity;
import com.evvivio.hippo.activity.HippoMainActivity;
import com.evvivio.hippo.activity.IntegralActivity;
import com.evvivio.hippo.activity.LandActicity;
import com.evvivio.hippo.activity.ProductDetailsActivity;
import com.evvivio.hippo.activity.SetActivity;
import com.evvivio.hippo.activity.ShippingAddressActivity;
import com.evvivio.hippo.fragment.BidFragment;
import com.evvivio.hippo.fragment.GamingMarketFragment;
import com.evvivio.hippo.fragment.MineFragment;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.ShippingAddressBean;
import com.evvivio.hippo.util.AppConfig;
import com.evvivio.hippo.util.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.HeaderProductAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsAndSettingsJobsTest extends AppTest {

    @Test
    public void shippingAddressesAreAddedEditedAndDeletedFromMine() {
        loggedInUser();
        // fromMine opens the main screen, switches to the mine tab and returns the intent that the
        // location entry started, so the address list opens the way a user would reach it.
        ShippingAddressActivity list = open(ShippingAddressActivity.class, fromMine(R.id.rl_location));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The newly logged-in user has no addresses, so the empty-list hint must appear before
        // anything is added.
        assertTrue(runUntil(() -> list.findViewById(R.id.tv_noAdd).getVisibility() == View.VISIBLE));
        click(list, R.id.bu_addAd);
        AddressMessageActivity add = open(AddressMessageActivity.class, nextStarted(list));
        type(add, R.id.et_name, "Li Lei");
        type(add, R.id.et_phone, "13800000000");
        // The region can only be set through the picker dialog. It supplies the province, city and
        // district that the list later puts in front of the street.
        pickRegion(add);
        type(add, R.id.et_detailAdd, "Road 1");
        click(add, R.id.tvRight);
        // A list row shows province, city and district run together before the street, for example
        // 北京市 + 北京市 + 东城区 + "Road 1". The add screen must have finished and the list must have
        // reloaded.
        assertTrue(runUntil(() -> add.isFinishing() && "北京市北京市东城区Road 1".equals(text(rows, 0, R.id.tvAddress))));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivModify).performClick();
        AddressMessageActivity edit = open(AddressMessageActivity.class, nextStarted(list));
        type(edit, R.id.et_detailAdd, "Road 2");
        click(edit, R.id.tvRight);
        assertTrue(runUntil(() -> "北京市北京市东城区Road 2".equals(text(rows, 0, R.id.tvAddress))));
        // Editing must update the existing record rather than save a second one, so the backend
        // still holds exactly one address.
        assertEquals(1, addresses().size());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        assertTrue(runUntil(() -> rows.getAdapter().getItemCount() == 0));
        // The delete is checked on both sides: the row leaves the adapter and the backend list is
        // empty too.
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void anAddressIsPickedForAPrize() {
        loggedInUser();
        // Both addresses are saved straight to the backend with no default, so the list shows them
        // in save order with no row marked.
        saveAddress("Han Meimei", "Road 1", 0);
        saveAddress("Li Lei", "Road 2", 0);
        ShippingAddressActivity list = open(ShippingAddressActivity.class, new Intent().putExtra(ShippingAddressActivity.EXTRA_KEY, ShippingAddressActivity.MODE_PICK));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> "Li Lei".equals(text(rows, 1, R.id.tvName))));
        // Tapping row 1 marks Li Lei as the pick. Deleting row 0 then shifts Li Lei to position 0,
        // and the mark must follow the address rather than stay on the old position.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        assertTrue("the picked row keeps its mark", runUntil(() -> rows.getAdapter().getItemCount() == 1 && checked(rows, 0)));
        // The right-hand title action returns the pick to the caller and finishes the screen.
        // change01 carries the backend's address id and change02 the region-plus-street text.
        click(list, R.id.tvRight);
        Intent picked = shadowOf(list).getResultIntent();
        assertTrue(list.isFinishing());
        assertEquals(addresses().get(0).addressid, picked.getIntExtra("change01", 0));
        assertEquals("北京市北京市东城区Road 2", picked.getStringExtra("change02"));
    }

    @Test
    public void feedbackReachesTheBackend() {
        String phone = loggedInUser();
        FeedBackActivity feedback = open(FeedBackActivity.class, fromMine(R.id.rl_opinion));
        type(feedback, R.id.edit_feedback, "More products, please " + phone);
        click(feedback, R.id.buSubmit);
        // The phone number makes the text unique to this user, so finding it among
        // backend.advices() shows that this submission arrived.
        assertTrue(runUntil(feedback::isFinishing));
        assertTrue(backend.advices().contains("More products, please " + phone));
    }

    @Test
    public void settingsShowVersionAndCacheClearItChangePasswordAndLogOut() throws Exception {
        loggedInUser();
        File cache = new File(AppConfig.rootDir);
        // Deleting in reverse path order removes files before their directories, since File.delete
        // cannot remove a non-empty directory. Afterwards the cache holds only the one known file.
        if (cache.exists()) {
            Files.walk(cache.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        cache.mkdirs();
        // 2048 zero bytes must show as "2kb", and as "0b" once cleared.
        Files.write(new File(AppConfig.rootDir, "cached.bin").toPath(), new byte[2048]);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMine);
        click(main, R.id.ivSet);
        SetActivity set = open(SetActivity.class, nextStarted(main));
        assertEquals("1.0", text(set.findViewById(R.id.versionInfo)));
        assertEquals("2kb", text(set.findViewById(R.id.cache)));
        click(set, R.id.rl_cleanCache);
        assertTrue(toastShows("清除缓存成功"));
        assertEquals("0b", text(set.findViewById(R.id.cache)));

        click(set, R.id.rl_modifyPassword);
        Intent password = nextStarted(set);
        assertEquals(ExchangePassActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("exchange", password.getStringExtra("type"));

        // Logging out clears the login state, opens the login screen and sends the main screen
        // back to the bid tab with the mine tab hidden.
        click(set, R.id.buExit);
        assertFalse(PreferenceStore.isLoggedIn());
        assertEquals(LandActicity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertTrue(runUntil(() -> fragment(main, BidFragment.class).isVisible() && fragment(main, MineFragment.class).isHidden()));
    }

    @Test
    public void aboutUsAndCustomerServiceShowTheBackendsPages() {
        loggedInUser();
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMine);
        // page opens the customer-service screen that each entry starts and returns the HTML its
        // web view loaded.
        assertTrue(page(main, R.id.rl_mine).contains("关于我们"));
        assertTrue(page(main, R.id.ll_CustomerServiceAdvice).contains("客服中心"));
    }

    @Test
    public void pointsMallShowsProductsNoticesAndMyPoints() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView mall = mall(main);
        // The list has one header row plus three products. Row 1 is the first product, and its
        // price is 50 points.
        assertEquals(4, mall.getAdapter().getItemCount());
        assertEquals("话费充值卡", text(mall, 1, R.id.tvtitle));
        assertEquals("50", text(mall, 1, R.id.tvintegral));
        assertEquals("数据线", text(mall, 3, R.id.tvtitle));
        // The header's scrolling notice fills in asynchronously and must mention a product. With
        // no login, the header shows 0 points.
        assertTrue(runUntil(() -> text(mall, 0, R.id.tvMarquee).contains("话费充值卡")));
        assertEquals("0", text(mall, 0, R.id.integral));
    }

    @Test
    public void aMallProductIsExchangedForPointsAndTheProfileRefreshed() {
        // 100 points minus the 50-point product leaves 50. That value must reach both the mall
        // header and the stored integral once the detail screen finishes.
        backend.setPoints(loggedInUser(), 100);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView mall = mall(main);
        ProductDetailsActivity details = details(main, mall);
        assertEquals("话费充值卡", text(details.findViewById(R.id.tvTitle)));
        assertEquals("50 points", text(details.findViewById(R.id.tvIntegral)));
        click(details, R.id.buExchange);
        assertTrue(runUntil(() -> details.isFinishing() && "50".equals(text(mall, 0, R.id.integral))));
        assertEquals(50, PreferenceStore.getInt("integral"));
    }

    @Test
    public void exchangeRecordsListTheUsersExchanges() {
        backend.setPoints(loggedInUser(), 80);
        // The exchanges are posted straight to the backend in this order, and 80 points let both
        // succeed. The records list shows the newest first, so the second exchange sits at row 0.
        post("/Integral/Exchange.ashx", "userid", userid(), "proid", "101");
        post("/Integral/Exchange.ashx", "userid", userid(), "proid", "103");
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView rows = records(main, R.id.exchange, ExchangeActivity.class);
        assertTrue(runUntil(() -> rows.getAdapter().getItemCount() == 2 && "话费充值卡".equals(text(rows, 1, R.id.exchangeTitle))));
        assertEquals("数据线", text(rows, 0, R.id.exchangeTitle));
    }

    @Test
    public void pointsRecordsListTheUsersSignIns() {
        loggedInUser();
        // A single sign-in posted to the backend must appear as a single +10 record titled 签到.
        post("/Personal/Sign.ashx", "userid", userid());
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        RecyclerView rows = records(main, R.id.integral, IntegralActivity.class);
        assertTrue(runUntil(() -> "+10".equals(text(rows, 0, R.id.integeralAdd))));
        assertEquals("签到", text(rows, 0, R.id.integeralTitle));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // Rules

    @Test
    public void aSecondDefaultAddressClearsTheFirstAndIsListedFirst() {
        loggedInUser();
        // Han Meimei is saved as the default, then Li Lei without it. The default address is
        // listed at the top with its mark.
        saveAddress("Han Meimei", "Road 1", 1);
        saveAddress("Li Lei", "Road 2", 0);
        ShippingAddressActivity list = open(ShippingAddressActivity.class, new Intent().putExtra(ShippingAddressActivity.EXTRA_KEY, ShippingAddressActivity.MODE_EDIT));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> "Li Lei".equals(text(rows, 1, R.id.tvName))));
        assertTrue(checked(rows, 0));
        assertFalse(checked(rows, 1));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivModify).performClick();
        AddressMessageActivity edit = open(AddressMessageActivity.class, nextStarted(list));
        assertFalse(((CheckBox) edit.findViewById(R.id.checkBox)).isChecked());
        // Ticking the box makes Li Lei the default. Saving must move Li Lei to row 0, clear Han
        // Meimei's mark in the list and also reset her stored flag to 0.
        edit.findViewById(R.id.checkBox).performClick();
        click(edit, R.id.tvRight);
        assertTrue(runUntil(() -> "Li Lei".equals(text(rows, 0, R.id.tvName)) && "Han Meimei".equals(text(rows, 1, R.id.tvName))));
        assertTrue(checked(rows, 0));
        assertFalse(checked(rows, 1));
        assertEquals(0, addresses().get(1).isdefault);
    }

    @Test
    public void addressAndFeedbackScreensRefuseEmptyRequiredFields() {
        loggedInUser();
        AddressMessageActivity add = open(AddressMessageActivity.class, new Intent().putExtra(AddressMessageActivity.EXTRA_KEY, AddressMessageActivity.MODE_ADD));
        type(add, R.id.et_name, "Li Lei");
        type(add, R.id.et_phone, "13800000000");
        type(add, R.id.et_detailAdd, "Road 1");
        // Each of the next four saves lacks one required field. None of them may finish the screen
        // or store an address, so the final complete save is the only one kept.
        click(add, R.id.tvRight); // no region
        pickRegion(add);
        type(add, R.id.et_name, "");
        click(add, R.id.tvRight); // no name
        type(add, R.id.et_name, "Li Lei");
        type(add, R.id.et_phone, "1380000");
        // Seven digits are too few, so the phone field is emptied instead of saved.
        click(add, R.id.tvRight); // a phone number too short: cleared
        assertEquals("", text(add.findViewById(R.id.et_phone)));
        type(add, R.id.et_phone, "13800000000");
        // A single space counts as an empty street address.
        type(add, R.id.et_detailAdd, " ");
        click(add, R.id.tvRight); // no street address
        assertFalse(add.isFinishing());
        type(add, R.id.et_detailAdd, "Road 9");
        click(add, R.id.tvRight);
        assertTrue(runUntil(add::isFinishing));
        List<ShippingAddressBean> saved = addresses();
        assertEquals(1, saved.size());
        assertEquals("Road 9", saved.get(0).address);

        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        click(feedback, R.id.buSubmit);
        // Empty feedback is refused with a toast, and the screen stays open.
        assertTrue(toastShows("请输入内容"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void anExchangeNeedsALoginAndEnoughPoints() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        ProductDetailsActivity details = details(main, mall(main));
        click(details, R.id.buExchange);
        // Without a login, the exchange button sends the user to the login screen instead of
        // exchanging.
        assertEquals(LandActicity.class.getName(), nextStarted(details).getComponent().getClassName());
        String phone = loggedInUser();
        // 49 points is one short of the 50-point product, so the exchange is refused.
        backend.setPoints(phone, 49);
        click(details, R.id.buExchange);
        assertTrue(toastShows("积分不足"));
        assertFalse(details.isFinishing());
        // The trailing comma anchors the match, so 49 must be the exact stored value. For example,
        // "integral":490, would not match.
        assertTrue(post("/Personal/GetPersonalInfo.ashx", "userid", userid()).contains("\"integral\":49,"));
    }

    @Test
    public void pointsRecordsReflectASignInAndAnExchange() {
        backend.setPoints(loggedInUser(), 40);
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        // The daily sign-in adds 10, so 40 becomes 50. That is exactly the product's price, so the
        // exchange then brings the points to 0.
        click(main, R.id.Daily);
        assertTrue(runUntil(() -> PreferenceStore.getInt("integral") == 50));
        ProductDetailsActivity details = details(main, mall(main));
        click(details, R.id.buExchange);
        assertTrue(runUntil(() -> details.isFinishing() && PreferenceStore.getInt("integral") == 0));
        RecyclerView rows = records(main, R.id.integral, IntegralActivity.class);
        // There are two records, newest first: -50 for the exchange at row 0 and +10 for the
        // sign-in at row 1.
        assertTrue(runUntil(() -> rows.getAdapter().getItemCount() == 2 && "+10".equals(text(rows, 1, R.id.integeralAdd))));
        assertEquals("-50", text(rows, 0, R.id.integeralAdd));
    }

    @Test
    public void aNewHeaderTakesTheOldOnesPlaceInThePointsMall() {
        RecyclerView mall = mall(open(HippoMainActivity.class, new Intent()));
        // Any inflated view can serve as the new header. attachToRoot false keeps inflate from
        // adding the view to the list itself.
        View header = LayoutInflater.from(mall.getContext()).inflate(R.layout.fragment_gammarket, mall, false);
        ((HeaderProductAdapter<?>) mall.getAdapter()).setHeaderView(header);
        assertTrue(runUntil(() -> mall.findViewHolderForAdapterPosition(0) != null && mall.findViewHolderForAdapterPosition(0).itemView == header));
        // The count stays at four because the new header replaces the old one instead of adding a
        // row.
        assertEquals(4, mall.getAdapter().getItemCount());
    }

    // Helpers

    private String userid() {
        // Returns the stored user id as text, the form in which every endpoint parameter is sent
        // here.
        return "" + PreferenceStore.getInt("userid");
    }

    private void saveAddress(String name, String street, int isDefault) {
        // Posts straight to the add endpoint with a fixed phone and the same region as the
        // picker's first entries, so list rows read 北京市北京市东城区 plus the street.
        post("/Personal/AddAddress.ashx", "userid", userid(), "addressid", "0", "username", name, "userphone", "13800000000",
                "province", "北京市", "city", "北京市", "country", "东城区", "address", street, "isdefault", "" + isDefault);
    }

    private List<ShippingAddressBean> addresses() {
        Gson gson = new Gson();
        // The reply is an envelope whose data field holds the address list, so it is parsed twice.
        // The TypeToken supplies the element type that a plain List would lose to erasure.
        RequestHeader rh = gson.fromJson(post("/Personal/GetMyAddress.ashx", "userid", userid()), RequestHeader.class);
        return gson.fromJson(rh.data, new TypeToken<List<ShippingAddressBean>>() {
        }.getType());
    }

    /** Presses OK in the city picker that the region field opens (its first entries). */
    private static void pickRegion(AddressMessageActivity add) {
        click(add, R.id.tv_selectAdd);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted to the main thread before the caller types or
        // clicks again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen that an entry of the mine tab opens. */
    private Intent fromMine(int entry) {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMine);
        click(main, entry);
        // The caller opens this intent, so the screen starts as it would from the tab.
        return nextStarted(main);
    }

    /** The page that an entry of the mine tab shows. */
    private String page(HippoMainActivity main, int entry) {
        click(main, entry);
        WebView web = open(CustomerSDActivity.class, nextStarted(main)).findViewById(R.id.webAgreement);
        // The web view gets its page asynchronously through loadDataWithBaseURL. This waits until
        // a load is recorded, then returns the HTML passed to it.
        assertTrue(runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The points tab's list (its header, then the products), once its products show. */
    private static RecyclerView mall(HippoMainActivity main) {
        click(main, R.id.tvMall);
        RecyclerView mall = fragment(main, GamingMarketFragment.class).getView().findViewById(R.id.recyclerView);
        // Products arrive asynchronously, and text yields "" while row 1 is not laid out. So this
        // waits until the first product's title is filled.
        assertTrue(runUntil(() -> !text(mall, 1, R.id.tvtitle).isEmpty()));
        return mall;
    }

    private ProductDetailsActivity details(HippoMainActivity main, RecyclerView mall) {
        // Row 1 is the first product, since row 0 is the header.
        mall.findViewHolderForAdapterPosition(1).itemView.performClick();
        return open(ProductDetailsActivity.class, nextStarted(main));
    }

    /** The rows of a records screen opened from the points mall's header. */
    private RecyclerView records(HippoMainActivity main, int entry, Class<? extends android.app.Activity> screen) {
        RecyclerView mall = mall(main);
        // The exchange and points entries are views inside header row 0.
        mall.findViewHolderForAdapterPosition(0).itemView.findViewById(entry).performClick();
        return open(screen, nextStarted(main)).findViewById(R.id.recyclerView);
    }

    private static Fragment fragment(HippoMainActivity main, Class<? extends Fragment> type) {
        // Optional.get() throws when no fragment of that type is attached, which fails the test at
        // this point.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static String text(View view) {
        // String.valueOf turns the CharSequence from getText into a String.
        return String.valueOf(((TextView) view).getText());
    }

    /** The text of a view in a list row; "" while the row is not laid out. */
    private static String text(RecyclerView rows, int position, int id) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // A null holder means the row is not laid out yet. Returning "" lets runUntil keep polling
        // instead of failing.
        return holder == null ? "" : text(holder.itemView.findViewById(id));
    }

    private static boolean checked(RecyclerView rows, int position) {
        // Unlike text, this has no fallback for rows that are not laid out, so callers use it only
        // on rows already shown.
        return ((CheckBox) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.radio)).isChecked();
    }
}
