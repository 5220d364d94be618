package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.GoodsTrackBean;

import java.util.Map;

/** Uploads one goods visit (action=putGoodsTrack). */
public class GoodsTrackPostDao extends Yst_BaseDao {
	public GoodsTrackBean paramBean;

	public GoodsTrackPostDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = paramBean.toMap();
		maps.put("content", GoodsUtils.getMapStr(paramBean.toMap()));
		maps.put("action", "putGoodsTrack");
		maps.put("comId", Const.comId);
		maps.put("v_id", getUserNo());
		postData(maps);
	}
}
