package com.torvero.yst.dao.beans;

/** An agent. online "1" means online; openfireId is its XMPP user name. */
public class ServiceUserBean {
	public String openfireId, name, userPhoto, tell, online, helloText, opID;

	@Override
	public String toString() {
		return openfireId + "/" + name + "/" + online;
	}
}
