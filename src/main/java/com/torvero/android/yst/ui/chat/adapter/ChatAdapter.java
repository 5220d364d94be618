/*
 * Builds one chat row per ChatMsgBean in the caller's list, reusing row views through a holder
 * stored as a tag. getView sets the time, the notice marker, the side, the avatars and the send
 * state, and bindContent chooses the content type by a fixed order of checks. Clicks go back to
 * the screen through ICallback_chat or open a system viewer by intent. Robot HTML pictures load
 * through a per-adapter cache that redraws the list when each one arrives, and a single
 * MediaPlayer plays voice messages.
 */
package com.torvero.android.yst.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvero.android.yst.ui.chat.chatcs.FaceImageUtils;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.ChatProtocol;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the chat screen (layout yst_chat_item): text, robot HTML, emoji, image, audio, video,
 * map position, goods and order cards, and the "connected to agent" marker. It shows the
 * activity's own list, which the activity changes.
 */
public class ChatAdapter extends BaseAdapter {
	/** Robot suggestion lists start with this text; their links carry the URL-encoded answer. */
	private static final String QUE_TIPS = "您问的是否是以下问题，点击即可得到对应的答案：";

	/**
	 * Implemented by the chat screen: it resends failed messages, shows settings, and adds or
	 * sends messages chosen from robot links.
	 */
	public interface ICallback_chat {
		void onSendFileMsg(AdaWrap wrap, View view, ChatMsgBean info, int index);

		void showSettingInfo();

		void reSend(String msgId, String msg, ChatMsgBean info);

		void addNewRecMsg(String msg);

		void sendMsg(String msg);
	}

	/** Views of one row. */
	public static class AdaWrap {
		TextView time, notice, text, status;
		View row, failed;
		LinearLayout bubble;
		ImageView avatarL, avatarR, img;
	}

	private final Context context;
	private final List<ChatMsgBean> list;
	private final ICallback_chat callback;
	private String userImg;
	/**
	 * The one player for voice messages; play releases the previous one, so only one message
	 * sounds at a time.
	 */
	private MediaPlayer player;

	public ChatAdapter(Context context, List<ChatMsgBean> list, ICallback_chat callback, String userImg) {
		this.context = context;
		this.list = list;
		this.callback = callback;
		this.userImg = userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
		notifyDataSetChanged();
	}

