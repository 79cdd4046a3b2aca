/*
 * Downloads a platform JSON bundle from the ranking server, caches it in one file, and parses
 * named sections of that cache into model lists for the app's screens. getAll fetches the "base"
 * document and writes it through saveAsFile; each read method then loads the whole file with
 * readFromFile and picks one top-level array, so they return empty lists or null until a download
 * has succeeded. getAppDetail, getGameDetail, getAdSingle and getForumThread instead request fresh
 * JSON and parse it directly. Server image paths are prefixed with HOST, so Initialize should run
 * before reads for its host choice to apply. Forum parsing passes its results through the fb and
 * ft fields, so its parse steps must run in order within one call.
 */
package com.rennerel.mobileplatform.webservice;

import android.net.Uri;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.PlatformBtn;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through Instance(); apart from the forum fields, all state is static.
 */
public class WebApi {

	private static final String TAG = "mobile";
	/**
	 * Created on the first call to Instance and reused afterwards.
	 */
	private static WebApi instance_ = null;
	/**
	 * Not final, so Initialize can replace it; BASE_URL is built from it and must be rebuilt
	 * whenever it changes.
	 */
	private static String HOST = RennerelUrls.ranking_domain;
	/**
	 * Endpoint names such as "base", "ad" or "app_detail/aid/N" are appended to this prefix.
	 */
	private static String BASE_URL = HOST + "/Mobile/get_data/name/";
	private static final String FORUM_HOST = RennerelUrls.bbs_domain;
	/**
	 * getForumThread adds user, tid and page query parameters to this endpoint.
	 */
	private static final String FORUM_BASE_URL = FORUM_HOST + "/mobile.php";
	/**
	 * Prefix for H5 game pictures and server-list links.
	 */
	private static final String WEB_GAME_HOST = RennerelUrls.w7637_domain;

	public static WebApi Instance(){
		if (instance_ == null)
			instance_ = new WebApi();
		return instance_;
	}
	
	/**
	 * Switches HOST when nei is false and xhw is true, rebuilds BASE_URL from the current HOST,
	 * then downloads and caches the base document; this is blocking network I/O, so Android
	 * requires it off the main thread.
	 */
	public void Initialize(){
		if(!MobilePlatformApplication.nei && MobilePlatformApplication.xhw){
			HOST = "http://scores.example/";
		}
		// BASE_URL was built from HOST at class load, so without this line a host switch would
		// change only the image prefixes, not the request URLs.
		BASE_URL = HOST + "/Mobile/get_data/name/";
		getAll();
	}
	
	/**
	 * fb and ft are filled by parseForum and its helpers; getForumThread returns ft.
	 */
	private ForumBase fb;
	private ForumThread ft;
	
