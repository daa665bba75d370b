/*
 * Collects the fields of one login result through setters, and token JSON objects through
 * addToken. toJson then builds a single object with snake_case keys for the ids and keys, plus a
 * token array. Unset int fields come out as 0. Unset string fields are left out, because
 * org.json's put with a null value removes the key.
 */
package com.zalrilin.academe.platform.tencent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentLoginInfo {
	private int flag;
	private int platform;
	private String openId;
	private String pf;
	private String pfKey;
	private String channelId;
	private String userId;
	
	/**
	 * ArrayList.add stores each token object as given, so later changes to an added object show up
	 * in toJson output.
	 */
	ArrayList<JSONObject> tokens = new ArrayList<JSONObject>();
	
	public void addToken(JSONObject token) {
		tokens.add(token);
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public void setPf(String pf) {
		this.pf = pf;
	}
	
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	
	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("flag", this.flag);
			jo.put("platform", this.platform);
			jo.put("open_id", this.openId);
			jo.put("pf", this.pf);
			jo.put("pf_key", this.pfKey);
			jo.put("channelId", this.channelId);
			jo.put("user_id", this.userId);
			
		    // Tokens keep the order they were added in; with none added, the output still holds an
		    // empty token array.
		    JSONArray tokenArray = new JSONArray();
			for(JSONObject token: tokens ) {
				tokenArray.put(token);
			}
			jo.put("token", tokenArray);
			
		} catch (JSONException e) {
			// On failure, the object is returned holding only the keys put before the error.
			e.printStackTrace();
		}
		
		return jo;
	}
}
