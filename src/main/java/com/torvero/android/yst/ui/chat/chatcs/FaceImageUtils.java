package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.torvero.yst.utils.ResUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji: text tokens "[label]" (labels of the keys emoji_1..emoji_133) are drawn as the emoji
 * image (drawable yst_emoji_N).
 */
public class FaceImageUtils {
	private static final String[] LABELS = {
			"哈哈","微笑","开心","嘻嘻","眨眼","色","飞吻","亲亲","调皮","吐舌","尴尬","嘿嘿",
			"思考","害羞","生气","愁","纠结","伤心","笑哭","流泪","感冒","尴尬汗","恶寒","汗",
			"惊","惊呆","生气了","怒","抓狂","好吃","病了","XXD","恶魔","奸笑","宝宝","女人",
			"天使","外星人","便便","星星","睡觉","嘴唇","强","弱","OK","耶","拜托","鼓掌",
			"肌肉","跳舞","\u592b\u5987","女士帽","高跟鞋","长靴","衬衫","裙子","比基尼","手提包","丝带","雨伞",
			"口红","心","心碎","戒指","钻石","脚印","猪","章鱼","鲸鱼","樱花","郁金香","好运",
			"玫瑰","向日葵","叶子","棕榈树","月亮","太阳","云","闪电","下雨","龙卷风","南瓜","幽灵",
			"圣诞老人","礼物","派对","气球","相机","手机","铃铛","钥匙","灯泡","洗澡","吃药","打针",
			"钱","书本","调色板","麦克风","音乐","麻将","足球","滑雪","游泳","咖啡","奶瓶","干杯",
			"刀叉","汉堡","煎蛋","生日","巧克力","棒棒糖","苹果","西瓜","草莓","医院","爱情旅馆","火箭",
			"飞机","高铁","公共汽车","汽车","警车","救护车","自行车","\u5a74\u513f","十八禁","红叉","红圈","三点钟",
			"中国国旗" };
	private static final List<String> LABEL_LIST = Arrays.asList(LABELS);
	private static final Pattern TOKEN = Pattern.compile("\\[([^\\[\\]]{1,6})\\]");

	public static CharSequence getImageFromSDCARD(Context context, String text) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		Matcher m = TOKEN.matcher(ss);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (m.find()) {
			int index = LABEL_LIST.indexOf(m.group(1)) + 1;
			if (index == 0) continue;
			int id = ResUtils.getDrawableId(context, "yst_emoji_" + index);
			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, size, size);
			ss.setSpan(new ImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
