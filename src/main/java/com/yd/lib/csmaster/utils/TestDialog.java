/*
 * Builds a non-cancelable test menu with four rows separated by thin gray lines: call records,
 * payment records, account switching and account quitting. Each row first dismisses the menu and
 * then acts. The record row reads YdMasterApplication.count snapshots named "submitUserInfo1",
 * "submitUserInfo2" and so on through SharedPreferencesUtil, and shows them in a new AlertDialog.
 * The payment row opens PayDialog, and the other two rows call the YdMasterSDK singleton. Rows
 * come from createTextView and separators from createView, both of which read the context, params
 * and colors that the constructor sets first.
 */
package com.yd.lib.csmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.lib.csmaster.sdk.YdMasterApplication;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.utils.ConfigUtil;

public class TestDialog extends AlertDialog {
    private Context context;
    private int white;
    private int gray;
    private int black;
    /**
     * Shared by every row: full width and 45 dp high.
     */
    private ViewGroup.LayoutParams vgParams;
    private LinearLayout.LayoutParams llParams;
    /**
     * Created once per dialog and later used as the content of the record dialog.
     */
    private ScrollView scrollView;

    private TestDialog(final Context context, CSMasterGotUserInfo gotUserInfo) {
        super(context);
        this.context = context;

        // DisplayUtil.dip2px converts the 45 dp row height to pixels, so rows keep the same
        // physical size across screen densities.
        this.vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
        this.llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.scrollView = new ScrollView(context);

        // These colors must be loaded before createTextView and createView run below, because they
        // read black and gray.
        this.black = context.getResources().getColor(android.R.color.black);
        this.gray = context.getResources().getColor(android.R.color.darker_gray);
        this.white = context.getResources().getColor(android.R.color.white);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(white);
        container.setLayoutParams(this.llParams);

        TextView record = createTextView();
        record.setText("测试记录");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the record dialog opens, so the two are never shown
                // together.
                TestDialog.this.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                TextView textView = new TextView(context);
                scrollView.addView(textView);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(30, 20, 0, 10);
                textView.setTextSize(11f);
                StringBuilder value = new StringBuilder();
                // Loops once per recorded call. With count 3 it reads submitUserInfo1 through
                // submitUserInfo3, because i+1 maps the zero-based index to the one-based suffix
                // used when saving. A count of 0 leaves the text empty.
                for (int i = 0; i < YdMasterApplication.count; i++) {
                    // The name is never empty, so getSaveData returns an object even for a file
                    // that was never written, and its fields then print as null or -1.
                    CSMasterSaveData data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo" + (i + 1));
                    value.append("GameId: " + ConfigUtil.getAppgameAppId(context)).append("\n");
                    value.append("接口:" + data.getMethod()).append("\n");
                    value.append("调用次数:" + "第" + (i + 1) + "次").append("\n");
                    // isScreen holds the saved landscape flag: true prints 横屏 (landscape) and
                    // false prints 竖屏 (portrait).
                    if (data.isScreen()) {
                        value.append("屏幕状态：横屏").append("\n");
                    } else {
                        value.append("屏幕状态：竖屏").append("\n");
                    }

                    // A true isDebug prints 正式环境 (production) and false prints 测试环境 (test).
                    if (data.isDebug()) {
                        value.append("当前环境：正式环境").append("\n");
                    } else {
                        value.append("当前环境：测试环境").append("\n");
                    }
                    value.append("zoneName" + ":" + data.getZoneName()).append("\n");
                    value.append("profession" + ":" + data.getProfession()).append("\n");
                    value.append("action" + ":" + data.getAction()).append("\n");
                    value.append("friend" + ":" + data.getFriend()).append("\n");
                    value.append("gameLevel" + ":" + data.getGameLevel()).append
                            ("\n");
                    value.append("gender" + ":" + data.getGender()).append("\n");
                    value.append("guildName" + ":" + data.getGuildName()).append("\n");
                    value.append("guildTitleName" + ":" + data.getGuildTitleName()).append("\n");
                    value.append("roleId" + ":" + data.getRoleId()).append("\n");
                    value.append("roleName" + ":" + data.getRoleName()).append("\n");
                    value.append("userName" + ":" + data.getUserName()).append("\n");
                    value.append("vipLevel" + ":" + data.getVipLevel()).append
                            ("\n");

                    value.append("guildId" + ":" + data.getGuildId()).append("\n");
                    value.append("guildTitleId" + ":" + data.getGuildTitleId())
                            .append("\n");
                    value.append("professionId" + ":" + data.getProfessionId())
                            .append("\n");
                    value.append("roleCTime" + ":" + data.getRoleCTime()).append
                            ("\n");
                    value.append("zoneId" + ":" + data.getZoneId()).append("\n");

                    value.append("------------------------------------------------------------------------").append("\n");
                }
                textView.setText(value);

                // The scrollView filled above becomes this dialog's content, and its cancel button
                // only dismisses it.
                builder.setView(scrollView);
                builder.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        TextView payRecord = createTextView();
        payRecord.setText("支付记录");
        payRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog.this.dismiss();
                // The PayDialog's confirm callback is empty, so pressing its button only closes
                // that dialog.
                PayDialog.createPayDialog(context, new PayDialogCallBack() {
                    @Override
                    public void onSure() {
                    }
                }).show();
            }
        });

        TextView switchAccount = this.createTextView();
        switchAccount.setText("切换账号");
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog.this.dismiss();
                // switchCallBack must already be set on the SDK, and it is then passed back into
                // setFloatViewSwitchAccountListener. Otherwise a toast asks the caller to register
                // it through that method.
                if (YdMasterSDK.getInstance().switchCallBack != null) {
                    YdMasterSDK.getInstance().setFloatViewSwitchAccountListener(context, YdMasterSDK.getInstance().switchCallBack);
                } else {
                    Toast.makeText(context, "请调用setFloatViewSwitchAccountListener接口", Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView quitAccount = this.createTextView();
        quitAccount.setText("退出账号");
        quitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog.this.dismiss();
                // quit is called only when the platform has its own quit UI. Confirming there
                // destroys the SDK and ends the process with System.exit(0), while cancel does
                // nothing. Otherwise a toast says the game's own quit UI is used.
                if (YdMasterSDK.getInstance().hadPlatformQuitUI()) {
                    YdMasterSDK.getInstance().quit(context, new CSMasterQuitCallBack() {
                        @Override
                        public void quit() {
                            YdMasterSDK.getInstance().destroySDK(context);
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Three separators are used in total: line1, line2 and one created inline between record
        // and payRecord.
        View line1 = this.createView();
        View line2 = this.createView();

        container.addView(record);
        container.addView(this.createView());
        container.addView(payRecord);
        container.addView(line1);
        container.addView(switchAccount);
        container.addView(line2);
        container.addView(quitAccount);

        this.setView(container);
        // The menu can close only through its rows, each of which dismisses it first.
        this.setCancelable(false);
    }

    /**
     * Row factory: applies the shared 45 dp params, black text, 20 px left padding and vertical
     * centering. It depends on context, vgParams and black being set already.
     */
    private TextView createTextView() {
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(this.vgParams);
        textView.setTextColor(black);
        textView.setPadding(20, 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Separator factory: a full-width view 1 dp tall, filled with gray.
     */
    private View createView() {
        View view = new View(this.context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this.context, 1)));
        view.setBackgroundColor(gray);
        return view;
    }

    /**
     * The only way to create the dialog, since the constructor is private.
     */
    public static TestDialog createDialog(Context context, CSMasterGotUserInfo gotUserInfo) {
        return new TestDialog(context, gotUserInfo);
    }

    /**
     * Sets the standard dismiss listener and returns this so the call can be chained before
     * show().
     */
    public TestDialog setOnDismissListener2(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }
}
