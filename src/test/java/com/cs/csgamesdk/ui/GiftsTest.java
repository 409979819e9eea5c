/*
 * Covers gift flows from the float menu on a real-named account: the bind-phone gift, its
 * single-claim rule, the gift centre list and claim record, and the auth-gift list. Codes and list
 * contents come from the server and are checked in the pages' labels, adapters and the clipboard.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.cs.csgamesdk.entity.Gift;
import com.cs.csgamesdk.entity.GiftInfo;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.StandInServer;

public class GiftsTest extends FloatMenuTestCase {

    @Test
    public void phoneGiftBindsThenShowsCodeRecordKeepsItAndSecondClaimFails() throws Exception {
        realNamed();
        item(openMenu(), "绑定手机");
        CSBindMobile bind = await(CSBindMobile.class);
        String phone = phone();
        type(bind, "et_login_phone", phone);
        click(bind, "cs_btn_get_auth_code");
        type(bind, "et_validatecode", sms(phone));
        click(bind, "btn_mobile_login_step1");
        CSGetGiftSuccess ok = await(CSGetGiftSuccess.class);
        // The code is kept so it can be compared with the claim record later.
        String code = label(ok, "cs_tv_gift_serialNo");
        assertTrue(code, code.startsWith("9377"));
        assertEquals("手机验证成功，礼包为您奉上！", label(ok, "tv_hint"));

        click(ok, "iv_back_dialog");
        item(menu(), "绑定手机");
        // With the gift already claimed, the same menu item now opens the failure page.
        CSGiftFail fail = await(CSGiftFail.class);

        click(fail, "iv_back_dialog");
        item(menu(), "礼包中心");
        CSGiftList list = await(CSGiftList.class);
        assertTrue(wait(() -> ((ListView) view(list, "lv_gift_list")).getAdapter() != null));
        assertEquals("新手礼包", ((GiftInfo) ((ListView) view(list, "lv_gift_list")).getAdapter().getItem(0)).getName());
        // 点“领取”：拉起游戏盒子的地址不把登录令牌打进日志
        String token = (String) SharedPreferenceUtil.getPreference(activity, "cs_jwt_token", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream was = System.out;
        // stdout is swapped for a buffer for the tap only and restored in finally, even if the tap
        // throws.
        System.setOut(new PrintStream(out, true));
        try {
            tap(((ListView) view(list, "lv_gift_list")).getChildAt(0).findViewById(ResourceUtil.getId(activity, "cs_tv_receive_gift")));
        } finally {
            System.setOut(was);
        }
        // The token must be non-empty first; an empty string is contained in any string, so the
        // no-leak check would mean nothing.
        assertTrue(out.toString(), !token.isEmpty() && out.toString().contains("gamebox://") && !out.toString().contains(token));
        click(list, "cs_btn_gift_record");
        CSGiftRecevieRecord rec = await(CSGiftRecevieRecord.class);
        ListView l = (ListView) view(rec, "lv_gift_receive_record");
        assertTrue(wait(() -> l.getAdapter() != null));
        // Exactly one record: the bind-phone code claimed above.
        assertEquals(1, l.getAdapter().getCount());
        assertEquals(code, ((Gift) l.getAdapter().getItem(0)).getSerialNo());
        tapItem(l, 0); // 点记录：复制礼包码
        assertEquals(code, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功，请前往游戏内领取", ShadowToast.getTextOfLatestToast());
        // Tapping a record copies its code and closes the record page.
        assertFalse(rec.isShowing());
    }

    /** 认证礼包页（CSGiftsDialog）：列表来自服务器；已实名的账号点实名礼包直接领到礼包码。 */
    @Test
    public void authGiftsListGivesTheRealNameGiftToARealNamedAccount() throws Exception {
        realNamed();
        item(openMenu(), "认证礼包");
        CSGiftsDialog gifts = await(CSGiftsDialog.class);
        ListView l = (ListView) view(gifts, "lv_float_dialog");
        assertTrue(wait(() -> l.getAdapter() != null));
        // The server returns two auth gifts; position 1 is the real-name gift.
        assertEquals(2, l.getAdapter().getCount());
        tapItem(l, 1);
        CSGetGiftSuccess ok = await(CSGetGiftSuccess.class);
        assertEquals("实名验证成功，礼包为您奉上！", label(ok, "tv_hint"));
        assertTrue(label(ok, "cs_tv_gift_serialNo").startsWith("9377"));
    }
}
