/*
 * Checks the account rules directly on the app's helpers: which phone prefixes and lengths pass,
 * that RSA output round-trips across several blocks while a blank signature fails, that VIP status
 * follows the latest of the membership end times, and that login listeners hear each real state
 * change once. The RSA test writes a fresh key pair into SoftApplication's static fields before
 * calling RsaHelper. The login test registers a listener on the UserInfoHelper singleton and
 * expects exactly one true and then one false.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.bean.VipLevelBean;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.rsa.Base64Helper;
import britenex.ydniu.rsa.RsaHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account jobs rest on: phone numbers, RSA, VIP expiry, login state. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void phoneNumbersOfTheAcceptedPrefixes() {
        assertTrue(UserUtil.isPhoneNumber("13800138000"));
        assertTrue(UserUtil.isPhoneNumber("14712345678"));
        assertTrue(UserUtil.isPhoneNumber("15912345678"));
        assertTrue(UserUtil.isPhoneNumber("17712345678"));
        // 154 and 166 are rejected although 147 and 177 pass, so the check depends on the second
        // and third digits, not only on the leading 1.
        assertFalse(UserUtil.isPhoneNumber("15412345678"));
        assertFalse(UserUtil.isPhoneNumber("16612345678"));
        assertFalse(UserUtil.isPhoneNumber("1380013800"));
        assertFalse(UserUtil.isPhoneNumber("138001380000"));
    }

    @Test
    public void rsaBlocksRoundTripAndSignaturesAreNeverAccepted() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        SoftApplication.publicKey = pair.getPublic();
        SoftApplication.privateKey = pair.getPrivate();

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) text.append("账户").append(i);   // more than one 117-byte block
        byte[] sealed = RsaHelper.encryptToBytes(text.toString());
        // The text is 30 × 6 bytes of "账户" plus 10 one-digit and 20 two-digit numbers, so 230
        // UTF-8 bytes; (230 + 116) / 117 = 2 blocks, so the sealed output should be 2 × 128 = 256
        // bytes with this 1024-bit key.
        assertEquals(128 * ((text.toString().getBytes(StandardCharsets.UTF_8).length + 116) / 117), sealed.length);
        assertEquals(text.toString(), RsaHelper.decryptBytesToString(sealed));
        assertEquals(text.toString(), RsaHelper.decryptToString(Base64Helper.encode(sealed)));
        // A zero-filled signature of full key length must be rejected, not throw.
        assertFalse(RsaHelper.verifySignature("content", Base64Helper.encode(new byte[128])));
    }

    /**
     * Formats a moment in the same "yyyy-MM-dd HH:mm:ss" form as the end-time fields.
     */
    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void vipWhileAnyMembershipEndsLater() {
        long now = System.currentTimeMillis();
        VipLevelBean none = new VipLevelBean();
        // End times that are not dates must count as no membership.
        none.v1_end_time = "不是会员";
        none.zq_end_time = "不是会员";
        assertFalse(VipLevelBean.isVip(none));

        VipLevelBean ended = new VipLevelBean();
        ended.v1_end_time = at(now - 60_000);
        assertFalse(VipLevelBean.isVip(ended));

        VipLevelBean football = new VipLevelBean();
        // One end time is a day past and the other a day ahead, so isVip must look at both fields,
        // not just the first one.
        football.v1_end_time = at(now - 86_400_000L);
        football.zq_end_time = at(now + 86_400_000L);
        assertTrue(VipLevelBean.isVip(football));
        // The formatted text drops milliseconds, so the end time is compared in seconds with a
        // tolerance of one.
        assertEquals(now / 1000 + 86_400, VipLevelBean.vipEndTime(football) / 1000, 1);
    }

    @Test
    public void loginStateFollowsTheStoredUserAndLogoutNotifiesOnce() {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        List<Boolean> changes = new ArrayList<>();
        helper.addLoginStateChangeListener(changes::add);
        assertFalse(UserInfoHelper.isLogin());

        // Logging out while already logged out must not notify anyone.
        helper.logout();
        assertTrue(changes.isEmpty());

        UserInfo user = new UserInfo();
        user.Id = 7;
        user.Name = "u7";
        helper.updateUserInfo(user);
        assertTrue(UserInfoHelper.isLogin());
        // Saving the same user again while logged in must add no second true.
        helper.updateUserInfo(user);

        helper.logout();
        // The repeated logout must add no second false.
        helper.logout();
        assertFalse(UserInfoHelper.isLogin());
        assertEquals(List.of(true, false), changes);
    }
}
