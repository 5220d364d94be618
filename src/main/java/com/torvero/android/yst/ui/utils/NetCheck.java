/*
 * Keeps a screen's error bar in step with connectivity and drives XMPP re-login. init reads the
 * current state, shows or hides yst_page_error when the layout has it, and calls onNetError when
 * offline. The receiver from regListener reruns init and, when online but not logged in, calls
 * connectAgain. The login result reruns init, and on success it also calls onLoginSucess.
 * LifecycleEnd removes the receiver when the owning activity is destroyed.
 */
package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.xmpp.XmppLogin;

/**
 * Shows the screen's network error bar (yst_page_error) while offline, and logs in again when the
 * network returns or the bar is tapped.
 */
public class NetCheck {
	public interface INetCallback {
		void onNetError();

		void onLoginSucess();
	}

	private final Activity activity;
	private final INetCallback callback;
	private BroadcastReceiver receiver;

	public NetCheck(Activity activity, INetCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void init() {
		boolean ok = NetUtils.getInstance(activity).isNetworkConnected();
		View err = activity.findViewById(ResUtils.getId(activity, "yst_page_error"));
		// The view is null when the layout has no such bar, but the offline callback below still
		// fires.
		if (err != null) err.setVisibility(ok ? View.GONE : View.VISIBLE);
		if (!ok) callback.onNetError();
	}

	/** Watches connectivity while the activity lives; a second call replaces the first. */
	public void regListener() {
		// While a receiver is registered, further calls return here, so one NetCheck never holds
		// two receivers or two lifecycle watchers.
		if (receiver != null) return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				init();
				if (NetUtils.getInstance(activity).isNetworkConnected() && !XmppLogin.getInstance(activity).hasLogin()) connectAgain();
			}
		};
		// The receiver is registered on the application, so it outlives the activity unless
		// removed explicitly, which LifecycleEnd does.
		activity.getApplication().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleEnd());
	}

	public void connectAgain() {
		XmppLogin.getInstance(activity).autoLoginServer(new BaseApi.LoginListener() {
			@Override
			public void onSucess() {
				init();
				callback.onLoginSucess();
			}

			@Override
			public void onFailed(int status, String errMsg) {
				init();
			}
		});
	}

	/** Drops the receiver when the activity is destroyed. */
	private class LifecycleEnd extends EmptyLifecycle {
		@Override
		public void onActivityDestroyed(Activity a) {
			// Callbacks arrive for every activity of the app, and only the one this NetCheck was
			// built with ends the watch. Clearing receiver afterwards lets regListener register
			// again.
			if (a != activity) return;
			a.getApplication().unregisterReceiver(receiver);
			a.getApplication().unregisterActivityLifecycleCallbacks(this);
			receiver = null;
		}
	}

	private static class EmptyLifecycle implements android.app.Application.ActivityLifecycleCallbacks {
		public void onActivityCreated(Activity a, android.os.Bundle b) {}
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	}
}
