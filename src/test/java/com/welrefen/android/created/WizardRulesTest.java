/*
 * Walks the event-creation wizard from the CREATE tab through its four steps, breaking each rule
 * in turn and asserting the toast the step shows before fixing it and moving on. The refused
 * helper clicks, waits and reads the latest toast, so each check depends on the one before it: a
 * step only reveals its next rule once the earlier ones pass. Step 3 also opens the ticket and
 * gesture screens and comes back from them, and a dialog must be confirmed before step 4 opens.
 */
package com.welrefen.android.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.activity.CatagoryPickerActivity;
import com.welrefen.android.activity.CreateTFActivity;
import com.welrefen.android.activity.InputNinePointActivity;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.activity.UpdateUserEventStep1Activity;
import com.welrefen.android.activity.UpdateUserEventStep2Activity;
import com.welrefen.android.activity.UpdateUserEventStep3Activity;
import com.welrefen.android.activity.UpdateUserEventStep4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Wizard rules: what each step refuses, in the order the code checks, from the CREATE tab's button. */
@RunWith(RobolectricTestRunner.class)
public class WizardRulesTest extends CreatedTest {

	/**
	 * Clicks the button, lets the app idle 600 ms so the click's handling can show its toast, then
	 * compares the latest toast text.
	 */
	static void refused(android.app.Activity screen, int button, String message) {
		click(screen, button);
		idleFor(600);
		assertEquals(message, toast());
	}

