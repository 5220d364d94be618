package com.torvero.yst.api;

/**
 * The SDK's entry object (one instance, see YoukeApi) and the listener types it hands out.
 */
public abstract class BaseApi {
	public static BaseApi instance;
	private LocalListener listenerLocal;

	public interface MessageListener {
		void onSingleChatMsg(String sendUser, String sendMD5Id, String msgId, String msgBody, String msgDate, String fullMsg);

		void onGroupChatMsg(String sendUserId, String sendGroupID, String msgId, String msgBody, String msgDate, String fullMsg);

		void onFailed(String msgId, String fullMsg);

		void onOtherMsg(String type, String sendUser, String msgId, String msgBody, String msgDate, String fullMsg);
	}

	public interface SendMessageListener {
		void onSucess(String msgId, String toUser, String msgBody);

		void onFailed(String msgId, String toUser, String msgBody, String errMsg);

		void onBeforeSend(String msgId, String toUser, String msgBody);
	}

	public interface LoginListener {
		void onSucess();

		void onFailed(int status, String errMsg);
	}

	/**
	 * Location provider supplied by the host: onExec(l) must find the position and call
	 * l.onSucess(lat, lng, address).
	 */
	public interface LocalListener {
		void onExec(LocalListener listener);

		void onSucess(double lat, double lng, String addr);
	}

	public LocalListener getListenerLocal() {
		return listenerLocal;
	}

	public void setListenerLocal(LocalListener listener) {
		this.listenerLocal = listener;
	}
}
