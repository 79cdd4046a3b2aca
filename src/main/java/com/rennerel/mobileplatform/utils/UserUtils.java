/*
 * Keeps a most-recent-first list of up to four search strings, stored as a JSON array in a
 * per-user file named "search_history". The constructor loads the file once. Each addHistory
 * rebuilds the list and rewrites the whole file. Callers reach one shared object through
 * Instance().
 */
package com.rennerel.mobileplatform.utils;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserUtils {

	private int historySize = 4;

	private List<String> historyData;

	public UserUtils() {
		initHistory();
	}

	/**
	 * A missing file yields an empty list. Malformed JSON keeps the entries parsed before the
	 * failure.
	 */
	private void initHistory() {
		historyData = new ArrayList<String>(historySize);
		String historyStr = readFromFile("search_history");
		if (!historyStr.isEmpty()) {
			try {
				JSONArray jsonArray = new JSONArray(historyStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					String history = jsonArray.getString(i);
					historyData.add(history);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void saveHistory() {
		try {
			JSONArray jSONArray = new JSONArray(historyData);
			for (int i = 0; i < historyData.size(); i++) {
				jSONArray.put(i, historyData.get(i));
			}
			saveAsFile("search_history", jSONArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The new string goes first, followed by at most the first three old entries, minus any equal
	 * to it. For example, [a,b,c,d] plus c gives [c,a,b], and [a,b,c,d] plus e gives [e,a,b,c].
	 */
	public void addHistory(String newStr){
		//在头部增加历史记录
		List<String> oldHistory = new ArrayList<String>();
		oldHistory.addAll(historyData);
		historyData = new ArrayList<String>(historySize);
		historyData.add(newStr);
		// 添加
		for (int i = 0; i < oldHistory.size(); i++) {
			if (i < historySize - 1) {
				String oldName = oldHistory.get(i);
				if(!newStr.equals(oldName)){
					historyData.add(oldName);
				}
			}
		}
		// 写到缓存中
		saveHistory();
	}

	/**
	 * Returns the live list. A later addHistory replaces the field, so a list obtained earlier no
	 * longer changes.
	 */
	public List<String> getHistory(){
		return historyData;
	}
	/**
	 * 配置项：存储在文件中
	 */
	private  void saveAsFile(String filename,String content){
		try{
			String userFileName = MobilePlatformConfig.GetUserFilePath(filename);
			File mFile=new File(userFileName);
			if (!mFile.exists()) {
				mFile.createNewFile();
			}
			BufferedWriter out = new BufferedWriter(new FileWriter(userFileName));
			out.write(content);
			out.newLine();

			out.flush();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("config error...");
		}
	}

	/**
	 * 配置项：文件内容
	 */
	private  String readFromFile(String filename){
		StringBuilder sb=new StringBuilder("");
		String userFileName = MobilePlatformConfig.GetUserFilePath(filename);

		File destFile = new File(userFileName);
		if (!destFile.exists()) {
			return sb.toString();
		}


		try{
			// 从指定的文件读取配置项
			BufferedReader in=new BufferedReader(new FileReader(userFileName));
			String line=in.readLine();

			while(line!=null){
				sb.append(line);
				sb.append("\n");
				line=in.readLine();
			}

			in.close();
		} catch (IOException e) {
			LogG.e("xiaqi", "read user cache error");
		} catch (Throwable e) {
			// 其他错误也返回已读取的内容
			return sb.toString();
		}
		return sb.toString();
	}



	private static UserUtils instance;

	/**
	 * Creates the shared instance lazily on first call, which also loads the history from disk.
	 */
	public static UserUtils Instance()
	{
		if(instance == null)
		{
			instance = new UserUtils();
		}
		return instance;
	}
}
