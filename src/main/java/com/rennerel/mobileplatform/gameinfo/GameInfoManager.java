/*
 * Builds an in-memory game catalogue by SAX-parsing XML assets and answers lookups against it. The
 * root file (bundled in assets, or bytes collected in download_ between StartDownload and
 * EndDownload) fills the static machine_info_ list through GameInfoHandler; the gameplatform and
 * gametype files are then appended to the machine that GetDefaultMachineInfo returns, so they must
 * be parsed after the root file. Most lookups go through GetDefaultMachineInfo, which reloads the
 * local asset when the list is empty and otherwise uses the last machine in the list. Recommended
 * games come from recommandgamelist elements or from a JSON asset of game names matched against
 * GameInfo.name_. The single instance comes from Instance().
 */
package com.rennerel.mobileplatform.gameinfo;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.utils.MD5Utils;
import com.rennerel.mobileplatform.utils.RomUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GameInfoManager
{	
	/**
	 * True only between StartDownload and EndDownload.
	 */
	public boolean		downloading_	= false ;
	/**
	 * Shared static catalogue; every parsed machine element is appended here, and lookups use its
	 * last entry.
	 */
	public static List<MachineInfo> machine_info_ = new ArrayList<MachineInfo>();
	/**
	 * Buffer that callers fill between StartDownload and EndDownload; EndDownload parses it, then
	 * closes it and sets it to null.
	 */
	public ByteArrayOutputStream download_ ;
	
	/**
	 * MD5 digest of the bundled root.xml asset, set by Initialize; strMd5 holds the same digest as
	 * hex text.
	 */
	public byte[] 		md5_ ;
	public String 		strMd5 ;
	
	private String TAG = "GameInfoManager";
	
	/**
	 * Hashes the bundled root.xml without parsing it. An IOException is only printed, so the
	 * digest fields may stay unset, yet the method always returns true.
	 */
	public boolean Initialize()
	{
		InputStream inputStream = null ;
		
		try
		{
			inputStream  = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/root.xml") ;
			md5_ = MD5Utils.GetMD5Byte(inputStream);
			LogG.d(TAG, "md5_:"+Arrays.toString(md5_));
			strMd5 = MD5Utils.GetHex(md5_);
		
			inputStream.close() ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}
		return true ;
	}
	
	
	/**
	 * Rebuilds the catalogue from the bundled root.xml. Clear runs first so the new machine does
	 * not pile up behind old ones. ROM status, platforms, types and the category map all work on
	 * the default machine, so they run only after the root parse has added it.
	 */
	public void LoadLocal()
	{
		InputStream inputStream = null ;
		try
		{
			Clear() ;
			inputStream  = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/root.xml") ;
			LoadGameInfo(inputStream) ;
			inputStream.close() ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}
		UpdateRomStatusInfo() ;
		LoadGamePlatform() ;			
		LoadGameType() ;
		MachineInfo machineInfo = GetDefaultMachineInfo() ;
		machineInfo.BuildGameCategoryMap() ;
	}
	
	/**
	 * Starts a fresh buffer, dropping any earlier unfinished download.
	 */
	public void StartDownload()
	{
		download_ = new ByteArrayOutputStream() ;
		downloading_ = true ;
	}
	
	/**
	 * Replaces the catalogue with the downloaded root file. Once Clear has run, if the parse adds
	 * no machine, the first GetDefaultMachineInfo call below (inside the platform handler) falls
	 * back to LoadLocal.
	 */
	public void EndDownload()
	{
		downloading_ = false ;
		InputStream inputStream = null ;
		
		try
		{
			Clear() ;
			
			inputStream = new ByteArrayInputStream(download_.toByteArray()) ;
			
			LoadGameInfo(inputStream) ;
			inputStream.close() ;
			
			download_.close() ;
			download_ = null ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}
		
		LoadGamePlatform() ;
		LoadGameType() ;			
		UpdateRomStatusInfo() ;
		MachineInfo machineInfo = GetDefaultMachineInfo() ;
		machineInfo.BuildGameCategoryMap() ;
	}
	
	/**
	 * Collects the ROM file names once into a HashSet, so each game's UpdateRomInfo can do
	 * membership checks without rescanning the list; duplicate names collapse.
	 */
	public void UpdateRomStatusInfo()
	{
		List<String> romList = RomUtils.GetAllRomFiles() ;
		
		HashSet<String> romSet = new HashSet<String>() ;
		
		romSet.addAll(romList) ;
		
		MachineInfo machineInfo = GetDefaultMachineInfo() ;
		
		if(machineInfo != null)
		{
			for(int i = 0; i < machineInfo.game_info_.size(); i++)
			{
				machineInfo.game_info_.get(i).UpdateRomInfo(romSet) ;
			}
		}
	}
	
	/**
	 * Same as the no-argument form, but refreshes only the game found by id in game_info_map_; an
	 * unknown id does nothing.
	 */
	public void UpdateRomStatusInfo(int game_id)
	{
		List<String> romList = RomUtils.GetAllRomFiles() ;
		HashSet<String> romSet = new HashSet<String>() ;
		romSet.addAll(romList) ;
		
		GameInfo game_info = GetGameInfo(game_id) ;
		
		if(game_info != null)
		{
			game_info.UpdateRomInfo(romSet) ;
		}
	}
	
	/**
	 * Appends the types in gametype.xml to the default machine; the root catalogue must already be
	 * loaded.
	 */
	private void LoadGameType() // load the game type info
	{
		InputStream inputStream = null ;
		
		try
		{
			inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/gametype.xml") ;
			LoadGameType(inputStream) ;
			inputStream.close() ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}	
	}

	/**
	 * Builds a tree of MachineInfo > GameInfo > GameZoneInfo (server) > GameVersionInfo >
	 * GameDifficultInfo, plus rules under a server and recommend lists under a machine. Each field
	 * holds the object currently open at its level: startElement creates it, endElement attaches
	 * it to its parent and clears it. Nesting in the XML must follow that tree, because each end
	 * tag dereferences the parent field.
	 */
	public class GameInfoHandler extends DefaultHandler
	{
		public MachineInfo machine_info_ ;
		public GameInfo game_info_ ;
		public GameZoneInfo game_server_info_ ;
		public GameVersionInfo game_version_info_ ;
		public GameDifficultInfo game_difficult_info_ ;
		public GameRuleInfo game_rule_info_ ;
		public RecommendGameListInfo recommend_game_list_info_ ;
		
		/**
		 * Creates the object for a known element and fills it from its attributes. An rcgame
		 * element adds its required integer id to the currently open recommend list, so it must
		 * sit inside recommandgamelist.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			if(localName == "machine")
			{
				machine_info_ = new MachineInfo() ;
				
				ParseMachineAttributes(attributes) ;
			}
			else if(localName == "game")
			{
				game_info_ = new GameInfo() ;
				
				ParseGameAttributes(attributes) ;
			}
			else if(localName == "server")
			{
				game_server_info_ = new GameZoneInfo() ;
				
				ParseServerAttributes(attributes) ;
			}
			else if(localName == "version")
			{
				game_version_info_ = new GameVersionInfo() ;
				
				ParseVersionAttributes(attributes) ;
			}
			else if(localName == "difficult")
			{
				game_difficult_info_ = new GameDifficultInfo() ;
				
				ParseDifficultAttributes(attributes) ;
			}
			else if(localName == "rule")
			{
				game_rule_info_ = new GameRuleInfo() ;
				ParseRuleAttributes(attributes) ;
			}
			else if(localName == "recommandgamelist")
            {
                recommend_game_list_info_ = new RecommendGameListInfo();
                ParseRecommendGameAttribute(attributes);
            }
            else if(localName == "rcgame")
            {
                int temp_id_ = Integer.parseInt(attributes.getValue("id"));
                
                recommend_game_list_info_.game_id_.add(temp_id_);
            }
		}
		
		/**
		 * Returns 0 when the two names match exactly (case-sensitive) and 1 otherwise.
		 */
		public int checkGameName(String game_name_config, String game_name_real)
		{
			if(game_name_config.equals(game_name_real))
			{
				return 0 ;
			}
			else
			{
				return 1;
			}
		}
		
		/**
		 * Attaches the finished object to its enclosing one. A machine first builds its game map
		 * and is then added to the shared static list.
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			if(localName == "machine")
			{
				machine_info_.BuildGameInfoMap() ;
				
				GameInfoManager.machine_info_.add(machine_info_) ;
				
				machine_info_ = null ;
			}
			else if(localName == "game")
			{
				// Games whose visible_ is 0 are parsed but never added to the machine.
				if(game_info_.visible_ != 0)
				{
					machine_info_.game_info_.add(game_info_) ;
				}
				
				game_info_ = null ;
			}
			else if(localName == "server")
			{
				game_info_.server_info_.add(game_server_info_) ;
				
				game_server_info_ = null ;
			}
			else if(localName == "version")
			{
				// Versions attach to the open server, not directly to the game.
				game_server_info_.game_versions_.add(game_version_info_) ;
				
				game_version_info_ = null ;
			}
			else if(localName == "difficult")
			{
				// Difficulty levels attach to the open version.
				game_version_info_.game_difficult_info_.add(game_difficult_info_) ;
				
				game_difficult_info_ = null ;
			}
			else if(localName == "rule")
			{
				// Rules attach to the open server, next to its versions.
				game_server_info_.game_rules_.add(game_rule_info_) ;
				
				game_rule_info_ = null ;
			}
			else if(localName == "recommandgamelist")
            {
                machine_info_.recommend_game_list_info_.add(recommend_game_list_info_);
                
                recommend_game_list_info_ = null;
            }
		}
		
		/**
		 * Reads the numeric and text machine attributes that are present, then the numbered
		 * address groups. Groups are read as Group1Ip1, Group2Ip1, … and stop at the first missing
		 * GroupNIp1, so Group1 and Group2 with no Group3 give two entries in each of group_ip1_,
		 * group_ip2_ and group_port_; the three lists stay index-aligned.
		 */
		private void ParseMachineAttributes(Attributes pAttributes)
		{
			String tempstr = pAttributes.getValue("spi") ;
			if(tempstr != null)
			{
				machine_info_.spi_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("id") ;
			if(tempstr != null)
			{
				machine_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("desc") ;
			if(tempstr != null)
			{
				machine_info_.desc_ = pAttributes.getValue("desc") ;
			}
			for(int i = 1; ; i++)
			{
				tempstr = pAttributes.getValue(String.format("Group%dIp1", i)) ;
				if(tempstr == null)
				{
					break ;
				}
				else
				{
					machine_info_.group_ip1_.add(tempstr) ;
					
					// Ip2 is appended even when absent, as null, to keep the index alignment.
					tempstr = pAttributes.getValue(String.format("Group%dIp2", i)) ;
					machine_info_.group_ip2_.add(tempstr) ;
					
					// Each group that has an Ip1 must also have a numeric Port, because
					// Integer.parseInt rejects a null or non-numeric value.
					tempstr = pAttributes.getValue(String.format("Group%dPort", i)) ;
					machine_info_.group_port_.add(Integer.parseInt(tempstr)) ;
				}
			}
		}
		
		/**
		 * Copies each attribute that is present, so absent ones keep the defaults GameInfo was
		 * created with. Numeric attributes must parse as integers or the parse fails with
		 * NumberFormatException.
		 */
		private void ParseGameAttributes(Attributes pAttributes)
		{
			String tempstr = pAttributes.getValue("title") ;
			if(tempstr != null)
			{
				game_info_.title_ = tempstr ;
			}
			tempstr = pAttributes.getValue("gameid") ;
			if(tempstr != null)
			{
				game_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("name") ;
			if(tempstr != null)
			{
				game_info_.name_ = tempstr ;
			}
			tempstr = pAttributes.getValue("prediction") ;
			if(tempstr != null)
			{
				game_info_.prediction_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("rom1") ;
			if(tempstr != null)
			{
				game_info_.rom1_ = tempstr ;
			}
			tempstr = pAttributes.getValue("rom2") ;
			if(tempstr != null)
			{
				game_info_.rom2_ = tempstr ;
			}
			tempstr = pAttributes.getValue("etype") ;
			if(tempstr != null)
			{
				game_info_.etype_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("AutoA") ;
			if(tempstr != null)
			{
				game_info_.auto_a_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("AutoStart") ;
			if(tempstr != null)
			{
				game_info_.auto_start_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("coins") ;
			if(tempstr != null)
			{
				game_info_.coins_ = Integer.parseInt(tempstr) ;
			}
			// Button labels b1, b2, … are read until the first gap; with b1, b2 and b4 only b1 and
			// b2 are kept.
			for(int i = 1; ; i++)
			{
				tempstr = pAttributes.getValue(String.format("b%d", i)) ;
				if(tempstr == null)
				{
					break ;
				}
				else
				{
					game_info_.buttons_.add(tempstr) ;
				}
			}
			tempstr = pAttributes.getValue("neogeo") ;
			if(tempstr != null)
			{
				game_info_.neogeo_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("type") ;
			if(tempstr != null)
			{
				game_info_.gameType_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("BIOS") ;
			if(tempstr != null)
			{
				game_info_.BIOS_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("sram") ;
			if(tempstr != null)
			{
				game_info_.sram_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("visible") ;
			if(tempstr != null)
			{
				game_info_.visible_ = Integer.parseInt(tempstr) ;
			}
		}
		
		/**
		 * Present attributes are copied onto the new zone; the numeric ones must be valid
		 * integers.
		 */
		private void ParseServerAttributes(Attributes pAttributes)
		{
			// Set before the attributes are read; no attribute here overrides it, so every parsed
			// server has mobileHide_ 1.
			game_server_info_.mobileHide_ = 1 ;	// default is 1
			String tempstr = pAttributes.getValue("id") ;
			if(tempstr != null)
			{
				game_server_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("name") ;
			if(tempstr != null)
			{
				game_server_info_.name_ = tempstr ;
			}
			tempstr = pAttributes.getValue("limit") ;
			if(tempstr != null)
			{
				game_server_info_.limit_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("serverType") ;
			if(tempstr != null)
			{
				game_server_info_.server_type_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("privilege") ;
			if(tempstr != null)
			{
				game_server_info_.privilege_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("roomPlayerLimit") ;
			if(tempstr != null)
			{
				game_server_info_.room_player_limit_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("slot") ;
			if(tempstr != null)
			{
				game_server_info_.slot_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("roomNum") ;
			if(tempstr != null)
			{
				game_server_info_.room_num_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("p2p") ;
			if(tempstr != null)
			{
				game_server_info_.p2p_ = Integer.parseInt(tempstr) ;
			}
		}
		
		/**
		 * Copies the version's text attributes and its integer id and button count where present.
		 */
		private void ParseVersionAttributes(Attributes pAttributes)
		{
			String tempstr = pAttributes.getValue("title") ;
			if(tempstr != null)
			{
				game_version_info_.title_ = tempstr ;
			}
			tempstr = pAttributes.getValue("id") ;
			if(tempstr != null)
			{
				game_version_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("name") ;
			if(tempstr != null)
			{
				game_version_info_.name_ = tempstr ;
			}
			tempstr = pAttributes.getValue("rom1") ;
			if(tempstr != null)
			{
				game_version_info_.rom1_ = tempstr ;
			}
			tempstr = pAttributes.getValue("rom2") ;
			if(tempstr != null)
			{
				game_version_info_.rom2_ = tempstr ;
			}
			tempstr = pAttributes.getValue("provider") ;
			if(tempstr != null)
			{
				game_version_info_.provider_ = tempstr ;
			}
			tempstr = pAttributes.getValue("cpucore") ;
			if(tempstr != null)
			{
				game_version_info_.cpu_core_ = tempstr ;
			}
			tempstr = pAttributes.getValue("buttons") ;
			if(tempstr != null)
			{
				game_version_info_.buttons_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("ips") ;
			if(tempstr != null)
			{
				game_version_info_.ips_ = tempstr ;
			}
			tempstr = pAttributes.getValue("ipsPatch") ;
			if(tempstr != null)
			{
				game_version_info_.ipsPatch_ = tempstr ;
			}
		}
		
		/**
		 * Copies title, name, id and icon id where present.
		 */
		private void ParseDifficultAttributes(Attributes pAttributes)
		{
			String tempstr = pAttributes.getValue("title") ;
			if(tempstr != null)
			{
				game_difficult_info_.title_ = tempstr ;
			}
			tempstr = pAttributes.getValue("id") ;
			if(tempstr != null)
			{
				game_difficult_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("name") ;
			if(tempstr != null)
			{
				game_difficult_info_.name_ = tempstr ;
			}
			tempstr = pAttributes.getValue("iconId") ;
			if(tempstr != null)
			{
				game_difficult_info_.icon_id_ = Integer.parseInt(tempstr) ;
			}
		}
		
		/**
		 * Copies title, id and integer value where present.
		 */
		private void ParseRuleAttributes(Attributes pAttributes)
		{
			String tempstr = pAttributes.getValue("title") ;
			if(tempstr != null)
			{
				game_rule_info_.title_ = tempstr ;
			}
			tempstr = pAttributes.getValue("id") ;
			if(tempstr != null)
			{
				game_rule_info_.id_ = Integer.parseInt(tempstr) ;
			}
			tempstr = pAttributes.getValue("value") ;
			if(tempstr != null)
			{
				game_rule_info_.value_ = Integer.parseInt(tempstr) ;
			}
		}
		
		/**
		 * Only the list id is read here; its game ids come from nested rcgame elements.
		 */
		private void ParseRecommendGameAttribute(Attributes pAttribute)
        {
            String tempstr = pAttribute.getValue("id");
            if(tempstr != null)
            {
                recommend_game_list_info_.id_ = Integer.parseInt(tempstr);
            }
        }
	}
	
	/**
	 * Parses a root-format stream into the static list. Parser and IO errors are printed and
	 * swallowed, and true is returned in every case; machines closed before the error stay in the
	 * list.
	 */
	public boolean LoadGameInfo(InputStream gameInfoFileName)
	{
		SAXParserFactory factory = SAXParserFactory.newInstance() ;
		factory.setNamespaceAware(true) ; // the handler reads localName, which SAX fills only with namespaces on
		SAXParser parser ;
		
		try
		{
			parser = factory.newSAXParser() ;
			GameInfoHandler handler = new GameInfoHandler() ;
			parser.parse(gameInfoFileName, handler) ;
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace() ;
		}
		catch(SAXException e)
		{
			e.printStackTrace() ;
		}
		catch(IOException e)
		{
			e.printStackTrace() ;
		}
		
		return true ;
	}
	
	/**
	 * Replaces the default machine's recommend groups with one group holding the ids of games
	 * whose name_ appears in recommand_game.json. Games are visited in game_info_ order, so the
	 * result follows catalogue order, not JSON order: JSON ["a","b"] with games [b id 7, a id 3]
	 * gives [7, 3].
	 */
	public void resetRecommandGame()
	{
	    MachineInfo machine_info = GetDefaultMachineInfo();
	    GameInfo temp_game_info_;
	    
	    machine_info.recommend_game_list_info_.clear();
	    machine_info.recommend_game_list_info_.add(new RecommendGameListInfo());
	    int game_info_length = machine_info.game_info_.size();
	    
	    JSONArray recommand_games = examineJSONFile("gameconfig/recommand_game.json"); 
        
        int recommand_game_number = recommand_games.length();
        int index = 0;
        
        for(int i = 0; i < game_info_length; i++)
        {
            int needed_number = recommand_games.length();
            
            temp_game_info_ = machine_info.game_info_.get(i);
            for(int j = 0; j < needed_number; j++)
            {
                String recommand_game_name;
                try
                {
                    recommand_game_name = recommand_games.getString(j);
                    if(temp_game_info_.name_.equals(recommand_game_name))
                    {
                        // index always equals the group's current size here, so this insert
                        // appends.
                        machine_info.recommend_game_list_info_.get(0).game_id_.add(index, temp_game_info_.id_);
                        index++;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }    
            }
        }
	}
	
	public void loadRecommJson()
    {
    }
	
	/**
	 * Reads the whole asset in one read sized by available() and decodes it as UTF-8. A read or
	 * JSON error is printed; when parsing fails the result is null.
	 */
	private JSONArray examineJSONFile(String pFileName)
    {
        InputStream is = null;
        String buffer = "";
        
        try
        {
            is = MobilePlatformApplication.GetContext().getResources().getAssets().open(pFileName);
            int lenght = is.available();
            byte[] b = new byte[lenght];
            is.read(b);
            buffer = new String(b, "UTF-8");
            is.close();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        
        JSONArray jObject = null;
        try
        {
            jObject = new JSONArray(buffer);
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jObject;
    }
	
	/**
	 * Joins every line with a trailing "\n" (the last line too), decoding with the platform
	 * default charset, and closes the stream whatever happens.
	 */
	public  String convertStreamToString(InputStream is)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try
        {
            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace(); 
            }
        }
        return sb.toString();
    }
	
	//***********************************游戏平台信息和游戏类型信息*********************************************
	
	// get game platform info
	public GamePlatformInfo GetGamePlatformInfo(int gamePlatformId)
	{
		// Null when no machine can be loaded; otherwise the machine resolves the id.
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(mainMachineInfo == null)
		{
			return null ;
		}
		else
		{
			return mainMachineInfo.GetGamePlatform(gamePlatformId) ;
		}
	}
	
	
	/**
	 * Returns 0 when no machine is loaded, unlike GetGamePlatformInfoIdByName, which returns -1.
	 */
	public int GetGamePlatformInfoId(String gamePlatformName)
	{
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(mainMachineInfo == null)
		{
			return 0 ;
		}
		else
		{
			return mainMachineInfo.GetGamePlatformId(gamePlatformName) ;
		}	
	}
	
	public int GetGamePlatformInfoIdByName(String gamePlatformName)
	{
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(mainMachineInfo == null)
		{
			return -1 ;
		}
		else
		{
			return mainMachineInfo.GetGamePlatformIdByName(gamePlatformName) ;
		}
	}
	
	/**
	 * Looks the platform up by a game's BIOS_ value rather than by platform id.
	 */
	public GamePlatformInfo GetGamePlatformInfoByBios(int bios)
	{
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(mainMachineInfo == null)
		{
			return null ;
		}
		else
		{
			return mainMachineInfo.GetGamePlatformByBios(bios) ;
		}
	}
	
	// get game type info
	
	public boolean LoadGameType(InputStream gameTypeFileName)
	{
		// Parses a gametype stream; errors are printed and swallowed, and the method always
		// returns true.
		SAXParserFactory factory = SAXParserFactory.newInstance() ;
		factory.setNamespaceAware(true) ; // the handler reads localName
		SAXParser parser ;
		
		try
		{
			parser = factory.newSAXParser() ;
			GameTypeHandler handler = new GameTypeHandler() ;
			parser.parse(gameTypeFileName, handler) ;
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace() ;
		}
		catch(SAXException e)
		{
			e.printStackTrace() ;
		}
		catch(IOException e)
		{
			e.printStackTrace() ;
		}
		
		return true ;
	}
	
	/**
	 * Handles a flat list of gametype elements; no nesting state is needed, so endElement is
	 * empty.
	 */
	public class GameTypeHandler extends DefaultHandler
	{
		public GameTypeInfo game_type_info_ ;
		
		/**
		 * The id attribute is required and must be numeric. Each type is appended to the default
		 * machine as soon as its start tag is read.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			if(localName == "gametype")
			{
				game_type_info_ = new GameTypeInfo() ;
				game_type_info_.name_ = attributes.getValue("name") ;
				game_type_info_.id_ = Integer.parseInt(attributes.getValue("id")) ;
				game_type_info_.title_ = attributes.getValue("title") ;
				GetDefaultMachineInfo().game_type_info_.add(game_type_info_) ;
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			
		}
	}
	
	/**
	 * Appends the platforms in gameplatform.xml to the default machine; the root catalogue must
	 * already be loaded.
	 */
	private void LoadGamePlatform() // load the platform info
	{
		InputStream inputStream = null ;
		
		try
		{
			inputStream = MobilePlatformApplication.GetContext().getAssets().open("gameconfig/gameplatform.xml") ;
			LoadGamePlatform(inputStream) ;
			inputStream.close() ;
		}
		catch (IOException e)
		{
			e.printStackTrace() ;
		}	
	}
	
	/**
	 * Parses a platform stream; errors are printed and swallowed, and the method always returns
	 * true.
	 */
	public boolean LoadGamePlatform(InputStream gameTypeFileName)
	{
		SAXParserFactory factory = SAXParserFactory.newInstance() ;
		factory.setNamespaceAware(true) ; // the handler reads localName
		SAXParser parser ;
		
		try
		{
			parser = factory.newSAXParser() ;
			GamePlatformHandler handler = new GamePlatformHandler() ;
			parser.parse(gameTypeFileName, handler) ;
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace() ;
		}
		catch(SAXException e)
		{
			e.printStackTrace() ;
		}
		catch(IOException e)
		{
			e.printStackTrace() ;
		}
		
		return true ;
	}
	
	/**
	 * Handles a flat list of gameplatform elements, appending each to the default machine in
	 * document order.
	 */
	public class GamePlatformHandler extends DefaultHandler
	{
		public GamePlatformInfo game_platform_info_ ;
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			// The id attribute is required and must be numeric.
			if(localName == "gameplatform")
			{
				game_platform_info_ = new GamePlatformInfo() ;
				game_platform_info_.name_ = attributes.getValue("name") ;
				game_platform_info_.id_ = Integer.parseInt(attributes.getValue("id")) ;
				game_platform_info_.title_ = attributes.getValue("title") ;
				GetDefaultMachineInfo().game_platform_info_.add(game_platform_info_) ;
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			
		}
	}
	
	/**
	 * Delegates to the default machine without a null check, so a catalogue must be loadable.
	 */
	public ArrayList<Integer> GetGameList(int filter1, int filter2)
	{
		return GetDefaultMachineInfo().GetGameList(filter1, filter2) ;
	}
	
	public ArrayList<GameInfo> GetGameInfoList(int filter1, int filter2)
	{
		return GetDefaultMachineInfo().GetGameInfoList(filter1, filter2) ;
	}
	
	/**
	 * Null when no machine can be loaded, otherwise the default machine's game list.
	 */
	public List<GameInfo> GetAllGameInfo()
	{
		MachineInfo machineInfo = GetDefaultMachineInfo() ; 
		
		if(machineInfo == null)
		{
			return null ;
		}
		else
		{
			return machineInfo.getGameInfos() ;
		}
	}
	
	/**
	 * Empties the shared static list, so the next GetDefaultMachineInfo call reloads the bundled
	 * asset unless a parse adds a machine first.
	 */
	public void Clear()
	{
		machine_info_.clear() ;
	}
	
	public void ParseMachine(Element element)
	{
		NodeList gameInfoNodeList ;
		
		// getElementsByTagName matches game elements at any depth under the given element, not
		// only its direct children.
		gameInfoNodeList = element.getElementsByTagName("game") ;
		
		for(int i = 0; i < gameInfoNodeList.getLength(); i++)
		{
			Element tempElement = (Element)gameInfoNodeList.item(i) ;
			ParseGameInfo(tempElement) ;
		}
	}
	
	public void ParseGameInfo(Element gameElement)
	{
		GameInfo gameInfo = new GameInfo() ;
		gameInfo.name_ = gameElement.getAttribute("name") ;
		gameInfo.title_ = gameElement.getAttribute("title") ;
		gameInfo.id_ = Integer.parseInt(gameElement.getAttribute("id")) ;
		gameInfo.desc_ = gameElement.getAttribute("desc") ;
	}
	
	/**
	 * Looks the id up in the default machine's game_info_map_, which BuildGameInfoMap fills at the
	 * machine's end tag and UpdateGameMap extends.
	 */
	public GameInfo GetGameInfo(int gameId)
	{
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		if(mainMachineInfo == null)
			return null ;
		else
		{
			return mainMachineInfo.game_info_map_.get(gameId) ;
		}
	}
	/**
	 * Linear scan in catalogue order; the first game whose name_ matches exactly is returned.
	 */
	public GameInfo SearchGameInfoByName(String name)
	{
		List<GameInfo> allGameInfo = GetAllGameInfo() ;
		
		if(allGameInfo == null)
		{
			return null ;
		}
		
		for(int i = 0; i < allGameInfo.size(); i++)
		{
			if(allGameInfo.get(i).name_.equals(name))
			{
				return allGameInfo.get(i) ;
			}
		}
		
		return null ;
	}
	
	/**
	 * Returns {gameId, zoneId, versionId} for the first version named versionName, searching
	 * games, then zones, then versions in list order; {-1, -1, -1} when nothing matches.
	 */
	public int[] SearchIdsByVersionName(String versionName)
	{
		int[] ids = {-1,-1,-1} ;
		
		List<GameInfo> allGameInfo = GetAllGameInfo();
		
		for(int i = 0; i < allGameInfo.size(); i++)
		{
			GameInfo temp = allGameInfo.get(i);
			if(temp == null)
				continue ;
			else
			{
				for(int j = 0; j < temp.server_info_.size(); j++)
				{
					GameZoneInfo zoneInfo = temp.server_info_.get(j) ;
					if(zoneInfo == null)
						continue ;
					else
					{
						for(int k = 0; k < zoneInfo.game_versions_.size(); k++)
						{
							GameVersionInfo tempGameVersionInfo = zoneInfo.game_versions_.get(k) ;
							if(tempGameVersionInfo != null && tempGameVersionInfo.name_.equals(versionName))
							{
								ids[0] = temp.id_ ;
								ids[1] = zoneInfo.id_ ;
								ids[2] = tempGameVersionInfo.id_ ;
								return ids ;
							}
						}
					}	
				}
			}

		}
		return ids ;
	}
	
	/**
	 * Finds the game by id, then asks it for the zone with that id.
	 */
	public GameZoneInfo GetServerInfo(int gameId, int serverId)
	{
		GameInfo gameInfo = GetGameInfo(gameId) ;
		
		if(gameInfo == null)
		{
			return null ;
		}
		
		return gameInfo.GetServerInfo(serverId) ;
	}
	
	/**
	 * Same lookup as GetServerInfo; zone ids and server ids share GameInfo.GetServerInfo.
	 */
	public GameZoneInfo GetZoneInfo(int gameId, int zoneId)
	{
		GameInfo gameInfo = GetGameInfo(gameId) ;
		
		if(gameInfo == null)
		{
			return null ;
		}
		
		return gameInfo.GetServerInfo(zoneId) ;
	}
	
	public GameVersionInfo GetVersionInfo(int gameId, int zoneId, int versionId)
	{
		GameZoneInfo zoneInfo = GetServerInfo(gameId, zoneId) ;
		if(zoneInfo == null)
		{
			return null ;
		}
		
		return zoneInfo.GetVersionInfo(versionId) ;
	}
	
	/**
	 * Collects the versions of all of a game's zones, keeping only the first version seen for each
	 * name. The server_id_ of each kept version is set to the zone it came from, which changes the
	 * shared catalogue object. For zone 1 with versions A and B and zone 2 with B and C, the
	 * result is A(1), B(1), C(2).
	 */
	public ArrayList<GameVersionInfo> GetVersionInfos(int gameId)
	{
		ArrayList<String> name_arr = new ArrayList<String>() ;
		ArrayList<GameVersionInfo> VersionInfos = new ArrayList<GameVersionInfo>() ;
		
		GameInfo gameInfo = GetGameInfo(gameId) ;
		
		if(gameInfo == null)
		{
			return VersionInfos;
		}
		
		if(gameInfo.server_info_.size() == 0)
		{
			return VersionInfos ;
		}
		
		for(int i = 0; i < gameInfo.server_info_.size(); i++)
		{
			GameZoneInfo server_info = gameInfo.server_info_.get(i) ;
			
			if(server_info == null)
			{
				continue ;
			}
			else
			{
				if(server_info.game_versions_.size() == 0)
				{
					continue ;
				}
				else
				{
					for(int j = 0; j < server_info.game_versions_.size(); j++)
					{
						if(!(name_arr.contains(server_info.game_versions_.get(j).name_)))
						{
							server_info.game_versions_.get(j).server_id_ = server_info.id_ ;
							name_arr.add(server_info.game_versions_.get(j).name_) ;
							VersionInfos.add(server_info.game_versions_.get(j)) ;
						}
					}
				}
			}
		}
		
		return VersionInfos ;
	}
	
	public GameDifficultInfo getDifficultInfo(int gameId, int zoneId, int versionId, int difficultId)
	{
		GameVersionInfo verionInfo = GetVersionInfo(gameId, zoneId, versionId) ;
		if(verionInfo == null)
		{
			return null ;
		}
		
		return verionInfo.GetDifficultInfo(difficultId) ;
	}
	
	/**
	 * Linear scan of the zone's rooms; null entries are skipped and the first room with a matching
	 * room_id_ is returned.
	 */
	public RoomInfo getRoomInfo(int gameId, int serverId, int roomId)
	{
		GameZoneInfo serverInfo = GetServerInfo(gameId, serverId) ;
		if(serverInfo == null)
		{
			return null ;
		}
		
		if(serverInfo.rooms_.size() < 1)
		{
			return null ;
		}
		
		for(int i = 0; i < serverInfo.rooms_.size(); i++)
		{
			RoomInfo roomInfo = serverInfo.rooms_.get(i) ;
			if(roomInfo == null)
			{
				continue ;
			}
			
			if(roomInfo.room_id_ == roomId)
			{
				return roomInfo ;
			}
		}
		
		return null ;
	}
	
	/**
	 * Concatenates the ids of every recommend group in order; an id listed in two groups appears
	 * twice.
	 */
	public List<Integer> GetRecommendGame()
	{		
		List<Integer> recommend_game_list = new ArrayList<Integer>();
		
		MachineInfo mainMachine = GetDefaultMachineInfo();
		if(mainMachine == null)
		    return recommend_game_list;
		
		int recommand_group_count = mainMachine.recommend_game_list_info_.size();
		for(int i = 0; i < recommand_group_count; i++)
		{
		    recommend_game_list.addAll(mainMachine.recommend_game_list_info_.get(i).game_id_);
		}

		return recommend_game_list;
	}
	
	/**
	 * Builds the list afresh from recommand_game.json on each call without touching the machine's
	 * recommend groups. Matches come out in catalogue order.
	 */
	public List<Integer> GetRecommendGameByJson()
    {       
        List<Integer> recommend_game_list = new ArrayList<Integer>();
        
        MachineInfo mainMachine = GetDefaultMachineInfo();
        if(mainMachine == null)
            return recommend_game_list;
        
        int game_info_length = mainMachine.game_info_.size();
        GameInfo temp_game_info_ = null;
        
        JSONArray recommand_games = examineJSONFile("gameconfig/recommand_game.json"); 
        
        // A countdown that starts at the number of JSON names; a match that brings it to zero
        // leaves the inner loop for the current game.
        int real_game_number = recommand_games.length();// the number of the recommand game
        
        for(int i = 0; i < game_info_length; i++)
        {
            int needed_number = recommand_games.length();
            
            temp_game_info_ = mainMachine.game_info_.get(i);
            for(int j = 0; j < needed_number; j++)
            {
                String recommand_game_name;
                try
                {
                    recommand_game_name = recommand_games.getString(j);
                    if(temp_game_info_.name_.equals(recommand_game_name))
                    {
                        recommend_game_list.add(temp_game_info_.id_);
                        if(--real_game_number == 0)
                            break;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }            
            }
        }
        
        return recommend_game_list;
    }
	
	/**
	 * Loads the bundled catalogue on demand when the list is empty and returns null if that still
	 * yields nothing. When root.xml has several machine elements, the last one parsed is the
	 * default.
	 */
	public MachineInfo GetDefaultMachineInfo()
	{
		if(machine_info_ == null || machine_info_.size() == 0)
		{
			LoadLocal() ;
			
			if(machine_info_ == null || machine_info_.size() == 0)
			{
				return null ;
			}
		}
		
		return machine_info_.get(machine_info_.size() - 1) ;
	}
	
	/**
	 * Same choice of machine as GetDefaultMachineInfo but never triggers a load; null while the
	 * list is empty.
	 */
	public MachineInfo GetAllMachineInfo()
	{
		if(machine_info_.size() == 0)
		{
			return null ;
		}
		else
		{
			return machine_info_.get(machine_info_.size() - 1) ;
		}
	}
	
	/**
	 * Null when no machine can be loaded; otherwise the machine resolves the type id.
	 */
	public GameTypeInfo GetGameTypeInfo(int gameTypeId)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return null ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGameType(gameTypeId) ;
		}
	}
	
	/**
	 * Returns 0 when no machine can be loaded.
	 */
	public int GetGameTypeId(String gameTypeName)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return 0 ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGameTypeId(gameTypeName) ;
		}
	}
	
	public int GetGameTypeIcon(int gameTypeId)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return 0 ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGameTypeIconId(gameTypeId) ;
		}
	}
	
	public int GetGamePlatformIcon(int bios)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return 0 ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGamePlatformIconByBios(bios) ;
		}
	}
	
	/**
	 * Returns an empty string when no machine can be loaded.
	 */
	public String GetGameTypeName(int gameTypeId)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return "" ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGameTypeNameUp(gameTypeId) ;
		}
	}
	
	public String GetGamePlatformUp(int bios)
	{
		if(GetDefaultMachineInfo() == null)
		{
			return "" ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGamePlatformUpByBios(bios) ;
		}
	}
	
	/**
	 * Keeps the games whose BIOS_ maps to a platform with the given id, in input order. A negative
	 * id or no loaded machine gives an empty list, and games whose BIOS_ has no platform are
	 * dropped.
	 */
	public ArrayList<GameInfo> FilterGameByPlatform(int platformId, ArrayList<GameInfo> includeGameInfoList)
	{
		ArrayList<GameInfo> retArrayList = new ArrayList<GameInfo>() ;
		GameInfo tempGameInfo ;
		GamePlatformInfo platformInfo ;
		
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(platformId < 0 || mainMachineInfo == null)
		{
			return retArrayList ;
		}
		
		for(int i = 0; i < includeGameInfoList.size(); i++)
		{
			tempGameInfo = includeGameInfoList.get(i) ;
			
			if(tempGameInfo == null)
			{
				continue ;
			}
			else
			{
				platformInfo = mainMachineInfo.GetGamePlatformByBios(tempGameInfo.BIOS_) ;
				if(platformInfo == null)
				{
					continue ;
				}
				else
				{
					if(platformInfo.id_ == platformId)
					{
						retArrayList.add(tempGameInfo) ;
					}
				}
			}
		}
		
		return retArrayList ;
	}
	
	/**
	 * Adds a game only when no game with the same id is already listed, then registers it in the
	 * list, in game_info_map_ and through addIntoGameInfoMap so all three stay consistent. A
	 * duplicate id leaves the catalogue unchanged.
	 */
	public void UpdateGameMap(GameInfo gameInfo)
	{
		MachineInfo mainMachineInfo = GetDefaultMachineInfo() ;
		
		if(mainMachineInfo != null)
		{
			boolean flag = false ;
			for(int i = 0; i < mainMachineInfo.game_info_.size(); i++)
			{
				if(mainMachineInfo.game_info_.get(i).id_ == gameInfo.id_)
				{
					flag = true;
				}
			}
			
			if(!flag)
			{
				mainMachineInfo.game_info_.add(gameInfo) ;
				mainMachineInfo.game_info_map_.put(gameInfo.id_, gameInfo) ;
				
				mainMachineInfo.addIntoGameInfoMap(gameInfo) ;
			}
		}
	}
	
	public List<GamePlatformInfo> GetGamePlatformInfos()
	{
		if(GetDefaultMachineInfo() == null)
		{
			return null ;
		}
		else
		{
			return GetDefaultMachineInfo().GetGamePlatforms() ;
		}
	}
	
	/**
	 * True exactly when BIOS_ lies in the inclusive range 10 to 16.
	 */
	public boolean notNeedSave(GameInfo gameInfo)
	{
		int BIOS = gameInfo.BIOS_ ;
		
		if(BIOS >= 10 && BIOS <= 16)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**********************************下面是游戏相关信息******************************************************/
	public GameZoneInfo GetMyZoneInfo()
	{
		// Resolves the zone from the local player's current game and zone ids.
		PlayerInfo playerInfo = PlayerInfoManager.Instance().mLocalPlayerInfo ;
		return GetZoneInfo(playerInfo.mGameId, playerInfo.mZoneId);
	}
	
	/**
	 * Searches only the local player's current zone; null if that zone cannot be found.
	 */
	public PlayerInfo GetZonePlayerByUid(int uid)
	{
		GameZoneInfo zoneInfo = GetMyZoneInfo() ;
		
		if(zoneInfo == null)
		{
			return null ;
		}
		
		return zoneInfo.FindPlayer(uid) ;
	}
	
	/**
	 * Null if the local player's zone is not found; otherwise the zone looks up the player's room
	 * id.
	 */
	public RoomInfo GetMyRoomInfo()
	{
		PlayerInfo localPlayer = PlayerInfoManager.Instance().mLocalPlayerInfo ;
		GameZoneInfo zoneInfo = GetMyZoneInfo() ;
		
		if(zoneInfo == null)
		{
			return null ;
		}
		
		return zoneInfo.GetRoom(localPlayer.mRoomId) ;
	}
	

	/***************************************************************************************************/
	
	private static GameInfoManager manager_ = null ;
	/**
	 * Private so that the instance comes only from Instance(). It replaces the shared static list
	 * with a new empty one, so anything stored in it before the first Instance() call is dropped.
	 */
	private GameInfoManager()
	{
		machine_info_ = new ArrayList<MachineInfo>() ;	// the game info comes from root.xml or other
	}
	
	/**
	 * Creates the instance on first call and returns that same object on later calls.
	 */
	public static GameInfoManager Instance()
	{
		if(manager_ == null)
		{
			manager_ = new GameInfoManager() ;
		}
		return manager_ ;
	}
	/**
	 * Returns the shared static list itself, so callers see and can change the live catalogue.
	 */
	public static List<MachineInfo> getMachineInfo() {
		return machine_info_;
	}

}