	/** Frees the cached pictures and stops a playing voice message. */
	public void freeeBmp() {
		try {
			Glide.get(context).clearMemory();
		} catch (Exception e) {
			Lg.error(e);
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as IDs, so IDs change whenever the list is changed.
		return position;
	}

	private int id(String name) {
		return ResUtils.getId(context, name);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		AdaWrap w;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "yst_chat_item"), parent, false);
			w = new AdaWrap();
			w.time = (TextView) view.findViewById(id("yst_item_time"));
			w.notice = (TextView) view.findViewById(id("yst_item_notice"));
			w.row = view.findViewById(id("yst_item_row"));
			w.avatarL = (ImageView) view.findViewById(id("yst_item_avatar_l"));
			w.avatarR = (ImageView) view.findViewById(id("yst_item_avatar_r"));
			w.bubble = (LinearLayout) view.findViewById(id("yst_item_bubble"));
			w.text = (TextView) view.findViewById(id("yst_item_text"));
			w.img = (ImageView) view.findViewById(id("yst_item_img"));
			w.status = (TextView) view.findViewById(id("yst_item_status"));
			w.failed = view.findViewById(id("yst_btn_send"));
			// The holder is stored under the row's own resource ID as key, and the else branch
			// reads it back from recycled views.
			view.setTag(id("yst_item_row"), w);
		} else {
			w = (AdaWrap) view.getTag(id("yst_item_row"));
		}
		final ChatMsgBean b = list.get(position);
		// The time line shows only when sumTime is 0 and a date string exists.
		w.time.setVisibility(b.sumTime == 0 && b.modifyDate != null ? View.VISIBLE : View.GONE);
		w.time.setText(b.modifyDate);
		// An _id of -1 marks the "connected to agent" notice, which names recUser and hides the
		// message row entirely.
		if (b._id == -1) {
			w.notice.setVisibility(View.VISIBLE);
			w.notice.setText(context.getString(ResUtils.getStringId(context, "yst_connected_service"), b.recUser));
			w.row.setVisibility(View.GONE);
			return view;
		}
		w.notice.setVisibility(View.GONE);
		w.row.setVisibility(View.VISIBLE);
		// direction 1 means sent by this device: the row is right-aligned with the right avatar
		// and the send bubble; any other value is shown as received.
		boolean sent = b.direction == 1;
		((LinearLayout) w.row).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
		w.avatarL.setVisibility(sent ? View.GONE : View.VISIBLE);
		w.avatarR.setVisibility(sent ? View.VISIBLE : View.GONE);
		w.bubble.setBackgroundResource(ResUtils.getDrawableId(context, sent ? "yst_bubble_send" : "yst_bubble_rec"));
		// Only received rows load the agent avatar, falling back to yst_avatar_service.
		if (!sent) loadImg(w.avatarL, userImg, "yst_avatar_service");
		w.avatarL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.showSettingInfo();
			}
		});
		bindContent(w, b);
		final AdaWrap fw = w;
		// The progress label shows only while a sent message is in progress: "40%" when doPercent
		// is 40, the ellipsis while it is still 0.
		w.status.setVisibility(sent && b.isDoing == 1 ? View.VISIBLE : View.GONE);
		w.status.setText(b.doPercent > 0 ? b.doPercent + "%" : "…");
		// The failed button shows for sent messages with sendOK 0 that are not in progress, and
		// its click passes the row, the bean and the position to onSendFileMsg.
		w.failed.setVisibility(sent && b.sendOK == 0 && b.isDoing != 1 ? View.VISIBLE : View.GONE);
		w.failed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onSendFileMsg(fw, v, b, position);
			}
		});
		return view;
	}

	private void bindContent(AdaWrap w, final ChatMsgBean b) {
		// Every view reset here is needed because rows are recycled: without it a text row could
		// keep a previous row's picture, link handling or click listener.
		final String msg = b.message == null ? "" : b.message;
		w.img.setVisibility(View.GONE);
		w.text.setVisibility(View.VISIBLE);
		w.text.setMovementMethod(null);
		w.bubble.setOnClickListener(null);
		String title = null, price = null, image = null;
		// isGoods 1 and 2 take the card fields from values saved by XmlUtils; otherwise the
		// message text itself is parsed, and a goods or order card is checked before any other
		// type.
		if (b.isGoods == 1) {
			title = XmlUtils.getFromXml(context, "GOODS_TITLE", "");
			price = XmlUtils.getFromXml(context, "GOODS_PRICE", "");
			image = XmlUtils.getFromXml(context, "GOODS_IMG", "");
		} else if (b.isGoods == 2) {
			// An order title holds the title on one line and the ID and time on the next.
			title = XmlUtils.getFromXml(context, "ORDER_TITLE", "") + "\n" + XmlUtils.getFromXml(context, "ORDER_ID", "")
					+ " " + XmlUtils.getFromXml(context, "ORDER_TIME", "");
			price = XmlUtils.getFromXml(context, "ORDER_PRICE", "");
			image = XmlUtils.getFromXml(context, "ORDER_IMG", "");
		} else if (ChatProtocol.isGoods(msg)) {
			title = ChatProtocol.getGoodsTitle(msg);
			price = ChatProtocol.getGoodsPrice(msg);
			image = ChatProtocol.getGoodsImgUrl(msg);
		} else if (ChatProtocol.isOrder(msg)) {
			title = ChatProtocol.getOrderTitle(msg) + "\n" + ChatProtocol.getOrderId(msg) + " " + ChatProtocol.getOrderTime(msg);
			price = ChatProtocol.getOrderPrice(msg);
			image = ChatProtocol.getOrderImgUrl(msg);
		}
		if (title != null) {
			// A card shows title and price, for example title "Shoes" and price "99" give
			// "Shoes\n¥99", plus the picture when an image URL is set.
			w.text.setText(title + "\n¥" + price);
			showImg(w, image);
		} else if (ChatProtocol.isImgFile(msg)) {
			w.text.setVisibility(View.GONE);
			showImg(w, ChatProtocol.getImgFile(msg));
			openOnClick(w.bubble, ChatProtocol.getImgFile(msg), "image/*");
		} else if (ChatProtocol.isAudioFile(msg)) {
			w.text.setText("▶ " + b.soundTime + "\"");
			w.bubble.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					play(ChatProtocol.getAudioFile(msg));
				}
			});
		} else if (ChatProtocol.isVideoFile(msg)) {
			w.text.setText("▶ " + context.getString(ResUtils.getStringId(context, "yst_video")) + " " + b.soundTime + "\"");
			showImg(w, ChatProtocol.getJsonValue(ChatProtocol.getJsonValue(msg, "video"), "imgFile"));
			openOnClick(w.bubble, ChatProtocol.getVideoFile(msg), "video/*");
		} else if (ChatProtocol.isMapPos(msg)) {
			String lat = ChatProtocol.getPosLat(msg), lng = ChatProtocol.getPosLng(msg);
			w.text.setText(context.getString(ResUtils.getStringId(context, "yst_position")) + " " + lat + "," + lng);
			openOnClick(w.bubble, "geo:" + lat + "," + lng, null);
		} else if (msg.indexOf('<') >= 0) {
			w.text.setText(html(msg));
			w.text.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			w.text.setText(FaceImageUtils.getImageFromSDCARD(context, msg));
		}
	}

	/** Pictures of robot HTML by URL: the loading placeholder until Glide has loaded one, then the picture. */
	private final Map<String, Drawable> pictures = new HashMap<String, Drawable>();

	private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(final String src) {
			Drawable d = pictures.get(src);
			if (d != null) return d;
			d = context.getResources().getDrawable(ResUtils.getDrawableId(context, "yst_img_loading"));
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			pictures.put(src, d);
			// When the bitmap arrives it replaces the placeholder and notifyDataSetChanged makes
			// getView parse the HTML again, which now finds the picture.
			Glide.with(context).load(src).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> anim) {
					Drawable pic = new BitmapDrawable(context.getResources(), bmp);
					pic.setBounds(0, 0, pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
					pictures.put(src, pic);
					notifyDataSetChanged();
				}
			});
			return d;
		}
	};

	/** Robot HTML; each link asks its question, or, in a suggestion list, shows its answer. */
	private CharSequence html(final String msg) {
		SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(msg, imageGetter, null));
		// Each URLSpan from Html.fromHtml is swapped for a ClickableSpan over the same range, so
		// link clicks are handled here instead of by a URL intent.
		for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
			final String href = span.getURL();
			int s = sb.getSpanStart(span), e = sb.getSpanEnd(span);
			sb.removeSpan(span);
			sb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// http and https links open in a viewer; in a suggestion list the link holds
					// the URL-encoded answer; any other link is sent as the user's question.
					if (href.startsWith("http://") || href.startsWith("https://")) {
						open(href, null);
					} else if (msg.startsWith(QUE_TIPS)) {
						try {
							// For example an href of "a%20b" is added as the received message "a
							// b"; if decoding throws, the raw href is added.
							callback.addNewRecMsg(URLDecoder.decode(href, "UTF-8"));
						} catch (Exception ex) {
							callback.addNewRecMsg(href);
						}
					} else {
						callback.sendMsg(href);
					}
				}
			}, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}

	private void showImg(AdaWrap w, String src) {
		// A null or empty source leaves the picture hidden, as bindContent set it.
		if (src == null || src.length() == 0) return;
		w.img.setVisibility(View.VISIBLE);
		loadImg(w.img, src, "yst_img_loading");
	}

	private void loadImg(ImageView iv, String src, String placeholder) {
		int ph = ResUtils.getDrawableId(context, placeholder);
		// Only sources starting with "http" or "/" are loaded; anything else, null included, shows
		// the placeholder.
		if (src == null || !(src.startsWith("http") || src.startsWith("/"))) {
			iv.setImageResource(ph);
			return;
		}
		try {
			(src.startsWith("/") ? Glide.with(context).load(new File(src)) : Glide.with(context).load(src)).placeholder(ph).into(iv);
		} catch (Exception e) {
			Lg.error(e);
			iv.setImageResource(ph);
		}
	}

	private void openOnClick(View v, final String src, final String type) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				open(src, type);
			}
		});
	}

	private void open(String src, String type) {
		try {
			// Absolute paths become file URIs and anything else is parsed, such as the "geo:"
			// position URIs; a null type leaves the type unset.
			Uri uri = src.startsWith("/") ? Uri.fromFile(new File(src)) : Uri.parse(src);
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setDataAndType(uri, type);
			// The new-task flag lets the start work when context is not an Activity; if no app can
			// handle it, the error is logged.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	private void play(String src) {
		try {
			if (player != null) player.release();
			player = new MediaPlayer();
			player.setDataSource(src);
			// prepare runs on the calling thread, so playing a remote file waits on the main
			// thread until the data is ready.
			player.prepare();
			player.start();
		} catch (Exception e) {
			Lg.error(e);
		}
	}
}
