/*
 * Places an outgoing call for a task contact, choosing the number's dial prefixes and the SIM card
 * from the user's settings, and keeps per-card call counts for the month, day and hour in SPUtil
 * storage. callPhone resets out-of-date counters, prepends rotating prefixes, picks card 1 or card
 * 2, and attaches SIM routing to an ACTION_CALL intent. It then passes the intent to the card's
 * limit check, which either dials or shows a bottom dialog whose confirm click dials. The dial
 * methods increment the counters that callPhone later reads for resets and alternation.
 */
package com.example.dxmarketaide.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;

import com.example.dxmarketaide.custom.BaseActivity;
import com.example.dxmarketaide.custom.BottomDialogCenter;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SIMCardAllocation;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SimUtils;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.service.PhoneCallOutState;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaskCallPhone
{
	/**
	 * Static so the static limit checks and dial methods can use it; the constructor must run
	 * before any of them.
	 */
	private static Context mContext;
	private static BottomDialogCenter bottomDialogCenter;

	/**
	 * Assigning through this still writes the static fields, so the latest instance's context and
	 * dialog are used by every caller.
	 */
	public TaskCallPhone(Context context, BottomDialogCenter bottomDialog)
	{
		this.mContext = context;
		this.bottomDialogCenter = bottomDialog;
	}

	/**
	 * Rotation cursors for the prefix lists, kept per instance: the value is the index of the next
	 * prefix to use, and it wraps to 0 once it reaches the list size.
	 */
	int mobileIp = 0;//固定IP
	int mobileIpA = 0;//SIM卡A（即是SIM卡1）
	int mobileIpB = 0;//SIM卡B（即是SIM卡2）

	//拨打电话
	@SuppressLint("NewApi")
	public void callPhone(String contactPhone)
	{
		//Umeng自定义事件统计
		MobclickAgent.onEvent(mContext, "071320");
		// Only the B compatibility branch sets this, to pick an entry from the call-capable
		// accounts list.
		int index = 0;
		//次数记录统计，对当月、当日、当前时段进行号码拨打统计
		//当月
		String month = (String) SPUtil.getData(mContext, "month", "");
		// A stored period that differs from the current one clears both cards' counters before any
		// check reads them; an empty string means nothing has been stored yet.
		if (month.equals("") || !month.equals(FormatUtil.currentMonth()))
		{
			SPUtil.saveData(mContext, "month", FormatUtil.currentMonth());
			SPUtil.saveData(mContext, "month_card1", 0);
			SPUtil.saveData(mContext, "month_card2", 0);
		}
		//当日
		String day = (String) SPUtil.getData(mContext, "day", "");
		// Same reset rule for the daily counters.
		if (day.equals("") || !day.equals(FormatUtil.currentDay()))
		{
			SPUtil.saveData(mContext, "day", FormatUtil.currentDay());
			SPUtil.saveData(mContext, "day_card1", 0);
			SPUtil.saveData(mContext, "day_card2", 0);
		}
		//当前时段
		String hour = (String) SPUtil.getData(mContext, "hour", "");
		// Same reset rule for the hourly counters.
		if (hour.equals("") || !hour.equals(FormatUtil.currentHour()))
		{
			SPUtil.saveData(mContext, "hour", FormatUtil.currentHour());
			SPUtil.saveData(mContext, "hour_card1", 0);
			SPUtil.saveData(mContext, "hour_card2", 0);
		}

		// Starts as the bare number; the fixed prefix and then a card prefix may each be put in
		// front of it.
		String dialNum = contactPhone;
		/*---拨打固定IP以及SIM卡分配的运营商IP---*/
		if (TaskParticularsActivity.arrayListFixed.size() != 0)//固定属地IP
		{
			// Trace for a list of two: cursor 0 uses get(0) and becomes 1; cursor 1 uses get(1)
			// and becomes 2; cursor 2 is not below the size, so get(0) is used and the cursor
			// resets to 1.
			if (mobileIp >= TaskParticularsActivity.arrayListFixed.size())
			{
				mobileIp = 1;
				ParamConstant.phoneIP = TaskParticularsActivity.arrayListFixed.get(0);
				dialNum = TaskParticularsActivity.arrayListFixed.get(0) + contactPhone;
			}
			else if (mobileIp == 0)
			{
				mobileIp = 1;
				ParamConstant.phoneIP = TaskParticularsActivity.arrayListFixed.get(0);
				dialNum = TaskParticularsActivity.arrayListFixed.get(0) + contactPhone;
			}
			else if (mobileIp == 1)
			{
				mobileIp = 2;
				ParamConstant.phoneIP = TaskParticularsActivity.arrayListFixed.get(1);
				dialNum = TaskParticularsActivity.arrayListFixed.get(1) + contactPhone;
			}
			else if (mobileIp == 2)
			{
				mobileIp = 3;
				ParamConstant.phoneIP = TaskParticularsActivity.arrayListFixed.get(2);
				dialNum = TaskParticularsActivity.arrayListFixed.get(2) + contactPhone;
			}
			else if (mobileIp == 3)
			{
				mobileIp = 4;
				ParamConstant.phoneIP = TaskParticularsActivity.arrayListFixed.get(3);
				dialNum = TaskParticularsActivity.arrayListFixed.get(3) + contactPhone;
			}
		}

		// NEW_TASK is needed because startActivity may be called with a non-Activity context.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		//判断拨打模式选择到底选择的是哪张卡A或者B
		String callMode = ParamConstant.userBean.getUserConfig().getCardSelect();
		//本次拨号选用的卡，未知模式时为0
		int simCard = 0;

		// Fixed card modes write ParamConstant.result, which later decides which card's limit
		// check runs.
		if (callMode.equals("卡1"))
		{
			ParamConstant.result = 1;
			simCard = 1;
		}
		else if (callMode.equals("卡2"))
		{
			ParamConstant.result = 2;
			simCard = 2;
		}
		else if (callMode.equals("系统"))
		{
			// System mode dials at once with only the fixed prefix: no card prefix, SIM extras,
			// limit check or counter update.
			PhoneCallOutState.CALL_OUT = "task";
			// 系统默认拨号
			intent.setData(Uri.parse("tel:" + dialNum));
			mContext.startActivity(intent);
			return;
		}
		else if (callMode.equals("交替"))
		{
			// card1 and card2 count calls made in alternate mode and are incremented only by the
			// dial methods.
			int card1 = (int) SPUtil.getData(mContext, "card1", 0);//SIM卡1
			int card2 = (int) SPUtil.getData(mContext, "card2", 0);//SIM卡2
			int card1Num = ParamConstant.userBean.getUserConfig().getCardSelectCard1();
			int card2Num = ParamConstant.userBean.getUserConfig().getCardSelectCard2();
			int lastCard = ParamConstant.result;//最后电话卡

			// Trace with card limits 3 and 2: calls go to card 1 three times, then to card 2
			// twice; with both counters at their limits, both reset and card 1 is used again.
			if (card1 < card1Num && card2 >= card2Num)
			{
				ParamConstant.result = 1;
				simCard = 1;
			}
			else if (card1 >= card1Num && card2 < card2Num)
			{
				ParamConstant.result = 2;
				simCard = 2;
			}
			else if (card1 >= card1Num && card2 >= card2Num)
			{
				// Clearing both counters starts a fresh alternation round beginning with card 1.
				SPUtil.saveData(mContext, "card1", 0);
				SPUtil.saveData(mContext, "card2", 0);
				ParamConstant.result = 1;
				simCard = 1;
			}
			else
			{
				// Both counters below their limits keeps card 1 until its limit is reached.
				ParamConstant.result = 1;
				simCard = 1;
			}
		}

		// The card prefix is put in front of the number that may already carry the fixed prefix,
		// so the result is card prefix, fixed prefix, then phone number, and phoneIP keeps the
		// last prefix chosen.
		if (TaskParticularsActivity.arrayListCardA.size() != 0 || TaskParticularsActivity.arrayListCardB.size() != 0)
		{
			if (simCard == 1)
			{
				/*---SIM卡1的属地IP配置---*/
				if (TaskParticularsActivity.arrayListCardA.size() != 0)
				{
					if (mobileIpA >= TaskParticularsActivity.arrayListCardA.size())
					{
						mobileIpA = 1;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardA.get(0);
						dialNum = TaskParticularsActivity.arrayListCardA.get(0) + dialNum;
					}
					else if (mobileIpA == 0)
					{
						mobileIpA = 1;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardA.get(0);
						dialNum = TaskParticularsActivity.arrayListCardA.get(0) + dialNum;
					}
					else if (mobileIpA == 1)
					{
						mobileIpA = 2;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardA.get(1);
						dialNum = TaskParticularsActivity.arrayListCardA.get(1) + dialNum;
					}
					else if (mobileIpA == 2)
					{
						mobileIpA = 3;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardA.get(2);
						dialNum = TaskParticularsActivity.arrayListCardA.get(2) + dialNum;
					}
					else if (mobileIpA == 3)
					{
						mobileIpA = 4;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardA.get(3);
						dialNum = TaskParticularsActivity.arrayListCardA.get(3) + dialNum;
					}
				}
			}
			else if (simCard == 2)
			{
				/*---SIM卡2的属地IP配置---*/
				if (TaskParticularsActivity.arrayListCardB.size() != 0)
				{
					if (mobileIpB >= TaskParticularsActivity.arrayListCardB.size())
					{
						mobileIpB = 1;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardB.get(0);
						dialNum = TaskParticularsActivity.arrayListCardB.get(0) + dialNum;
					}
					else if (mobileIpB == 0)
					{
						mobileIpB = 1;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardB.get(0);
						dialNum = TaskParticularsActivity.arrayListCardB.get(0) + dialNum;
					}
					else if (mobileIpB == 1)
					{
						mobileIpB = 2;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardB.get(1);
						dialNum = TaskParticularsActivity.arrayListCardB.get(1) + dialNum;
					}
					else if (mobileIpB == 2)
					{
						mobileIpB = 3;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardB.get(2);
						dialNum = TaskParticularsActivity.arrayListCardB.get(2) + dialNum;
					}
					else if (mobileIpB == 3)
					{
						mobileIpB = 4;
						ParamConstant.phoneIP = TaskParticularsActivity.arrayListCardB.get(3);
						dialNum = TaskParticularsActivity.arrayListCardB.get(3) + dialNum;
					}
				}
			}
		}
		// Set here, after all prefixes are applied, so every path from this point dials the same
		// number.
		intent.setData(Uri.parse("tel:" + dialNum));

		//查看sim卡信息
		final PhoneAccountHandle handle = SimUtils.getHandleBySimId(simCard);
		// A handle from SimUtils is used directly; the compatibility settings are consulted only
		// when none is found.
		if (handle != null)
		{
			intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, handle);
		}
		else
		{
			//B兼容模式
			String Compatibility_B = (String) SPUtil.getData(mContext, "Compatibility_Call_B", "");
			if (Compatibility_B.equals("开"))
			{
				// If the account list is null or empty, the method returns without dialing.
				final TelecomManager telecomManager = (TelecomManager) BaseActivity.getInstance().getSystemService(Context.TELECOM_SERVICE);
				@SuppressLint("MissingPermission") final List<PhoneAccountHandle> handles = telecomManager.getCallCapablePhoneAccounts();
				if (handles == null)
				{
					return;
				}
				if (handles.size() == 0)
				{
					return;
				}
				int simId = simCard;
				// Card 1, or a phone with a single account, uses the first account; otherwise the
				// second.
				if (simId == 1 || handles.size() == 1)
				{
					index = 0;
				}
				else
				{
					index = 1;
				}
				final PhoneAccountHandle phoneAccountHandle = handles.get(index);
				if (phoneAccountHandle == null)
				{
					return;
				}

				for (int i = 0; i < SIMCardAllocation.dualSimTypes.length; i++)
				{
					intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
				}
			}
			else
			{
				//A兼容模式
				int accountId = 0;
				String Compatibility_A = (String) SPUtil.getData(mContext, "Compatibility_A", "");
				if (Compatibility_A.equals("开"))
				{
					// A mode maps card 1 to account 0 and card 2 to account 1 without querying the
					// system.
					accountId = ((simCard == 1) ? 0 : 1);
				}
				else
				{
					//4、SIM卡简单模式分配
					final SubscriptionManager sim = SubscriptionManager.from(mContext);
					// Without A mode, the id is read from the active subscriptions; a null list
					// shows a toast and stops the call.
					@SuppressLint("MissingPermission") final List<SubscriptionInfo> mSelectableSubInfos = sim.getActiveSubscriptionInfoList();

					if (mSelectableSubInfos == null)
					{
						ToastUtil.showToast(mContext, "手机卡号异常，请检查是否安装手机卡~");
						return;
					}

					// With fewer than two subscriptions, the call starts with no SIM extra and
					// skips the limit check and counters.
					if (mSelectableSubInfos.size() < 2)
					{
						PhoneCallOutState.CALL_OUT = "task";
						// 系统默认拨号
						mContext.startActivity(intent);
						return;
					}

					SubscriptionInfo subscriptionInfo;
					if (simCard == 1)
					{
						subscriptionInfo = mSelectableSubInfos.get(0);
					}
					else
					{
						subscriptionInfo = mSelectableSubInfos.get(1);
					}

					// The id is cut from the toString text: for "{id=3, iccId=…", the substring is
					// "{id=3", and dropping its first four characters leaves "3".
					String subscriptionInfoStr = subscriptionInfo.toString();
					int where_start = subscriptionInfoStr.indexOf("{id=");
					int where_end = subscriptionInfoStr.indexOf(", iccId=");
					if (where_start != -1 && where_end != -1)
					{
						String id = subscriptionInfoStr.substring(where_start, where_end);
						String simid = id.substring(4);
						if (!simid.equals(""))
						{
							accountId = Integer.parseInt(simid);
						}
					}
				}

				// The same account id is written under every key in dualSimTypes.
				for (int i = 0; i < SIMCardAllocation.dualSimTypes.length; i++)
				{
					intent.putExtra(SIMCardAllocation.dualSimTypes[i], accountId);
				}
			}
		}

		//拨打前检测
		if (ParamConstant.result == 1)
		{
			//拨打前检测A卡
			checkCallNumLimitCardA(intent);
		}
		// Only results 1 and 2 lead to a limit check, and it is the check that starts the call.
		if (ParamConstant.result == 2)
		{
			//拨打前检测B卡
			checkCallNumLimitCardB(intent);
		}
	}

	/**
	 * Checks month, then day, then hour; the first period that is switched on with a limit of "0"
	 * dials at once without checking later periods, and the first that reaches 80% shows the
	 * dialog and returns. Limits are parsed with Integer.parseInt, so a non-numeric limit throws
	 * NumberFormatException.
	 */
	public static void checkCallNumLimitCardA(Intent intent)
	{
		PhoneCallOutState.CALL_OUT = "task";
		// These snapshots are the values later incremented and saved by onDialNumberCardA,
		// including after a dialog.
		int monthCard1 = (int) SPUtil.getData(mContext, "month_card1", 0);
		int dayCard1 = (int) SPUtil.getData(mContext, "day_card1", 0);
		int hourCard1 = (int) SPUtil.getData(mContext, "hour_card1", 0);
		if (ParamConstant.userBean.getUserConfig().getMonthRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getMonthRemindCard1().equals("0"))
			{
				onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
				return;
			}
			else
			{
				// Example: 40 calls against a limit of 50 gives 80.0, which opens the dialog.
				double monthPercent = (double) ((double) monthCard1 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getMonthRemindCard1())) * 100;
				if (monthPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本月\n卡1累计呼叫" + monthCard1 + "次，已达设定限额的" + monthPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						// Confirming dismisses the dialog and dials with the counts read before it
						// opened.
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
						}
					});
					return;
				}
			}
		}

		// Reached only when the month check is off or below 80%.
		if (ParamConstant.userBean.getUserConfig().getDayRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getDayRemindCard1().equals("0"))
			{
				onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
				return;
			}
			else
			{
				double dayPercent = (double) ((double) dayCard1 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getDayRemindCard1())) * 100;
				if (dayPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本日\n卡1累计呼叫" + dayCard1 + "次，已达设定限额的" + dayPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
						}
					});
					return;
				}
			}
		}

		// Reached only when neither the month nor the day check dialed or opened a dialog.
		if (ParamConstant.userBean.getUserConfig().getHourRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getHourRemindCard1().equals("0"))
			{
				onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
				return;
			}
			else
			{
				double hourPercent = (double) ((double) hourCard1 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getHourRemindCard1())) * 100;
				if (hourPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本时段\n卡1累计呼叫" + hourCard1 + "次，已达设定限额的" + hourPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
						}
					});
					return;
				}
			}
		}

		// No period reached its threshold, so the call goes ahead.
		onDialNumberCardA(monthCard1, dayCard1, hourCard1, intent);
	}

	/**
	 * 开始拨号
	 */
	private static void onDialNumberCardA(int monthCard1, int dayCard1, int hourCard1, Intent intent)
	{
		/*-----交替模式下，存储对应的卡次数，到达设置的拨打次数时需要切换SIM卡---*/
		if (ParamConstant.userBean.getUserConfig().getCardSelect().equals("交替"))
		{
			// Only alternate mode advances this counter, which callPhone compares against the card
			// 1 limit when choosing the next card.
			int card1 = (int) SPUtil.getData(mContext, "card1", 0);//SIM卡1
			SPUtil.saveData(mContext, "card1", ++card1);
		}
		// Pre-increment saves the count after this call, so the next check sees it.
		SPUtil.saveData(mContext, "month_card1", ++monthCard1);
		SPUtil.saveData(mContext, "day_card1", ++dayCard1);
		SPUtil.saveData(mContext, "hour_card1", ++hourCard1);
		// 拨号
		mContext.startActivity(intent);
	}

	/**
	 * Same checks as card A, using the card 2 counters and the card 2 limits.
	 */
	public static void checkCallNumLimitCardB(Intent intent)
	{
		PhoneCallOutState.CALL_OUT = "task";
		// Snapshots that onDialNumberCardB increments and saves.
		int monthCard2 = (int) SPUtil.getData(mContext, "month_card2", 0);
		int dayCard2 = (int) SPUtil.getData(mContext, "day_card2", 0);
		int hourCard2 = (int) SPUtil.getData(mContext, "hour_card2", 0);
		if (ParamConstant.userBean.getUserConfig().getMonthRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getMonthRemindCard2().equals("0"))
			{
				onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
				return;
			}
			else
			{
				// Same 80% rule as card A, using the card 2 monthly limit.
				double monthPercent = (double) ((double) monthCard2 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getMonthRemindCard2())) * 100;
				if (monthPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本月\n卡2累计呼叫" + monthCard2 + "次，已达设定限额的" + monthPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
						}
					});
					return;
				}
			}
		}

		if (ParamConstant.userBean.getUserConfig().getDayRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getDayRemindCard2().equals("0"))
			{
				onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
				return;
			}
			else
			{
				double dayPercent = (double) ((double) dayCard2 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getDayRemindCard2())) * 100;
				if (dayPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本日\n卡2累计呼叫" + dayCard2 + "次，已达设定限额的" + dayPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
						}
					});
					return;
				}
			}
		}

		if (ParamConstant.userBean.getUserConfig().getHourRemindSwitch().equals("开"))
		{
			if (ParamConstant.userBean.getUserConfig().getHourRemindCard2().equals("0"))
			{
				onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
				return;
			}
			else
			{
				double hourPercent = (double) ((double) hourCard2 / (double) Integer.parseInt(ParamConstant.userBean.getUserConfig().getHourRemindCard2())) * 100;
				if (hourPercent >= 80)
				{
					// 当超过80%时弹出底部电话窗
					bottomDialogCenter.checkCallNumLimit("限额提醒", "到目前为止，你本时段\n卡2累计呼叫" + hourCard2 + "次，已达设定限额的" + hourPercent + "%", "忽略", "修改").setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							bottomDialogCenter.bottomDialog.dismiss();
							onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
						}
					});
					return;
				}
			}
		}

		// No period reached its threshold, so card 2 dials.
		onDialNumberCardB(monthCard2, dayCard2, hourCard2, intent);
	}

	/**
	 * 开始拨号
	 */
	private static void onDialNumberCardB(int monthCard2, int dayCard2, int hourCard2, Intent intent)
	{
		/*-----交替模式下，存储对应的卡次数，到达设置的拨打次数时需要切换SIM卡---*/
		if (ParamConstant.userBean.getUserConfig().getCardSelect().equals("交替"))
		{
			// Advances the card 2 alternation count that callPhone uses to decide when to go back
			// to card 1.
			int card2 = (int) SPUtil.getData(mContext, "card2", 0);//SIM卡2
			SPUtil.saveData(mContext, "card2", ++card2);
		}
		// Saves this call in card 2's month, day and hour counts before the dial intent starts.
		SPUtil.saveData(mContext, "month_card2", ++monthCard2);
		SPUtil.saveData(mContext, "day_card2", ++dayCard2);
		SPUtil.saveData(mContext, "hour_card2", ++hourCard2);
		// 拨号
		mContext.startActivity(intent);
	}
}
