/*
 * Local faqTitle table of category titles, rewritten as a whole by replaceAll; exec does nothing.
 */
package com.torvero.yst.dao;

import android.content.Context;

/** FAQ categories kept locally (filled by FaqListDao). */
public class Faq_TitleDao extends Yst_BaseDao {
	public Faq_TitleDao(Context context) {
		super(context, "faqTitle", "title");
	}

	@Override
	public void exec() {
	}

	void replaceAll(java.util.List<String> titles) {
		// Deleting first means an empty list leaves no categories at all.
		deleteAll();
		for (String t : titles) insertFieldValue("title", new Object[] { t });
	}
}
