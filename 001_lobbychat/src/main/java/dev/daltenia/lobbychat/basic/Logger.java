/*
 * Sends plugin text to the server console or to one player, translating ampersand colour codes
 * first; console logs and player messages get fixed prefixes, while alerts go out bare.
 */
package dev.daltenia.lobbychat.basic;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Logger 
{
	public static void doLog(String msg)
	{
		Bukkit.getConsoleSender().sendMessage("[InuLobbyChat] " + ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	public static void doAlert(String msg)
	{
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	public static void doMessage(String msg, Player player)
	{
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aInuLobbyChat> &f" + msg));
	}
}
