/*
 * Local table faqDtl with text columns category, title and content, created on first use by the
 * base class. exec does nothing, so loadData has no network effect. FaqListDao fills the table
 * through clear and add, and searchTitle reads it.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.dao.beans.FaqDtlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** FAQ questions and answers kept locally (filled by FaqListDao). */
public class Faq_DtlDao extends Yst_BaseDao {
	public Faq_DtlDao(Context context) {
		super(context, "faqDtl", "category,title,content");
	}

	@Override
	public void exec() {
	}

	void clear() {
		deleteAll();
	}

	void add(String category, String title, String content) {
		insertFieldValue("category,title,content", new Object[] { category, title, content });
	}

	/** Questions whose title contains txt. */
	public List<FaqDtlBean> searchTitle(String txt) {
		List<FaqDtlBean> list = new ArrayList<FaqDtlBean>();
		// The text is bound as a parameter and wrapped in % on both sides for a substring match,
		// so % or _ inside txt also act as wildcards. Rows come back in insertion order.
		for (HashMap<String, String> row : findList("title like ?", new String[] { "%" + txt + "%" })) {
			FaqDtlBean b = new FaqDtlBean();
			b.title = row.get("title");
			b.content = row.get("content");
			list.add(b);
		}
		return list;
	}
}
