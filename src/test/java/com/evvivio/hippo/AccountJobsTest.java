// Tests of the start, guide, main screen and account jobs (login, register, password, agreement) and the rules they rest on.
package com.evvivio.hippo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.activity.AgreementActivity;
import com.evvivio.hippo.activity.ExchangePassActivity;
import com.evvivio.hippo.activity.GuidePageActivity;
import com.evvivio.hippo.activity.HippoMainActivity;
import com.evvivio.hippo.activity.LandActicity;
import com.evvivio.hippo.activity.RegisterActivity;
import com.evvivio.hippo.activity.SetActivity;
import com.evvivio.hippo.activity.SplashActivity;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.fragment.BidFragment;
import com.evvivio.hippo.fragment.GamingMarketFragment;
import com.evvivio.hippo.fragment.MineFragment;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTest {

    @Test
    public void splashOpensGuideOnFirstLaunchElseMainScreen() {
        // The run uses the app's own Application class, not Robolectric's default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HippoApplication);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertTrue("splash picture", runUntil(() -> ((ImageView) splash.findViewById(R.id.ivSplash)).getDrawable() != null));
        // With fresh preferences this counts as a first launch, so the splash opens the guide.
        assertEquals(GuidePageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // commit writes synchronously, so the next splash already reads First as false.
        new SplashActivity.ConfigPrefs(splash).getPrefs().edit().putBoolean("First", false).commit();
        SplashActivity again = open(SplashActivity.class, new Intent());
        assertEquals(HippoMainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        SplashActivity[] noNetwork = new SplashActivity[1];
        // A splash opened inside offline(...) must still move on to the main screen instead of
        // waiting for a network answer.
        offline(() -> noNetwork[0] = open(SplashActivity.class, new Intent()));
        assertEquals(HippoMainActivity.class.getName(), nextStarted(noNetwork[0]).getComponent().getClassName());
    }

    @Test
    public void guideShowsThreePagesAndItsStartButtonOpensMainScreen() {
        GuidePageActivity guide = open(GuidePageActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewpage);
        // The guide has three pages. The first dot starts selected, and the start button stays
        // invisible until the last page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.guide_dot_select, dot(guide, R.id.iv1));
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.start_Button).getVisibility());

        pager.setCurrentItem(2);
        // One looper step lets the page-change handling update the dots and the button.
        runUntil(() -> true);
        assertEquals(R.drawable.guide_dot_unselect, dot(guide, R.id.iv1));
        assertEquals(R.drawable.guide_dot_select, dot(guide, R.id.iv3));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.start_Button).getVisibility());
        click(guide, R.id.start_Button);
        // The start button records First as false, so the next launch skips the guide.
        assertFalse(new SplashActivity.ConfigPrefs(guide).getPrefs().getBoolean("First", true));
        assertEquals(HippoMainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void mainScreenSwitchesTabsOnEventAndSendsLoggedOutUserToLogin() {
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        assertTrue(shownTab(main) instanceof BidFragment);
        EventBus.getDefault().post(new FragmentChange(1));
        // This is waited for, because the event's effect is checked only after the looper has run.
        // Index 1 selects the market tab.
        assertTrue(runUntil(() -> shownTab(main) instanceof GamingMarketFragment));

        click(main, R.id.tvList);
        // While logged out, this tab opens the login screen instead of switching.
        assertEquals(LandActicity.class.getName(), nextStarted(main).getComponent().getClassName());
        EventBus.getDefault().post(new FragmentChange(3));
        assertEquals(LandActicity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Neither refused switch, by tap or by the event for index 3, changes the tab that is
        // shown.
        assertTrue(shownTab(main) instanceof GamingMarketFragment);
    }

    @Test
    public void loginStoresProfileAndMainScreenReturnsToBidTab() {
        String phone = newPhone();
        // The user is registered straight at the backend with the password encoded as the app
        // encodes it, so the login screen can take the plain PASSWORD.
        post("/Login/Register.ashx", "phone", phone, "pwd", CommonUtil.encodePassword(PASSWORD), "suggestphone", "");
        HippoMainActivity main = open(HippoMainActivity.class, new Intent());
        click(main, R.id.tvMall);
        assertTrue(runUntil(() -> shownTab(main) instanceof GamingMarketFragment));
        click(main, R.id.tvMine);
        // The mine tab needs a login, so tapping it opens the login screen.
        Intent toLogin = nextStarted(main);
        assertEquals(LandActicity.class.getName(), toLogin.getComponent().getClassName());

        LandActicity land = open(LandActicity.class, toLogin);
        assertTrue(logsIn(land, phone, PASSWORD));
        // After login the profile is stored, including the phone under "userphone".
        assertEquals(phone, PreferenceStore.getString("userphone"));
        assertTrue(runUntil(land::isFinishing));
        // After login the main screen goes back to the bid tab, not to the market tab it showed
        // before.
        assertTrue(runUntil(() -> shownTab(main) instanceof BidFragment));
        click(main, R.id.tvMine);
        assertTrue(runUntil(() -> shownTab(main) instanceof MineFragment));
    }

    @Test
    public void registerSendsCodeWithCountdownAndTheNewUserLogsIn() {
        LandActicity land = open(LandActicity.class, new Intent());
        click(land, R.id.tvRight);
        RegisterActivity register = open(RegisterActivity.class, nextStarted(land));
        String phone = newPhone();
        type(register, R.id.et_phoneNum, phone);
        click(register, R.id.sendCode);
        TextView sendCode = register.findViewById(R.id.sendCode);
        // The countdown starts at 60s with the button disabled. It reaches 59s only after the
        // looper clock has moved on.
        assertTrue(runUntil(() -> sendCode.getText().toString().equals("60s")));
        assertFalse(sendCode.isEnabled());
        assertTrue(runUntil(() -> backend.lastSmsCode(phone) != null));
        assertTrue(runUntil(() -> sendCode.getText().toString().equals("59s")));

        type(register, R.id.et_vCode, backend.lastSmsCode(phone));
        type(register, R.id.et_passWord, PASSWORD);
        ((CheckBox) register.findViewById(R.id.check_protocol)).setChecked(true);
        click(register, R.id.bu_register);
        assertTrue(runUntil(register::isFinishing));
        // one password encoding: the password given at register logs in at the login screen
        assertTrue(logsIn(open(LandActicity.class, new Intent()), phone, PASSWORD));
    }

    @Test
    public void forgottenAndChangedPasswordAreSet() {
        String phone = loggedInUser();
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.rl_modifyPassword);
        ExchangePassActivity change = open(ExchangePassActivity.class, nextStarted(set));
        // In change mode the SMS row is hidden. et_passWord takes the old password and et_rCode
        // the new one.
        assertEquals(View.GONE, change.findViewById(R.id.rl_vCode).getVisibility());
        type(change, R.id.et_passWord, PASSWORD);
        type(change, R.id.et_rCode, "changed2");
        click(change, R.id.bu_register);
        assertTrue(runUntil(change::isFinishing));

        // Clearing the store logs the user out before the forgotten-password flow.
        PreferenceStore.clearAll();
        LandActicity land = open(LandActicity.class, new Intent());
        click(land, R.id.forgetPassword);
        Intent forgetIntent = nextStarted(land);
        // The "type" extra set to "forget" selects the forgotten-password mode of the same screen.
        assertEquals("forget", forgetIntent.getStringExtra("type"));
        ExchangePassActivity forget = open(ExchangePassActivity.class, forgetIntent);
        type(forget, R.id.et_phoneNum, phone);
        click(forget, R.id.sendCode);
        assertTrue(runUntil(() -> backend.lastSmsCode(phone) != null));
        type(forget, R.id.et_vCode, backend.lastSmsCode(phone));
        // In forget mode both fields take the new password; the second is its repeat.
        type(forget, R.id.et_passWord, "forgot3");
        type(forget, R.id.et_rCode, "forgot3");
        click(forget, R.id.bu_register);
        assertTrue(runUntil(forget::isFinishing));
        // The password set through the forget flow replaces the one set by the change above.
        assertTrue(logsIn(land, phone, "forgot3"));
    }

    @Test
    public void agreementPageShowsTheRuleFromRegister() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        click(register, R.id.tv_protocol);
        AgreementActivity agreement = open(AgreementActivity.class, nextStarted(register));
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.tvTitle)).getText().toString());
        android.webkit.WebView web = agreement.findViewById(R.id.webAgreement);
        // The page is loaded with loadDataWithBaseURL, so the shadow records the HTML it was
        // given.
        assertTrue(runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册协议"));
    }

    @Test
    public void loginRefusesEmptyOrInvalidFieldsWrongPasswordAndUnknownPhone() {
        String phone = loggedInUser();
        PreferenceStore.clearAll();
        LandActicity land = open(LandActicity.class, new Intent());
        // The checks run in order: the phone first, then the password, and only then the server's
        // answer.
        refused(land, R.id.bu_register, "请输入手机号码");
        type(land, R.id.et_phoneNum, "12345");
        // "12345" fails the phone check and gets the same message as an empty field. The next line
        // shows the field is emptied.
        refused(land, R.id.bu_register, "请输入手机号码");
        assertEquals("", CommonUtil.getText(land.findViewById(R.id.et_phoneNum)));
        type(land, R.id.et_phoneNum, phone);
        refused(land, R.id.bu_register, "请输入密码");
        type(land, R.id.et_passWord, "wrong");
        // A wrong password and an unknown phone get the same message.
        refused(land, R.id.bu_register, "手机号或密码错误");
        type(land, R.id.et_phoneNum, newPhone());
        type(land, R.id.et_passWord, PASSWORD);
        refused(land, R.id.bu_register, "手机号或密码错误");
        // After every refusal nothing is stored and the login screen stays open.
        assertFalse(PreferenceStore.isLoggedIn());
        assertFalse(land.isFinishing());
    }

    @Test
    public void registerRefusesEmptyFieldsUncheckedAgreementAndRegisteredPhone() {
        String phone = loggedInUser();
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Sending a code checks the phone the same way the register button does.
        refused(register, R.id.sendCode, "请输入手机号码");
        refused(register, R.id.bu_register, "请输入手机号码");
        type(register, R.id.et_phoneNum, phone);
        refused(register, R.id.bu_register, "请输入验证码");
        type(register, R.id.et_vCode, "123456");
        refused(register, R.id.bu_register, "请输入密码");
        type(register, R.id.et_passWord, PASSWORD);
        // The checks run in order: phone, code, password, agreement. Only after all of them does
        // the server refuse the already registered phone.
        refused(register, R.id.bu_register, "您还没有同意《用户注册协议》");
        ((CheckBox) register.findViewById(R.id.check_protocol)).setChecked(true);
        refused(register, R.id.bu_register, "该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void passwordChangeRefusesWrongSmsCodeAndWrongOldPassword() {
        String phone = loggedInUser();
        ExchangePassActivity change = open(ExchangePassActivity.class, new Intent().putExtra("type", "exchange"));
        type(change, R.id.et_passWord, "notmine");
        type(change, R.id.et_rCode, "changed2");
        refused(change, R.id.bu_register, "原密码错误");
        assertFalse(change.isFinishing());

        ExchangePassActivity forget = open(ExchangePassActivity.class, new Intent().putExtra("type", "forget"));
        type(forget, R.id.et_phoneNum, phone);
        click(forget, R.id.sendCode);
        assertTrue(runUntil(() -> backend.lastSmsCode(phone) != null));
        // This code is certain to differ from the one actually sent.
        String wrong = backend.lastSmsCode(phone).equals("000000") ? "000001" : "000000";
        type(forget, R.id.et_vCode, wrong);
        type(forget, R.id.et_passWord, "forgot3");
        type(forget, R.id.et_rCode, "forgot3");
        refused(forget, R.id.bu_register, "验证码错误");
        assertFalse(forget.isFinishing());
        // After both refusals the original password still logs in at the backend, so neither
        // refused request changed it.
        assertTrue(post("/Login/Login.ashx", "username", phone, "userpwd", CommonUtil.encodePassword(PASSWORD))
                .contains("\"status\":200"));
    }

    /**
     * This returns whether a user id got stored before runUntil gave up.
     */
    private boolean logsIn(LandActicity land, String phone, String password) {
        type(land, R.id.et_phoneNum, phone);
        type(land, R.id.et_passWord, password);
        click(land, R.id.bu_register);
        return runUntil(PreferenceStore::isLoggedIn);
    }

    private static void refused(Activity activity, int button, String message) {
        // The reset keeps an earlier toast from satisfying this check.
        ShadowToast.reset();
        click(activity, button);
        assertTrue("toast " + message, toastShows(message));
    }

    private static int dot(Activity activity, int id) {
        // This reads which drawable resource the dot's background was created from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static Fragment shownTab(HippoMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a fragment in flContent that is not hidden counts as the shown tab. The method
            // returns null when there is none.
            if (fragment.getId() == R.id.flContent && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
