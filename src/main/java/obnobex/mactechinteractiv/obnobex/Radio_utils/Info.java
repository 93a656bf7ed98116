package obnobex.mactechinteractiv.obnobex.Radio_utils;

/**
 * All values are public static and mutable, so any class can change them for the whole process.
 */
public class Info {
	
	//Enter you MobileNo to Send Message
	
	public static String MobileNo = "+39";
	
	//Enter your Stream URL
		
	public static String StationURL = "https://stream.example/lighthouse/lighthouse.m3u";
	
	//Enter your Station Name
	
	public static String StationName = "Lighthouse FM";
	
	//If you Have Web version URL Then Fill it If not then blank
	
	public static String WebviewURL = "";
	
	//Fill Your Goole Play URL
	
	public static String GooglePlayURL = "";
	
	//Fill E-Mail ID
	
	public static String EmailId = "";
	
	//Fill E-Mail Subject
	
	public static String EmailSubject = "";
	
	//Fill metaDataNoti 
	
	public static String metaDataNoti = "";
		
}
