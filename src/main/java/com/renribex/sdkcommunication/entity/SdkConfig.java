/*
 * Holds the SDK's runtime settings: app and channel ids, several URLs, screen orientation, boolean
 * switches and the exit dialog texts. isanti, hidetor, isAutoHide and hideui start true, while
 * release and fristInstall start false. exitTitle starts as a new ExitTitle carrying its default
 * texts, so getExitTitle returns a non-null object unless setExitTitle is given null.
 */
package com.renribex.sdkcommunication.entity;

public class SdkConfig {

	private String appid;

	/**
	 * Separate from gankchannelid below; the two channel ids are stored and read independently and
	 * neither is derived from the other.
	 */
	private String channelid;

	/**
	 * 渠道号
	 */
	private String gankchannelid;

	/**
	 * 游戏ID
	 */
	private String gankgameid;

	/**
	 * 渠道子id
	 */
	private String sub_channelid;

	/**
	 * Held as an opaque string; nothing in this class parses it.
	 */
	private String sp_config;
	/**
	 * 礼包入口接口
	 */
	private String gift_url;
	/**
	 * 个人中心客服入接口
	 */
	private String contact_url;

	private String post_url;

	/**
	 * Kept as a free-form string; nothing here limits it to particular values.
	 */
	private String screenOrentation;

	/**
	 * 是否正式服
	 */
	private boolean release;

	/**
	 * Starts true, so it stays on unless setIsanti(false) is called.
	 */
	private boolean isanti = true;
	/**
	 * 是否隐藏tor
	 */
	private boolean hidetor = true;
	/**
	 * 是否自动隐藏
	 */
	private boolean isAutoHide = true;
	/**
	 * 是否屏蔽ui布局
	 */
	private boolean hideui = true;

	/**
	 * Stored as given; nothing here derives it from sole or any other field.
	 */
	private String advId;

	/**
	 * 唯一标识
	 */
	private String sole;

	/**
	 * 是否首次安装
	 */
	private boolean fristInstall;

	/**
	 * 退出标题
	 */
	private ExitTitle exitTitle = new ExitTitle();

	public String getAdvId() {
		return advId;
	}

	public String getAppid() {
		return appid;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getContact_url() {
		return contact_url;
	}

	public ExitTitle getExitTitle() {
		return exitTitle;
	}

	public String getGankchannelid() {
		return gankchannelid;
	}

	public String getGankgameid() {
		return gankgameid;
	}

	public String getGift_url() {
		return gift_url;
	}

	public String getPost_url() {
		return post_url;
	}

	public String getScreenOrentation() {
		return screenOrentation;
	}

	public String getSole() {
		return sole;
	}

	public String getSp_config() {
		return sp_config;
	}

	public String getSub_channelid() {
		return sub_channelid;
	}

	/**
	 * The field isAutoHide is exposed as isAutoHide and setAutoHide, so the bean property name is
	 * autoHide.
	 */
	public boolean isAutoHide() {
		return isAutoHide;
	}

	public boolean isFristInstall() {
		return fristInstall;
	}

	public boolean isHidetor() {
		return hidetor;
	}

	public boolean isHideui() {
		return hideui;
	}

	/**
	 * Because the field name already begins with "is", the getter reads isIsanti while the setter
	 * is setIsanti.
	 */
	public boolean isIsanti() {
		return isanti;
	}

	public boolean isRelease() {
		return release;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAutoHide(boolean isAutoHide) {
		this.isAutoHide = isAutoHide;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setContact_url(String contact_url) {
		this.contact_url = contact_url;
	}

	/**
	 * Replaces the default ExitTitle outright; passing null makes getExitTitle return null.
	 */
	public void setExitTitle(ExitTitle exitTitle) {
		this.exitTitle = exitTitle;
	}

	public void setFristInstall(boolean fristInstall) {
		this.fristInstall = fristInstall;
	}

	public void setGankchannelid(String gankchannelid) {
		this.gankchannelid = gankchannelid;
	}

	public void setGankgameid(String gankgameid) {
		this.gankgameid = gankgameid;
	}

	public void setGift_url(String gift_url) {
		this.gift_url = gift_url;
	}

	public void setHidetor(boolean hidetor) {
		this.hidetor = hidetor;
	}

	public void setHideui(boolean hideui) {
		this.hideui = hideui;
	}

	public void setIsanti(boolean isanti) {
		this.isanti = isanti;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public void setScreenOrentation(String screenOrentation) {
		this.screenOrentation = screenOrentation;
	}

	public void setSole(String sole) {
		this.sole = sole;
	}

	public void setSp_config(String sp_config) {
		this.sp_config = sp_config;
	}

	public void setSub_channelid(String sub_channelid) {
		this.sub_channelid = sub_channelid;
	}
}
