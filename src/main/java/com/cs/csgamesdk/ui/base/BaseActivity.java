/*
 * Base for activities that find layouts and views by resource name. onCreate hides the title, runs
 * five subclass hooks in a fixed order and then registers the activity with AppManager. Unlike the
 * dialog bases, this class calls setListener before processLogic.
 */
package com.cs.csgamesdk.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.cs.csgamesdk.util.AppManager;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 *  description:对activity做一个基础类的创建
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {


    protected Activity mContext;//上下文

    protected abstract void findViewById();

    protected abstract void loadViewLayout();

    protected abstract void getExtraParams();
    protected abstract void processLogic();

    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Must be set before initView, because setContentView(String) and findViewById(String)
        // resolve resource ids through mContext.
        mContext = this;
        //加载视图
        initView();
        // Registration happens only after all hooks return, so an exception thrown in a hook
        // leaves the activity unregistered.
        AppManager.getInstance().add(this);
    }

    /**
     * getExtraParams comes first so that intent data is available to every later hook, and
     * loadViewLayout must set the content view before findViewById runs.
     */
    private void initView() {
        //获取外部参数
        getExtraParams();
        //加载布局
        loadViewLayout();
        //查找控件
        findViewById();
        //设置监听
        setListener();
        //处理逻辑
        processLogic();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentView(String layoutResID) {
        int id = ResourceUtil.getLayoutId(mContext, layoutResID);
        super.setContentView(id);
    }


    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View findViewById(String resID) {
        int id = ResourceUtil.getId(mContext, resID);
        return super.findViewById(id);
    }
}
