/*
 * Static helpers record the product and order the user is viewing, and route the user into a chat
 * screen. visitGoods stores the product and contact fields through XmlUtils and GoodsInfoDao and
 * keeps the product id in mGoodId. leaveGoods later reads that id, closes the visit, checks
 * product and global rules, takes a screenshot if a rule matches, then clears the id.
 * showChatActivity loads the service user list and reads ServiceUsersDao's static fields to open
 * either a robot chat or a human one. It also calls leaveGoods and schedules background posts on
 * the caller's thread. A single progress dialog is shared between showLoading and hideLoading.
 */
package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.help_work.ActivityAddWork;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.dao.goods.GlobalGoodsRuleDao;
import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.goods.GoodsRuleDao;
import com.torvero.yst.dao.goods.GoodsTrackPostDao;
import com.torvero.yst.dao.goods.NewConDao;
import com.torvero.yst.dao.goods.beans.GlobalGoodsRule;
import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.goods.beans.GoodsRule;
import com.torvero.yst.dao.goods.beans.GoodsTrackBean;
import com.torvero.yst.dao.goods.beans.NewConBean;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.db.TableGoodsTrack;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.JustRunUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public class GoodsUtils {

	/**
	 * Id of the product opened by visitGoods; leaveGoods reads it and sets it back to null, and a
	 * null value there only produces an error log.
	 */
	private static String mGoodId;
	/**
	 * Shared dialog: showLoading reuses it while it exists, and hideLoading cancels it and drops
	 * the reference so the next showLoading builds a new one.
	 */
	private static RoundProgressDialog mRoundProgressDialog;

	
	/**
	 * Writes the same contact keys that visitGoods writes, except user_image.
	 */
	public static void saveMyInfo(Context context,String user_userName,String callNumber ,String email,String qq ,String text )
	{
		XmlUtils.saveToXml(context, "user_userName", user_userName);//用户名称
		XmlUtils.saveToXml(context, "user_callNumber", callNumber);//手机
		XmlUtils.saveToXml(context, "user_email", email);//email
		XmlUtils.saveToXml(context, "user_qq", qq);//qq号码
		XmlUtils.saveToXml(context, "user_text", text);//简单文字
	}

	/**
	 * 进入到商品页面
	 * 
	 * @param context
	 */
	public static void visitGoods(Context context, String goodsId,
			String goodsTitle, String goodsPrice, String goodsImg,
			String user_userName,String user_image,String callNumber ,String email,String qq ,String text) {
		
		// Recorded first so a later leaveGoods knows which product to close.
		mGoodId = goodsId;
		
		// 保存数据
		GoodsInfoDao.getInstance(context).insert(goodsId, goodsTitle,
				goodsPrice, goodsImg); // 保存到数据库
		XmlUtils.saveToXml(context, "GOODS_ID", goodsId);
		XmlUtils.saveToXml(context, "GOODS_TITLE", goodsTitle);
		XmlUtils.saveToXml(context, "GOODS_PRICE", goodsPrice);
		XmlUtils.saveToXml(context, "GOODS_IMG", goodsImg);
		XmlUtils.saveToXml(context, "user_userName", user_userName);//用户名称
		XmlUtils.saveToXml(context, "user_image", user_image);//用户图标
		XmlUtils.saveToXml(context, "user_callNumber", callNumber);//手机
		XmlUtils.saveToXml(context, "user_email", email);//email
		XmlUtils.saveToXml(context, "user_qq", qq);//qq号码
		XmlUtils.saveToXml(context, "user_text", text);//简单文字
		
		// 检查
		if (GoodsRuleDao.getInstance(context).exists(goodsId)) { // 指定商品有特别规则
			GoodsRuleDao.getInstance(context)
					.getShowTipsBean(goodsId, true);
		} else {
			GoodsInfo goods_bean = GoodsInfoDao.getInstance(context).getData(
					goodsId);
			if (goods_bean != null) {
				int diff_second = goods_bean.diffSecond ;
				int sum_times = goods_bean.sumTimes ;
				GlobalGoodsRuleDao.getInstance(context).getShowTipsBean(
						goods_bean,diff_second, sum_times,  true); // 满足全局规则
			}
		}
	}

	/**
	 * 离开商品页面
	 * 
	 * @param context
	 */
	public static void leaveGoods(Context context) {
		
		// Calling this without a prior visitGoods, or calling it twice, only logs.
		if( mGoodId==null )
		{
			Lg.error("mGoodId is null!!!!!!!!!!!");
		}else
		{
			String goodsId = mGoodId;
			
			// The visit is ended in GoodsInfoDao before any rule is checked.
			GoodsInfoDao.getInstance(context).onEndGoods(goodsId);
			
			GoodsRule bean = GoodsRuleDao.getInstance(context).getShowTipsBean(goodsId, false);
			// A non-null bean means the product rule matched; the cast requires context to be an
			// Activity.
			if( bean!=null )
			{
				// 截屏
				ShotScreenUtil.shotScreenToBmp((Activity)context);
			}else
			{
				GoodsInfo goods_bean = GoodsInfoDao.getInstance(context).getData(goodsId);
				if( goods_bean==null )
				{
					return ;
				}
				int diff_second = goods_bean.diffSecond ;
				int sum_times = goods_bean.sumTimes ;
				GlobalGoodsRule global_bean = GlobalGoodsRuleDao.getInstance(context).getShowTipsBean(goods_bean, diff_second, sum_times,  false);
				if( global_bean!=null )
				{
					// 截屏
					ShotScreenUtil.shotScreenToBmp((Activity)context);
				}
			}
			
			
			// Cleared so a repeated leave does not process the same product again.
			mGoodId = null;
		}
	}

	/*
	 * 网络 -- 发送联系信息
	 */
	public static void postConnInfo(final Context context, NewConBean bean)
	{
		// Posts asynchronously; the outcome is only logged, and showChatActivity passes a null
		// bean.
		NewConDao dao = new NewConDao(context);
		dao.paramBean = bean;
		dao.loadData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean result, Object data) {
				if( result )
				{
					Lg.debug("post sucess" );
				}else
				{
					Lg.error("" + data);
				}
			}
		});
	}
	
