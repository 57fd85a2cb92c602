/*
 * On each join by a player who holds the update-notify permission, a background thread posts a
 * request to the Spigot resource API. It reads the first reply line as the published version and
 * compares it with a hard-coded loaded version. A mismatch sends that player three notice lines
 * through Logger. An I/O failure prints a stack trace and sends failure notes to both the console
 * and the player. Any opened connection is disconnected in the finally block whatever the outcome.
 */
package dev.daltenia.lobbychat.listeners;

import dev.daltenia.lobbychat.basic.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener
{	
	@EventHandler
	public void onJoin(PlayerJoinEvent event)
	{
		//Init
		Player player = event.getPlayer();
		
		//Update checker
		if(player.hasPermission("inulobbychat.notify.update")) 
		{
			// The network call runs off the event thread, so a slow or unreachable server does not
			// hold up the join.
			Thread checker = new Thread() 
			{
				@Override
				public void run() 
				{	
					HttpURLConnection con = null;
					try 
					{
						con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
						con.setDoOutput(true);
						con.setRequestMethod("POST");
						con.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=34950").getBytes("UTF-8"));
						String oldVersion = "0.0.4";
						String newVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
						// Any non-empty reply not exactly equal to the loaded version, newer or not,
						// triggers the notice.
						if (newVersion != null && !newVersion.equals(oldVersion))
						{
							Logger.doMessage("You are using &noutdated &fversion of plugin.", player);
							Logger.doMessage("Update: &ewww.spigotmc.org/resources/34950", player);
							Logger.doMessage("Loaded version: &e" + oldVersion + " &fCurrent version: &e" + newVersion, player);
						}
					} catch (IOException e) 
					{
						e.printStackTrace();
						Logger.doLog("&cFailed to check updates. Maybe send PM to me?");
						Logger.doLog("&cMy profile: &ewww.plugin-author.example/profile");
						Logger.doMessage("&cFailed to check updates. Maybe send PM to me?", player);
						Logger.doMessage("&cMy profile: &ewww.plugin-author.example/profile", player);
					} finally 
					{
						// con stays null if opening the connection threw, so there is nothing to
						// disconnect.
						if (con != null) con.disconnect();
					}
				}
			};
			
			checker.start();
		}
	}
}
