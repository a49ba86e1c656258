/*
 * Holds the values VersionXmlParser reads from the server's version XML. All of them stay strings,
 * so callers parse version as an int and compare level with "0". A tag missing from the XML leaves
 * its field null.
 */
package com.g;

public class VersionInfo {
    /**
     * XML 的内容
     * <version>1</version>
     *  <description>修复若干bugs</description>
     *  <url>安装包地址</url>
     *  <dangerous>版本更新将在本应用中带来比较大的变化，建议在无线网络的情况下进行应用更新.</dangerous>
     *  <level>0</level>
     */

	private String version;
	/**
	 * Set by the parser, but this class has no getter for it.
	 */
	private String versionName;
	private String description;
	private String url;
	private String dangerous;
	private String level;


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getUrl() {
		return url;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getDescription() {
		return description;
	}

	public void setUrl(String url) {
		this.url = url;
	}
		
	public String getDangerous() {
		return dangerous;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLevel() {
		return level;
	}

	public void setDangerous(String dangerous) {
		this.dangerous = dangerous;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
