/*
 * Server address, site name and root path, held as mutable static strings.
 */
package com.ms.relaxdj.config;

public class AppConfig {
	
	public static String baseUrl = "http://api.music.example";
	public static String siteName = "music_site";
	public static String rootPath = "/relaxdj";

}
