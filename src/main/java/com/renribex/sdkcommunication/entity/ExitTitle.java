/*
 * Holds the three texts of the exit-game confirmation dialog: title, confirm button and cancel
 * button. Each starts with a Chinese default and can be replaced through its setter.
 */
package com.renribex.sdkcommunication.entity;

public class ExitTitle {
	/**
	 * 退出游戏标题
	 */
	private String title = "确定退出游戏？";
	/**
	 * 退出按钮文字
	 */
	private String exit = "确定";
	/**
	 * 取消按钮文字
	 */
	private String cancel = "取消";

	public String getCancel() {
		return cancel;
	}

	public String getExit() {
		return exit;
	}

	public String getTitle() {
		return title;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public void setExit(String exit) {
		this.exit = exit;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
