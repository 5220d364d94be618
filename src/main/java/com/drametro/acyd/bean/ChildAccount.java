/*
 * Holds one account record as seven String fields, each with a get/set pair that stores or returns
 * it unchanged. Nothing validates the values, and every field starts null.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

/**
 * Default serialization works because every field is a String; adding a field of a
 * non-serializable type would make writing an instance fail.
 */
public class ChildAccount implements Serializable{
	private String uuid;
	private String pid;
	/**
	 * Submission time is unchecked text, so its format depends on the caller.
	 */
	private String site_submit_at;
	private String site_principal_tel;
	private String site_principal;
	private String site_principal_emal;
	private String nickname;
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setSite_principal_emal(String site_principal_emal) {
		this.site_principal_emal = site_principal_emal;
	}
	public String getSite_principal_emal() {
		return site_principal_emal;
	}
	public void setSite_principal(String site_principal) {
		this.site_principal = site_principal;
	}
	public String getSite_principal() {
		return site_principal;
	}
	public void setSite_principal_tel(String site_principal_tel) {
		this.site_principal_tel = site_principal_tel;
	}
	public String getSite_principal_tel() {
		return site_principal_tel;
	}
	public void setSite_submit_at(String site_submit_at) {
		this.site_submit_at = site_submit_at;
	}
	public String getSite_submit_at() {
		return site_submit_at;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