	/**
	 * Requests BASE_URL + "base" with a 5 second connect timeout; only a 200 body is decoded as
	 * UTF-8 and cached, so after any failure the previous cache file stays in place and readers
	 * keep using it. Errors are printed, never thrown.
	 */
	public void getAll(){
		
		String path = BASE_URL + "base";
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] data = readFromStream(is);
				String json = new String(data, "UTF-8");
				saveAsFile(json);
			} else {
				LogG.e(TAG, "请求失败：" + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, holding the whole body in
	 * memory; the finally block closes the stream even when a read throws.
	 */
	public byte[] readFromStream(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}
	
	/**
	 * Overwrites the cache file with the JSON plus one trailing newline; FileWriter truncates the
	 * file first, so it holds only the latest download. Exceptions are printed, not rethrown.
	 */
	public void saveAsFile(String envJSONObject){
		BufferedWriter out = null;
		try {
			String filePath = MobilePlatformConfig.GetWebApiFilePath();
			File file=new File(filePath);
			if(!file.exists()){
				file.createNewFile();
			}
			out = new BufferedWriter(new FileWriter(filePath));
	        out.write(envJSONObject);
	        out.newLine();
            out.flush(); // 把缓存区内容压入文件  
            out.close(); // 最后记得关闭文件
		} catch (Exception e) {
			e.printStackTrace();
		    System.out.println("config error...");
		} finally {
			// Releases the handle when a write fails partway; after a successful write the stream
			// is already closed and a second close has no effect.
			if(out != null){
				try { out.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	/**
	 * Rebuilds the cached text line by line, appending "\n" after each line, and returns "" when
	 * the file is missing or a read fails; every caller treats "" as no data yet.
	 */
	public String readFromFile(){
		StringBuilder fileContent = new StringBuilder("");
		
		String filePath = MobilePlatformConfig.GetWebApiFilePath();
		File file=new File(filePath);
		if(!file.exists()){
			return fileContent.toString();
		}
		
		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new FileReader(filePath));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
            	fileContent.append(tempString);
            	fileContent.append("\n");
            }
		} catch (IOException e) {
            LogG.e("WebApiCache", "read api cache error");
            // Clears partial content so callers see an empty string instead of truncated JSON.
            fileContent.setLength(0);
		}finally{
			if(reader != null){
				try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			return fileContent.toString();
		}
	}
	
	/**
	 * Returns, in file order, the names of platform_config entries whose display is 1. With no
	 * cache or a JSON error it falls back to the names of DataManager's platform buttons. Example:
	 * [{"name":"a","display":1},{"name":"b","display":0}] gives ["a"].
	 */
	public ArrayList<String> readPlatformConfig(){
		ArrayList<String> config = new ArrayList<String>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				ArrayList<PlatformBtn> btns = DataManager.Instance().GetPlatformBtn();
				for(PlatformBtn btn : btns){
					config.add(btn.name);
				}
				return config;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("platform_config");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				int display = Integer.parseInt(object.getInt("display")+"");
				if(1 == display){
					String name = object.getString("name");
					config.add(name);
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
			// A fresh list drops any names added before the failing entry, so the fallback holds
			// only button names.
			config = new ArrayList<String>();
			ArrayList<PlatformBtn> btns = DataManager.Instance().GetPlatformBtn();
			for(PlatformBtn btn : btns){
				config.add(btn.name);
			}
		}
		
		return config;
	}
	
	/**
	 * Finds the first platform_ad entry whose name equals the argument and builds the ad with
	 * picture HOST + pic; returns null when there is no cache, no match, an empty pic or a JSON
	 * error.
	 */
	public PlatformAd readPlatformAd(String name){
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return null;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("platform_ad");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				String object_name = object.getString("name");
				if(object_name.equals(name)) {
					String pic = object.getString("pic");
					if(pic.isEmpty()){
						return null;
					}
					return new PlatformAd(object.getString("name"), object.getString("url"), HOST + pic);	
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds News items from platform_news; an empty pic stays "" instead of becoming a bare HOST.
	 * Views and replies are read only when is_forum is true, so other items keep the News
	 * defaults. A JSON error stops the loop but keeps the items already added.
	 */
	public ArrayList<News> readPlatformNews(){
		ArrayList<News> news = new ArrayList<News>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return news;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("platform_news");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				News n = new News();
				n.setTitle(object.getString("subject"));
				n.setUri(object.getString("url"));
				if(object.getString("pic").isEmpty()){
					n.setPic("");
				} else{
					n.setPic(HOST + object.getString("pic"));
				}
				n.setDesc(object.getString("desc"));
				
				n.setIsForum(object.getBoolean("is_forum"));
				if(n.getIsForum()){
				n.setViews(Integer.parseInt(object.getInt("views")+""));
				n.setReplies(Integer.parseInt(object.getInt("replies")+""));
				}
				
				news.add(n);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	/**
	 * Builds App items from platform_app with the same empty-pic rule as the news reader; score
	 * arrives as a string and goes through Double.valueOf, so "4.5" becomes 4.5.
	 */
	public ArrayList<App> readPlatformApps(){
		ArrayList<App> apps = new ArrayList<App>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return apps;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("platform_app");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				App app = new App();
				app.setAid(Integer.parseInt(object.getInt("aid")+""));
				app.setName(object.getString("name"));
				app.setPack(object.getString("package"));
				app.setDownload(object.getString("download"));
				app.setDownloadTimes(object.getString("download_times"));
				app.setSize(object.getString("size"));
				if(object.getString("pic").isEmpty()){
					app.setPic("");
				} else{
					app.setPic(HOST + object.getString("pic"));
				}
				app.setScore(Double.valueOf(object.getString("score")));
				
				apps.add(app);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apps;
	}
	
	/**
	 * Parses platform_h5 into H5 items; gid arrives as a string, is parsed to an int for the
	 * constructor and used as-is in the link. Example: gid "12" gives WEB_GAME_HOST +
	 * "/index.php/mobile/mobile_server_list/game/12".
	 */
	public ArrayList<H5> readPlatformH5s(){

		ArrayList<H5> list = new ArrayList<H5>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return list;
			}
			
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("platform_h5");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				H5 h5 = new H5(Integer.parseInt(object.getString("gid")), object.getString("gamename"), WEB_GAME_HOST + "/" + object.getString("pic"));
				h5.setUri(WEB_GAME_HOST + "/" + "index.php/mobile/mobile_server_list/game/" + object.getString("gid"));
				list.add(h5);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			// Returning from finally hands back the list built so far whether or not parsing
			// failed.
			return list;
		}
	}
	
	/**
	 * Same shape as readPlatformH5s but reads the h5_list array.
	 */
	public ArrayList<H5> readH5List(){
		
		ArrayList<H5> list = new ArrayList<H5>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return list;
			}
			
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("h5_list");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				H5 h5 = new H5(Integer.parseInt(object.getString("gid")), object.getString("gamename"), WEB_GAME_HOST + "/" + object.getString("pic"));
				h5.setUri(WEB_GAME_HOST + "/" + "index.php/mobile/mobile_server_list/game/" + object.getString("gid"));
				list.add(h5);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			return list;
		}
	}
	
	/**
	 * Reads carousel items; pic is always prefixed with HOST, even when empty. is_match is
	 * optional: the value 1 sets it true, any other value sets false, and when absent the Carousel
	 * default stays.
	 */
	public ArrayList<Carousel> readCarousel(){
		ArrayList<Carousel> carousels = new ArrayList<Carousel>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return carousels;
			}
			
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("carousel");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				Carousel carousel = new Carousel();
				carousel.setTitle(object.getString("title"));
				carousel.setUri(object.getString("url"));
				carousel.setPic(HOST + object.getString("pic"));
				if(object.has("is_match")){
					int is_match = object.getInt("is_match");
					carousel.setIsMatch(1 == is_match);
				}
				carousels.add(carousel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carousels;
	}

	/**
	 * Each hot_search element is cast to String, so the array must hold plain strings.
	 */
	public ArrayList<String> readHotSearch(){
		ArrayList<String> hotsearch = new ArrayList<String>();
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return hotsearch;
			}
			
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("hot_search");
			for(int i=0; i<objects.length(); i++){
				hotsearch.add((String)objects.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotsearch;
	}

	/**
	 * Keeps only the name of each game_recommond object.
	 */
	public ArrayList<String> readGameRecommond(){
		ArrayList<String> recommonds = new ArrayList<String>();
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return recommonds;
			}
			
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("game_recommond");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				recommonds.add(object.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recommonds;
	}
	
	/**
	 * Same parsing as readPlatformNews, applied to the news array.
	 */
	public ArrayList<News> readNews(){
		ArrayList<News> news = new ArrayList<News>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return news;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("news");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				News n = new News();
				n.setTitle(object.getString("subject"));
				n.setUri(object.getString("url"));
				if(object.getString("pic").isEmpty()){
					n.setPic("");
				} else{
					n.setPic(HOST + object.getString("pic"));
				}
				n.setDesc(object.getString("desc"));
				
				n.setIsForum(object.getBoolean("is_forum"));
				if(n.getIsForum()){
				n.setViews(Integer.parseInt(object.getInt("views")+""));
				n.setReplies(Integer.parseInt(object.getInt("replies")+""));
				}
				
				news.add(n);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	/**
	 * Unlike readPlatformApps, pic is prefixed with HOST even when empty.
	 */
	public ArrayList<App> readAppRecommond(){
		ArrayList<App> apps = new ArrayList<App>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return apps;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("app_recommond");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				App app = new App();
				app.setAid(Integer.parseInt(object.getInt("aid")+""));
				app.setName(object.getString("name"));
				app.setPack(object.getString("package"));
				app.setDownload(object.getString("download"));
				app.setDownloadTimes(object.getString("download_times"));
				app.setSize(object.getString("size"));
				app.setPic(HOST + object.getString("pic"));
				app.setScore(Double.valueOf(object.getString("score")));
				
				apps.add(app);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apps;
	}
	
	public void readAppList(){
		
	}
	
	/**
	 * Returns null for aid <= 0. Otherwise it requests app_detail/aid/N; on a non-200 code or an
	 * exception the blank App created up front is returned, so a positive id never yields null.
	 */
	public App getAppDetail(int aid) {
		if (aid <= 0) {
			return null;
		}
		App app = new App();
		String path = BASE_URL + "app_detail/aid/" + aid;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] data = readFromStream(is);
				String json = new String(data, "UTF-8");
				app = parseAppDetail(json);
			} else {
				LogG.e(TAG, "请求失败：" + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return app;
	}
	
	/**
	 * Copies the app_detail fields in order; if a key is missing, the returned App keeps only the
	 * fields set before it. Each entry in pics is prefixed with HOST.
	 */
	private App parseAppDetail(String fileContent){
		App app = new App();
		
		try {
			JSONObject root = new JSONObject(fileContent);
			JSONObject object = root.getJSONObject("app_detail");
			app.setAid(Integer.parseInt(object.getInt("aid")+""));
			app.setName(object.getString("name"));
			app.setPack(object.getString("package"));
			app.setDownload(object.getString("download"));
			app.setDownloadTimes(object.getString("download_times"));
			app.setSize(object.getString("size"));
			app.setPic(HOST + object.getString("pic"));
			app.setScore(Double.valueOf(object.getString("score")));
			app.setDesc(object.getString("description"));
			
			JSONArray objects = object.getJSONArray("pics");
			int length = objects.length();
			String[] pics = new String[length];
			for(int i=0; i<length; i++){
				pics[i] = HOST + objects.getString(i);
			}
			// The picture count is passed to initPics before setPics receives the array.
			app.initPics(length);
			app.setPics(pics);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			return app;
		}
	}
	
	/**
	 * Reads ranking_carousel; every pic is prefixed with HOST and no is_match flag is read.
	 */
	public ArrayList<Carousel> readRankingCarousel(){
		ArrayList<Carousel> carousels = new ArrayList<Carousel>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return carousels;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("ranking_carousel");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				Carousel carousel = new Carousel();
				carousel.setTitle(object.getString("title"));
				carousel.setUri(object.getString("url"));
				carousel.setPic(HOST + object.getString("pic"));
				carousels.add(carousel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carousels;
	}

	/**
	 * Like readNews but for ranking_news, and pic is always prefixed with HOST, even when empty.
	 */
	public ArrayList<News> readRankingNews(){
		ArrayList<News> news = new ArrayList<News>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return news;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("ranking_news");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				News n = new News();
				n.setTitle(object.getString("subject"));
				n.setUri(object.getString("url"));
				n.setPic(HOST + object.getString("pic"));
				n.setDesc(object.getString("desc"));
				
				n.setIsForum(object.getBoolean("is_forum"));
				if(n.getIsForum()){
				n.setViews(Integer.parseInt(object.getInt("views")+""));
				n.setReplies(Integer.parseInt(object.getInt("replies")+""));
				}
				
				news.add(n);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * Copies tid, uri and url from each new_forum entry.
	 */
	public ArrayList<ForumGridPic> readReadForumGridPic(){
		ArrayList<ForumGridPic> pics = new ArrayList<ForumGridPic>();
		
		try {
			String fileContent = readFromFile();
			if(fileContent.isEmpty()){
				return pics;
			}
			JSONObject root = new JSONObject(fileContent);
			JSONArray objects = root.getJSONArray("new_forum");
			for(int i=0; i<objects.length(); i++){
				JSONObject object = (JSONObject) objects.get(i);
				ForumGridPic pic = new ForumGridPic();
				pic.setTid(Integer.parseInt(object.getInt("tid")+""));
				pic.setUri(object.getString("uri"));
				pic.setUrl(object.getString("url"));
				pics.add(pic);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pics;
	}

	/**
	 * Requests game_detail/code/{code}; returns null for an empty body, a non-200 code or a
	 * failure, otherwise the result of parseGamerDetail.
	 */
	public JSONObject getGameDetail(String code) {
		String path = BASE_URL + "game_detail/code/" + code;
		JSONObject root = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] data = readFromStream(is);
				String fileContent = new String(data, "UTF-8");
				if(fileContent.isEmpty()){
					return null;
				}
				root = parseGamerDetail(fileContent);
			} else {
				LogG.e(TAG, "请求失败：" + responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * Returns the inner game_detail object and adds a "host" key holding HOST only when that
	 * object has a code key.
	 */
	private JSONObject parseGamerDetail(String fileContent){
		JSONObject root = null;
		try {
			root = new JSONObject(fileContent);
			root = root.getJSONObject("game_detail");
			
			if(root != null && root.has("code")){
				root.put("host", HOST);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			return root;
		}
	}
	
	/**
	 * Parses the ad section of the cached file without any network request.
	 */
	public JSONObject getAd(){
		String fileContent = readFromFile();
		return parseAd(fileContent);
	}
	
	/**
	 * Fetches the "ad" endpoint directly; an empty body reaches parseAd, which returns null for
	 * it.
	 */
	public JSONObject getAdSingle(){
		JSONObject root = null;
		String path = BASE_URL + "ad";
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] data = readFromStream(is);
				String fileContent = new String(data, "UTF-8");
				root = parseAd(fileContent);
				
			} else {
				LogG.e(TAG, "请求失败：" + responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * Returns the inner ad object and adds "host" only when seconds is non-zero and pic is present
	 * and non-empty. Example: {"ad":{"seconds":3,"pic":"a.jpg"}} gains host; seconds 0 or pic ""
	 * is returned unchanged, and without a seconds key the object is returned untouched.
	 */
	private JSONObject parseAd(String fileContent){
		if(fileContent.isEmpty()){
			return null;
		}
		JSONObject root = null;
		try {
			root = new JSONObject(fileContent);
			root = root.getJSONObject("ad");
			
			if(root != null && root.has("seconds")){
				//seconds不为0，显示广告，继续检查文件首先判断图片地址是否为空
				if(0 == root.getInt("seconds")){
					return root;
				}
				//显示广告，检查图片地址是否为空
				if(root.has("pic")){
					if(root.getString("pic").isEmpty()){
						return root;
					}
					//图片地址不为空，显示广告，需要添加host
					root.put("host", HOST);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			return root;
		}
	}
	
	/**
	 * For a signed-in user (mUid > 0) it adds userid plus token and sign cut from mToken; tid and
	 * page are always added. The request then fills ft through parseForum.
	 */
	public ForumThread getForumThread(String tid, int page){
        // build url
        Uri.Builder builder = Uri.parse(FORUM_BASE_URL).buildUpon();
        if(MPGlobalData.mUid > 0){
        	String sign= "";
        	String token = "";
        	if(MPGlobalData.mToken != null){
	        	// The first 16 characters become sign and characters 16 to 31 become token, so
	        	// mToken must hold at least 32 characters; a null token sends both as empty
	        	// strings.
	        	sign = MPGlobalData.mToken.substring(0, 16);
	        	token = MPGlobalData.mToken.substring(16, 32);
        	}
            builder.appendQueryParameter("userid", "" + MPGlobalData.mUid);
            builder.appendQueryParameter("token", token);
            builder.appendQueryParameter("sign", sign);
        }
        builder.appendQueryParameter("tid", tid);
        builder.appendQueryParameter("page", "" + page);
        String path = builder.toString();
        // Reset before the request so a failed request returns null instead of the previous
        // thread.
        ft = null;
		
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] data = readFromStream(is);
				String fileContent = new String(data, "UTF-8");
				parseForum(fileContent);
				
			} else {
				LogG.e(TAG, "请求失败：" + responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ft;
	}
	
	/**
	 * Fills fb from Variables, then parses the thread before the post list, because
	 * parseForumPostList appends to ft and does nothing when ft is null.
	 */
	private void parseForum(String fileContent){
		try {
			JSONObject root = new JSONObject(fileContent);
			JSONObject variables = root.getJSONObject("Variables");
			
			if(variables == null){
				fb = null;
				ft = null;
				return;
			}
			
			fb = new ForumBase();
			fb.setAuth(variables.getString("auth"));
			fb.setSaltkey(variables.getString("saltkey"));
			fb.setFormhash(variables.getString("formhash"));
			fb.setReadaccess(Integer.parseInt(variables.getInt("readaccess")+""));
			JSONObject thread = variables.getJSONObject("thread");
			parseForumThread(thread);
			JSONArray postlist = variables.getJSONArray("postlist");
			parseForumPostList(postlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces ft with a new thread; if a key is missing, ft keeps only the fields set before it.
	 */
	private void parseForumThread(JSONObject thread){
		try {
			if(thread == null){
				ft = null;
				return;
			}
			ft = new ForumThread();
			ft.setTid(thread.getString("tid"));
			ft.setFid(thread.getString("fid"));
			ft.setTypeid(thread.getString("typeid"));
			ft.setReadPerm(thread.getInt("readperm"));
			ft.setPrice(thread.getInt("price"));
			ft.setAuthor(thread.getString("author"));
			ft.setSubject(thread.getString("subject"));
			ft.setDateline(thread.getString("dateline"));
			ft.setViews(thread.getString("views"));
			ft.setReplies(thread.getString("replies"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends each post to ft's list in server order; a JSON error stops the loop but keeps
	 * earlier posts.
	 */
	private void parseForumPostList(JSONArray postlist){
		try {
			if(ft == null || postlist == null){
				return;
			}
			for(int i=0; i<postlist.length(); i++){
				JSONObject object = (JSONObject) postlist.get(i);
				ForumPost post = new ForumPost();
				post.setPid(object.getString("pid"));
				post.setTid(object.getString("tid"));
				post.setFirst(object.getString("first"));
				post.setAuthor(object.getString("author"));
				post.setDateline(object.getString("dateline"));
				post.setMessage(object.getString("message"));
				post.setStatus(object.getString("status"));
				post.setUsername(object.getString("username"));
				post.setNumber(object.getString("number"));
				
				parseImageList(post, object);
				
				ft.getPostList().add(post);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each key in imagelist, adds the key to the post, looks up the matching attachments entry
	 * and stores it under that key with url FORUM_HOST + "/" + url. The key is added before the
	 * lookup, so a missing attachment leaves the key without an attachment.
	 */
	private void parseImageList(ForumPost post, JSONObject object){
		try {
			JSONArray imagelists = object.getJSONArray("imagelist");
			JSONObject attachments = object.getJSONObject("attachments");
			if(imagelists != null){
				for(int j=0; j<imagelists.length(); j++){
					String key = imagelists.getString(j);
					post.getImageList().add(key);
					JSONObject attachment = attachments.getJSONObject(key);
					ForumAttachment fa = new ForumAttachment();
					fa.setAid(attachment.getString("aid"));
					fa.setAttachment(attachment.getString("attachment"));
					fa.setAttachSize(attachment.getString("attachSize"));
					fa.setUrl(FORUM_HOST + "/" + attachment.getString("url"));
					
					post.getAttachments().put(key, fa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
