/*
 * Posts robot chat session records to the default endpoint: session start, session end, single
 * messages and ratings. robotStart stores the server's session id in Const.robotSid, and robotEnd
 * and robotSaveMsg send that value as id and conversation_id, so they depend on a completed start.
 * The posts are asynchronous, so a call made before the start reply arrives carries the earlier
 * value. All requests share one client and the company id from preferences, and onFailure does
 * nothing.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 机器人聊天记录
 * 
 * 方法一：客户提问+机器回答
 * 方法二：客户评价
 * 方法三：新会话生成开启状态
 */
public class Chat_RobotSessionDao {
	private Context mContext;
	/**
	 * The start time exactly as passed to the constructor; it is sent unchanged with both the
	 * start and the end records.
	 */
	private String startTime = "";	//会话开始时间
	private AsyncHttpClient client = new AsyncHttpClient();
	public Chat_RobotSessionDao(Context context,String startTime) {
		this.mContext = context;
		this.startTime = startTime;
	}
	
	/**
	 * Opens a session record with evaluate "2" and the stored start time. On success, the reply's
	 * data value becomes Const.robotSid.
	 */
	public void robotStart(){
		RequestParams params = new RequestParams();
		params.put("action", "putRobotStatistics");
		params.put("viIden", Const.viIden);
		params.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", ""));
		params.put("source", "appa");
		params.put("startTime", startTime);
		params.put("evaluate", "2");
		params.put("v_id",Const.sta_userNo);
		client.post(Yst_BaseDao.DEFAULT_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody);
					Log.e("qizfeng", "robotStart:"+result);

					JSONObject jsonObject = new JSONObject(result);
					// Concatenating with "" turns a missing data value into the text "null" rather
					// than a null reference.
					Const.robotSid="" + jsonObject.opt("data");
				} catch (Exception e) {

				}
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});

	}

	/**
	 * Closes the session record named by Const.robotSid, sending the end time in whole seconds and
	 * the given rating.
	 */
	public void robotEnd(final String evaluate) {
        RequestParams params = new RequestParams();
        params.put("action", "putRobotStatistics");
        params.put("viIden", Const.viIden);
        params.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", ""));
        params.put("source", "appa");
        // Milliseconds are divided by 1000 to give whole seconds, so 1700000000123 becomes
        // "1700000000".
        params.put("endTime", System.currentTimeMillis()/1000 + "");
        params.put("evaluate", evaluate);
        params.put("v_id",Const.sta_userNo);
        params.put("id",Const.robotSid);
        params.put("startTime",startTime);
        
        Log.e("qizfeng", Yst_BaseDao.DEFAULT_URL + params.toString());
        client.post(Yst_BaseDao.DEFAULT_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            String result = new String(responseBody);
                            Log.e("qizfeng", "robotEnd:"+result);
                            
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }
	/**
	 * Saves one chat line under the current session id; sender, receiver and event are passed
	 * through as given.
	 */
	public void robotSaveMsg(String msg, String sender,String receiver,String event) {
        RequestParams params = new RequestParams();
        params.put("action", "saveRobotMsg");
        params.put("msg", msg);
        params.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", ""));
        // Unlike endTime in robotEnd, actionTime here is in milliseconds.
        params.put("actionTime", System.currentTimeMillis() + "");
        params.put("sender", sender);
        params.put("receiver", receiver);
        params.put("event", event);
        params.put("conversation_id", Const.robotSid);
        Log.e("qizfeng", "save:"+Yst_BaseDao.DEFAULT_URL + params.toString());
        client.post(Yst_BaseDao.DEFAULT_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            String result = new String(responseBody);
                            Log.e("qizfeng", "saveMsg:"+result);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }
	/**
	 * 机器人服务评价
	 * @param evaluate
	 */
	public void robotEvaluate (final String evaluate) {
        // Sends a rating record that carries neither the session id nor the start time, stamped
        // with the current time in milliseconds.
        RequestParams params = new RequestParams();
        params.put("action", "putRobotStatistics");
        params.put("viIden", Const.viIden);
        params.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", ""));
        params.put("source", "appa");
        params.put("evaluate", evaluate);
        params.put("actionTime",System.currentTimeMillis()+"");
        params.put("v_id",Const.sta_userNo);
        
        Log.e("qizfeng", Yst_BaseDao.DEFAULT_URL + params.toString());
        client.post(Yst_BaseDao.DEFAULT_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            String result = new String(responseBody);
                            Log.e("qizfeng", "robotEvaluate:"+result);
                            // The thank-you toast appears only after a successful post whose
                            // evaluate value differs from "2", the value robotStart itself sends.
                            if (!"2".equals(evaluate)) {
                            	 ToastUtils.show(mContext, "感谢您的评价");
							}
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }
}
