/*
 * Runs one customer-chat conversation, either with a robot answer service or with a human agent,
 * and switches between the two during the session. Setup reads the target from the Intent, picks
 * the mode from static flags on ServiceUsersDao, builds the input bars and overlays, and loads one
 * page of local history into mList, which ChatAdapter draws. Outgoing text goes through sendMsg,
 * which routes to sendMsgTxt (chat-server send plus an 8-second receipt watchdog) or to
 * sendMsgByRobot (ask, then search as a fallback). Incoming messages, receipts and control bodies
 * arrive through mMessageListener. The listener, the upload callbacks and the adapter all share
 * mList, and every change to it is followed by notifyDataSetChanged. The session ends through one
 * of three overlays: end-session, star rating or robot evaluation.
 */
package com.torvero.android.yst.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.android.yst.YoukeApi;
import com.torvero.android.yst.libs.pullView.ListViewEx;
import com.torvero.android.yst.libs.pullView.RefreshBase;
import com.torvero.android.yst.ui.chat.adapter.ChatAdapter;
import com.torvero.android.yst.ui.chat.chatcs.AudioSoundChat;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.android.yst.ui.chat.chatcs.FaceImageUtils;
import com.torvero.android.yst.ui.chat.chatcs.ImagePhotoChat;
import com.torvero.android.yst.ui.chat.chatcs.ImagePhotoUpload;
import com.torvero.android.yst.ui.chat.chatcs.MsgSend;
import com.torvero.android.yst.ui.help_work.ActivityAddWork;
import com.torvero.android.yst.ui.users.ActivityUserInfo;
import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.android.yst.ui.utils.NetCheck;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.dao.Chat_GetOPInfoDao;
import com.torvero.yst.dao.Chat_GetRobotInfoDao;
import com.torvero.yst.dao.Chat_KCXPLoginDao;
import com.torvero.yst.dao.Chat_RobotAskDao;
import com.torvero.yst.dao.Chat_RobotSearchDao;
import com.torvero.yst.dao.Chat_RobotSessionDao;
import com.torvero.yst.dao.Chat_ServiceDelNumDao;
import com.torvero.yst.dao.Chat_ZPFLoginDao;
import com.torvero.yst.dao.Chat_putStatisticsDao;
import com.torvero.yst.dao.Chat_putStatistics_endsessionDao;
import com.torvero.yst.dao.Chat_putStatistics_firstmsgDao;
import com.torvero.yst.dao.FaqListDao;
import com.torvero.yst.dao.Faq_DtlDao;
import com.torvero.yst.dao.Faq_TitleDao;
import com.torvero.yst.dao.GetRecordCustomDao;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.UserInfoDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.dao.beans.FaqDtlBean;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.DialogUtils;
import com.torvero.yst.utils.FileDownloadUtils;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.KeyBoaardUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.ChatProtocol;
import com.torvero.yst.xmpp.XmppChatListener;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.xmpp.XmppSendMsg;

import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and touch listener. onClick and onTouch tell views apart by ids
 * that getId resolves from resource names at runtime, so renaming a layout id breaks dispatch
 * silently rather than at compile time.
 */
public class ActivityChat extends Activity  implements android.view.View.OnClickListener, android.view.View.OnTouchListener
{
	/*发送用户名MD5*/
	public static final String CONST_TOMD5UID 				= "touid";
	/*用户名*/
	public static final String CONST_NO 			= "no";
	/*用户名*/
	public static final String CONST_NAME 			= "name";
	/*用户头像*/
	public static final String CONST_IMG 			= "img";
	/*欢迎语*/
	public static final String CONST_HELLO_TEXT 	= "helloText";
	/*用户电话*/
	public static final String CONST_TELL 			= "tell";
	/*发送目的ID*/
	public static final String CONST_sendUserId 			= "sendUserId";
	/*是否有备注的用户名*/
	public static final String CONST_IS_CHATUSERLIST 	= "1";
	/**
	 * Intent extra key for the peer's presence. initCreate passes its value to initOnlineStatus,
	 * where only "1" counts as online; a missing extra is shown as offline.
	 */
	public static final String CONST_STATUS 			= "online";
	
	private static List<String> mHelloListCache = new ArrayList<String>();
	
	/*对方用户名MD5*/
	private String mToMD5UID;
	/*当前用户名MD5*/
	private String mFromMD5UID;
	/*发送失败广播UID对象*/
	private String mFromUID;
	/*用户名,openfire登陆用户的ID*/
	private String mToChatUserNo;
	/*用户名称*/
	private String mToChatUserName;
	/*显示用户头像*/
	private String mToChatUserImg;
	/*显示用户电话*/
	private String mToChatUserTell;
	
	/**
	 * Recomputed in initCreate: true when either MD5 id is empty. It gates the phone button, the
	 * FAQ search, the hello-text branch and the statistics session.
	 */
	private boolean mIsServiceUsers = true;
	/**
	 * Nothing in this class reassigns it. getFromUID and getToUID split it at its first underscore
	 * to fill the uid columns of each ChatMsgBean and the unread-count notifications.
	 */
	private String mSubject = "";
	
	/**
	 * Created lazily by sendTempTxt and then reused. sendFirstMsg builds its own short-lived
	 * instance instead.
	 */
	XmppChatListener chat;
	
	/**
	 * Header line for the robot search-result list that sendMsgByRobot builds, followed by one
	 * link per candidate question.
	 */
	private String QUE_TIPS = "您问的是否是以下问题，点击即可得到对应的答案：";

	/*发送消息实例*/
	private MsgSend msgSend = new MsgSend(this);
	
	private String m_chat_id;			//第一次发言后返回的ID
	private ImagePhotoChat mImgPho = null;
	private View yst_chat_container_endsession;		//end session
	private View yst_chat_container_pfview;			//评分页面容器
	private View yst_chat_container_pjview;			//机器人评价
	private View yst_chat_container_login;			//登录评分和预约
	private ChatMsgListDao dao_chat = new ChatMsgListDao(this);
	private ServiceUsersDao dao_servers = new ServiceUsersDao(this);
	private NetCheck netchk = new NetCheck(this, getNetCallback());
	/**
	 * The session DAO is built when the instance is created and is keyed by the current epoch in
	 * seconds as text. For example, 1234567890123 ms becomes "1234567890".
	 */
	private Chat_RobotSessionDao mRobotSessionDao = new Chat_RobotSessionDao(this, System.currentTimeMillis()/1000+"");
	private Chat_GetRobotInfoDao mRobotInfoDao = new Chat_GetRobotInfoDao(this);
	UserInfoDao mUserInfoDao = new UserInfoDao(this);
	private Faq_TitleDao dao_title;
	private Faq_DtlDao mFaq_DtlDao;
	/**
	 * True from the first upload progress report until onAfterSend. While it is set, both the back
	 * key and the back button refuse to leave the screen.
	 */
	private boolean mIsUploadFile = false;
	/**
	 * Incremented on each confirmed text send, each media send and each received message from the
	 * target. In human mode, a value above zero makes leaving go through the end-session overlay
	 * instead of finishing directly.
	 */
	private int mMsgCnt = 0;
	/**
	 * The central mode switch. It picks the sender path in sendMsg, the input bar in
	 * setConvertStatus, the exit path and whether the queue and idle timers act. It is set in
	 * initCreate and cleared on a transfer to a human agent.
	 */
	private boolean mRobotModel = false;
	/**
	 * Guards updateOnFirstMsg so the first-reply statistic is posted at most once per activity
	 * instance.
	 */
	private boolean hasUpdateFirstMsg = false;
	
	/**
	 * Static, so one progress dialog is shared by every ActivityChat and by showChatByService,
	 * which is called with an arbitrary Activity context.
	 */
	private static RoundProgressDialog mRoundProgressDialog;
	/**
	 * Tapping the dimmed area of an overlay closes it. For the end-session and rating overlays the
	 * touch is consumed by returning true; for the robot evaluation overlay false is returned so
	 * the click listener set in showPJView still runs.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener()
	{
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean handerValue = true;
            if(v.getId() == getId("yst_chat_container_endsession"))
            {
                yst_chat_container_endsession.setVisibility(View.GONE);
            }
            else if(v.getId() == getId("yst_chat_container_pfview"))
            {
                yst_chat_container_pfview.setVisibility(View.GONE);
            }
            else if(v.getId() == getId("yst_chat_container_robot_pjview"))
            {
                yst_chat_container_pjview.setVisibility(View.GONE);
                handerValue = false;
            }
            else
            {
            	handerValue = false;
            }
            return handerValue;
        }
    };
	/**
	 * Rating used by the no-argument submitPF. The star buttons overwrite it through submitPF(int)
	 * before submitting.
	 */
	private int m_pf_level = 4;			//评分等级
	/**
	 * Sent as end_mode in every endSession payload. showPFView sets it to 2, an agent endSession
	 * message sets it to 1, and the idle timer sets it to 3.
	 */
	private int end_mode = 2;			//1 客服关闭;2 用户关闭;3 超时关闭
	
	private android.view.View yst_btn_send ;
	private android.view.View yst_btn_send2 ;
	private android.view.View yst_layout_send;
	private android.view.View yst_layout_imgpho_all;
	private android.view.View yst_layout_audio;
	/**最新控制层*/
	private android.view.View yst_layout_foot_emoj;
	private android.view.View yst_chatnew_btn_more;
	private EditText yst_ed_msg2;
	private EditText yst_ed_msg;
	private AudioSoundChat soundPlay;
	
	/*聊天列表的回调*/
	ChatAdapter.ICallback_chat callback_ada = new ChatAdapter.ICallback_chat()
	{
		// Adapter-originated sends all end in the same resend or robot paths as the user's own
		// input. sendMsg here passes isShow false, so a tapped suggestion is asked to the robot
		// without first adding a sent bubble.
		@Override
		public void onSendFileMsg(ChatAdapter.AdaWrap vAdaWrap, View view, ChatMsgBean info, int index)
		{
			reSendFileMsg(view, info, index);
		}

		@Override
		public void showSettingInfo()
		{
			showUserInfo();
		}

		@Override
		public void reSend(String msgId, String msg, ChatMsgBean info)
		{
			reSendFileMsg(info);
		}

		@Override
		public void addNewRecMsg(String msg)
		{
			saveMyRecMsg(msg, true);
		}

		@Override
		public void sendMsg(String msg)
		{
			sendMsgByRobot(System.currentTimeMillis()+"", msg, false);
		}
	};
	
	/**
	 * Accumulates service agents. showChatByService appends the whole server list on every call,
	 * and an invite appends the invited agent, so entries can repeat across calls.
	 */
	private List<ServiceUserBean> chatUserList = new ArrayList<ServiceUserBean>();
	
	/*排队信息定时检测*/
	private Timer timer = new Timer(true);
	/**
	 * Runs on the Timer's background thread, so it only posts what=1 and leaves the DAO call and
	 * the TextView update to handler on the main thread.
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Queue poll result: only while in robot mode, and only on success, the queue footer shows the
	 * position from dao_servers.m_queue_count.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1 && mRobotModel)
			{
				dao_servers.loadData(new Yst_BaseDao.IDaoCallback()
				{
					@Override
					public void exec(boolean sucess, Object obj)
					{
						if(sucess)
						{
							yst_txt_text.setText("排队中，您在队伍中的第"+dao_servers.m_queue_count+"个 你可以");
						}
					}
				});
			}
		}
	};
	/**
	 * Queue poll period in seconds. onClick schedules task every check_time*1000 = 60000 ms.
	 */
	private int check_time = 60;//检测时间(秒)
	
	/**
	 * Reads the peer's ids and profile extras, takes the user's own MD5 id and uid from
	 * Chat_BindDao, and starts the API if it has not been initialized. It then hands off to
	 * initCreate(true), which does all view and session setup.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_chat_new"));
		debug("");
		debug("______________________________________________");
		debug("     "+this.getClass().getSimpleName());
		debug("______________________________________________");
		
		if(!YoukeApi.getInstance(this).hasInit())
		{
			YoukeApi.getInstance(this).onAppStart("");
		}
		
		mToChatUserNo	= getIntent().getStringExtra(CONST_NO);	//ID
		mToChatUserName	= getIntent().getStringExtra(CONST_NAME);
		mToChatUserImg	= getIntent().getStringExtra(CONST_IMG);
		mToChatUserTell	= getIntent().getStringExtra(CONST_TELL);
		mToMD5UID			= getIntent().getStringExtra(CONST_TOMD5UID);
		mFromMD5UID = Chat_BindDao.getMyMD5UID(this);	//自己的user
		mFromUID 	= Chat_BindDao.getMyUID(this);
		debug("____my md5:"+ mFromUID + ",to openfireid:"+mToChatUserNo+","+mToChatUserName+","+mToChatUserImg);
		
		initCreate(true);
	}

	private void initCreate(boolean flag)
	{
		//当前用户名md5为空或者，发送到用户名MD5为空，当前用户为客服分组
		mIsServiceUsers 	= (isEmpty(mToMD5UID) || isEmpty(mFromMD5UID));
		// Mode table. If m_o_r_first and m_o_r_mode are both "1", the mode is robot. If m_o_r_mode
		// is "2", it is robot whatever m_o_r_first is. Otherwise it is robot only when m_o_c_type
		// is "q" (queue) and the target is not "admin"; that queue case does not start a robot
		// session.
		if("1".equals(ServiceUsersDao.m_o_r_first) && "1".equals(ServiceUsersDao.m_o_r_mode))
		{
			mRobotModel = true;
			debug("1.机器人model");
			mRobotSessionDao.robotStart();
		}
		else if("2".equals(ServiceUsersDao.m_o_r_mode))
		{
			mRobotModel = true;
			debug("2.机器人model");
			mRobotSessionDao.robotStart();
		}
		else
		{
			Log.e("ichat", "mto:"+mToChatUserNo);
			if("q".equals(ServiceUsersDao.m_o_c_type) && !"admin".equals(mToChatUserNo))
			{
				mRobotModel = true;
			}
			else
			{
				mRobotModel = false;
			}
			
			debug("人工model");
		}
		
		// When the no extra is missing, the sendUserId extra is tried as the target id. With
		// neither, only a toast is shown and setup continues with an empty target, which makes
		// sendMsg refuse to send later.
		if(mToChatUserNo == null || mToChatUserNo.length() == 0)
		{
			//如果上一步没拿到ID
			mToChatUserNo = getIntent().getStringExtra(CONST_sendUserId);
			if(mToChatUserNo == null || mToChatUserNo.length() == 0)
			{
				showMsg("没定义发送用户值:"+CONST_sendUserId);
			}
			else
			{
				mToChatUserNo = getIntent().getStringExtra(CONST_sendUserId);
				initSendUserInfo(mToChatUserNo);
			}
		}
		// A missing name or avatar is filled from the cached service list (human mode) or from the
		// robot info request (robot mode).
		if(isEmpty(mToChatUserName) || isEmpty(mToChatUserImg))
		{
			initSendUserInfo(mToChatUserNo);
		}
		
		debug("____"+mToChatUserNo+","+mToChatUserName+","+mToChatUserImg);
		debug("    mIsServiceUsers="+getIntent().getStringExtra(CONST_IS_CHATUSERLIST));
		debug("    md5 from="+ mFromMD5UID + ", to:mToMD5UID="+mToMD5UID);
		
		//自己和自己聊天阻断
		if(!isEmpty(mFromMD5UID) 
				&& mFromMD5UID.equals(mToMD5UID))	//发送目标和自己一样的ID
		{
			// finish() only schedules the close. The rest of initCreate below still runs,
			// including listener registration.
			showMsg("不可以和自己聊天！"); 
			finish();
		}
		//接收消息覆盖监听
		NotiListener.mChatNotiID = mToChatUserNo;
		// Asynchronous profile refresh. It applies changes only when it is already known what is
		// shown, see loadUserNewInfo.
		loadUserNewInfo();
		
		// All view construction shares one try block. Any exception, typically a view id missing
		// from the layout, is logged and shown as a missing-resource toast, and the steps after
		// the failing one in this block are skipped.
		try
		{
			initViews();
			initViewPager();
			initOnlineStatus(getIntent().getStringExtra(CONST_STATUS));	//是否在线 默认：1

			setStatus(BarStatus.SEND_STATUS);
			
			// flag is false when showChatByService re-enters after picking an agent. The list, its
			// adapter and the loaded history are then kept, and only the target fields and bars
			// are rebuilt.
			if(flag)
			{
				//第一次才需要
				initListView();
			}
			
			// In human mode, stored goods and order details are shown as local cards (specType 1
			// for goods, 2 for order) and also sent to the agent as JSON.
			String vGoodsTitle = XmlUtils.getFromXml(this, "GOODS_TITLE", "");
			if(mRobotModel == false && !isEmpty(vGoodsTitle))
			{
				addSendMsg_Goods(1);
				sendGoodsMsgTo();
			}
			
			String vOrderTitle = XmlUtils.getFromXml(this, "ORDER_TITLE", "");
			if(mRobotModel == false && !isEmpty(vOrderTitle))
			{
				addSendMsg_Goods(2);
				sendOrderMsgTo();
			}
			
        }catch(Exception e){Lg.error(e);showMsg("资源文件缺失!"+e);}

		// Only yst_ed_msg gets the watcher that toggles the send button and the FAQ search. The
		// robot-mode box yst_ed_msg2 has no watcher.
		setEditListener(yst_ed_msg);
		regListener();
		
		//清理自己的通知
		NotiListener.clearNotification(this);
		
		// Wires the emoji keys of the footer include. getView does the same for each emoji pager
		// page.
		initImageClick(findViewById(getId("include_chat_event1")));
		//图片，照相
		mImgPho = new ImagePhotoChat(this, sendMsgForImagePhoto());
		
		// Tapping the history closes any bottom panel by returning to SEND_STATUS, unless the bar
		// is in NET_ERR or already in SEND_STATUS. It also hides the keyboard and the FAQ strip.
		// Returning false keeps the list scrolling.
		if(mListView != null)
		 mListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() 
		 {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(mStatus == BarStatus.NET_ERR)
				{ }
				else if(mStatus == BarStatus.SEND_STATUS)
				{ }
				else
				{
					setStatus(BarStatus.SEND_STATUS);
				}
				
				if(isShowKeyBoard())
				{
					hideKeyBoard();
				}
				hideFaq();
				return false;
			}
		});
		 //清除本地未读标记
		dao_servers.clearMsgNum(mToChatUserNo);
		// Tells other screens that this conversation now has "0" unread, right after the local
		// counter is cleared.
		ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "","0");
		
		// Robot mode ignores the success flag and reads the static robotFace, robotName and
		// helloText fields. The greeting is shown as a received bubble with addItem false, so it
		// is not written to the chat database.
		if(mRobotModel)
		{
			mRobotInfoDao.postData(new Yst_BaseDao.IDaoCallback(){
				@Override
				public void exec(boolean sucess, Object obj) {
					mToChatUserImg = Chat_GetRobotInfoDao.robotFace;
					mToChatUserName = Chat_GetRobotInfoDao.robotName;
					if(mChatAdapter != null)
						mChatAdapter.setUserImg(mToChatUserImg);
					setCustTitle(mToChatUserName);
					saveMyRecMsg(Chat_GetRobotInfoDao.helloText, false);
				}});
		}
		else if(mIsServiceUsers)
		{
			// The greeting comes from the loaded user profile if one exists, otherwise from the
			// cached service bean. If no bean is found the dereference throws, and the exception
			// is only logged.
			try
			{
				Log.e("hello", "helloText:"+mToChatUserNo);
				Log.e("hello", "helloText:"+mUserInfoDao.helloText);
				if(!TextUtils.isEmpty(mUserInfoDao.helloText))
				{
					saveMyRecMsg(mUserInfoDao.helloText, false);
				}
				else
				{
					saveMyRecMsg(dao_servers.getUserBean(mToChatUserNo).helloText, false);
				}
			}
			catch(Exception e)
			{
				Lg.error(e);
			}
			try{
				// A hidden control message sent first so the agent side can refresh this visitor's
				// info. It is dropped silently when the chat server is not logged in.
				sendFirstMsg("{\"type\":\"refreshInfo\"}");
				
			}catch(Exception e){Lg.error(e);}
			/*启用消息记录*/
			String vGoodsId = XmlUtils.getFromXml(this, "GOODS_ID", "");
			// Records a customer context for the agent: the goods id if one is stored, otherwise
			// the order id when an order title is stored.
			if(!isEmpty(vGoodsId))
			{
				GetRecordCustomDao.getIntance(this).postData(vGoodsId, "goods", null);
			}
			else
			{
				String vOrderTitle = XmlUtils.getFromXml(this, "ORDER_TITLE", "");
				if(!isEmpty(vOrderTitle))
				{
					GetRecordCustomDao.getIntance(this).postData(XmlUtils.getFromXml(this, "ORDER_ID", ""), "order", null);
				}
			}
			
