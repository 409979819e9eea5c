/*
 * Serializable holder for one upload record. Its only constructor takes the method string, so
 * method has to be passed at creation; sole and uid start null and are set afterwards.
 */
package com.renribex.sdkcommunication.entity;

import java.io.Serializable;

public class PointUpLoad implements Serializable {
	private String method;
	private String sole;
	private String uid;

	public PointUpLoad(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	public String getSole() {
		return sole;
	}

	public String getUid() {
		return uid;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setSole(String sole) {
		this.sole = sole;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
