package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.NewConBean;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the visitor's contact details (action=putNewCon). Without paramBean they come from the
 * user_* settings that GoodsUtils saves.
 */
public class NewConDao extends Yst_BaseDao {
	public NewConBean paramBean;

	public NewConDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		NewConBean b = paramBean;
		if (b == null) {
			b = new NewConBean();
			b.userName = XmlUtils.getFromXml(context, "user_userName", "");
			b.image = XmlUtils.getFromXml(context, "user_image", "");
			b.callNumber = XmlUtils.getFromXml(context, "user_callNumber", "");
			b.email = XmlUtils.getFromXml(context, "user_email", "");
			b.qq = XmlUtils.getFromXml(context, "user_qq", "");
			b.text = XmlUtils.getFromXml(context, "user_text", "");
		}
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "putNewCon");
		maps.put("comId", Const.comId);
		maps.put("v_id", getUserNo());
		maps.put("userName", b.userName);
		maps.put("image", b.image);
		maps.put("callNumber", b.callNumber);
		maps.put("email", b.email);
		maps.put("qq", b.qq);
		maps.put("text", b.text);
		postData(maps);
	}
}
