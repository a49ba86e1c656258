/*
 * One image, identified by its path; getPath and setPath work on imagePath only.
 */
package com.syrirex.photo.util;

/**
 * 一张图片：原图路径与缩略图路径
 */
public class PhotoItem {
	public String imagePath;
	public String thumbnailPath;

	public String getPath() {
		return imagePath;
	}

	public void setPath(String path) {
		imagePath = path;
	}

	@Override
	public boolean equals(Object o) {
		// Items with a null path are never equal, not even to themselves; otherwise equality
		// follows the path string, matching hashCode.
		return o instanceof PhotoItem && imagePath != null && imagePath.equals(((PhotoItem) o).imagePath);
	}

	@Override
	public int hashCode() {
		return imagePath == null ? 0 : imagePath.hashCode();
	}
}
