/*
 * Static front end to the web service. Each getter builds a fresh WebApi and returns what the
 * matching read call produces, with nothing cached between calls. The two game-recommendation
 * getters resolve the returned names into GameInfo entries through GameInfoManager, and one of
 * them also filters by platform name. getBase starts an AsyncTask that runs
 * WebApi.Instance().Initialize() off the calling thread.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.webservice.App;
import com.rennerel.mobileplatform.webservice.Carousel;
import com.rennerel.mobileplatform.webservice.ForumGridPic;
import com.rennerel.mobileplatform.webservice.ForumThread;
import com.rennerel.mobileplatform.webservice.H5;
import com.rennerel.mobileplatform.webservice.News;
import com.rennerel.mobileplatform.webservice.PlatformAd;
import com.rennerel.mobileplatform.webservice.WebApi;

import java.util.ArrayList;

import org.json.JSONObject;

public class WebServiceUtils
{
    public static void getBase(Context context)
    {
        // context is not used; the instance exists only to own the task field.
        WebServiceUtils wu= new WebServiceUtils();
        wu.runTask();
    }

    public static ArrayList<Carousel> getCarousel()
    {
        WebApi api = new WebApi();
        return api.readCarousel();
    }

    public static ArrayList<String> getHotSearch()
    {
        WebApi api = new WebApi();
        return api.readHotSearch();
    }

    public static ArrayList<GameInfo> getGameRecommond()
    {
        WebApi api = new WebApi();
        ArrayList<GameInfo> list= new ArrayList<>();
        ArrayList<String> infoList = api.readGameRecommond();
        if(infoList.size()>0)
            for(int i=0;i<infoList.size();i++)
            {
                // Names the manager cannot resolve come back null and are skipped, so the result
                // can be shorter than infoList while keeping the server's order.
                GameInfo game = GameInfoManager.Instance().SearchGameInfoByName(infoList.get(i));
                if(game!=null)
                    list.add(game);
            }
        return list;
    }

    public static ArrayList<GameInfo> getGameRecommond(String Platform_name)
    {
        WebApi api = new WebApi();
        ArrayList<GameInfo> list= new ArrayList<>();
        ArrayList<String> infoList = api.readGameRecommond();
        if(infoList.size()>0)
            for(int i=0;i<infoList.size();i++)
            {
                GameInfo game=GameInfoManager.Instance().SearchGameInfoByName(infoList.get(i));
                if(game!=null)
                {
                    // Keeps only games whose BIOS maps to a platform whose name equals
                    // Platform_name exactly, with case counted. A null Platform_name matches
                    // nothing.
                    if(GameInfoManager.Instance().GetGamePlatformInfoByBios(game.BIOS_).name_.equals(Platform_name))
                        list.add(game);
                }
            }
        return list;
    }

    public static ArrayList<App> getRecommondApp()
    {
        WebApi api = new WebApi();
        return api.readAppRecommond();
    }

    public static ArrayList<News> getNews()
    {
        WebApi api = new WebApi();
        return api.readNews();
    }

    public static ArrayList<Carousel> getRankingCarousel()
    {
        WebApi api = new WebApi();
        return api.readRankingCarousel();
    }

    public static ArrayList<News> getRankingNews()
    {
        WebApi api = new WebApi();
        return api.readRankingNews();
    }
    public static ArrayList<ForumGridPic> getFourmGridPic()
    {
        WebApi api = new WebApi();
        return api.readReadForumGridPic();
    }

    public static App getAppById(int id)
    {
        WebApi api = new WebApi();
        return api.getAppDetail(id);
    }

    public static JSONObject getGameDetail(String game_name)
    {
        WebApi api = new WebApi();
        return api.getGameDetail(game_name);
    }


    public static JSONObject getAd()
    {
        WebApi api = new WebApi();
        return api.getAd();
    }

    public static JSONObject getAdSingle()
    {
        WebApi api = new WebApi();
        return api.getAdSingle();
    }

    public static ForumThread getForumThread(String id,int index)
    {
        WebApi api = new WebApi();
        return api.getForumThread(id,index);
    }


    public static ArrayList<String> getPlatformConfig()
    {
        WebApi api = new WebApi();
        return api.readPlatformConfig();
    }

    public static PlatformAd getPlatformAd(String platform)
    {
        WebApi api = new WebApi();
        return api.readPlatformAd(platform);
    }

    public static ArrayList<News> getPlatformNews()
    {
        WebApi api = new WebApi();
        return api.readPlatformNews();
    }

    public static ArrayList<App> getPlatformApps()
    {
        WebApi api = new WebApi();
        return api.readPlatformApps();
    }

    public static ArrayList<H5> getPlatformH5s()
    {
        WebApi api = new WebApi();
        return api.readPlatformH5s();
    }

    public static ArrayList<H5> getH5List()
    {
        WebApi api = new WebApi();
        return api.readH5List();
    }

    private WebServerTask task;
    /**
     * An AsyncTask can execute only once, so each call builds a new task and replaces the field.
     */
    public void runTask()
    {
        task=new WebServerTask();
        task.execute();
    }


    /**
     * Being an inner class, the task holds its owning WebServiceUtils and can clear that object's
     * task field.
     */
    public class WebServerTask extends AsyncTask<Void, Void, Boolean>
    {

        public WebServerTask()
        {

        }

        @Override
        public Boolean doInBackground(Void... params)
        {
            // Runs on the background thread. The result is always true, and onPostExecute does
            // nothing beyond the default.
            WebApi.Instance().Initialize();
            return true;
        }

        @Override
        public void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
        }



        @Override
        public void onCancelled()
        {
            super.onCancelled();
            // Drops the owner's reference once the task is cancelled.
            task=null;
        }

    }

}