			// Opens a statistics session. Its returned id becomes m_chat_id, which showEndSession,
			// updateOnFirstMsg and updateOnEnd all require. Until this callback succeeds, the
			// end-session overlay cannot open.
			final Chat_putStatisticsDao vChat_putStatisticsDao = new Chat_putStatisticsDao(this);
			Log.e("chatlog", (mToChatUserNo+"||"+mToChatUserName));
			vChat_putStatisticsDao.m_opID = mToChatUserNo;
			vChat_putStatisticsDao.m_op_name = mToChatUserName;
			vChat_putStatisticsDao.postData(new Yst_BaseDao.IDaoCallback(){
				@Override
				public void exec(boolean sucess, Object obj) {
					if(sucess)
					{
						m_chat_id = vChat_putStatisticsDao.m_id;
						try{
							// Announces the new session, for example
							// {"type":"newChat","sID":"<m_id>","vID":"<visitor no>"}.
							sendFirstMsg("{\"type\":\"newChat\",\"sID\":\""+vChat_putStatisticsDao.m_id+"\",\"vID\":\""+Const.sta_userNo+"\"}");
							
						}catch(Exception e){Lg.error(e);}
					}
				}});
		}
		
		// Asks the server for presence or other messages concerning this target. onDestroy sends
		// SERVER_NO_NEED_MSG on the same channel to stop them.
		YoukeApi.getInstance(this).sendHideMsg(ChatProtocol.SERVER_ONOFFMSG_USER, String.format(ChatProtocol.SERVER_NEED_MSG, mToChatUserNo));
	}
	
	//回复时，记录更新1个
	private void updateOnFirstMsg()
	{
		// Called on each message received from the target. The flag is set only once m_chat_id
		// exists, so replies that arrive before the statistics session opens do not use up the
		// single first-reply post.
		if(!isEmpty(m_chat_id) && !hasUpdateFirstMsg)
		{
			hasUpdateFirstMsg = true;
			Chat_putStatistics_firstmsgDao dao = new Chat_putStatistics_firstmsgDao(this);
			dao.m_id = m_chat_id;
			dao.postData(null);
		}
	}
	//点击结束的时候，清理未读的消息数
	private void updateOnEnd(String evaluate)
	{
		// Does nothing until m_chat_id exists. It then posts the end-of-session statistic and
		// clears the agent-side unread count, and sends endSession even after finish(), because
		// finish only schedules the close.
		if(!isEmpty(m_chat_id))
		{
			Chat_putStatistics_endsessionDao dao = new Chat_putStatistics_endsessionDao(this);
			dao.m_id = m_chat_id;
			dao.m_end_mode = end_mode+"";
			dao.m_evaluate = evaluate;
			dao.postData(null);
			
			Chat_ServiceDelNumDao delDao = new Chat_ServiceDelNumDao(this);
			delDao.opID=mToChatUserNo;
			delDao.postData(null);
			finish();
			ToastUtils.show(this, "感谢您的反馈");
			
			// evaluate is the rating as text, such as "4" from submitPF(4). With end_mode 2 the
			// payload is {"type":"endSession","fromWhere":"appa","end_mode":"2","evaluate":"4"}.
			// The value "0" omits the evaluate field.
			if(!evaluate.equals("0"))
			{
				sendMsgTxt(System.currentTimeMillis()+"", "{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+end_mode+"\",\"evaluate\":\""+evaluate+"\"}", false);
			}
			else
			{
				sendMsgTxt(System.currentTimeMillis()+"", "{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+end_mode+"\"}", false);
			}
			
			//发送标记，都不能再点击了
			yst_ed_msg.setFocusable(false);
			// Freezes input so nothing more is sent while the activity closes.
			yst_ed_msg.setClickable(false);
			yst_btn_send.setClickable(false);
		}
	}
	
	/**
	 * Runs only when the peer's MD5 id is known. It fetches the current name and photo.
	 */
	private void loadUserNewInfo()
	{
		//自动实时更新用户信息
		if(!isEmpty(mToMD5UID))
		{
			final ActivityChat activity = this;
			Chat_GetOPInfoDao.getIntance(this).postData(mToMD5UID, new Yst_BaseDao.IDaoCallback()
			{
				@Override
				public void exec(boolean ok, Object obj) 
				{
					if(ok)
					{
						String newUserName = Chat_GetOPInfoDao.getIntance(activity).mRet_UserName;
						String newUserPhoto = Chat_GetOPInfoDao.getIntance(activity).mRet_UserPhoto;
						
						// Applies the update only when a local value is already set and differs. A
						// null local name with a changed photo still updates, through the second
						// test.
						if (
								(mToChatUserName != null && !mToChatUserName.equals(newUserName))
								|| (mToChatUserImg != null && !mToChatUserImg.equals(newUserPhoto))
							)
						{
							error("用户资料有变化");
							
							updateUserInfo(newUserName, newUserPhoto);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Used by the profile refresh. It replaces both fields, pushes the avatar to the adapter if
	 * the list exists, and retitles the screen.
	 */
	protected void updateUserInfo(String newUserName, String newUserPhoto)
	{
		mToChatUserName 	= newUserName;
		mToChatUserImg 		= newUserPhoto;
		
		if(mChatAdapter != null)
			mChatAdapter.setUserImg(mToChatUserImg);
		
		setCustTitle(mToChatUserName);
	}
	
	//发送请求
	private void sendGoodsMsgTo()
	{
		try
		{
			// Serializes the goods card and sends it through sendFirstMsg. A send while logged out
			// is dropped silently.
			JSONObject json = getGoodsJson();
			if(json != null)
			{
				sendFirstMsg(json.toString());
			}
			else
			{
				Lg.error("getGoodsJson is null!");
			}
		}catch(Exception e){Lg.error(e);}
	}
	
	/**
	 * Builds {"type":"goods","data":{title,image,price}}. If a put fails, the exception text is
	 * stored under "status" instead of the remaining fields.
	 */
	private JSONObject getGoodsJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("type", "goods");
			json.put("data", getGoodsData());
		}
		catch(JSONException e)
		{
			Lg.error(e);
			try
			{
				json.put("status", ""+e);
			} catch (JSONException e1) {Lg.error(e1);}
		}
		return json;
	}
	
	/**
	 * Title, image and price come from values stored by XmlUtils. Missing keys default to ""
	 * rather than being left out.
	 */
	private JSONObject getGoodsData()
	{
		JSONObject json = new JSONObject();
		try
		{
			String vGoodsTitle = XmlUtils.getFromXml(this, "GOODS_TITLE", "");
			String vGoodsPrice = XmlUtils.getFromXml(this, "GOODS_PRICE", "");
			String vGoodsImg = XmlUtils.getFromXml(this, "GOODS_IMG", "");
			json.put("title", vGoodsTitle);
			json.put("image", vGoodsImg);
			json.put("price", vGoodsPrice);
			
		}
		catch(JSONException e)
		{
			Lg.error(e);
			try
			{
				json.put("status", ""+e);
			} catch (JSONException e1) {Lg.error(e1);}
		}
		return json;
	}
	
	/**
	 * Order counterpart of sendGoodsMsgTo. It sends the payload built by getOrderJson.
	 */
	private void sendOrderMsgTo()
	{
		try
		{
			JSONObject json = getOrderJson();
			if(json != null)
			{
				sendFirstMsg(json.toString());
			}
			else
			{
				Lg.error("getGoodsJson is null!");
			}
		}catch(Exception e){Lg.error(e);}
	}
	
	/**
	 * Builds {"type":"order","data":{title,image,price,orderid,time}}, with the same "status"
	 * fallback on a JSONException.
	 */
	private JSONObject getOrderJson()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("type", "order");
			json.put("data", getOrderData());
		}
		catch(JSONException e)
		{
			Lg.error(e);
			try
			{
				json.put("status", ""+e);
			} catch (JSONException e1) {Lg.error(e1);}
		}
		return json;
	}
	
	private JSONObject getOrderData()
	{
		JSONObject json = new JSONObject();
		try
		{
			String vTitle = XmlUtils.getFromXml(this, "ORDER_TITLE", "");
			String vPrice = XmlUtils.getFromXml(this, "ORDER_PRICE", "");
			String vImg = XmlUtils.getFromXml(this, "ORDER_IMG", "");
			String vId = XmlUtils.getFromXml(this, "ORDER_ID", "");
			String vTime = XmlUtils.getFromXml(this, "ORDER_TIME", "");
			json.put("title", vTitle);
			json.put("image", vImg);
			json.put("price", vPrice);
			json.put("orderid", vId);
			json.put("time", vTime);
		}
		catch(JSONException e)
		{
			Lg.error(e);
			try
			{
				json.put("status", ""+e);
			} catch (JSONException e1) {Lg.error(e1);}
		}
		return json;
	}

	/**
	 * Marks this target as the open conversation again on return, since onPause clears it.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		NotiListener.mChatNotiID = mToChatUserNo ;
		YoukeApi.getInstance(this).onResume();
	}
	
	/**
	 * Clears the open-conversation marker before super.onPause so messages that arrive while the
	 * screen is hidden are no longer treated as on screen.
	 */
	@Override
	public void onPause() 
	{
		YoukeApi.getInstance(this).onPause();
		
		NotiListener.mChatNotiID = null ;
		super.onPause();
	}
	
	/**
	 * Fire-and-forget control send. It returns without error when not logged in, creates a fresh
	 * chat listener each call, and uses the current millisecond time as the message id.
	 */
	public void sendFirstMsg(String msg) throws Exception
	{
		if(!XmppLogin.getInstance(this).hasLogin())
		{
			return;
		}
		XmppChatListener chat = new XmppChatListener(this, mToChatUserNo, null);
		chat.sendMsg(msg, System.currentTimeMillis()+"", mSubject);
	}	
	
	/**
	 * Human mode copies name, photo and phone from the cached service bean, if there is one. Robot
	 * mode pushes the current avatar and then replaces it asynchronously with the robot's. In any
	 * other mode nothing changes.
	 */
	private void initSendUserInfo(String sendUserId)
	{
		//获得用户详细资料
		if(mIsServiceUsers)
		{
			ServiceUserBean bean = dao_servers.getUserBean(sendUserId);
			if(bean != null)
			{
				mToChatUserName 	= bean.name;
				mToChatUserImg 		= bean.userPhoto;
				mToChatUserTell 	= bean.tell;
				if(mChatAdapter != null)
					mChatAdapter.setUserImg(mToChatUserImg);
				setCustTitle(mToChatUserName);
			}
		}
		else if(mRobotModel)
		{
			if(mChatAdapter != null)
				mChatAdapter.setUserImg(mToChatUserImg);
			mRobotInfoDao.postData(new Yst_BaseDao.IDaoCallback(){
					@Override
					public void exec(boolean sucess, Object obj) {

						mToChatUserImg = Chat_GetRobotInfoDao.robotFace;
						mToChatUserName = Chat_GetRobotInfoDao.robotName;
						if(mChatAdapter != null)
						{
							mChatAdapter.setUserImg(mToChatUserImg);
						}
						setCustTitle(mToChatUserName);
						
					}});
		}
	}
	
	/**
	 * Teardown: frees adapter bitmaps, clears unread state, detaches the message listener, tells
	 * the server to stop presence messages, and cancels the idle and queue timers.
	 */
	@Override 
	public void onDestroy() 
	{
		super.onDestroy();
		// Assumes initListView ran, because mChatAdapter is used without a null check.
		mChatAdapter.freeeBmp();
		Lg.error("--onDestroy--"+this.getClass().getSimpleName());
		dao_servers.clearMsgNum(mToChatUserNo);
		ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "","0");
		mToChatUserNo = "";
		NotiListener.mChatNotiID = null ;
		YoukeApi.getInstance(this).removeMessageListener(mMessageListener);
		
		YoukeApi.getInstance(this).sendHideMsg(ChatProtocol.SERVER_ONOFFMSG_USER, ChatProtocol.SERVER_NO_NEED_MSG);
		if(lastTimer!=null) lastTimer.cancel();
		
		// The queue timer may already have been cancelled and nulled by an invite. The empty catch
		// absorbs the resulting NullPointerException.
		try
		{
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
		catch(Exception e)
		{
			
		}
		
		//机器人会话结束记录
		if("1".equals(ServiceUsersDao.m_o_r_first) && "1".equals(ServiceUsersDao.m_o_r_mode))
		{
			// Logs a session-end line only while the static flags still describe a robot session.
			// A transfer resets them to "-1", so a session that moved to a human agent skips this.
			mRobotModel = true;
			debug("1.机器人model");
			mRobotSessionDao.robotSaveMsg("结束会话", Const.sta_userNo, "robot", "2");
			
		}
		else if("2".equals(ServiceUsersDao.m_o_r_mode))
		{
			mRobotModel = true;
			debug("2.机器人model");
			mRobotSessionDao.robotSaveMsg("结束会话", Const.sta_userNo, "robot", "2");
		}
	}
	
	/**
	 * Orientation changes are only logged. Whether the activity is recreated on rotation depends
	 * on the manifest, not on this method.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			debug("横屏模式");
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			debug("竖屏模式");
		}
	}
	
	/**
	 * Also retitles the screen with the current name. In human mode the status label gets its text
	 * and background from online ("1" means online), but it stays hidden in both modes.
	 */
	private void initOnlineStatus(String online) 
	{
		//online 0:离线
		debug(">>>>设置在线状态:"+online);
		setCustTitle(mToChatUserName);
		
		TextView yst_chat_status = (TextView) findViewById(getId("yst_chat_status"));
		if(mRobotModel)
		{
			yst_chat_status.setVisibility(View.GONE);
		}
		else
		{
			if("1".equals(online))
	        {
	            yst_chat_status.setText("在线");
	            yst_chat_status.setBackgroundResource(ResUtils.getDrawableId(this, "yst_online_bg_on"));
	        }
	        else
	        {
	            yst_chat_status.setText("离线");
	            yst_chat_status.setBackgroundResource(ResUtils.getDrawableId(this, "yst_online_bg_off"));
	        }
			yst_chat_status.setVisibility(View.GONE);
		}
	}
	
	 
	/**
	 * Walks a LinearLayout tree and attaches this as click listener. Delete keys and ImageViews
	 * get it directly, and a LinearLayout with a tag gets it as a whole instead of its children.
	 * onClick then treats any tagged view as an emoji key, using the tag as its name.
	 */
	private void initImageClick(View v) 
	{
		//按钮
		if(v != null)
		{
			if(v.getId() == getId("yst_keyboard_del_01") || v.getId() == getId("yst_keyboard_del_02") || v.getId() == getId("yst_keyboard_del_03") || v.getId() == getId("yst_keyboard_del_04")  )
				v.setOnClickListener(this);
			else if(v instanceof ImageView )
				v.setOnClickListener(this);
			else if(v instanceof LinearLayout)
			{
				if(v != null && v.getTag() != null)
					v.setOnClickListener(this);
				else
				{
					LinearLayout layout = (LinearLayout)v;
					for (int i = 0; i < layout.getChildCount(); i++) 
					{
						initImageClick(layout.getChildAt(i));
					}
					
				}
				
			}
		}
	}

	private View yst_page_faq;
	private TextView txt_faq_content_1;
	private TextView txt_faq_content_2;
	private TextView txt_faq_content_3;
	private View line_faq_content_1;
	private View line_faq_content_2;
	private View line_faq_content_3;
	
	private void initViews()
	{
		// The title starts as the activity label. initOnlineStatus and the profile callbacks
		// replace it later.
		setCustTitle(getTitle().toString());
		if(yst_view_queue == null) // the list keeps the footer that initListView added first
			yst_view_queue = LayoutInflater.from(this).inflate(ResUtils.getLayoutId(this,"yst_include_chatnew_item_text"), null);
		yst_view_queue.setVisibility(View.GONE);
		yst_txt_text	= (TextView)yst_view_queue.findViewById(getId("yst_txt_text"));
		yst_txt_msg		= (TextView)yst_view_queue.findViewById(getId("yst_txt_msg"));
		if(yst_txt_msg != null)
		{
			yst_txt_msg.setOnClickListener(this);
		}
		Log.e("chatlog", ("mTochatUserName:"+mToChatUserName));
		
		View yst_btn_back	= findViewById(getId("yst_btn_back"));
		if(yst_btn_back != null)
		yst_btn_back.setOnClickListener(this);
		View yst_btn_setting 	= findViewById(getId("yst_btn_setting"));
		findViewById(getId("yst_iv_setting"));
    	if(yst_btn_setting != null)
    	yst_btn_setting.setOnClickListener(this);
    	
		View yst_btn_tel 	= findViewById(getId("yst_btn_tel"));
		View yst_iv_tel 	= findViewById(getId("yst_iv_tel"));
		if(yst_btn_tel != null && yst_iv_tel != null)
		{
			yst_btn_tel.setOnClickListener(this);
			// The call button is shown only for service agents. setConvertStatus may override this
			// afterwards.
			if(!mIsServiceUsers)
			{
				yst_btn_tel.setVisibility(View.GONE);
				yst_iv_tel.setVisibility(View.GONE);
			}
			else
			{
				yst_btn_tel.setVisibility(View.VISIBLE);
				yst_iv_tel.setVisibility(View.VISIBLE);
			}
		}
		
		yst_btn_convert_user = findViewById(getId("yst_btn_convert_user"));
		yst_btn_convert_user.setOnClickListener(this);
		
		View yst_page_error 	= findViewById(getId("yst_page_error"));
		if(yst_page_error != null)
			yst_page_error.setOnClickListener(this);
		// Starts the network check whose callback marks the peer offline on a network error.
		netchk.init();
		
		//发送
		yst_layout_send 		= findViewById(getId("yst_layout_send"));
		View yk_btn_sound 		= findViewById(getId("yk_btn_sound"));		yk_btn_sound.setOnClickListener(this);
		yst_btn_send 			= findViewById(getId("yst_btn_send"));		yst_btn_send.setOnClickListener(this);
		// Hidden until the watcher sees text. The "more" button takes its place while the box is
		// empty.
		yst_btn_send.setVisibility(View.GONE);
		
		//新模式的发送
		yst_btn_send2 			= findViewById(getId("yst_btn_send2"));		yst_btn_send2.setOnClickListener(this);
		
		yst_chatnew_btn_more 	= findViewById(getId("yst_chatnew_btn_more"));		yst_chatnew_btn_more.setOnClickListener(this);
		//首次显示+
		yst_chatnew_btn_more.setVisibility(View.VISIBLE);
		View yk_btn_imgbq 		= findViewById(getId("yk_btn_imgbq"));		yk_btn_imgbq.setOnClickListener(this);
		yst_ed_msg 			= (EditText)findViewById(getId("yst_ed_msg"));
		yst_ed_msg.setOnClickListener(this);
		yst_ed_msg.setOnTouchListener(this);
		//new Mode
		yst_ed_msg2 			= (EditText)findViewById(getId("yst_ed_msg2"));
		yst_ed_msg2.setOnClickListener(this);
		yst_ed_msg2.setOnTouchListener(this);
		
		//图片相册
		yst_layout_imgpho_all 	= findViewById(getId("yst_layout_imgpho_all"));
		findViewById(getId("yst_layout_img")).setOnClickListener(this);
		findViewById(getId("yst_layout_pho")).setOnClickListener(this);
		findViewById(getId("yst_layout_pos")).setOnClickListener(this);
		findViewById(getId("yst_layout_sound")).setOnClickListener(this);
		
		yst_layout_audio = findViewById(getId("yst_layout_audio"));
		findViewById(getId("yk_btn_more_audio")).setOnClickListener(this);
		findViewById(getId("yk_btn_key_audio")).setOnClickListener(this);
		soundPlay = new AudioSoundChat(this, sendMsgForAudioSoundCallback());
		
		//faq初始化
		yst_page_faq = findViewById(getId("yst_page_faq"));
		txt_faq_content_1 = (TextView) findViewById(getId("txt_faq_content_1"));
		txt_faq_content_2 = (TextView) findViewById(getId("txt_faq_content_2"));
		txt_faq_content_3 = (TextView) findViewById(getId("txt_faq_content_3"));
		
		line_faq_content_1 = findViewById(getId("line_faq_content_1"));
		line_faq_content_2 = findViewById(getId("line_faq_content_2"));
		line_faq_content_3 = findViewById(getId("line_faq_content_3"));
		
		txt_faq_content_1.setOnClickListener(this);
		txt_faq_content_2.setOnClickListener(this);
		txt_faq_content_3.setOnClickListener(this);
		
		// The FAQ strip starts hidden. initFaqData only makes sure the FAQ tables will be filled;
		// loadFaqList shows the matches later.
		hideFaq();
		initFaqData();
		
		yst_layout_foot_emoj = findViewById(getId("yst_layout_foot_emoj"));
		// Type 0 lets mRobotModel choose the bar. It must run after mRobotModel has been decided
		// in initCreate.
		setConvertStatus(0);
		
		yst_chat_container_pjview = findViewById(getId("yst_chat_container_robot_pjview"));
		View yst_robot_pj_end = findViewById(getId("yst_robot_pj_end"));
		View yst_robot_pj_cancel = findViewById(getId("yst_robot_pj_cancel"));
		View yst_robot_pj_yes = findViewById(getId("yst_robot_pj_yes"));
		View yst_robot_pj_no = findViewById(getId("yst_robot_pj_no"));
		
		yst_robot_pj_end.setOnClickListener(this);
		yst_robot_pj_cancel.setOnClickListener(this);
		yst_robot_pj_yes.setOnClickListener(this);
		yst_robot_pj_no.setOnClickListener(this);
		
		//登录界面controller
		yst_chat_container_login = findViewById(getId("yst_chat_container_login"));
		View yst_btn_login = findViewById(getId("yst_btn_login"));
		View yst_login_close = findViewById(getId("yst_login_close"));
		yst_login_close.setOnClickListener(this);
		yst_btn_login.setOnClickListener(this);
		// The account login overlay is shown at start only when m_is_login is "2".
		if("2".equals(ServiceUsersDao.m_is_login))
		{
			yst_chat_container_login.setVisibility(View.VISIBLE);
			yst_chat_container_login.setClickable(true);
			yst_chat_container_login.setOnClickListener(this);
		}
		else
		{
			yst_chat_container_login.setVisibility(View.GONE);
		}
		
		yst_chat_container_endsession = findViewById(getId("yst_chat_container_endsession"));
		yst_chat_container_endsession.setVisibility(View.GONE);
		View yst_endsession_end 		= findViewById(getId("yst_endsession_end"));
		View yst_endsession_return  = findViewById(getId("yst_endsession_return"));
		yst_endsession_end.setOnClickListener(this);
		yst_endsession_return.setOnClickListener(this);
		
		//评分
		yst_chat_container_pfview = findViewById(getId("yst_chat_container_pfview"));
		yst_chat_container_pfview.setVisibility(View.GONE);
		final View yst_btn_pf_start_1 = findViewById(getId("yst_pf_1"));
		final View yst_btn_pf_start_2 = findViewById(getId("yst_pf_2"));
		final View yst_btn_pf_start_3 = findViewById(getId("yst_pf_3"));
		final View yst_btn_pf_start_4 = findViewById(getId("yst_pf_4"));
		final View yst_btn_pf_start_5 = findViewById(getId("yst_pf_5"));
		yst_btn_pf_start_1.setOnClickListener(this);
		yst_btn_pf_start_2.setOnClickListener(this);
		yst_btn_pf_start_3.setOnClickListener(this);
		yst_btn_pf_start_4.setOnClickListener(this);
		yst_btn_pf_start_5.setOnClickListener(this);
		
        // Lets a tap outside each overlay's buttons close that overlay, see touchListener.
        yst_chat_container_endsession.setOnTouchListener(touchListener);
        yst_chat_container_pfview.setOnTouchListener(touchListener);
        yst_chat_container_pjview.setOnTouchListener(touchListener);
		
	}
	
	private boolean showEndSession() 
	{
		// Returns false when the overlay is already up or no statistics session exists. The
		// back-button path then finishes directly, while the back key does nothing further.
		Log.e("ichat", "=="+m_chat_id+","+(yst_chat_container_endsession.getVisibility() == View.VISIBLE));
		if(yst_chat_container_endsession.getVisibility() == View.VISIBLE)
		{
			return false;
		}
		if(!isNotEmpty(m_chat_id))
		{
			return false;
		}
		
		yst_chat_container_endsession.setVisibility(View.VISIBLE);
		yst_chat_container_endsession.setClickable(true);
		yst_chat_container_endsession.setOnClickListener(this);
		return true;
	}
	
	/**
	 * Robot evaluation overlay. Its buttons end the robot session with "2", "1" or "0" and finish.
	 */
	private void showPJView() 
	{
		yst_chat_container_pjview.setVisibility(View.VISIBLE);
		yst_chat_container_pjview.setClickable(true);
		yst_chat_container_pjview.setOnClickListener(this);
	}
	
	private void showPFView() 
	{
		// Leaving through the rating overlay records a user close (2), replacing any earlier
		// value.
		end_mode = 2;
		
		if(isShowKeyBoard())
		{
			hideKeyBoard();
		}
		
		yst_chat_container_pfview.setVisibility(View.VISIBLE);
		yst_chat_container_pfview.setClickable(true);
		yst_chat_container_pfview.setOnClickListener(this);
	}
	
	/**
	 * Remembers the chosen stars and submits them at once. For example, submitPF(5) sends evaluate
	 * "5" and closes the screen.
	 */
	private void submitPF(int level)
	{
		m_pf_level = level;
		updateOnEnd(level+"");
	}
	
	private void submitPF()
	{
		updateOnEnd(m_pf_level+"");
	}
	
	private void hideLogin() 
	{
		yst_chat_container_login.setVisibility(View.GONE);
	}
	
	/**
	 * Two-step login. The account and password go to Chat_KCXPLoginDao; on success its returned
	 * fields are copied into Chat_ZPFLoginDao for the second request. The progress dialog stays up
	 * until the second step answers.
	 */
	private void doLogin()
	{
		EditText yst_login_user = (EditText)findViewById(getId("yst_login_user"));
		EditText yst_login_pwd = (EditText)findViewById(getId("yst_login_pwd"));
		
		String user = yst_login_user.getText().toString();
		String pwd = yst_login_pwd.getText().toString();
		
		if(isEmpty(user))
		{
			showMsg("请输入资金账号");
			return;
		}
		if(isEmpty(pwd))
		{
			showMsg("请输入密码");
			return;
		}
		// Empty fields are rejected before any network call, so no dialog is shown for them.
		showDailog("请稍后");
		final Chat_KCXPLoginDao vChat_KCXPLoginDao = new Chat_KCXPLoginDao(this);
		final ActivityChat activity = this;
		vChat_KCXPLoginDao.postData(user, pwd, new Yst_BaseDao.IDaoCallback()
		{
			@Override
			public void exec(boolean ok, Object obj) 
			{
				if(!ok)
				{
					hideDailog();
					showMsg("登陆失败!");
				}
				else
				{
					Chat_ZPFLoginDao vChat_ZPFLoginDao = new Chat_ZPFLoginDao(activity);
					vChat_ZPFLoginDao.guestid 		= vChat_KCXPLoginDao.guestid;
					vChat_ZPFLoginDao.custid 		= vChat_KCXPLoginDao.custid;
					vChat_ZPFLoginDao.custprop 		= vChat_KCXPLoginDao.custprop;
					
					vChat_ZPFLoginDao.market 		= vChat_KCXPLoginDao.market;
					vChat_ZPFLoginDao.secuid 		= vChat_KCXPLoginDao.secuid;
					vChat_ZPFLoginDao.name 			= vChat_KCXPLoginDao.name;
					
					vChat_ZPFLoginDao.fundid 		= vChat_KCXPLoginDao.fundid;
					vChat_ZPFLoginDao.custname 		= vChat_KCXPLoginDao.custname;
					vChat_ZPFLoginDao.orgid 		= vChat_KCXPLoginDao.orgid;
					
					vChat_ZPFLoginDao.singleflag 	= vChat_KCXPLoginDao.singleflag;
					vChat_ZPFLoginDao.checkpwdflag		= vChat_KCXPLoginDao.checkpwdflag;
					vChat_ZPFLoginDao.lastlogindate 	= vChat_KCXPLoginDao.lastlogindate;
					vChat_ZPFLoginDao.lastlogintime 	= vChat_KCXPLoginDao.lastlogintime;
					vChat_ZPFLoginDao.lastloginip		= vChat_KCXPLoginDao.lastloginip;
					vChat_ZPFLoginDao.lastloginmac 		= vChat_KCXPLoginDao.lastloginmac;
					doLogin(vChat_ZPFLoginDao);
				}
			}
		});
	}
	
	/**
	 * Second login step. It always hides the dialog, and only on success does it close the login
	 * overlay.
	 */
	protected void doLogin(final Chat_ZPFLoginDao vChat_ZPFLoginDao)
	{
		vChat_ZPFLoginDao.postData(new Yst_BaseDao.IDaoCallback(){
			@Override
			public void exec(boolean ok, Object obj) 
			{
				hideDailog();
				if(!ok)
				{
					showMsg("登陆失败!");
				}
				else
				{
					yst_chat_container_login.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Type 1 forces the human layout. Any other type follows mRobotModel: robot shows the second
	 * input bar and the transfer button (hidden when m_o_r_mode is "2", robot-only), and hides the
	 * settings and phone buttons; human shows bar 1 and those buttons.
	 */
	private void setConvertStatus(int type)
	{
		View yst_btn_setting 	= findViewById(getId("yst_btn_setting"));
		View yst_iv_setting	 	= findViewById(getId("yst_iv_setting"));
		View yst_btn_tel 		= findViewById(getId("yst_btn_tel"));
		View yst_iv_tel 		= findViewById(getId("yst_iv_tel"));
		yst_btn_convert_user = findViewById(getId("yst_btn_convert_user"));
		
		android.view.View yst_layout_send1 = findViewById(getId("yst_layout_send1"));
		android.view.View yst_layout_send2 = findViewById(getId("yst_layout_send2"));
		
		
		if(type == 1)
		{
			mRobotModel = false;
			yst_layout_send2.setVisibility(View.GONE);
			yst_layout_send1.setVisibility(View.VISIBLE);
			//转接按钮
			yst_btn_convert_user.setVisibility(View.GONE);
			//电话显示
			yst_btn_setting.setVisibility(View.VISIBLE);
			yst_iv_setting.setVisibility(View.VISIBLE);
			yst_btn_tel.setVisibility(View.VISIBLE);
			yst_iv_tel.setVisibility(View.VISIBLE);
		}
		else
		{
			if(mRobotModel)
			{
				yst_layout_send1.setVisibility(View.GONE);
				yst_layout_send2.setVisibility(View.VISIBLE);
				//转接按钮
				yst_btn_convert_user.setVisibility(View.VISIBLE);
				if( "2".equals(ServiceUsersDao.m_o_r_mode))
				{
					//机器人只有机器人模式的时候，不显示转接按钮
					yst_btn_convert_user.setVisibility(View.GONE);
				}
				//电话隐藏
				yst_btn_setting.setVisibility(View.GONE);
				yst_iv_setting.setVisibility(View.GONE);
				yst_btn_tel.setVisibility(View.GONE);
				yst_iv_tel.setVisibility(View.GONE);
				
			}
			else
			{
				mRobotModel = false;
				yst_layout_send2.setVisibility(View.GONE);
				yst_layout_send1.setVisibility(View.VISIBLE);
				//转接按钮
				yst_btn_convert_user.setVisibility(View.GONE);
				//电话显示
				yst_btn_setting.setVisibility(View.VISIBLE);
				yst_iv_setting.setVisibility(View.VISIBLE);
				yst_btn_tel.setVisibility(View.VISIBLE);
				yst_iv_tel.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	private TextView yst_txt_text;		//排队信息
	private TextView yst_txt_msg;		//留言信息
	/**
	 * Missing title view is reported by toast rather than by exception.
	 */
	private void setCustTitle(String txt) 
	{
		/*活动title*/
		TextView yst_comm_title = (TextView)findViewById(getId("yst_comm_title"));
		if(yst_comm_title != null)
	    	yst_comm_title.setText(txt);
	    else
	    	showMsg("yst_comm_title资源丢失!");
	}
	
	/**
	 * The in-memory conversation. It is shared by the adapter, the message listener, the upload
	 * callbacks and the receipt and timeout scans. History pages are prepended; new messages are
	 * appended.
	 */
	List<ChatMsgBean> mList; 
	List<ChatMsgBean> mList_new; 
	ChatAdapter mChatAdapter;
	/**
	 * Next history page to read. It starts at 1 and is post-incremented on each read: initListView
	 * reads 1, the first pull reads 2, and so on.
	 */
	int mPageIndex = 1;
	ListViewEx mListView;
	/**
	 * Set once a history read returns nothing. Later pulls then just end the refresh.
	 */
	private boolean isEndRefresh = false;
	private View yst_view_queue;
	private View yst_btn_convert_user;
	
	private void initListView()
	{
		/*添加聊天列表*/
		mListView = (ListViewEx) findViewById(getId("yst_listView"));
		//取数据
		mList = dao_chat.getData(mToChatUserNo,getToUID(mSubject), mPageIndex++);
		// The queue footer is attached before setAdapter so the list wraps the adapter together
		// with it.
		mListView.getRefreshableView().addFooterView(yst_view_queue);
		mChatAdapter = new ChatAdapter(this, mList, callback_ada, mToChatUserImg);
		mListView.getRefreshableView().setAdapter(mChatAdapter);
		
		mListView.setPullLabel("下拉即可加载更多.");
		mListView.setReleaseLabel("松开即可加载更多.");
		mListView.setRefreshingLabel("加载中,请稍后...");
		// Pull-to-refresh loads older history. Once the end is reached, it completes at once.
		mListView.setOnRefreshListener(new RefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//加载更多,增加数据
				if(isEndRefresh)
				{
					mListView.onRefreshComplete();
				}
				else
					addNewData();
			}
			
		});
		mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> adapterView, View view,  
                    int pos, long arg3) {  
                System.out.println(">>>>>"+"setOnItemClickListener/pos="+pos+",arg3="+arg3);  
            }  
        });  
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {  
            @Override  
            public boolean onItemLongClick(AdapterView<?> adapterView,  
                    View view, int pos, long arg3) {  
                System.out.println(">>>>>"+"setOnItemLongClickListener/pos="+pos+",arg3="+arg3); 
                return false;  
            }  
        });
		// Registers the list for long-press menus. The menu methods below add no items.
		registerForContextMenu(mListView.getRefreshableView());
		
		//第一次只能回到底部
		gotoBottom();
		
	}

	//添加一页
	protected void addNewData() 
	{
		// Runs on the main thread after the loader thread finishes. It either marks the end of
		// history or prepends the page.
		Handler vhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				 try
				 {
					 if(mList_new.size() == 0)
					 {
						 isEndRefresh = true;
						 mListView.onRefreshComplete();
						 
						 mListView.setPullLabel("已经没更多数据了");
						 mListView.setReleaseLabel("已经没更多数据了");
						 mListView.setRefreshingLabel("已经没更多数据了");

					 }
					 else
					 {
						 // Disables auto-scroll so prepending does not jump to the newest message.
						 mListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
						 mList.addAll(0, mList_new);
						 
						 mChatAdapter.notifyDataSetChanged();
						 // Keeps the reading position. For example, with 20 older messages
						 // prepended, selection 19 puts the previously first message just below
						 // the top.
						 int pos = mList_new.size() ;
						 
						 if(pos > 1)
						 {
							 mListView.getRefreshableView().setSelection(pos - 1);
						 }
					 }
				 }
				 finally{
					mListView.onRefreshComplete(); 
				 }
			}
		};
		// The DAO read and a one-second pause run off the main thread. mList_new is handed to the
		// handler through the field rather than through the message.
		new Thread()
		{
			@Override
			public void run()
			{
				mList_new = dao_chat.getData(mToChatUserNo,getToUID(mSubject), mPageIndex++);
				try{Thread.sleep(1000);}catch(InterruptedException e){e.printStackTrace();}
				vhandler.sendEmptyMessage(0);
			}
			
		}.start();
	}
	
	/**
	 * Only the two send-button views trigger a resend. Taps on other views in the row are ignored.
	 */
	protected void reSendFileMsg(View view, ChatMsgBean info, int index) 
	{
		if(view.getId() == getId("yst_btn_send"))
		{
			reSendFileMsg(info);
		}
		else if(view.getId() == getId("yst_btn_send2"))
		{
			reSendFileMsg(info);
		}
	}

	/**
	 * Static, so local row ids keep increasing across chat screens in one process, starting at
	 * 10000.
	 */
	static int mNewRec = 10000;
	private BarStatus mStatus;

	/**
	 * Central bar state. NET_ERR hides everything. SEND shows only the input row. IMG_PHO adds the
	 * "more" panel. EMOJI adds the emoji panel. Any other flag, in practice AUDIO, toggles: if the
	 * audio panel is already up it reopens the keyboard with the input, "more" and emoji rows;
	 * otherwise it shows only the audio panel. Every path except NET_ERR scrolls to the bottom,
	 * and all paths hide the FAQ strip.
	 */
	private void setStatus(BarStatus flag)
	{
		mStatus = flag;
		if(flag == BarStatus.NET_ERR)
		{
			hideKeyBoard();
			yst_layout_send.setVisibility(View.GONE);
			
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			
			yst_layout_foot_emoj.setVisibility(View.GONE);
		}
		else if(flag == BarStatus.SEND_STATUS)
		{
			yst_layout_send.setVisibility(View.VISIBLE);
			
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}
		else if(flag == BarStatus.IMG_PHO_STATUS )
		{
			hideKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			
			yst_layout_imgpho_all.setVisibility(View.VISIBLE);
			yst_layout_audio.setVisibility(View.GONE);
			
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}
		else if(flag == BarStatus.EMOJI )
		{
			hideKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			
			yst_layout_foot_emoj.setVisibility(View.VISIBLE);
			gotoBottom();
		}
		else if(yst_layout_audio.getVisibility() == View.VISIBLE)
		{
			//原来就是显示的，需要显示键盘
			showKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			
			yst_layout_imgpho_all.setVisibility(View.VISIBLE);
			yst_layout_audio.setVisibility(View.GONE);
			
			yst_layout_foot_emoj.setVisibility(View.VISIBLE);
			gotoBottom();
		}
		else
		{
			hideKeyBoard();
			//声音
			yst_layout_send.setVisibility(View.GONE);
			
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.VISIBLE);
			
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}
		hideFaq();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		debug("  keyCode="+keyCode);
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			debug("  form/back!");
			// The back key closes the innermost thing first: the "more" panel, then the emoji
			// panel.
			if(yst_layout_imgpho_all.getVisibility() == View.VISIBLE)
			{
				//关闭更多
				yst_layout_imgpho_all.setVisibility(View.GONE);
			}
			else if(yst_layout_foot_emoj.getVisibility() == View.VISIBLE)
			{
				yst_layout_foot_emoj.setVisibility(View.GONE);
			}
			else 
			{
				// Human mode with traffic asks to end the session, and robot mode opens the
				// evaluation. The overlay-closing branches below are reached only in human mode
				// with no messages yet.
				if(!mRobotModel && mMsgCnt > 0)
				{
					//人工会话需要先结束会话
					showEndSession();
				}
				else if(mRobotModel )
				{
					//机器人的退出需要进入评价模式
					showPJView();
				}
				else if(yst_chat_container_pfview.getVisibility() == View.VISIBLE)
				{
					yst_chat_container_pfview.setVisibility(View.GONE);
				}
				else if(yst_chat_container_endsession.getVisibility() == View.VISIBLE)
				{
					//end_session恢复
					yst_chat_container_endsession.setVisibility(View.GONE);
				}
				else if(yst_chat_container_pjview.getVisibility() == View.VISIBLE)
				{
					//pjview恢复
					yst_chat_container_pjview.setVisibility(View.GONE);
				}
				else
				{
					// During an upload the key is swallowed, so the screen stays open.
					if(mIsUploadFile)
					{
						flag = false;
					}
					else
					{
						flag =  super.onKeyDown(keyCode, event); 
					}
				}
			}
		}
		else
		{
			flag =  super.onKeyDown(keyCode, event); 
		}
		return flag;
	}

	/**
	 * Focusing either input box collapses any open panel back to SEND_STATUS. It returns false so
	 * the EditText still receives the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		//点击输入
		if(v.getId() == getId("yst_ed_msg") || v.getId() == getId("yst_ed_msg2"))
		{
			if(isShowKeyBoard())
			{
				setStatus(BarStatus.SEND_STATUS);
			}
			else if(mStatus == BarStatus.IMG_PHO_STATUS 
				|| mStatus == BarStatus.EMOJI 
				|| mStatus == BarStatus.AUDIO)
			{
				setStatus(BarStatus.SEND_STATUS);
			}
		}
		return false;
	}

	public void showChatByService(final Activity context,GoodsUtils.ChatActivityListener listener)
	{
		ServiceUsersDao dao_servers = new ServiceUsersDao(context);
		// The agent list is reloaded into the shared chatUserList on each call. No agents leads to
		// the leave-a-message screen.
		chatUserList.addAll(dao_servers.getData(0));
		if(chatUserList.size()==0){
			//当前没有客服在线
			ToastUtils.show(context, context.getResources().getString(ResUtils.getStringId(context, "yst_noonlineusers")));
			context.startActivity(new Intent(context, ActivityAddWork.class));
		}else if(existsOnlineUsers(chatUserList)){
			//当前存在在线
			showLoading(context, "", 1);
			// Only agents whose online field is "1" are candidates.
			final List<ServiceUserBean> swap = new ArrayList<ServiceUserBean>();
			for(int i=0;i<chatUserList.size();i++){
				if("1".equals(chatUserList.get(i).online)){
					swap.add(chatUserList.get(i));
				}
			}
			// After a fixed two-second loading pause, one agent is picked and the screen is
			// rebuilt for it with initCreate(false).
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					hideLoading();
					Random random = new Random();
                    int s=0;
                    if(swap.size()>1){
                    	s= random.nextInt(swap.size());
                    }
                    // A random online agent is picked, but if the current target is among the
                    // candidates it is kept. For example, with three candidates and the current
                    // target at index 2, s becomes 2 whatever the random draw gave.
                    for(int i=0;i<swap.size();i++) if(swap.get(i).openfireId.equals(mToChatUserNo)) s=i;
                    
					mToChatUserNo = (swap.get(s)).openfireId;
					mToChatUserName = (swap.get(s)).name;
					mToChatUserImg = (swap.get(s)).userPhoto;
					mToChatUserTell = (swap.get(s)).tell;
					
					// Separator row: _id -1 and recUser set to the new agent's name mark the
					// hand-over point in the history.
					ChatMsgBean serviceMsg = new ChatMsgBean();
					serviceMsg._id = -1;
					serviceMsg.recUser = mToChatUserName;
					ActivityChat.this.mList.add(serviceMsg);
					ActivityChat.this.mRobotModel = false;
					ActivityChat.this.initCreate(false);
				}
				
			},2000);
			
		}else{
		    //当前没客服在线
			context.startActivity(new Intent(context, ActivityAddWork.class));
		}
	
	}
	/**
	 * 判断是否存在至少1个在线用户
	 * @param list
	 * @return
	 */
	protected static boolean existsOnlineUsers(List<ServiceUserBean> list) {
		// True as soon as one bean has online "1". An empty list gives false.
		boolean res = false;
		for(ServiceUserBean bean : list)
		{
			if("1".equals(bean.online))
			{
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * The first call creates the dialog with msg and flag. Later calls reuse it and only update
	 * the message, so flag has effect only on creation.
	 */
	public static void showLoading(Context context,String msg,int flag)
	{
		if(mRoundProgressDialog==null)
        {
			mRoundProgressDialog = RoundProgressDialog.getInstance(context, msg, true, null, flag);
        }
        else
        {
        	mRoundProgressDialog.setMessage(msg);
        }
        if(!mRoundProgressDialog.isShowing())
        {
        	mRoundProgressDialog.show();
        }
	}
	public static void hideLoading()
	{
		if(mRoundProgressDialog!=null)
		{
			// The dialog is cancelled and dropped only while it is showing. A hidden one is kept
			// for reuse.
			if(mRoundProgressDialog.isShowing())
			{
				mRoundProgressDialog.cancel();
				mRoundProgressDialog = null;
			}
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Looks up the pressed row but uses neither it nor the menu. The base implementation fills
		// the menu.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		mListView.getRefreshableView().getItemAtPosition(info.position);
		
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();  
        mListView.getRefreshableView().getItemAtPosition(menuInfo.position);  

		return true;
	}
	
	//初始化表情
	private ViewPager viewPager; // viewpager类似ListView
	private RadioGroup radioGroup;//viewpaer通过点进行切换效果设置
	private void initViewPager() 
	{
		radioGroup = (RadioGroup) findViewById(getId("radiogroup_emoji_circle"));
		if (radioGroup == null) {
			error("radioGroup is not design!");
			return;
		}
		// Maps each dot to a pager page (lab1 to page 0 through lab4 to page 3). The dots are
		// repainted only when the selection changes.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = 1;
				if (checkedId == getId("tab_bar_lab1")) {
					index = 1;
					viewPager.setCurrentItem(0);
				} else if (checkedId == getId("tab_bar_lab2")) {
					index = 2;
					viewPager.setCurrentItem(1);
				} else if (checkedId == getId("tab_bar_lab3")) {
					index = 3;
					viewPager.setCurrentItem(2);
				} else if (checkedId == getId("tab_bar_lab4")) {
					index = 4;
					viewPager.setCurrentItem(3);
				}
				if(index != mLastIndex)
				{
					setStatus(index);
					mLastIndex = index;
				}
			
			}
		});

		viewPager = (ViewPager) findViewById(ResUtils.getId(this, "yst_viewpager"));
		if (viewPager == null) {
			error("viewPager is not design!");
			return;
		}
		// The pager holds the pages from getActCls. onPageSelected syncs the dot group back to the
		// page.
		viewPager.setAdapter(new ActPagerAdapter(getActCls()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int index) {
				// en only feeds a log line. Swiping to page 2 is not blocked.
				boolean en = (index != 2 );
				if(!en)
				{
					System.out.println("user control it cannot moving!");
				}
				if (index == 0) {
					radioGroup.check(getId("tab_bar_lab1"));
				} else if (index == 1) {
					radioGroup.check(getId("tab_bar_lab2"));
				} else if (index == 2) {
					radioGroup.check(getId("tab_bar_lab3"));
				} else if (index == 3) {
					radioGroup.check(getId("tab_bar_lab4"));
				}
			}
			
			@Override
			public void onPageScrolled(int index, float ratio, int offsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int index) {
			}
		});

		// Selecting the first dot runs the change listener once. mLastIndex starts at -1, so the
		// first dot is painted as selected.
		radioGroup.check(ResUtils.getId(this, "tab_bar_lab1"));

	}
	private int mLastIndex = -1;
	
	/**
	 * Paints all four dots as inactive, then marks the one at index (1 to 4) as active. Other
	 * values leave all four inactive.
	 */
	protected void setStatus(int index) {
		debug("index="+index);
		RadioButton rb1 = (RadioButton) findViewById(getId("tab_bar_lab1"));
		RadioButton rb2 = (RadioButton) findViewById(getId("tab_bar_lab2"));
		RadioButton rb3 = (RadioButton) findViewById(getId("tab_bar_lab3"));
		RadioButton rb4 = (RadioButton) findViewById(getId("tab_bar_lab4"));

		rb1.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray2"));
		rb2.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray2"));
		rb3.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray2"));
		rb4.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray2"));
		if (index == 1) {
			rb1.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray1"));
		} else if (index == 2) {
			rb2.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray1"));
		} else if (index == 3) {
			rb3.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray1"));
		} else if (index == 4) {
			rb4.setBackgroundResource(ResUtils.getDrawableId(this,"yst_dot_gray1"));
		}
	}

	/**
	 * Builds the pager pages. There is one emoji page.
	 */
	private ArrayList<View> getActCls() {
		ArrayList<View> list = new ArrayList<View>();
		list.add(getView("yst_include_chat_foot_emoimgs_viewpager_item1"));
		return list;
	}

	/**
	 * Inflates a pager page and wires its emoji keys through initImageClick.
	 */
	private View getView(String layoutName) 
	{
		View vv = getLayoutInflater().inflate(ResUtils.getLayoutId(this, layoutName), null);
		if(vv != null)
		{
			initImageClick(vv.findViewById(getId("include_chat_event1")));
		}
		return vv;
	}
	
	
	/* 初始化 faq*/ 
	private void initFaqData()
	{
		// DAOs are created lazily because initViews may run more than once.
		if(dao_title == null)
			dao_title = new Faq_TitleDao(this);
		if(mFaq_DtlDao == null)
			mFaq_DtlDao = new Faq_DtlDao(this);
		
		// In human mode the FAQ list is fetched in the background when the local title table is
		// empty. Nothing waits for it; a later search just finds more entries.
		if(mIsServiceUsers && dao_title.findList().size() == 0)
		{
			//菜单单独取---无需回调配置
			new FaqListDao(this).loadData(null);
		}
	}
	
	private void loadFaqList(String searchTxt)
	{
		if(yst_page_faq != null)
		{
			txt_faq_content_1.setVisibility(View.GONE);
			line_faq_content_1.setVisibility(View.GONE);
			txt_faq_content_2.setVisibility(View.GONE);
			line_faq_content_2.setVisibility(View.GONE);
			txt_faq_content_3.setVisibility(View.GONE);
			line_faq_content_3.setVisibility(View.GONE);
			
			if(mFaq_DtlDao == null)
			{
				mFaq_DtlDao = new Faq_DtlDao(this);
			}
			// Searches the stored FAQ titles for the typed text. The strip is shown when there is
			// at least one hit.
			List<FaqDtlBean> list = mFaq_DtlDao.searchTitle(searchTxt);
			if(list.size() > 0)
			{
				showFaq();
			}
			else
			{
				hideFaq();
			}
			// At most three matches fill the three fixed rows. For example, with five hits rows 1
			// to 3 are filled and the loop breaks when cnt reaches 3.
			int cnt = 1;
			for(FaqDtlBean bean : list)
			{
				if(cnt == 1)
				{
					txt_faq_content_1.setText(bean.title);
					txt_faq_content_1.setTag(bean.title);
					// Alpha 180 of 255 makes the row background partly transparent.
					txt_faq_content_1.getBackground().setAlpha(180);
					txt_faq_content_1.setVisibility(View.VISIBLE);
					line_faq_content_1.setVisibility(View.VISIBLE);
				}
				else if(cnt == 2)
				{
					txt_faq_content_2.setText(bean.title);
					txt_faq_content_2.setTag(bean.title);
					txt_faq_content_2.getBackground().setAlpha(180);
					txt_faq_content_2.setVisibility(View.VISIBLE);
					line_faq_content_2.setVisibility(View.VISIBLE);
				}
				else if(cnt == 3)
				{
					txt_faq_content_3.setText(bean.title);
					txt_faq_content_3.setTag(bean.title);
					txt_faq_content_3.getBackground().setAlpha(180);
					txt_faq_content_3.setVisibility(View.VISIBLE);
					line_faq_content_3.setVisibility(View.VISIBLE);
				}
				if(cnt >= 3)
				{
					break;
				}
				cnt++;
			}
		}
	}
	
	private void hideFaq()
	{
		if(yst_page_faq != null)
		{
			yst_page_faq.setVisibility(View.GONE);
		}
	}
	private void showFaq()
	{
		if(yst_page_faq != null)
		{
			yst_page_faq.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Which bottom panel is open. See setStatus(BarStatus) for the visibility of each state.
	 */
	private enum BarStatus
	{
		NET_ERR
		,SEND_STATUS
		,IMG_PHO_STATUS
		,EMOJI
		,AUDIO
	}
	
	/**
	 * Resource ids are looked up by name through the application context on every call, including
	 * every onClick comparison.
	 */
	private int getId(String id)
	{
		return ResUtils.getId(getApplicationContext(), id);
	}
	
	/**
	 * Only human mode opens the profile. The target's id, MD5 id, name, photo and phone are passed
	 * along, and isServiceUsers is "1" or "0".
	 */
	private void showUserInfo() 
	{
		if(!mRobotModel)
		{
			Intent it = new Intent(this, ActivityUserInfo.class);
			it.putExtra(CONST_NO, mToChatUserNo);
			it.putExtra("mToMD5UID", mToMD5UID);
			
			it.putExtra(CONST_NAME, mToChatUserName);
			it.putExtra("userPhoto", mToChatUserImg);
			it.putExtra(CONST_TELL, mToChatUserTell);
			if(mIsServiceUsers)
			{
				it.putExtra("isServiceUsers", "1");
			}
			else
			{
				it.putExtra("isServiceUsers", "0");
			}
			startActivity(it);
		}
	}
	
	/**
	 * 拨打电话
	 */
	private void click_call() 
	{
		// An empty or missing phone number only shows a toast. Otherwise a dialog activity gets
		// the number as "mobile".
		if(TextUtils.isEmpty(mToChatUserTell))
		{
			ToastUtils.show(this, "号码不能为空");
		}
		else
		{
		Intent it = new Intent(this, CallPhoneDialog.class);
		it.putExtra("mobile", mToChatUserTell);
		startActivity(it);
		}
	}
	
	
	/**
	 * Turns an emoji key tag into the readable name that is put inside brackets in the text. For
	 * example, "emoji_7" parses to 7 and gives the name in case 7. A tag without the prefix, a
	 * non-numeric suffix (index stays 0) or an index outside 1 to 133 is returned unchanged.
	 */
	private String getChiEmoji(String p) 
	{
		int index = 0;
		if(p.startsWith("emoji_"))
		{
			try
			{
				// A parse failure is logged and leaves index 0, which no case matches.
				index = Integer.valueOf(p.substring("emoji_".length()));
			}catch(Exception e){Lg.error(e);}
			
			switch(index)
			{
			case 1:p="哈哈";break;
			case 2:p="微笑";break;
			case 3:p="开心";break;
			case 4:p="嘻嘻";break;
			case 5:p="眨眼";break;
			case 6:p="色";break;
			case 7:p="飞吻";break;
			case 8:p="亲亲";break;
			case 9:p="调皮";break;
			case 10:p="吐舌";break;
			case 11:p="尴尬";break;
			case 12:p="嘿嘿";break;
			case 13:p="思考";break;
			case 14:p="害羞";break;
			case 15:p="生气";break;
			case 16:p="愁";break;
			case 17:p="纠结";break;
			case 18:p="伤心";break;
			case 19:p="笑哭";break;
			case 20:p="流泪";break;
			case 21:p="感冒";break;
			case 22:p="尴尬汗";break;
			case 23:p="恶寒";break;
			case 24:p="汗";break;
			case 25:p="惊";break;
			case 26:p="惊呆";break;
			case 27:p="生气了";break;
			case 28:p="怒";break;
			case 29:p="抓狂";break;
			case 30:p="好吃";break;
			case 31:p="病了";break;
			case 32:p="XXD";break;
			case 33:p="恶魔";break;
			case 34:p="奸笑";break;
			case 35:p="宝宝";break;
			case 36:p="女人";break;
			case 37:p="天使";break;
			case 38:p="外星人";break;
			case 39:p="便便";break;
			case 40:p="星星";break;
			case 41:p="睡觉";break;
			case 42:p="嘴唇";break;
			case 43:p="强";break;
			case 44:p="弱";break;
			case 45:p="OK";break;
			case 46:p="耶";break;
			case 47:p="拜托";break;
			case 48:p="鼓掌";break;
			case 49:p="肌肉";break;
			case 50:p="跳舞";break;
			case 51:p="\u592b\u5987";break;
			case 52:p="女士帽";break;
			case 53:p="高跟鞋";break;
			case 54:p="长靴";break;
			case 55:p="衬衫";break;
			case 56:p="裙子";break;
			case 57:p="比基尼";break;
			case 58:p="手提包";break;
			case 59:p="丝带";break;
			case 60:p="雨伞";break;
			case 61:p="口红";break;
			case 62:p="心";break;
			case 63:p="心碎";break;
			case 64:p="戒指";break;
			case 65:p="钻石";break;
			case 66:p="脚印";break;
			case 67:p="猪";break;
			case 68:p="章鱼";break;
			case 69:p="鲸鱼";break;
			case 70:p="樱花";break;
			case 71:p="郁金香";break;
			case 72:p="好运";break;
			case 73:p="玫瑰";break;
			case 74:p="向日葵";break;
			case 75:p="叶子";break;
			case 76:p="棕榈树";break;
			case 77:p="月亮";break;
			case 78:p="太阳";break;
			case 79:p="云";break;
			case 80:p="闪电";break;
			case 81:p="下雨";break;
			case 82:p="龙卷风";break;
			case 83:p="南瓜";break;
			case 84:p="幽灵";break;
			case 85:p="圣诞老人";break;
			case 86:p="礼物";break;
			case 87:p="派对";break;
			case 88:p="气球";break;
			case 89:p="相机";break;
			case 90:p="手机";break;
			case 91:p="铃铛";break;
			case 92:p="钥匙";break;
			case 93:p="灯泡";break;
			case 94:p="洗澡";break;
			case 95:p="吃药";break;
			case 96:p="打针";break;
			case 97:p="钱";break;
			case 98:p="书本";break;
			case 99:p="调色板";break;
			case 100:p="麦克风";break;
			case 101:p="音乐";break;
			case 102:p="麻将";break;
			case 103:p="足球";break;
			case 104:p="滑雪";break;
			case 105:p="游泳";break;
			case 106:p="咖啡";break;
			case 107:p="奶瓶";break;
			case 108:p="干杯";break;
			case 109:p="刀叉";break;
			case 110:p="汉堡";break;
			case 111:p="煎蛋";break;
			case 112:p="生日";break;
			case 113:p="巧克力";break;
			case 114:p="棒棒糖";break;
			case 115:p="苹果";break;
			case 116:p="西瓜";break;
			case 117:p="草莓";break;
			case 118:p="医院";break;
			case 119:p="爱情旅馆";break;
			case 120:p="火箭";break;
			case 121:p="飞机";break;
			case 122:p="高铁";break;
			case 123:p="公共汽车";break;
			case 124:p="汽车";break;
			case 125:p="警车";break;
			case 126:p="救护车";break;
			case 127:p="自行车";break;
			case 128:p="\u5a74\u513f";break;
			case 129:p="十八禁";break;
			case 130:p="红叉";break;
			case 131:p="红圈";break;
			case 132:p="三点钟";break;
			case 133:p="中国国旗";break;
			}
		}
		return p;
	}
	
	/**
	 * The on-screen delete key acts on yst_ed_msg only.
	 */
	private void doDeleteInput()
	{
		clearLastInput();
	}
	
	protected void clearLastInput()
	{
		// Empty text does nothing, and a single character is cleared outright.
		if(yst_ed_msg.getText().toString().length() == 0)
		{
			
		}
		else if(yst_ed_msg.getText().toString().length() == 1)
		{
			yst_ed_msg.setText("");
		}
		else
		{
			// A cursor at position 0 or 1 clears the whole box rather than deleting one character.
			int index = yst_ed_msg.getSelectionStart();
			if(index < 2)
			{
				yst_ed_msg.setText("");
			}
			else
			{
				Editable editable = yst_ed_msg.getText();  
				// str runs from two characters before the cursor to the end of the text, so the
				// emoji test looks at how the whole text ends.
				String str = yst_ed_msg.getText().toString().substring(index - 2);  
				String str_pre = yst_ed_msg.getText().toString().substring(0,index);
				if(isEmoji(str))
				{
					// 删除表情 emoji 
					int start = str_pre.lastIndexOf("[");
					// With no "[" before the cursor, everything from the start up to the cursor is
					// deleted. For example, "ab[smile]" with the cursor at the end deletes from
					// index 2 and leaves "ab".
					if(start == -1)
					{
						start = 0;
					}
					editable.delete(start,index);
				}
				else
				{
					// Plain backspace. For example, "abc" with the cursor at 3 deletes index 2 and
					// leaves "ab".
					editable.delete(index-1,index);
				}
			}
		}
	}
	
	/**
	 * An emoji token is taken to be anything ending with "]".
	 */
	private boolean isEmoji(String str) 
	{
		//emoji 
		return str.endsWith("]");
	}

	/**
	 * The video, gallery and camera actions delegate to mImgPho. Its callback adds the bubble and
	 * sends the message.
	 */
	private void click_video() 
	{
		mImgPho.takeVideo();
	}

	
	private void click_sel_img(View v)
	{
		mImgPho.selectImage();
	}
	
	private void click_take_pho(View v)
	{
		mImgPho.takePhoto();
	}
	
	/**
	 * Only successful results reach the picker. A failure inside it is shown as a camera error
	 * toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK && mImgPho != null)
		{
			try
			{
				mImgPho.onActivityResult(requestCode, resultCode, data);
			}
			catch(Exception e)
			{
				Lg.error(e);
				showMsg("哎呀,相机出现异常了,需要重新启动你的手机才行!");
			}
		}
	}
	
	/**
	 * Loading dialog owned by this instance. It is shared by the location lookup and the login
	 * flow.
	 */
	DialogUtils dailog = new DialogUtils(this);
	private void click_send_pos(View v) 
	{
		// The host app must register a location provider. Without one, a hint toast is shown and
		// nothing is sent.
		if(YoukeApi.instance.getListenerLocal() == null)
		{
			showMsg("获取位置失败,请定义好api定位方法[setListenerLocal]。");
			return;
		}
		dailog.showDailogLoading("正在获取您的位置,请稍后...");
		// Only onSucess acts: it closes the dialog and sends the coordinates. The address is only
		// logged.
		BaseApi.instance.getListenerLocal().onExec(new BaseApi.LocalListener() 
		{
			@Override
			public void onExec(BaseApi.LocalListener listener) 
			{   
            }  
            
			@Override
            public void onSucess(double lat, double lng, String addr) 
            {  
            	dailog.hideDailogLoading();
            	debug(addr);
            	sendPos(lat+"", lng+"");
            }
        });
	}

	/**
	 * The coordinates are formatted into the position template and sent with the current time as
	 * id, so a position bubble is added like any typed message.
	 */
	protected void sendPos(String lat, String lng) 
	{
		//发送
		sendMsg(System.currentTimeMillis()+"", String.format(ChatProtocol.CHAT_PRO_POSITION, lat,lng), true);
	}

	private void click_send(View v) 
	{
		String msg = yst_ed_msg.getText().toString();
		// Each mode has its own input box. Both are cleared after a non-empty send.
		if(mRobotModel)
		{
			msg = yst_ed_msg2.getText().toString();
		}
		
		if(isNotEmpty(msg)){
			sendMsg(System.currentTimeMillis()+"", msg, true);
			yst_ed_msg.setText("");
			yst_ed_msg2.setText("");
		}
		else
		showMsg("请输入发送内容");
	}
	
	/*发送消息,msgId*/
	private void sendMsg(String msgId, String msg, boolean addItem) {
		// Without a target nothing is sent. Otherwise the message goes to the human or the robot
		// path; addItem false is used for resends so no duplicate bubble appears.
		if(isEmpty(mToChatUserNo))
		{
			showMsg("出现异常错误,发送对象丢失!");
		}
		else if(mRobotModel == false)
		{
			sendMsgTxt(msgId, msg, addItem);
		}
		else
		{
			//机器人发送
			sendMsgByRobot(msgId, msg, addItem);
		}
	}
	
	/**
	 * The ask DAO is shared per context. ret_data holds the answer from the last request.
	 */
	final Chat_RobotAskDao mChat_RobotAskDao = Chat_RobotAskDao.getIntance(this);
	private void sendMsgByRobot(final String msgId, final String msg, boolean isShow)
	{
		// New robot questions show a pending bubble (sendOK 1, uploading 1). Adapter suggestions
		// skip the bubble.
		if(isShow)
		{
			addSendMsg		(msgId, mToChatUserNo, msg,1, 0, 0, 1);
		}
		
		// Each question is logged into the robot session as user to robot with state "0", before
		// the answer is known.
		mRobotSessionDao.robotSaveMsg(msg, Const.sta_userNo, "robot", "0");
		final ActivityChat activity = this;
		mChat_RobotAskDao.postData(msg, Const.sta_userNo, new Yst_BaseDao.IDaoCallback()
		{
			@Override
			public void exec(boolean ok, Object obj) 
			{
				// Runs whether or not the ask succeeded. The question is stored as sent, and its
				// bubble is marked done through the same receipt path as human messages.
				dao_chat.insertSendMsg(Const.sta_userNo, mToChatUserNo, msg, msgId, true, mSubject);
				boolean res = updateBackMsg(msgId);
				if(res)
				{
					mChatAdapter.notifyDataSetChanged();
				}
				else
				{
					error("消息id不存在呢:"+msgId);
				}
				
				// A direct answer is shown as the robot's reply. Otherwise a search result list is
				// built, with ret_data as the fallback text.
				if(ok)
				{
					//1.从答案库取值
					saveMyRecMsg(mChat_RobotAskDao.ret_data, true);	
				}
				else
				{
					//2.搜索并取值
					searchData(msg, mChat_RobotAskDao.ret_data);
				}
				
			}

			private void searchData(String msg,final String ret_data) 
			{
				final Chat_RobotSearchDao searchDao = Chat_RobotSearchDao.getIntance(activity);
				// Any failure, a null list or an empty list falls back to ret_data, so the user
				// always gets some reply text when ret_data is not empty.
				searchDao.postData(msg, new Yst_BaseDao.IDaoCallback()
				{
					@Override
					public void exec(boolean sucess, Object obj) 
					{
						if(sucess)
						{
							if(searchDao.ret_list != null)
							{
								if(searchDao.ret_list.size() > 0)
								{
									//保存消息结果
									StringBuilder sb = new StringBuilder(QUE_TIPS+"<br/> ");
									// Each candidate becomes an HTML link whose href holds the
									// URL-encoded answer. For example, type "3" with inforeturn "a
									// b" and title "Q1" appends <a href="a+b">Q1</a><br/>.
									for(Iterator<Chat_RobotSearchDao.RobotSearchList> iter = searchDao.ret_list.iterator(); iter.hasNext();)
									{
										Chat_RobotSearchDao.RobotSearchList model = iter.next();
										
										// Type "3" carries one answer and title. Other types carry
										// a map from title to answer, each entry becoming a link.
										if("3".equals(model.getType()))
										{
											String value = model.getInforeturn();
											try{
												value = URLEncoder.encode(value,"UTF-8");
											}
											catch(Exception e){}
											sb.append("<a href=\""+value+ "\">"+model.getInfoorignal()+"</a><br/> ");
										}
										else
										{
											for(Map.Entry<String,String> entry:model.getInforeturn_list().entrySet())
											{
												// Entries with a null key are skipped. An encoding
												// failure keeps the raw value.
												if(entry.getKey() == null)
												{
													continue;
												}
												else
												{
													String key 	= entry.getKey();
													String value= entry.getValue();
													try{
														value = URLEncoder.encode(value,"UTF-8");
													}
													catch(Exception e){}
													sb.append("<a href=\""+value+ "\">"+key+"</a><br/> ");
												}
											}
										}
									}
									saveMyRecMsg(sb.toString(), true);
									
								}
								else
								{
									saveMyRecMsg(ret_data, true);
								}
							}
							else
							{
								saveMyRecMsg(ret_data, true);
							}
						}
						else
						{
							saveMyRecMsg(ret_data, true);
						}
					}});
				
			}});
	}

	
	private void saveMyRecMsg(String msg,boolean addItem)
	{
		if(!StringUtils.isEmpty(msg))
		{
			// Local ids start with "autoRec_" plus the millisecond time, which keeps them apart
			// from server message ids.
			String msgId = "autoRec_"+System.currentTimeMillis();
		
			//机器人存储
			if(mRobotModel )
			{
				// Rich list replies are logged in the robot session as the short summary "查询结果"
				// instead of the full markup.
				if(msg.contains("multiple-list"))
				{
					mRobotSessionDao.robotSaveMsg("查询结果", "robot", Const.sta_userNo, "0");
				}
				else
				{
					mRobotSessionDao.robotSaveMsg(msg, "robot", Const.sta_userNo, "0");
				}
			}

			// addItem false shows the message without writing it to the chat database, as for
			// greetings and idle warnings.
			if(addItem)
			{
				dao_chat.insertRecMsg(mToChatUserNo, Const.sta_userNo, msg,msgId , "","");
			}
			// The reply is always shown, the peer is marked online, and unread counts are cleared
			// as if the message had been read.
			addRecMsg(mToChatUserNo, msgId, msg, null);
			initOnlineStatus("1");	//是否在线 默认：1
			//取消离线标记
			dao_servers.clearMsgNum(mToChatUserNo);
			ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "","0");
			//滚动到底部
			gotoBottom();
		}
	}

	//发送消息，并等待回执
	private void sendMsgTxt(String msgId, final String msg, final boolean addItem) 
	{
		// Send lifecycle: onBeforeSend adds the pending bubble, then onSucess or onFailed finishes
		// it. Resends pass addItem false, so they create no new bubble or database row.
		msgSend.sendMsg(msgId, msg, mToChatUserNo, mSubject, new BaseApi.SendMessageListener()
		{
			@Override
			public void onSucess(String msgId, String toUser, String msgBody)
			{
				Log.e("ichat", ">>"+toUser+":"+msgBody);
				yst_ed_msg.setText("");
				yst_ed_msg2.setText("");
				// Counting confirmed sends lets the human exit path require the end-session
				// overlay.
				mMsgCnt++;
				if(addItem)
				{
					dao_chat.insertSendMsg(Const.sta_userNo, toUser, msg,msgId , true, mSubject);
				}
			}
			
			@Override
			public void onFailed(String msgId, String toUser, String msgBody,String errMsg)
			{
				error("发送失败/onFailed>>>"+errMsg);
				// A failed first send is stored as failed, and a second bubble with sendOK 0 is
				// added next to the pending one.
				if(addItem)
				{
					dao_chat.insertSendMsg(Const.sta_userNo, mToChatUserNo, msg,msgId , false, mSubject);
					addSendMsg		(msgId, toUser, msgBody, 0, 0, 0, 0);
				}
			}
			
			@Override
			public void onBeforeSend(String msgId, String toUser, String msgBody) 
			{
				if(addItem)
				{
					if(ChatProtocol.isAudioFile(msg) )
					{
						String soundTime = ChatProtocol.getAudioTimes(msg);
						// An audio bubble gets its duration from the message. For example, "5"
						// gives 5 seconds, while empty or "0" gives 0.
						if(soundTime != null && soundTime.length() > 0 && !"0".equals(soundTime))
						{
							addSendMsg		(msgId, toUser, msgBody,1, 0, Integer.valueOf(soundTime), 1);
						}
						else
						{
							addSendMsg		(msgId, toUser, msgBody,1, 0, 0, 1);
						}
					}
					else
					{
						addSendMsg		(msgId, toUser, msgBody,1, 0, 0, 1);
					}
				}
			}
		});
		
		// Starts the eight-second receipt watchdog for this send.
		sendAndWaitBack();
	}
	
	private void reSendFileMsg(ChatMsgBean info) 
	{
		String msg = info.message;
		// Image, video and audio bubbles that failed (sendOK 0) are uploaded again from the local
		// copy named after their URL. Everything else is resent as text.
		if(ChatProtocol.isImgFile(msg) 
				&& info.sendOK == 0 )
		{
			String url = ChatProtocol.getImgFile(msg);
			String fileName = FileUtils.getLocalFileName(this, url);
			File file = new File(fileName);
			reSendFile(file, info);
		}
		else if(ChatProtocol.isVideoFile(msg) 
				&& info.sendOK == 0 )
		{
			String url = ChatProtocol.getVideoFile(msg);
			String fileName = FileUtils.getLocalFileName(this, url);
			File file = new File(fileName);
			reSendFile(file, info);
		}
		else if(ChatProtocol.isAudioFile(msg) 
				&& info.sendOK == 0 )
		{
			String url = ChatProtocol.getAudioFile(msg);
			String fileName = FileUtils.getLocalFileName(this, url);
			File file = new File(fileName);
			reSendAudioFile(file, info);
		}
		else
		{
			reSendFailedMsg(info.msgId,msg, info);
		}
		
	}
	
	/**
	 * Marks the bubble as in progress before the upload starts. The callback is bound to the
	 * bubble's original id.
	 */
	private void reSendFile(File file, ChatMsgBean info) 
	{
		info.isDoing = 1;info.sendOK = 1;
		ImagePhotoChat vSendFile = new ImagePhotoChat(this, reSendMsgForImagePhoto(info.msgId));
		vSendFile.uploadFileToServer(file);
		mChatAdapter.notifyDataSetChanged();
	}
	
	private void reSendAudioFile(File file, ChatMsgBean info) 
	{
		info.isDoing = 1;info.sendOK = 1;
		// Duration fallback: a missing value becomes "1", and a non-numeric one fails parsing and
		// keeps seconds at 1.
		String soundTime = ChatProtocol.getAudioTimes(info.message );
		if(soundTime == null || soundTime.length() == 0)
		{
			soundTime = "1";
		}
		int seconds = 1;
		
		try
		{ 
			seconds = Integer.valueOf(soundTime);
		}
		catch(Exception e)
		{
			error(e);
		}
		AudioSoundChat audioFile = new AudioSoundChat(this, reSendMsgForAudioSoundCallback(info.msgId));
		audioFile.sendFileToServer(file.getAbsolutePath(), seconds);
		
		mChatAdapter.notifyDataSetChanged();
		
	}

	/*进行重新发送消息*/
	protected void reSendFailedMsg(String msgId, String msg, ChatMsgBean info) 
	{
		// Marks the bubble as in flight and resends through sendMsg with addItem false, under the
		// same id so its receipt matches.
		info.sendOK = 1;info.isDoing = 1;
		sendMsg(msgId, msg, false);
		mChatAdapter.notifyDataSetChanged();
	}
	
	Handler mHandler;
	/**
	 * Created lazily on the first call and bound to the looper of the thread that makes that call.
	 */
	private Handler getHandler()
	{
		if(mHandler == null)
		{
			mHandler = new Handler();
		}
		return mHandler;
	}
	/**
	 * Receipt wait in seconds. It is also the delay before the reconnect check.
	 */
	final int mMinWaitSecond = 8;
	//发送消息后8秒未回执，则判定为消息发送失败，并重新连接服务器
	protected void sendAndWaitBack() 
	{
		// A counter and a flag. Each send raises the count, and each timer lowers it after its
		// check. Any receipt clears mNeedRefresh for all sends. For example, with sends at 0 s and
		// 1 s and a receipt at 2 s, neither timer reconnects and the count returns to 0.
		mNeedRefresh = true;
		mRefreshMsgCount++;
		getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				// Reconnects only when no receipt has arrived since the latest send started
				// waiting.
				if(mNeedRefresh && mRefreshMsgCount>0)
				{
					Lg.error("___________________重新连接服务器>>>>>");
					reConnetServer();
				}
				mRefreshMsgCount--;
				debug("发送标记 mRefreshMsgCount:"+mRefreshMsgCount);
			}
		}, mMinWaitSecond*1000);
	}

	/*重新链接服务器*/
	protected void reConnetServer() 
	{
		// Offline: bubbles in progress for more than one second are marked failed. Online: a login
		// already in progress is left alone, and an existing login is dropped and redone, then
		// pending texts are resent.
		if(!NetUtils.getInstance(this).isNetworkConnected())
		{
			Lg.error("reConnetServer:本地网络错误!");
			try 
			{
				//判定为失败
				if(updateOverToFailed(1))
				{
					//同步界面
					mChatAdapter.notifyDataSetChanged();
				}
			} catch (ParseException e) {
				error(e);
			}
		}
		else 
		{
			// If neither logging in nor logged in, nothing happens here.
			if(XmppLogin.getInstance(this).isLogining())
			{
				Lg.info("reConnetServer:正在连接中。。。");
				return;
			}
			else if(XmppLogin.getInstance(this).hasLogin())
			{
				//如果已经登陆了，直接断开，重新登陆->重发
				Lg.info("reConnetServer:断开连接");
				// Disconnects first, so autoLoginServer starts from a clean connection.
				XmppLogin.getInstance(this).disconnect();
				Lg.info("reConnetServer:自动登入中。。。。。。");
				//自动登陆
				XmppLogin.getInstance(this).autoLoginServer		(new BaseApi.LoginListener()
				{
					@Override
					public void onSucess() {
						debug("___________重新发送正在发送的消息_____________");
						//重发所有正在发送的队列
						reSendFailedMsg();
						mChatAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onFailed(int status, String errMsg) {	
						try 
						{
							if(updateOverToFailed(1))
							{
								//同步界面
								mChatAdapter.notifyDataSetChanged();
							}
						} catch (ParseException e) {
							error(e);
						}
					}
				});
			}
		}
	}

	protected void reSendFailedMsg()
	{
		for (Iterator<ChatMsgBean> iterator = mList.iterator(); iterator.hasNext();) 
		{
			ChatMsgBean bean = iterator.next();
			if(bean.isDoing == 1 || bean.sendOK == 0)
			{
				//图片与语音不重发
				if(ChatProtocol.isImgFile(bean.message) || ChatProtocol.isAudioFile(bean.message))
				{
					// Image and audio bubbles are not resent here; they need a new upload. Other
					// pending or failed texts go straight to the sender without changing their
					// flags.
					Lg.info("图片/语音不重发："+bean.message);
				}
				else
				{
					debug(">>>>重新发："+bean.message+","+bean.msgId);
					XmppSendMsg.getInstance(this).sendMsg(bean.msgId, bean.recUser, bean.message, mSubject, null);
				}
			}
		}
	}
	
	/**
	 * Cleared by any matching receipt in updateBackMsg. Read by the sendAndWaitBack timer.
	 */
	protected boolean mNeedRefresh = false;
	int mRefreshMsgCount = 0;
	//更新成功状态
	protected boolean updateBackMsg(String msgId)
	{
		// Matches the first bubble with msgId. It marks the bubble as sent in the database and
		// ends its progress; sendOK is left as it is. Returns false when the id is not in mList,
		// for example a row from an older page.
		boolean res = false;
		if(mList != null)
		{
			for (Iterator<ChatMsgBean> iterator = mList.iterator(); iterator.hasNext();) 
			{
				ChatMsgBean info = iterator.next();
				
				if(msgId.equals(info.msgId))
				{
					updateSucessMsgToDb(info.msgId);
					info.isDoing = 0;
					mNeedRefresh = false;
					res = true;
					break;
				}
			}
		}
		return res;
	}
	
	/*将发送超时的消息标记为失败*/
	protected boolean updateOverToFailed(int num) throws ParseException 
	{
		// Marks bubbles that have waited longer than num seconds as failed.
		boolean res = false;
		for (Iterator<ChatMsgBean> iterator = mList.iterator(); iterator.hasNext();) 
		{
			ChatMsgBean bean = iterator.next();
			if(bean.isDoing == 1)
			{
				String sendMsgDate = bean.modifyDate;
				// Cutoff is now minus num seconds. For example, with num 1 at 12:00:10 the cutoff
				// is 12:00:09, and a bubble stamped 12:00:01 is marked failed.
				String beforeSec = DateUtils.formatDateTime(DateUtils.addSecond(new Date(), num*-1));
				// Dates of 11 characters or fewer hold no time part and are skipped.
				if(sendMsgDate != null && sendMsgDate.length() > 11 ) 
				{
					if(DateUtils.parseDateTime(sendMsgDate).getTime() 
							< DateUtils.parseDateTime(beforeSec).getTime() )
					{
						bean.sendOK = 0;
						bean.isDoing = 0;
						bean.doPercent = 0;
						res = true;
						error(bean.msgId+","+bean.message+"消息没收到回执，强制标记失败!");
						updateFailedToDb(bean.msgId);
					}
				}
			}
		
		}
		return res;
	}
	/*修改数据库为失败*/
	protected void updateFailedToDb(String msgId) 
	{
		// Persists the failed state so a reload shows the bubble as failed too.
		dao_chat.updateErrorMsg(msgId);
	}
	
	/*进行成功标记强制更新*/
	protected void updateSucessMsgToDb(String msgId) 
	{
		// Persists the receipt so the bubble stays sent after a reload.
		dao_chat.updateSucessMsgToDb(msgId);
	}
	
	/**
	 * A null box is skipped, so the watcher is attached only when the view exists.
	 */
	private void setEditListener(EditText edt) {
		if(edt != null)
			edt.addTextChangedListener(new TextWatcher_Enum());
	}
	
	/*发送临时消息*/
	String _lastSendTxt = "";
	//发送临时状态
	public void sendTempTxt(String msg) throws Exception
	{
		// Live-typing preview for human agents only, and only while logged in.
		if(mRobotModel)
		{
			return;
		}
		if(!XmppLogin.getInstance(this).hasLogin())
		{
			return;
		}
		else
		{
			if(chat == null)
				 chat = new XmppChatListener(this, mToChatUserNo, null);
			
			// Identical consecutive text is sent once. The body is wrapped in angle brackets and
			// the id starts with "_tmp_"; the message listener ignores receipts for ids starting
			// with "_".
			if(!msg.equals(_lastSendTxt))
			{
				chat.sendMsg("<"+msg+">", "_tmp_"+System.currentTimeMillis(), mSubject);
				if(!msg.equals(_lastSendTxt))
					_lastSendTxt = msg;
			}
		}
	}

	/*输入框内容变化监听*/
	class TextWatcher_Enum implements TextWatcher 
	{
		/**
		 * Guards the re-entrant setText("") below, which fires onTextChanged again.
		 */
		boolean isInputBusing = false;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void afterTextChanged(Editable s) {
		
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) 
		{
			// Empty text shows the "more" button instead of send and hides FAQ matches.
			if(s == null || s.length() == 0)
			{
				if(!isInputBusing)
				{
					isInputBusing = true;
					yst_ed_msg.setText("");
					isInputBusing = false;
					
					yst_btn_send.setVisibility(View.GONE);
					yst_chatnew_btn_more.setVisibility(View.VISIBLE);
					if(mIsServiceUsers)
					{
						hideFaq();
					}
				}
				
			}
			else
			{
				if(yst_ed_msg.getText() != null)
				{
					// Reads yst_ed_msg even when the change came from the other box. Typing then
					// shows the send button and, in human mode, up to three FAQ matches.
					String txt = yst_ed_msg.getText().toString();
					if(isEmpty(txt))
					{
						yst_btn_send.setVisibility(View.GONE);
						yst_chatnew_btn_more.setVisibility(View.VISIBLE);
						
						hideFaq();
						if(mIsServiceUsers)
						{
						}
					}
					else
					{
						yst_btn_send.setVisibility(View.VISIBLE);
						yst_chatnew_btn_more.setVisibility(View.GONE);
						
						if(mIsServiceUsers)
						{
							try
							{
								loadFaqList(txt);
							}
							catch(Exception e)
							{
								Lg.error(e);
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * A network error marks the peer offline. A successful login changes nothing here.
	 */
	private NetCheck.INetCallback getNetCallback() {
		return new NetCheck.INetCallback() {
			
			@Override
			public void onNetError() {
				initOnlineStatus("0");	//是否在线 默认：1
			}
			
			@Override
			public void onLoginSucess() {
			}
		};
	}
	
	private BaseApi.MessageListener mMessageListener;
	/**
	 * Linear scan of mList by msgId. Every bean needs a non-null msgId.
	 */
	private boolean isExistMsg(String msgId) {
		boolean result = false;
		for(int i=0;i < mList.size(); i++){
			if(mList.get(i).msgId.equals(msgId)){
				result = true;
				break;
			}
		}
		return result;
	}
	//设置全局会话监听
	private void regListener()
	{
		// The listener is removed before being added again, so initCreate running a second time
		// (after an agent switch) does not register two listeners.
		netchk.regListener();
		
		YoukeApi.getInstance(this).removeMessageListener(mMessageListener);
		YoukeApi.getInstance(this).addMessageListener(mMessageListener = new BaseApi.MessageListener()
		{
			@Override
			public void onSingleChatMsg(String sendUser, String sendMD5Id, final String msgId,
					final String msgBody, final String msgDate,final String fullMsg) 
			{
				//判定消息是否为本来人接收的，非则过滤
				if(!isEmpty(mToMD5UID))
				{
					// With a known peer MD5 id, messages from anyone else are dropped before any
					// other check.
					if(!sendMD5Id.equals(mToMD5UID))
					{
						return;
					}
				}
				
				// Hidden protocol bodies are consumed without a bubble. isHideProtocol is the hook
				// for that test.
				if(isHideProtocol(msgBody, sendUser, msgId))
				{
					//后台消息
				}
				else
				{
					debug(sendUser +" 发来消息:"+msgBody+","+msgId);
					
					// Only the current target's messages are shown. They also clear unread counts,
					// count toward mMsgCnt and may post the first-reply statistic.
					if(sendUser.equals(mToChatUserNo ))
					{
						addRecMsg(sendUser, msgId, msgBody, msgDate);
						initOnlineStatus("1");	//是否在线 默认：1
						//清除接收未读
						dao_servers.clearMsgNum(mToChatUserNo);
						ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "","0");
						mMsgCnt++;
						updateOnFirstMsg();
					}
					else
					{
						debug(sendUser +" <> "+mToChatUserNo);
					}
				}
			}
			
			@Override
			public void onGroupChatMsg(String sendUserId, String sendGroupID,final String msgId,
					final String msgBody, final String msgDate,final String fullMsg) 
			{
				//群聊
				if(sendUserId.equals(mToChatUserNo))
				{
					debug(sendGroupID +" 群发来消息:"+msgBody);
				}
			}

			
			@Override
			public void onFailed(String msgId, String fullMsg) {
				debug("错误消息:"+fullMsg);
			}

			@Override
			public void onOtherMsg(String type, String sendUser, String msgId,
					String msgBody, String msgDate,String fullMsg) 
			{
				// Tests are substring checks applied in this order, so a body containing both
				// "transfer" and "endSession" is treated as a transfer, which does nothing.
				if(msgBody.contains("transfer")){
					 
				}else if(msgBody.contains("endSession")){
					if(isShowKeyBoard())
					{
						Log.e("chatlog", "othermsg:"+msgBody);
						hideKeyBoard();
					}
					setStatus(BarStatus.SEND_STATUS);
					yst_view_queue.setVisibility(View.VISIBLE);
					yst_txt_text.setText("客服已经结束本次会话，请您对本次会话");
					yst_txt_msg.setVisibility(View.VISIBLE);
					yst_txt_msg.setText("评价");
					
					mChatAdapter.notifyDataSetChanged();
					 
					// An agent-side close shows the queue footer as a rating prompt. Its link text
					// "评价" makes onClick open the rating overlay, and end_mode records the agent
					// close.
					end_mode = 1;
				}else if(msgBody.indexOf("\"type\":\"invite\"") != -1){
					//转接客服
					 Log.e("chatlog", "invite:"+msgBody);
					try{
						
						// An invite ends queue polling. The timer and task are nulled, so a later
						// queue request cannot reuse them.
						if(timer!=null){task.cancel(); timer.cancel();}
						task = null;
						timer = null;
						
						yst_view_queue.setVisibility(View.GONE);
						final JSONObject invite = new JSONObject(msgBody);
						// Loads the invited agent's profile by opsID. On success the agent becomes
						// the target and is added to the candidate list.
						mUserInfoDao.openfireId = invite.optString("opsID");
						mUserInfoDao.loadData(new Yst_BaseDao.IDaoCallback()
						{
							@Override
							public void exec(boolean sucess, Object obj) 
							{
								if(sucess)
								{
									mToChatUserNo 	= invite.optString("opsID");
									mToChatUserName = mUserInfoDao.name;
									mToChatUserImg = mUserInfoDao.userPhoto;
									mToChatUserTell = mUserInfoDao.tell;
									ServiceUserBean bean = new ServiceUserBean();
									bean.opID = invite.optString("opsID");
									bean.openfireId = mUserInfoDao.opID;
									bean.name = mUserInfoDao.name;
									bean.helloText = mUserInfoDao.helloText;
									bean.userPhoto = mUserInfoDao.userPhoto;
									bean.tell = mUserInfoDao.tell;
									bean.online = "1";
									chatUserList.add(bean);
									// mToChatUserNo ends up as the loaded profile's opID;
									// showChatByService keeps this target.
									mToChatUserNo = mUserInfoDao.opID;
									// The acknowledgement carries the visitor number. The static
									// flags are then reset so later screens start in human mode,
									// and showChatByService keeps this target.
									sendMsgTxt(System.currentTimeMillis()+"", "{\"type\":\"invite\",\"guestId\":\""+Const.sta_userNo+"\"}", false);
									ServiceUsersDao.m_o_r_first = "-1";
									ServiceUsersDao.m_o_r_mode = "-1";
									ServiceUsersDao.m_o_c_type = "-1";
									mRobotModel = false;
									showChatByService(ActivityChat.this, null);
								}
								else showMsg("转接客服失败!");
							}
						});
					}catch(Exception e){Lg.error(e);showMsg("转接客服失败!");}
					
				}else if (ChatProtocol.CHAT_PRO_ONLINE.equals(msgBody))	{
					// Presence changes apply only when they come from the current target.
					if(mToChatUserNo.equals(sendUser))
					{
						initOnlineStatus("1");
					}
				}else if (ChatProtocol.CHAT_PRO_OFFLINE.equals(msgBody))	{
					if(mToChatUserNo.equals(sendUser))
					{
						initOnlineStatus("0");
					}
				}else{	
					debug(sendUser +" [onOtherMsg]发来其他类型消息:"+"type="+type+","+msgId+","+msgBody);
					if("[已收到]".equals(msgBody)){
						// Each receipt restarts the idle clock. A TimerTask can be scheduled only
						// once, so on later receipts schedule throws IllegalStateException, which
						// the empty catch absorbs. The first schedule keeps running on lastTimer,
						// which onDestroy cancels.
						lastMsgTime = System.currentTimeMillis();
						try{
							if(lastTimer == null) lastTimer = new Timer(true);
							lastTimer.schedule(lastTask,0,1000*60);
						}catch(Exception e){}
					}
					//消息回执，更新发送状态
					if(isNotEmpty(msgId) && isNotEmpty(msgBody)){
						// Any other body with an id counts as a receipt. Ids starting with "_" are
						// typing previews and are ignored.
						if(!msgId.startsWith("_")){
						   boolean res = updateBackMsg(msgId);
		                   if(res){
		                       mChatAdapter.notifyDataSetChanged();
		                   }else{
		                   	   error("消息id不存在呢:"+msgId);
		                   }
						}
					}
				}
			}

		});
	}
	
	/**
	 * Hook for deciding which incoming bodies are hidden control messages. This class delegates to
	 * ChatProtocol.
	 */
	protected boolean isHideProtocol(final String msgBody,
			final String sendUser, final String msgId) 
	{
		return ChatProtocol.isHideProtocol(msgBody);
	}
	
	/**
	 * Time in milliseconds of the last "[已收到]" receipt. 0 means none yet, which getLastTime
	 * reports as 0 seconds.
	 */
	private long lastMsgTime;
	/**
	 * Created with isDaemon true. Its task is scheduled every 60 seconds from the first receipt.
	 */
	private Timer lastTimer = new Timer(true);
	private TimerTask lastTask = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what=1;
			lastHandler.sendMessage(msg);
		}
	};
	private Handler lastHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Idle check for human sessions only. From 120 to 179 seconds since the last receipt a
			// warning is shown; from 180 to 239 a closing notice is shown, an endSession with mode
			// 3 is sent, and the timer stops.
			if(msg.what == 1 && !mRobotModel)
			{
				// Ticks are 60 s apart and counted from the first receipt, not the latest. For
				// example, a schedule at t=0 and a receipt at t=30 give 150 s at t=180, which
				// warns, and 210 s at t=240, which closes.
				if(getLastTime()>=120 && getLastTime()<180){
					saveMyRecMsg("【系统】很久没有收到您的消息啦，我们将在一分钟后结束会话哦",false);
				}else if(getLastTime()>=180 && getLastTime()<240){
					saveMyRecMsg("【系统】非常抱歉，因为很久没有收到您的消息，我们将要关闭会话窗了，我们非常重视您的业务，如仍需帮助，您可再次来访。感谢您对支持，祝您生活愉快~",false);
					end_mode = 3;
					sendMsgTxt(System.currentTimeMillis()+"", "{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+end_mode+"\"}", false);
					try{
						lastTimer.cancel();
						lastTask.cancel();
						lastTimer = null;
						lastTask = null;
					}catch (Exception e) {

					}
				}
			}
		}
	};
	/**
	 * Elapsed whole seconds since the last receipt. For example, 125400 ms gives 125.
	 */
	private long getLastTime(){
		return lastMsgTime==0?0:(System.currentTimeMillis()-lastMsgTime)/1000;
	}
	
	//根据链接地址保存消息
	protected void downLoadImgAndSendMsg(final String urlFile, 
			String msg, final String sendUser,			final String msgId,			final String msgBody,			final String msgDate)
	{
		final String saveToFile = FileUtils.getLocalFileName(this, urlFile);
		// An already cached file adds the bubble at once. Otherwise the file is downloaded first.
		if(new File(saveToFile).exists())
		{
			addRecMsg(sendUser, msgId, msgBody, msgDate);
		}
		else
		{
			//下载文件后再设置
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message message)
				{
					if(message.what == 0)
					{
						addRecMsg(sendUser, msgId, msgBody, msgDate);
					}
				}
			};
			//--保存文件
			new Thread(){
				@Override
				public void run() {
					// The download runs synchronously on this worker thread. Success and both
					// failure callbacks post what=0, so the bubble appears even when the file
					// could not be saved.
					try {
						FileDownloadUtils.doDownlad_noThread(urlFile, saveToFile, new FileDownloadUtils.ICallbackDownload()
						{
							@Override
							public void sucess(String msg) {
								handler.sendMessage(handler.obtainMessage(0, msg));
							}
							
							@Override
							public void failed_noFindFile(String msg) {
								Lg.error(msg);
								handler.sendMessage(handler.obtainMessage(0, msg));
								
							}
							
							@Override
							public void failed(String msg) {
								Lg.error(msg);
								handler.sendMessage(handler.obtainMessage(0, msg));
								
							}
							
							@Override
							public void dowloading(String msg, int step) {
							}
							
							@Override
							public void connecting(String msg) {
							}
						});
					} catch (Exception e) {
						Lg.error(e);
					}
					
				}
			}.start();
		}
	}

	private ImagePhotoUpload.ICallbackChat sendMsgForImagePhoto() 
	{
		return new ImagePhotoUpload.ICallbackChat() 
		{
			@Override
			public void onAfterSend(String msgId,String msg,String imageFile,File f_imageFile, boolean res) 
			{
				// After an upload, the final message with the server location is sent under the
				// upload's msgId, so the bubble added in onBeforeSend is the one that gets the
				// receipt.
				mIsUploadFile = false;
				Log.e("ichat", "msg:"+msg+","+res);
				sendMsg(msgId, msg, false);
				// Renames the local upload to the server's file name so later lookups by URL, such
				// as reSendFileMsg, find it.
				chgFileToNewFile(msgId, msg, f_imageFile);
				updateUploadStatus(msgId, res);
				mMsgCnt++;
				mChatAdapter.notifyDataSetChanged();
			}
			@Override
			public void onBeforeSend(String msgId,String msg,String imageFile,File f_imageFile) 
			{
				addSendMsg		(msgId, mToChatUserNo, msg,1, 1, 0, 1);
			}
			@Override
			public void onUploadProcess(String msgId,String imageFile,File f_imageFile,int percent) 
			{
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId,  percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	
	private ImagePhotoUpload.ICallbackChat reSendMsgForImagePhoto(final String originalMsgId) 
	{
		return new ImagePhotoUpload.ICallbackChat() 
		{
			@Override
			public void onAfterSend(String msgId,String msg,String imageFile,File f_imageFile, boolean res) 
			{
				//重发
				msgId = originalMsgId;
				// The resend callback replaces the callback's id with the original bubble's id, so
				// progress, status and the database update hit the existing row.
				mIsUploadFile = false;
				sendMsg(msgId, msg, false);
				//需要保存到数据库中
				updateLocalMsgContent(msgId, msg);
				chgFileToNewFile(msgId, msg, f_imageFile);
				updateUploadStatus(msgId, res);
				mChatAdapter.notifyDataSetChanged();
			}
			@Override
			public void onBeforeSend(String msgId,String msg,String imageFile,File f_imageFile) 
			{
				// Adds a bubble under the callback's own id, as a new upload does (sendOK 1, type
				// 1, uploading 1).
				addSendMsg		(msgId, mToChatUserNo, msg,1, 1, 0, 1);
			}
			@Override
			public void onUploadProcess(String msgId,String imageFile,File f_imageFile,int percent) 
			{
				msgId = originalMsgId;
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId,  percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	
	/**
	 * Stores the new message body, which holds the server location, under the original id.
	 */
	protected void updateLocalMsgContent(String msgId, String msg) {
		dao_chat.updateSucessMsgToDb(msgId, msg);
	}
	
	/**
	 * Replaces the first matching id. Every bean needs a non-null msgId.
	 */
	protected void updateMsgId(String oldId, String msgId) {
		for (ChatMsgBean info : mList) 
		{
			if(info.msgId.equals(oldId))
			{
				info.msgId = msgId;
				break;
			}
		}
	}
	
	protected void chgFileToNewFile(String msgId, String msg, File file) {
		/*将当前上传的文件，改名为实际的名字*/
		String fileName = getNewFileName(msg);
		// Without a server file name in the message, nothing is renamed.
		if(fileName == null)
		{
			error("getNewFileName is null!");
		}
		else
		{
			debug("修改之前的老文件为新发送的文件：new file name:"+fileName);
			String localPath = file.getParentFile().getPath();
			String newLocalFile = localPath+File.separator+fileName;
			debug("修改之前的老文件为新发送的文件：newLocalFile:"+newLocalFile);
			try
			{
				// Copies first and falls back to a rename when copying throws. The original file
				// may therefore stay in place.
				FileUtils.copyFile(file.getAbsolutePath(), newLocalFile);
			}
			catch(Exception e)
			{
				Lg.error(e);
				file.renameTo(new File(newLocalFile));
			}
			
			// Video thumbnails follow their video. For example, dir/tmp1.mp4 becoming dir/abc.mp4
			// also moves dir/tmp1.jpg to dir/abc.jpg when it exists.
			if(newLocalFile.endsWith(".mp4"))
			{
				String videoImgOldFile = file.getAbsolutePath().replace(".mp4", ".jpg");
				if(new File(videoImgOldFile).exists())
				{
					String videoImgNewFile = newLocalFile.replace(".mp4", ".jpg");
					new File(videoImgOldFile).renameTo(new File(videoImgNewFile));
				}
			}
		}
	}
	
	protected String getNewFileName(String msg) {
		String fileName = null;
		//报文解析
		JSONObject json = null;
		try
		{
			// Expects a JSON body whose "image", or else "video", value is itself JSON holding
			// "fileName".
			json = new JSONObject(msg);
			Object tmp = json.opt("image");
			Object tmp2 = json.opt("video");
			if(tmp == null && tmp2 != null)
			{
				tmp = tmp2;
			}
			if(tmp != null)
			{
				Object res = new JSONObject(tmp+"").opt("fileName");
				if(res != null)
				{
					String url = res+"";
					//取路径中的文件名
					if(url.indexOf("/") > 0)
					{
						// Returns the last path segment. For example, "up/2/abc.jpg" gives
						// "abc.jpg"; a name without a slash after position 0 gives null.
						return url.substring(url.lastIndexOf("/")+1);
					}
				}
			}
			
		}catch(JSONException e){Lg.error(e);}
		
		return fileName;
	}
	
	/**
	 * Audio version of the upload lifecycle. The bubble type is 2 and carries the recorded
	 * duration.
	 */
	private AudioSoundChat.ICallbackAudio sendMsgForAudioSoundCallback() 
	{
		return new AudioSoundChat.ICallbackAudio() 
		{
			@Override
			public void onAfterSend(String msgId,String msg, File f_imageFile, int playTimes,boolean res) 
			{
				mIsUploadFile = false;
				debug("上传后,发送消息 :"+msg+","+res);
				sendMsg(msgId, msg, false);
				chgFileToNewFile(msgId, msg, f_imageFile);
				updateUploadStatus(msgId,  res);
				mChatAdapter.notifyDataSetChanged();
			}
			@Override
			public void onBeforeSend(String msgId,String msg,File f_imageFile,int playTimes) 
			{
				debug("上传前显示消息:"+msg);
				addSendMsg(msgId, mToChatUserNo, msg,1, 2, playTimes, 1);
			}
			@Override
			public void onUploadProcess(String msgId,String imageFile,File f_imageFile,int percent) 
			{
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId, percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	
	/**
	 * Audio resend. Progress and completion use the original bubble's id, as in
	 * reSendMsgForImagePhoto.
	 */
	private AudioSoundChat.ICallbackAudio reSendMsgForAudioSoundCallback(final String originalMsgId) 
	{
		return new AudioSoundChat.ICallbackAudio() 
		{
			@Override
			public void onAfterSend(String msgId,String msg, File f_imageFile,int playTimes, boolean res) 
			{
				msgId = originalMsgId;
				mIsUploadFile = false;
				debug("上传后,发送消息 :"+msg+","+res);
				sendMsg(msgId, msg, false);
				chgFileToNewFile(msgId, msg, f_imageFile);
				updateUploadStatus(msgId,  res);
				mChatAdapter.notifyDataSetChanged();
			}
			@Override
			public void onBeforeSend(String msgId,String msg,File f_imageFile,int playTimes) 
			{
				addSendMsg(msgId, mToChatUserNo, msg, 1,2, playTimes, 1);
			}
			@Override
			public void onUploadProcess(String msgId,String imageFile,File f_imageFile,int percent) 
			{
				msgId = originalMsgId;
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId, percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	
	protected void updateUploadPercent(String msgId,int percent) 
	{
		for (ChatMsgBean info : mList) 
		{
			if(!msgId.equals(info.msgId))
				continue;
			
			// Only the first bubble with this id is touched, and only while it is uploading. At
			// 100 percent the upload ends, with sendOK taken from whether the network is up at
			// that moment.
			if(info.isDoing == 1)
			{
				if(percent == 100)
				{
					info.isDoing = 0;
					if(NetUtils.getInstance(this).isNetworkConnected())
					{
						info.sendOK = 1;
					}
					else
					{
						info.sendOK = 0;
					}
				}
				else
				{
					info.doPercent = percent;
				}
			}
			break;
		}
	}
	
	/**
	 * Ends the upload state of the first matching bubble, with sendOK 1 on success and 0 on
	 * failure.
	 */
	protected void updateUploadStatus(String msgId, boolean sendOk) {
		if(!sendOk)
		{
			//修改发送状态
			for (ChatMsgBean info : mList) 
			{
				if(msgId.equals(info.msgId))
				{
					info.isDoing = 0;
					info.sendOK = 0;
					break;
				}
			}
		}
		else
		{
			//修改发送状态
			for (ChatMsgBean info : mList) 
			{
				if(msgId.equals(info.msgId))
				{
					info.isDoing = 0;
					info.sendOK = 1;
					break;
				}
			}
		}
		
		
	}


	//添加接收消息
	protected void addRecMsg(String from, final String msgId, String msgBody,String msgDate)
	{
		// Type codes: 1 image, 2 audio (with duration), 3 map position, 4 video (with duration), 0
		// text. A non-numeric duration makes Integer.valueOf throw.
		int soundTime = 0;
		int imgSoundType = 0;
		if(ChatProtocol.isImgFile(msgBody))
		{
			imgSoundType = 1;
		}
		else if(ChatProtocol.isAudioFile(msgBody))
		{
			imgSoundType = 2;
			soundTime = Integer.valueOf(ChatProtocol.getAudioTimes(msgBody )) ;
		}
		else if(ChatProtocol.isMapPos(msgBody))
		{
			imgSoundType = 3;
		}
		else if(ChatProtocol.isVideoFile(msgBody))
		{
			imgSoundType = 4;
			soundTime = Integer.valueOf(ChatProtocol.getVideoTimes(msgBody )) ;
		}
		
		// Messages without a server date are stamped with the local time of arrival.
		if(isEmpty(msgDate))
		{
			msgDate		= DateUtils.formatDateTime(new Date());
		}
		// The diffTime and sumTime values group messages. For example, diff 30 and last sum 200
		// give 230; a diff over 60 restarts at 0; last 290 plus diff 20 gives 310, which is over
		// 300 and restarts at 0.
		int diffTime 	= dao_chat.getDiffTime(from, Const.sta_userNo);
		int last_sumTime		= dao_chat.getLastSumTime(from, Const.sta_userNo);
		int sumTime   		= last_sumTime + diffTime;
		if(diffTime > 60)
		{
			//间隔超过60秒，重新开始计时
			sumTime = 0;
		}
		//5分钟开启新的会话
		if(sumTime > 5 * 60)
		{
			sumTime = 0;
		}
		
		// sendOK starts at 0 for image, audio and video bodies and at 1 otherwise.
		int sendOk = 1;
		if(ChatProtocol.isImgFile(msgBody))
			sendOk = 0;
		else if(ChatProtocol.isAudioFile(msgBody))
			sendOk = 0;
		else if(ChatProtocol.isVideoFile(msgBody))
			sendOk = 0;
		
		// Every received row gets _id 99999 and direction 2; msgId is what receipts and lookups
		// match on.
		ChatMsgBean bean = new ChatMsgBean(99999,msgId,from, Const.sta_userNo, 
				msgBody,2, sendOk,diffTime,imgSoundType,soundTime, msgDate,0,sumTime,0,getFromUID(mSubject),getToUID(mSubject));
		mList.add(bean);
		mChatAdapter.notifyDataSetChanged();
		gotoBottom();
	}

	protected void addSendMsg(String id,String toUser, String msgBody, int sendOK, int imgSoundType, int soundTime,int isUploading) {
		// A body that is exactly "欢迎语" is never shown as a sent bubble.
		if(msgBody.equals("欢迎语")){
			return;
		}
		String msgDate 	= DateUtils.formatDateTime(new Date());
		int diffTime 	= dao_chat.getDiffTime(Const.sta_userNo, toUser);
		int last_sumTime		= dao_chat.getLastSumTime(Const.sta_userNo, toUser);
		int sumTime   		= last_sumTime + diffTime;
		if(diffTime > 60)
		{
			//间隔超过60秒，重新开始计时
			sumTime = 0;
		}
		
		//5分钟开启新的会话
		if(sumTime > 5 * 60)
		{
			sumTime = 0;
		}
		debug("  add new id:"+mNewRec);
		// Sent rows get increasing local ids from mNewRec and direction 1. The other columns
		// follow the arguments.
		ChatMsgBean bean = new ChatMsgBean(mNewRec++, id, Const.sta_userNo, toUser, 
				msgBody,1, sendOK,diffTime,imgSoundType,soundTime, msgDate,isUploading,sumTime,0,getFromUID(mSubject),getToUID(mSubject));
		mList.add(bean);
		mChatAdapter.notifyDataSetChanged();
		
		gotoBottom();
	}
	
	protected void addSendMsg_Goods(int specType) {
		// The card is added only while logged in, matching sendFirstMsg, which drops sends when
		// logged out.
		if(XmppLogin.getInstance(this).hasLogin())
		{
			// The body is a fixed string. specType in the isGoods slot tells the adapter whether
			// to draw a goods card (1) or an order card (2).
			String msgBody = "xxxxxxxxxxx";
			int isGoods = specType;
			String toUser = mToChatUserNo;
			String id = ""+System.currentTimeMillis();
			int sendOK = 1;int imgSoundType = 0;
			int soundTime = 0; int isUploading = 0;
			String msgDate 	= DateUtils.formatDateTime(new Date());
			int diffTime 	= dao_chat.getDiffTime(Const.sta_userNo, toUser);
			int last_sumTime		= dao_chat.getLastSumTime(Const.sta_userNo, toUser);
			int sumTime   		= last_sumTime + diffTime;
			if(diffTime > 60)
			{
				//间隔超过60秒，重新开始计时
				sumTime = 0;
			}
			
			//5分钟开启新的会话
			if(sumTime > 5 * 60)
			{
				sumTime = 0;
			}
			debug("  add new id:"+mNewRec);
			ChatMsgBean bean = new ChatMsgBean(mNewRec++, id, Const.sta_userNo, toUser, 
					msgBody,1, sendOK,diffTime,imgSoundType,soundTime, msgDate,isUploading,sumTime,isGoods,getFromUID(mSubject),getToUID(mSubject));
			mList.add(bean);
			mChatAdapter.notifyDataSetChanged();
			
			gotoBottom();
		}
	}
	
	/**
	 * Logging wrappers around Lg, overridable per subclass.
	 */
	protected void debug(String msg) {
		Lg.debug(msg);
	}
	protected void error(String msg) {
		Lg.error(msg);
	}
	protected void error(Exception e) {
		Lg.error(e);
	}
	
	/**
	 * Part before the first underscore. For example, "12_34" gives "12", while "_34" gives ""
	 * because an underscore at index 0 does not count.
	 */
	private String getFromUID(String subject) {
		return (subject.indexOf("_") > 0)?subject.substring(0,subject.indexOf("_")):"";
	}
	/**
	 * Part after the first underscore. For example, "12_34" gives "34".
	 */
	private String getToUID(String subject) {
		return (subject.indexOf("_") > 0)?subject.substring(subject.indexOf("_")+1):"";
	}

	public void gotoBottom()
	{
		if(mListView != null)
		{
			// Turns on forced scrolling and selects the last row, including the queue footer, so
			// the newest content is visible.
			mListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			int pos = mChatAdapter.getCount() - 1;
			mListView.getRefreshableView().setSelection(pos);
			mChatAdapter.notifyDataSetChanged();
			
			//重新设置可见方式
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() 
				{
					// After 600 ms auto-scroll is turned off again, so prepending older history
					// does not jump to the bottom.
					mListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				}}, 600);
		}
	}

	/**
	 * Long toast. It is used for user-facing errors and hints.
	 */
	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// Order matters. Any tagged view not matched above is handled as an emoji key, so buttons
		// checked after that branch must not carry a tag.
		if(v.getId() == getId("txt_faq_content_1") || v.getId() == getId("txt_faq_content_2") || v.getId() == getId("txt_faq_content_3"))
		{
			//faq标题点击不做处理
		}else if(v.getId() == getId("yst_txt_msg")){
			//留言
			if("留言".equals(yst_txt_msg.getText().toString())){
				// The footer link means "leave a message" while queuing, and "rate" after an agent
				// close.
				startActivity(new Intent(this, ActivityAddWork.class));
			}else{
				showPFView();
			}
		}
		else if(v.getId() == getId("yst_btn_convert_user"))
		{
			//转接用户
			if("q".equals(ServiceUsersDao.m_o_c_type)){
				//队列
				yst_btn_convert_user.setVisibility(View.GONE);
				// Queue mode shows the position footer and polls it every check_time seconds. The
				// other mode closes the robot session and hands over to a human agent at once.
				yst_view_queue.setVisibility(View.VISIBLE);
				yst_txt_text.setText("排队中，您在队伍中的第"+dao_servers.m_queue_count+"个 您可以");
				
				//增加定时 ，检测队列信息
				try{
					// A fresh Timer is created, but the same TimerTask is scheduled. A second
					// schedule or a nulled task throws, and the exception is swallowed.
					timer = new Timer(true);
					timer.schedule(task,0,this.check_time*1000);
				}catch(Exception e){}
				
			}else{
				// Logs the end of the robot session with state "1", closes it with "2", resets the
				// static mode flags and picks an online agent.
				mRobotSessionDao.robotSaveMsg("结束会话", Const.sta_userNo, "robot", "1");
				mRobotSessionDao.robotEnd("2");
				ServiceUsersDao.m_o_r_first = "-1";
				ServiceUsersDao.m_o_r_mode = "-1";
				ServiceUsersDao.m_is_login = "-1";
				showChatByService(this, null);
			}
		}else if(v.getId() == getId("yst_btn_login"))
		{
			doLogin();
		}
		else if(v.getId() == getId("yst_login_close"))
		{
			hideLogin();
		}
		else if(v.getId() == getId("yst_endsession_end"))
		{
			showPFView();
		}
		else if(v.getId() == getId("yst_endsession_return"))
		{
			yst_chat_container_endsession.setVisibility(View.GONE);
		}
		else if(v.getId() == getId("yst_btn_pf_submit"))
		{
			submitPF();
		}
		else if(v.getId() == getId("yst_pf_1"))
		{
			submitPF(1);
		}
		else if(v.getId() == getId("yst_pf_2"))
		{
			submitPF(2);
		}
		else if(v.getId() == getId("yst_pf_3"))
		{
			submitPF(3);
		}
		else if(v.getId() == getId("yst_pf_4"))
		{
			submitPF(4);
		}
		else if(v.getId() == getId("yst_pf_5"))
		{
			submitPF(5);
		}
		//end_robot
		else if(v.getId() == getId("yst_robot_pj_end"))
		{
			//评价结束
			mRobotSessionDao.robotEnd("2");
			finish();
		}
		else if(v.getId() == getId("yst_robot_pj_cancel"))
		{
			//评价框关闭
			yst_chat_container_pjview.setVisibility(View.GONE);
		}
		else if(v.getId() == getId("yst_robot_pj_yes"))
		{
			//评价结束
			mRobotSessionDao.robotEnd("1");
			finish();
		}
		else if(v.getId() == getId("yst_robot_pj_no"))
		{
			//评价结束
			mRobotSessionDao.robotEnd("0");
			finish();
		}
		else if(v != null && v.getTag() != null)
		{
			debug(v.getTag()+"");
			// Appends "[name]", then sets the text again through FaceImageUtils, which turns
			// bracketed names into images, and moves the cursor to the end.
			String stxt = "["+getChiEmoji(v.getTag().toString())+"]";
			yst_ed_msg.append(stxt);
			yst_ed_msg.setText(FaceImageUtils.getImageFromSDCARD(this, yst_ed_msg.getText().toString()));
			//设置光标
			int ind = yst_ed_msg.getText().toString().length();
			yst_ed_msg.setSelection(ind);
		}
		else if(v.getId() == getId("yst_btn_back"))
		{
			//如果当前有弹出框隐藏键盘
			if(isShowKeyBoard())
			{
				hideKeyBoard();
			}
			//正在上传时不退出
			if(!mIsUploadFile)
			{
				//人工会话先尝试结束会话，否则退出
				if(mRobotModel || mMsgCnt <= 0 || !showEndSession())
				{
					//机器人的退出需要进入评价模式
					if(mRobotModel)
					{
						// The back button is ignored during an upload. Robot mode opens the
						// evaluation overlay; human mode finishes unless there are messages and
						// the end-session overlay could be shown.
						showPJView();
					}
					else
					{
						finish();
					}
				}
			}
		}
		else if(v.getId() == getId("yst_btn_setting"))
		{
			//跳转到用户资料
			showUserInfo();
		}
		else if(v.getId() == getId("yst_btn_tel"))
		{
			//拨打电话
			click_call();
		}
		else if(v.getId() == getId("yst_page_error"))
		{
			netchk.connectAgain();
		}
		else if(v.getId() == getId("yk_btn_sound"))
		{
			setStatus(BarStatus.AUDIO);
		}
		else if(v.getId() == getId("yst_btn_send"))
		{
			click_send(v);
		}
		else if(v.getId() == getId("yst_btn_send2"))
		{
			click_send(v);
		}
		else if(v.getId() == getId("yst_chatnew_btn_more"))
		{
			// The "more" and emoji buttons toggle: pressing again returns to text input and opens
			// the keyboard.
			if(mStatus == BarStatus.IMG_PHO_STATUS )
			{
				setStatus(BarStatus.SEND_STATUS);
				showKeyBoard();
			}
			else
			{
				setStatus(BarStatus.IMG_PHO_STATUS);
			}
		}
		else if(v.getId() == getId("yk_btn_imgbq"))
		{
			if(mStatus == BarStatus.EMOJI)
			{
				setStatus(BarStatus.SEND_STATUS);
				showKeyBoard();
			}
			else
			{
				setStatus(BarStatus.EMOJI);
			}
		}
		else if(v.getId() == getId("yst_ed_msg"))
		{
			if(isShowKeyBoard())
			{
				setStatus(BarStatus.SEND_STATUS);
			}
			else if(mStatus == BarStatus.IMG_PHO_STATUS 
				|| mStatus == BarStatus.EMOJI 
				|| mStatus == BarStatus.AUDIO)
			{
				setStatus(BarStatus.SEND_STATUS);
			}
		}
		else if(v.getId() == getId("yst_layout_img"))
		{
			click_sel_img(v);
		}
		else if(v.getId() == getId("yst_layout_pho"))
		{
			click_take_pho(v);
		}
		else if(v.getId() == getId("yst_layout_pos"))
		{
			click_send_pos(v);
		}
		else if(v.getId() == getId("yst_layout_sound"))
		{
			click_video();
		}
		else if(v.getId() == getId("yk_btn_more_audio"))
		{
			setStatus(BarStatus.IMG_PHO_STATUS);
		}
		else if(v.getId() == getId("yk_btn_key_audio"))
		{
			setStatus(BarStatus.SEND_STATUS);
		}
		//删除keyboard
		else if(v.getId() == getId("yst_keyboard_del")
				|| v.getId() == getId("yst_keyboard_del_01")|| v.getId() == getId("yst_keyboard_del_02")
				|| v.getId() == getId("yst_keyboard_del_03")|| v.getId() == getId("yst_keyboard_del_04"))
		{
			doDeleteInput();
		}
	}
	
	/**
	 * Keyboard helpers act on this activity's window through KeyBoaardUtils.
	 */
	protected boolean isShowKeyBoard()
	{
		return KeyBoaardUtils.isShowKeyBoard(this);
	}
	
	protected void hideKeyBoard() 
	{
		KeyBoaardUtils.hideKeyBoard(this);
	}
	protected void showKeyBoard() 
	{
		KeyBoaardUtils.showKeyBoard(this);
	}

	/**
	 * Emptiness test shared by all checks in this class, delegated to StringUtils.
	 */
	protected boolean isEmpty(String msg) {
		return StringUtils.isEmpty(msg);
	}
	protected boolean isNotEmpty(String msg) {
		return !isEmpty(msg);
	}
	
	/**
	 * Shows the shared loading dialog with msg.
	 */
	protected void showDailog(String msg) {
		dailog.showDailogLoading(msg);
	}
	protected void hideDailog() {
		dailog.hideDailogLoading();
	}


	/**
	 * Pager over prebuilt views. instantiateItem adds the stored view and returns it as the page
	 * key, so isViewFromObject can compare by identity, and destroyItem removes the same view.
	 */
	class ActPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public ActPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}
	}
}
