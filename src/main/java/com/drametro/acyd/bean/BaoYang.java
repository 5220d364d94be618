/*
 * Describes one maintenance option as type, description and optional price strings. The
 * constructors fill two or three fields, the setters change them later, and toString renders all
 * three.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

public class BaoYang implements Serializable{
	public BaoYang(){super();}
	/**
	 * Leaves keep_price null, which toString prints as 'null'.
	 */
	public BaoYang(String keep_type,String keep_discripe){
		this.keep_type = keep_type;
		this.keep_discripe=keep_discripe;
	}
	public BaoYang(String keep_type,String keep_discripe,String keep_price){
		this.keep_type = keep_type;
		this.keep_discripe=keep_discripe;
		this.keep_price = keep_price;
	}
	private  String keep_type;
	private String keep_discripe;
	private String keep_price;

	public String getKeep_type() {
		return keep_type;
	}

	public void setKeep_type(String keep_type) {
		this.keep_type = keep_type;
	}

	public String getKeep_discripe() {
		return keep_discripe;
	}

	public void setKeep_discripe(String keep_discripe) {
		this.keep_discripe = keep_discripe;
	}

	public String getKeep_price() {
		return keep_price;
	}

	public void setKeep_price(String keep_price) {
		this.keep_price = keep_price;
	}

	@Override
	public String toString() {
		// For new BaoYang("a","b") this yields BaoYang{keep_type='a', keep_discripe='b',
		// keep_price='null'}.
		return "BaoYang{" +
				"keep_type='" + keep_type + '\'' +
				", keep_discripe='" + keep_discripe + '\'' +
				", keep_price='" + keep_price + '\'' +
				'}';
	}
}
