/*
 * Fetches the robot's basic profile from the server for the chat screen. postData starts the base
 * loader, which calls exec to build the request and later hands the reply text to analyseData. The
 * face, name and greeting go into static fields, so the shared singleton and any other instance
 * read the latest reply; unknownWords stays per instance.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取机器人信息
 */
public class Chat_GetRobotInfoDao extends Yst_BaseDao {
	private Context mContext;
	public static String helloText;		//hello语句
	public List<String> relateQuestions=new ArrayList<String>();//常见问题集合
	public static String robotFace;		//机器人头像
	public static String robotName;
	public String unknownWords;
	public static Chat_GetRobotInfoDao mChat_RobotInfoDao;
	public Chat_GetRobotInfoDao(Context context) {
		super(context, null, null);
		this.mContext = context;
	}
	/**
	 * Lazy singleton that is not synchronized; the Context of the first caller is kept for every
	 * later call.
	 */
	public static Chat_GetRobotInfoDao getIntance(Context context){
		if(mChat_RobotInfoDao==null){
			mChat_RobotInfoDao=new Chat_GetRobotInfoDao(context);
		}
		return mChat_RobotInfoDao;
	}
	
	/**
	 * 网络请求，获取机器人信息
	 * @param callBack
	 */
	public void postData(IDaoCallback callBack) {
		loadData(callBack);
	}

	
	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getRobotBasicInfo");
		// The company id is read from stored preferences under robot_comId and is empty when none
		// has been saved.
		maps.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", ""));
		Log.e("qizfeng", "robotInfo:"+maps.toString());
		this.postData(maps);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		Log.e("qizfeng", "robotInfo:"+result);
		try {
		JSONObject json = new JSONObject(result);
		robotFace=json.optString("robotFace");
		robotName=json.optString("robotName");
		helloText=json.optString("helloText");
		unknownWords=json.optString("unknownWords");
		
		// Each related question is appended to the greeting as a line break plus a link whose href
		// and text are both its questionOrignal value. The array is walked from last to first, so
		// the order is reversed: for questions A then B, the text ends "<br/><a
		// href="B">B</a><br/><a href="A">A</a>".
		if (json.has("relateQuestion")) {
			helloText += "";
			for (int i = json.optJSONArray("relateQuestion").length() - 1; i >= 0; i--) {
				helloText+="<br/>"
						+ "<a href=\""
						+json.optJSONArray("relateQuestion").optJSONObject(i).optString("questionOrignal")+"\">"
						+ json.optJSONArray("relateQuestion").optJSONObject(i).optString("questionOrignal")
						+ "</a>";
				}
		}
		
		} catch (Exception e) {
		}
	}

}