	@Test
	public void eachStepRefusesWhatTheCodeRefuses() throws Exception {
		MainActivity main = launch();
		click(main, R.string.title_create);
		click(main, R.id.update_event);
		UpdateUserEventStep1Activity step1 = next(main, UpdateUserEventStep1Activity.class);
		// The title bar acts as this step's next button; with nothing typed, the title check fires
		// first.
		refused(step1, R.id.bar_main_title, "请为活动指定一个标题");
		type(step1, R.id.event_name, "周末桌游夜");
		click(step1, R.id.event_name_row2);
		CatagoryPickerActivity categories = next(step1, CatagoryPickerActivity.class);
		click(categories, R.id.option3);
		back(step1, categories);
		// Even padded with spaces, this five-character description is refused as too short.
		type(step1, R.id.event_desc, "  一起玩桌游  ");
		refused(step1, R.id.bar_main_title, "详细介绍太短啦！\n至少还需要输入5个字");
		type(step1, R.id.event_desc, "一起玩桌游，新手也欢迎。");
		refused(step1, R.id.bar_main_title, "需要同意创建协议才能发布活动");
		click(step1, R.id.policy_agree);
		click(step1, R.id.bar_main_title);

		UpdateUserEventStep2Activity step2 = next(step1, UpdateUserEventStep2Activity.class);
		refused(step2, R.id.layout_nave_bar_done, "请设置活动的开始时间");
		Calendar start = Calendar.getInstance();
		// A start time a day in the past is refused; adding three days below leaves it two days
		// ahead.
		start.add(Calendar.DAY_OF_MONTH, -1);
		pickTime(step2, R.id.layout_update_user_event_step2_start_row, start);
		refused(step2, R.id.layout_nave_bar_done, "活动的开始时间必须在当前时间之后");
		start.add(Calendar.DAY_OF_MONTH, 3);
		pickTime(step2, R.id.layout_update_user_event_step2_start_row, start);
		Calendar end = (Calendar) start.clone();
		// An end one minute before the start is refused; adding 24*60+2 minutes makes it start
		// plus 1441 minutes, over 24 hours, and taking one minute off gives exactly 1440, which
		// passes the duration check.
		end.add(Calendar.MINUTE, -1);
		pickTime(step2, R.id.layout_update_user_event_step2_end_row, end);
		refused(step2, R.id.layout_nave_bar_done, "活动的结束时间必须开始时间之后");
		end.add(Calendar.MINUTE, 24 * 60 + 2);
		pickTime(step2, R.id.layout_update_user_event_step2_end_row, end);
		refused(step2, R.id.layout_nave_bar_done, "活动的持续时间必须在24小时之内");
		end.add(Calendar.MINUTE, -1);
		pickTime(step2, R.id.layout_update_user_event_step2_end_row, end);
		refused(step2, R.id.layout_nave_bar_done, "活动的场地名称不能为空");
		// A name of only spaces gets the same refusal as an empty one.
		type(step2, R.id.layout_update_user_event_step2_name_input, "   ");
		refused(step2, R.id.layout_nave_bar_done, "活动的场地名称不能为空");
		type(step2, R.id.layout_update_user_event_step2_name_input, "桌游吧");
		refused(step2, R.id.layout_nave_bar_done, "活动的地址和交通信息不能为空");
		type(step2, R.id.layout_update_user_event_step2_address_input, "北京路100号");
		refused(step2, R.id.layout_nave_bar_done, "请至少设置一个咨询电话");
		type(step2, R.id.layout_update_user_event_step2_phone_input, "020-12340000");
		click(step2, R.id.layout_nave_bar_done);

		UpdateUserEventStep3Activity step3 = next(step2, UpdateUserEventStep3Activity.class);
		click(step3, R.id.layout_update_user_event_step3_save_button);
		CreateTFActivity ticket = next(step3, CreateTFActivity.class);
		// Ticket names of one and of nine characters are both refused before the price and stock
		// checks; the screen stays open after a refusal.
		fillTicket(ticket, "票", "10", "1", "");
		assertEquals("票名请限制在2-8个字以内", toast());
		idleFor(600);
		fillTicket(ticket, "九个字的票名太长了", "10", "1", "");
		assertEquals("票名请限制在2-8个字以内", toast());
		idleFor(600);
		fillTicket(ticket, "贵宾票", "-1", "1", "");
		assertEquals("请设置合理的票价", toast());
		idleFor(600);
		fillTicket(ticket, "贵宾票", "500", "0", "");
		assertEquals("请设置合理的库存数量", toast());
		assertFalse(ticket.isFinishing());
		idleFor(600);
		fillTicket(ticket, "贵宾票", "500", "20", "");
		back(step3, ticket);
		assertEquals("500元", ((TextView) step3.findViewById(R.id.item_ticket_price)).getText().toString());
		refused(step3, R.id.layout_nave_bar_done, "你定义了票种，请设置验票的手势");
		click(step3, R.id.layout_update_user_event_step3_add_ticket_row);
		InputNinePointActivity gesture = next(step3, InputNinePointActivity.class);
		// Four points are refused and the gesture screen stays open; the five-point pattern below
		// is accepted.
		drawPattern(gesture, 1, 2, 3, 6);
		assertEquals("请让验票手势恰好包含5个点", toast());
		assertFalse(gesture.isFinishing());
		drawPattern(gesture, 7, 5, 3, 6, 9);
		back(step3, gesture);
		refused(step3, R.id.layout_nave_bar_done, "收费的活动，请设置结算账户信息");
		type(step3, R.id.layout_update_user_event_step3_time_input, "招商银行 6225 0000");
		click(step3, R.id.layout_nave_bar_done);
		// Completing step 3 shows a confirmation dialog, and its positive button goes on to step
		// 4.
		Dialog fee = ShadowDialog.getLatestDialog();
		assertEquals("该活动的总票房超过了1万元，支付宝将收取2.5%的手续费，确定继续吗？", ((TextView) fee.findViewById(R.id.message)).getText().toString());
		fee.findViewById(R.id.positiveBtn).performClick();
		idleFor(100);

		UpdateUserEventStep4Activity step4 = next(step3, UpdateUserEventStep4Activity.class);
		refused(step4, R.id.layout_update_user_event_step4_upload_button, "请设置活动封面图片");
	}
}
