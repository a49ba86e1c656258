/*
 * Holds one folder's display name and its PhotoItem list, filled by AlbumManager.
 */
package com.syrirex.photo.util;

import java.util.ArrayList;

/**
 * 相册文件夹：名称与其中的图片
 */
public class AlbumFolder {
	public String folderName;
	public ArrayList images = new ArrayList();
}
