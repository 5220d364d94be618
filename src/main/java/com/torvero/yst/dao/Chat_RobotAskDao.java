/*
 * Sends a user question to the robot endpoint and turns the typed reply into an HTML fragment in
 * ret_data. postData stores the question and user id, clears ret_data and starts the base loader,
 * and exec posts them with the company id. analyseTypeData then renders the data string according
 * to its type code. Results sit in public fields of a lazily created singleton, so callers read
 * them after the callback, and each new question overwrites them.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chat_RobotAskDao extends Yst_BaseDao {
	private String question, user_id;
	public String ret_type;
	public String ret_data, info_url,image_url,ret_title;
	public Map<String, String> ret_list;
	
	public static Chat_RobotAskDao mChat_RobotAskDao;
	public Chat_RobotAskDao(Context context) {
		super(context, null, null);
	}
	public static Chat_RobotAskDao getIntance(Context context){
		if(mChat_RobotAskDao==null){
			mChat_RobotAskDao=new Chat_RobotAskDao(context);
		}
		return mChat_RobotAskDao;
	}

	public void postData(String question, String user_id,
			IDaoCallback callBack) {
		this.question = question;
		this.user_id = user_id;
		this.ret_data = "";
		loadData(callBack);
	}

	@Override
	public void exec() throws Exception {
		String url = "http://robot.chatdesk.example/?m=ask&c=robot";
		Map<String, String> maps = new HashMap<String, String>();
		// Unlike the info request, the stored company id here falls back to "10003" when none is
		// saved.
		maps.put("com_id", XmlUtils.getFromXml(context, "robot_comId", "10003"));
		maps.put("q", question);
		maps.put("user_id", user_id);
		this.postData(maps, url);
	}

	@Override
	protected void analyseTypeData(String ret_type, String data)
			throws Exception {
		this.ret_type=ret_type;
		// ret_list is replaced by an empty map on every reply, and nothing in this class fills it.
		ret_list = new HashMap<String, String>();
		// Type "1": the data string is used as it is.
		if ("1".equals(this.ret_type)) {
			this.ret_data = "";
			this.ret_data = data;
		} else if ("2".equals(this.ret_type)) {
			this.ret_data = "";
			JSONArray jsonArray =new JSONArray(data);
			for(int i = jsonArray.length() - 1; i >= 0; i--){
				this.ret_data +="<div style='border-bottom:1px dashed #ddd;margin-bottom: 5px;'>"
								+"<h3 style='font-size:15px;color:#656565'>" + jsonArray.optJSONObject(i).optString("title") + "</h3>"
								+"<div style='font-size:13px;color:#ababab'>" + jsonArray.optJSONObject(i).optString("text")
								+"<br>"
								+ "</div>"
								+"</div>";
			}
		}else if ("3".equals(this.ret_type)) {
			this.ret_data = "";
			JSONObject jsonObject = new JSONObject(data);
			JSONArray jsonArray =jsonObject.optJSONArray("list");
			this.ret_data="<h2>"+jsonObject.optString("title")+"</h2>";
			for(int i = jsonArray.length() - 1; i >= 0; i--){
				this.ret_data += "<p>"
								+"<a href=\"" + jsonArray.optString(i) + "\" >"
								+ jsonArray.optString(i)
								+ "</a>"
								+"</p>";
			}
		}else if ("4".equals(this.ret_type)) {
			this.ret_data = "";
			JSONObject jsonObject = new JSONObject(data);
			this.ret_data += "<p>"
							+ "<a href=\"" + jsonObject.optString("info_url") + "\" >"
							+ jsonObject.optString("text")
							+"</a>"
							+"</p>";
		}else if ("5".equals(this.ret_type)) {
			this.ret_data = "";
			JSONObject jsonObject = new JSONObject(data);
			this.ret_data = "<div>"
					+ "<h3 style='font-size:15px;color:#333;font-weight:normal;border-bottom:1px dashed #ddd;margin-bottom: 5px;'>" + jsonObject.optString("title") + "</h3>"
					+ "<img width='100%' src='"+jsonObject.optString("image_url")+"' />";
					JSONObject tmpObject;
					for(int i=0;i <jsonObject.optJSONArray("list").length();i++){
						tmpObject = jsonObject.optJSONArray("list").optJSONObject(i);
						if(tmpObject.has("title")){
							this.ret_data +="<h2>"+tmpObject.optString("title")+"</h2>"+"<hr>"+"<p>"+tmpObject.optString("text")+"</p>";
						}else{
							this.ret_data +="<p>"+tmpObject.optString("text")+"</p>";
						}
						
					}this.ret_data +="</div>";	
		}
	}

}
