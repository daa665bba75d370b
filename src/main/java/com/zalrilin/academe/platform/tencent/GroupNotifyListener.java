/*
 * Receives the Tencent MSDK group callbacks for WeChat and QQ groups and turns each GroupRet into
 * a readable line through MsdkObserver.logSend. Query, join, create, bind and unbind results are
 * also passed as the raw GroupRet to the MsdkExtendUtils singleton. A flag of 0 means success; on
 * failure the errorCode picks the message. WeChat-side codes go through the shared
 * reportGroupError table, while QQ query and unbind codes are handled inline. V2 handlers end by
 * logging the result together with its mQQGroupInfoV2 dump, and some of them only log.
 */
package com.zalrilin.academe.platform.tencent;

import com.tencent.msdk.api.GroupRet;
import com.tencent.msdk.api.QQGroup;
import com.tencent.msdk.api.WGGroupObserver;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;

import java.util.Vector;

class GroupNotifyListener implements WGGroupObserver {

	@Override
	public void OnQueryGroupInfoNotify(final GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode + ";desc:" + ret.desc);
		// The platform is matched by comparing ret.platform with each EPlatform's val(). A result
		// from any other platform is logged as a platform error but is still forwarded at the end.
		if (EPlatform.ePlatform_Weixin.val() == ret.platform) {
			if (ret.flag == 0) {

				MsdkObserver.logSend("查询成功，提交列表中的以下成员已经在群:" + ret.getWXGroupInfo().openIdList);
			} else {
				reportGroupError(ret);
			}
		} else if (EPlatform.ePlatform_QQ.val() == ret.platform) {
			if (ret.flag == 0) {

				MsdkObserver.logSend("查询成功。\n群昵称为：" + ret.getQQGroupInfo().groupName + "\n群openID:"
						+ ret.getQQGroupInfo().groupOpenid + "\n加群Key为：" + ret.getQQGroupInfo().groupKey);
			} else {
				// The QQ branch gives codes its own meanings: 2002 here logs a missing binding,
				// while reportGroupError logs 2002 as a user cancel, so moving a code between the
				// two tables changes its message.
				if (2002 == ret.errorCode) {
					MsdkObserver.logSend("查询失败，当前公会没有绑定记录！");
				} else if (2003 == ret.errorCode) {
					MsdkObserver.logSend("查询失败，当前用户尚未加入QQ群，请先加入QQ群！");
				} else if (2007 == ret.errorCode){
					MsdkObserver.logSend("查询失败，QQ群已经解散或者不存在！");
				} else {
					MsdkObserver.logSend("查询失败，系统错误，请重试！");
				}
			}
		} else {
			Logger.d("查询失败，平台错误，请重试！");	
			MsdkObserver.logSend("查询失败，平台错误，请重试！");
		}

