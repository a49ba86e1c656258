package com.syrirex.photo.util;

/**
 * 相册选择设置
 */
public class PhotoConfig {
	// 最多可选图片张数
	public static int maxCount = 3;
}