/**
 * 获取字符串
 * 
 * @param mapBean
 * @return
 */
	public static String getMapStr(Map<String, String> mapBean) {
		// Joins entries as comma-separated key=value pairs in map iteration order, skipping null
		// keys, with a label and unit added for known keys; e.g. {"viSum":"3"} gives
		// "viSum程序访问总次数=3次", and viTime also gains a leading space in its key.
		StringBuilder sb = new StringBuilder("");
		Iterator<Entry<String, String>> iter = mapBean.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			String key;
			if (entry.getKey() != null) {
				key = entry.getKey();
				String val = entry.getValue();

				// 处理
				if ("inTime".equals(key)) {
					// Only a 10-character value is parsed with Long.parseLong and followed by ">>"
					// and its formatted date; other lengths pass unchanged, and a non-numeric
					// 10-character value throws NumberFormatException.
					if (val.length() == 10) {
						val += ">>"
								+ DateUtils.formatDateTime(DateUtils
										.convertLongToDate(Long.parseLong(val)));
					}
				}
				if ("viTime".equals(key)) {
					val += "秒";
					key = " " + key + "程序访问时长";
				}
				if ("viSum".equals(key)) {
					key += "程序访问总次数";
					val += "次";
				}
				if ("goodsViTime".equals(key)) {
					key += "商品访问时长";
					val += "秒";
				}
				if ("goodsViSumTime".equals(key)) {
					key += "商品访问总时长";
					val += "秒";
				}
				if ("goodsViSum".equals(key)) {
					key += "商品访问总次数";
					val += "次";
				}
				sb.append("," + key + "=" + val);
			}
		}

		String res = sb.toString();
		// Drops the leading comma added before the first pair; an empty map yields "".
		if (res != null && res.length() > 1) {
			res = res.substring(1);
		} else {
			res = "";
		}

		return res;
	}
	
	/**
	 * 打开聊天界面
	 * @param context
	 */
	public static void showChatActivity(final Activity context,final ChatActivityListener listener) {
		// beforeShow runs before the load, and afterShow runs when the reply arrives; the robot
		// path and the CHAT branch call afterShow again, so it can fire twice.
		if( listener!=null )
		{
			listener.beforeShow();
		}
		
		showLoading(context, "",0);
		
		// step 1 ：获取客服列表
		final ServiceUsersDao dao_servers = new ServiceUsersDao(context) ;
		dao_servers.loadData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean result, Object data) {
				if(listener!=null )
				{
					listener.afterShow();
				}
				hideLoading();
				// On failure, no network shows a toast; with network, only m_o_c_type "q" opens
				// the robot chat, and otherwise nothing opens.
				if( !result )
				{
					Lg.debug("" + data);
					
					// 判断网络状态
					if (!NetUtils.getInstance(context).isNetworkConnected()) {
						ToastUtils.show(
								context,
								context.getResources().getString(
										ResUtils.getStringId(context, "yst_netclose")));
					} else {
						Log.e("qizfeng", "q"+ServiceUsersDao.m_o_c_type );
						// -- 请求服务器失败时
						if( "q".equals(ServiceUsersDao.m_o_c_type) )
						{
							showChatByRobot(context, listener);
						}
					}
				}else
				{
					hideLoading();
					Log.e("qizfeng", "qq"+ServiceUsersDao.m_o_c_type );
					
					// Mode "2" always uses the robot; first "1" with mode "1" uses the robot;
					// otherwise type "q" uses the robot and anything else goes to
					// showChatByService.
					if( "2".equals( ServiceUsersDao.m_o_r_mode ) ){//永远机器人回复
						showChatByRobot(context, listener);
					}else{
						
						if( "1".equals( ServiceUsersDao.m_o_r_first ) && "1".equals( ServiceUsersDao.m_o_r_mode )){//伴随机器人回复模式
							showChatByRobot(context, listener);
						}else{
							if( "q".equals( ServiceUsersDao.m_o_c_type ) ){
								showChatByRobot(context, listener);
							}else{
								showChatByService(context, listener);
							}
						}
						
					}
				}
			}});
		// Runs right after the load starts, without waiting for its callback, so context must
		// already hold the product set by visitGoods.
		leaveGoods(context);
		//发送联系信息
		 new Handler().postDelayed(new Runnable() {

		      @Override
		      public void run() {
		    	  // Sent one second later on a Handler bound to the calling thread's Looper.
		    	  postConnInfo(context, null);
		      }
		    }, 1000);
		 
		 
		 //上传商品浏览
		 if( !JustRunUtils.justHasRunMin(context, "goods_track_post", 60))
		 {
			// Skipped when justHasRunMin reports a run under the "goods_track_post" key.
			new Handler().postDelayed(new Runnable() {

			     @Override
			     public void run() {
			       try{
			    	   DbManager db = DbManager.getManger(context);
			   		List<GoodsTrackBean> list = db.getAll(TableGoodsTrack.getInstance());
			   		GoodsTrackBean goodsTrackBean = null;
			   		if (list != null) {
			   			for (int i = 0; i < list.size(); i++) {
			   				goodsTrackBean = list.get(i);
			   			
			   				GoodsTrackPostDao inst = new GoodsTrackPostDao(context);
			   				inst.paramBean = goodsTrackBean;
			   				// Each stored track is posted synchronously and its row is deleted on
			   				// success; on the first failure the bean is passed to db.add and the
			   				// loop stops, so later rows are not tried in this run.
			   				if( !inst.loadData() )
			   				{
			   					Lg.debug("store" + goodsTrackBean);
			   					// 本地存储
			   					db.add(TableGoodsTrack.getInstance(), goodsTrackBean);
			   					break;
			   				}else
			   				{
			   					db.deleteById(TableGoodsTrack.getInstance(), goodsTrackBean.id);
			   					Lg.debug("删除： " + goodsTrackBean.id );
			   				}
			   			}
			   		}
			   		
			   		// Any exception jumps past this close and is only logged.
			   		db.closeDatabase();
			    	   
			       }catch(Exception e)
			       {
			    	   Lg.error(e);
			       }
			     }
			  }, 2000);
			 
		 }
	}
	
	public static void showChatByService(final Activity context,final ChatActivityListener listener)
	{
		final ServiceUsersDao dao_servers = new ServiceUsersDao(context) ;
		// An empty list gets a toast and the add-work screen; a non-empty list with nobody online
		// gets the add-work screen without a toast.
		final  List<ServiceUserBean> list = dao_servers.getData(0);
		if(  list.size()==0)
		{
			ToastUtils.show(
					context,
					context.getResources().getString(
							ResUtils.getStringId(context, "yst_noonlineusers")));
			context.startActivity(new Intent(context, ActivityAddWork.class));
		}else{
			
			if( !existsOnlineUsers(list))
			{
				context.startActivity(new Intent(context, ActivityAddWork.class));
				
			}
			// -- 更新状态			
			else
			{
				// CHAT opens the first list entry directly, marked online.
				if( ServiceUsersDao.mResultType==ServiceUsersDao.ResultType.CHAT ){
					
					final ServiceUserBean info = list.get(0);
					Lg.debug("打开聊天界面..." + info);
					Intent intent = new Intent(context, ActivityChat.class);
					intent.putExtra("no", info.openfireId);
					intent.putExtra("name", info.name);
					intent.putExtra("img", info.userPhoto);
					intent.putExtra("tell", info.tell);
					intent.putExtra("online", "1");// 是否在线
					context.startActivity(intent);
					if( listener!=null )
					{
						listener.afterShow();
					}
					
				}else {
					if( ServiceUsersDao.mResultType==ServiceUsersDao.ResultType.TIPS )
					{
						// TIPS opens the robot chat with a null listener, so afterShow is not
						// called here.
						showChatByRobot(context,null);
					}else{
						showLoading(context, "",1);
						// Collects online users, which existsOnlineUsers guarantees are non-empty,
						// then after 3000 ms hides the loading dialog and picks one at random:
						// with 3 online, nextInt(3) gives 0 to 2, and with one online, s stays 0.
						final List<ServiceUserBean> swap = new ArrayList<ServiceUserBean>();
						for(int i=0;i<list.size();i++)
						{
							if(  "1".equals(list.get(i).online) )
							{
								swap.add(list.get(i));
							}
						}
						
						new Handler().postDelayed(new Runnable() {

						      @Override
						      public void run() {
						    	  hideLoading();
						    	  Random random = new Random();
							      Log.e("qizfeng", "size:"+swap.size());
							      int s=0;
							      if( swap.size()>1)
							      {
							    	  s = random.nextInt(swap.size());
							      }
							    	
						    	  final Intent intent = new Intent(context, ActivityChat.class);
								intent.putExtra("no",swap.get(s).openfireId);
								Log.e("qizfeng", "userPhoto："+swap.get(s).userPhoto);
								intent.putExtra("name", swap.get(s).name);
								intent.putExtra("img", swap.get(s).userPhoto);
								intent.putExtra("tell", swap.get(s).tell);
								intent.putExtra("online", "1");// 是否在线
								context.startActivity(intent);
						      }
						    }, 3000);
						
						
					}
				}
			}
		}
	}
	protected static void showChatByRobot(Context context,ChatActivityListener listener)
	{
		Lg.debug("robot>>>打开聊天界面...");
		// Opens the chat with "loading.." placeholders for every identity extra, then notifies the
		// listener.
		Intent intent = new Intent(context, ActivityChat.class);
		intent.putExtra("no", "loading...");
		intent.putExtra("name", "loading...");
		intent.putExtra("img", "loading...");
		intent.putExtra("tell", "loading...");
		intent.putExtra("online", "1");// 是否在线
		context.startActivity(intent);
		if( listener!=null )
		{
			listener.afterShow();
		}
	}
	
	protected static boolean existsOnlineUsers(List<ServiceUserBean> list) {
		// Returns true at the first bean whose online is "1"; an empty list gives false.
		boolean res = false;
		for( ServiceUserBean bean:list )
		{
			if("1".equals( bean.online) )
			{
				res= true;
				break;
			}
		}
		
		return res;
	}


	/**
	 * 打开订单
	 * @param context
	 * @param orderId
	 * @param orderTime
	 * @param orderTitle
	 * @param orderPrice
	 * @param orderImg
	 */
	public static void visitOrder(Context context, String orderId,
			String orderTime, String orderTitle, String orderPrice,
			String orderImg) {
		// 保存数据
		XmlUtils.saveToXml(context, "ORDER_ID", orderId);
		// Stores five ORDER_* keys, which leaveOrder resets to empty strings.
		XmlUtils.saveToXml(context, "ORDER_TIME", orderTime);
		XmlUtils.saveToXml(context, "ORDER_TITLE", orderTitle);
		XmlUtils.saveToXml(context, "ORDER_PRICE", orderPrice);
		XmlUtils.saveToXml(context, "ORDER_IMG", orderImg);
	}
	
	/**
	 * 离开订单
	 * @param context
	 */
	public static void leaveOrder(Context context)
	{
		// 保存数据
		XmlUtils.saveToXml(context, "ORDER_ID", "");
		XmlUtils.saveToXml(context, "ORDER_TIME", "");
		XmlUtils.saveToXml(context, "ORDER_TITLE", "");
		XmlUtils.saveToXml(context, "ORDER_PRICE", "");
		XmlUtils.saveToXml(context, "ORDER_IMG", "");
	}
	
	/**
	 * 显示加载
	 * @param context 
	 * @param text
	 */
	public static void showLoading(Context context,String text ,int typeTag)
	{
		// text and typeTag take full effect only when a dialog is created; an existing one only
		// gets its message replaced and keeps its original type and context.
		if( mRoundProgressDialog==null )
		{
			mRoundProgressDialog = RoundProgressDialog.getInstance(context, text, true, null,typeTag);
		}else
		{
			mRoundProgressDialog.setMessage(text);
		}
			
		if( !mRoundProgressDialog.isShowing() )
			mRoundProgressDialog.show();
	}
	/**
	 * 关闭加载
	 */
	public static void hideLoading()
	{
		if( mRoundProgressDialog!=null )
		{
			// A dialog that exists but is not showing stays cached and is reused by showLoading.
			if( mRoundProgressDialog.isShowing() )
			{
				mRoundProgressDialog.cancel();
				mRoundProgressDialog = null ;
			}
		}
	}
	
	public static boolean isEmpty(String str)
	{
		// Treats null, "" and "null" in any letter case (e.g. "NULL") as empty; whitespace such as
		// " " is not empty.
		return str==null ||"".equals(str) || "null".equalsIgnoreCase(str);
	}

	/**
	 * Callbacks around showChatActivity: beforeShow before the service list loads, and afterShow
	 * when the load returns and when a chat opens.
	 */
	public static interface ChatActivityListener{
		
		public void beforeShow();
		
		public void afterShow();
	}
	
}
