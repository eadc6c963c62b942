/*
 * Seeds the backend's purchase, news and forum data with comments and bonuses. Some rows belong to
 * testuser and some to lisi. The tests then check that MineDiscuss shows only testuser's comments,
 * one page per source, and that MineBonus lists testuser's bonuses with amount, minimum, state and
 * dates. seed replaces a whole array, so each test sees exactly the rows it lists.
 */
package com.selvatec.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.ListView;

import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineBonus;
import com.selvatec.activity.mine.MineDiscuss;

/** Issue 9 jobs 5 and 6: the user's comments, the user's bonuses. */
public class CommentsAndBonusTest extends AccountCase {

	@Test
	public void goodsNewsAndForumCommentsEachOnTheirPage() throws Exception {
		// The second goods comment is lisi's and must not be listed, which is why its page waits
		// for exactly one row.
		seed("purchase", "comments", "{comment_id:'9',comment_type:'0',id_value:'1',user_name:'testuser',"
				+ "email:'testuser@example.com',content:'很轻很舒服',comment_rank:'5',add_time:'2014-05-20 12:00'}",
				"{comment_id:'10',comment_type:'0',id_value:'2',user_name:'lisi',"
				+ "email:'lisi@example.com',content:'别人的',comment_rank:'5',add_time:'2014-05-20 12:00'}");
		seed("news", "articles", "{id:'3',title:'选鞋',comments:[{email:'testuser@example.com',"
				+ "username:'testuser',content:'写得好',rank:'5',add_time:'2014-05-21 08:00'}]}");
		seed("forum", "threads", "{tid:'1',fid:'5',subject:'跑步鞋穿多久',views:3}");
		seed("forum", "posts", "{pid:'1',tid:'1',author:'lisi',dateline:'2014-05-03 10:20:00',message:'开帖'}",
				"{pid:'2',tid:'1',author:'testuser',dateline:'2014-05-04 09:00:00',message:'八百公里'}");
		signIn("testuser", "secret123");

		MineDiscuss d = Robolectric.buildActivity(MineDiscuss.class).setup().get();
		waitFor(() -> pageList(d, "CommentAdapter").getAdapter().getCount() == 1);
		// The row shows the goods name 跑步鞋 for id_value 1, which the comment row itself does not
		// carry.
		assertEquals("跑步鞋 | 很轻很舒服", row(pageList(d, "CommentAdapter"), 0));

		d.findViewById(R.id.mine_tv_collect2).performClick();
		waitFor(() -> pageList(d, "ThreadAdapter").getAdapter().getCount() == 1);
		assertEquals("testuser@example.com | 写得好 | 2014-05-21 08:00", row(pageList(d, "ThreadAdapter"), 0));

		d.findViewById(R.id.mine_tv_collect3).performClick();
		// The forum page's list may not exist until its tab is chosen, so pageList can return null
		// and is checked first.
		waitFor(() -> pageList(d, "ReplyAdapter") != null && pageList(d, "ReplyAdapter").getAdapter().getCount() == 1);
		assertEquals("跑步鞋穿多久 | 八百公里 | 2014-05-04 09:00:00", row(pageList(d, "ReplyAdapter"), 0));
	}

	@Test
	public void bonusesWithAmountMinimumStatusAndDates() throws Exception {
		seed("purchase", "bonuses",
				"{bonus_id:'101',type_id:'1',type_name:'新用户红包',type_money:'10',user_name:'testuser',used:'0'}",
				"{bonus_id:'102',type_id:'2',type_name:'春季红包',type_money:'20',user_name:'testuser',used:'0'}",
				"{bonus_id:'103',type_id:'1',type_name:'新用户红包',type_money:'10',user_name:'testuser',used:'1'}",
				"{bonus_id:'104',type_id:'1',type_name:'新用户红包',type_money:'10',user_name:'lisi',used:'0'}");
		signIn("testuser", "secret123");

		MineBonus b = Robolectric.buildActivity(MineBonus.class).setup().get();
		ListView list = (ListView) b.findViewById(R.id.mine_listview_coupon);
		// Bonus 104 belongs to lisi, so three of the four seeded rows are listed.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// The minimum and the dates are not in the seeded rows; they follow the type_id, with
		// 100.00 for type 1 and 200.00 for type 2. The state comes from used and the end date:
		// bonus 103 with used '1' shows 已使用, and unused bonus 102, ending 2014-05-31, shows 已过期.
		assertEquals("新用户红包  ￥10（满100.00元可用） | 未使用 | 开始：2014-01-01 | 截止：2099-12-31", row(list, 0));
		assertEquals("春季红包  ￥20（满200.00元可用） | 已过期 | 开始：2014-03-01 | 截止：2014-05-31", row(list, 1));
		assertEquals("新用户红包  ￥10（满100.00元可用） | 已使用 | 开始：2014-01-01 | 截止：2099-12-31", row(list, 2));
	}
}