		// This runs whatever the platform or flag, so the receiver gets failures as well as
		// successes.
		MsdkExtendUtils.getInstance().sendQueryGroupInfoResult(ret);
	}

	@Override
	public void OnUnbindGroupNotify(final GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode + ";desc:" + ret.desc);
		if (ret.flag == 0) {
			MsdkObserver.logSend("解绑成功。");
		} else {
			// Unbind failures use this inline table for every platform and never reach
			// reportGroupError.
			if (2001 == ret.errorCode) {
				MsdkObserver.logSend("解绑失败，当前QQ群没有绑定记录！");
			} else if (2003 == ret.errorCode) {
				MsdkObserver.logSend("解绑失败，用户登录态过期，请重新登陆！");
			} else if (2004 == ret.errorCode) {
				MsdkObserver.logSend("解绑失败，操作太过频繁，让用户稍后尝试！");
			} else if (2005 == ret.errorCode) {
				MsdkObserver.logSend("解绑失败，操解绑参数错误！");
			} else {
				MsdkObserver.logSend("解绑失败，系统错误，请重试！");
			}
		}

		MsdkExtendUtils.getInstance().sendUnbindGroupResult(ret);
	}

	@Override
	public void OnJoinWXGroupNotify(final GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode + ";desc:" + ret.desc);
		if (ret.flag == 0) {
			MsdkObserver.logSend("加群成功。");
		} else {
			reportGroupError(ret);
		}

		MsdkExtendUtils.getInstance().sendJoinGroupResult(ret);
	}

	@Override
	public void OnQueryWXGroupStatusNotify(final GroupRet ret) {
		// The group status result is only logged and is not forwarded to MsdkExtendUtils.
		Logger.d("MsdkCallback " + ret.toLogString());
		MsdkObserver.logSend("查询群状态结果："+ret.toString());
	}

	@Override
	public void OnCreateWXGroupNotify(final GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode + ";desc:" + ret.desc);
		if (ret.flag == 0) {
			MsdkObserver.logSend("建群成功。");
		} else {
			reportGroupError(ret);
		}

		MsdkExtendUtils.getInstance().sendCreateGroupResult(ret);
	}

	/**
	 * Maps a failed result's errorCode to one log line and logs nothing when the flag is 0. An
	 * unlisted code such as 2099 falls to the default case and logs the generic retry message with
	 * 2099 in parentheses.
	 */
	public void reportGroupError(final GroupRet ret) {
		if (!(ret.flag == 0)) {
			switch (ret.errorCode) {
			case 2009:
				MsdkObserver.logSend("游戏没有建群权限");
				break;
			case 2010:
				MsdkObserver.logSend("参数检查错误");
				break;
			case 2011:
				MsdkObserver.logSend("微信群已存在");
				break;
			case 2012:
				MsdkObserver.logSend("建群或者解绑群数量超过上限，用户创建群不能超过5个或者解绑群不能超过5个");
				break;
			case 2013:
				MsdkObserver.logSend("群ID不存在");
				break;
			case 2014:
				MsdkObserver.logSend("今天已经建过群，每天每个ID只能创建一次群聊");
				break;
			case 2015:
				MsdkObserver.logSend("加群数量超限，每天每个ID最多可加2个群");
				break;
			case -1:
				MsdkObserver.logSend("未知错误，参考微信错误码");
				break;
			case 2002:
				MsdkObserver.logSend("用户取消");
				break;
			default:
				MsdkObserver.logSend("系统错误，(" + ret.errorCode + ")，请重试");
				break;
			}
		}

	}

	@Override
	public void OnCreateGroupV2Notify(final GroupRet ret) {
		if (ret.flag == 0) {
			Vector<QQGroup> groups = ret.mQQGroupInfoV2.qqGroups;
			// The list is checked for null and emptiness before use, and only the first group is
			// read.
			if (groups != null && groups.size() > 0) {
				QQGroup group = groups.get(0);
				String guildId = group.groupId;
				String guildName = group.groupName;
			}

		} else {
			int errorCode = ret.errorCode;
		}
		MsdkExtendUtils.getInstance().sendCreateGroupResult(ret);

		// Logging happens after forwarding and joins the result's toString with its mQQGroupInfoV2
		// dump.
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnJoinGroupV2Notify(GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode);
		if (ret.flag == 0) {
			MsdkObserver.logSend("加群成功。");
		} else {
			// Unlike the V1 join handler, a failure here logs only the raw errorCode and does not
			// go through reportGroupError.
			MsdkObserver.logSend("加群失败！\n errorCode=" + ret.errorCode);
		}
		MsdkExtendUtils.getInstance().sendJoinGroupResult(ret);

		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnQueryGroupInfoV2Notify(final GroupRet ret) {
		Logger.d("flag:" + ret.flag + ";errorCode：" + ret.errorCode + ";desc:" + ret.desc);
		if (ret.flag == 0) {
			int relation = ret.mQQGroupInfoV2.relation;
		} else {
			int errorCode = ret.errorCode;
		}
		MsdkExtendUtils.getInstance().sendQueryGroupInfoResult(ret);

		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnUnbindGroupV2Notify(final GroupRet ret) {
		if (ret.flag == 0) {
			Vector<QQGroup> groups = ret.mQQGroupInfoV2.qqGroups;
			if (groups != null && groups.size() > 0) {
				String guildId = groups.get(0).groupId;
			}

		} else {
			int errorCode = ret.errorCode;
		}

		MsdkExtendUtils.getInstance().sendUnbindGroupResult(ret);

		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnGetGroupCodeV2Notify(final GroupRet ret) {
		// The group code result goes to queryQQGroupInfo rather than to one of the send* result
		// methods.
		MsdkExtendUtils.getInstance().queryQQGroupInfo(ret);
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnQueryBindGuildV2Notify(final GroupRet ret) {
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnBindExistGroupV2Notify(final GroupRet ret) {
		// Binding an existing group reports through the same sendCreateGroupResult path as
		// creating one.
		MsdkExtendUtils.getInstance().sendCreateGroupResult(ret);
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnGetGroupListV2Notify(final GroupRet ret) {
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}

	@Override
	public void OnRemindGuildLeaderV2Notify(final GroupRet ret) {
		MsdkObserver.logSend("V2群结果：" + ret.toString() + ret.mQQGroupInfoV2.toString());
	}
}
