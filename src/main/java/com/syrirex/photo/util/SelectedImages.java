/*
 * Its size decides which photo grid cell is the add cell, and the preview shows its items in
 * order.
 */
package com.syrirex.photo.util;

import java.util.ArrayList;

/**
 * 已选图片（拍照与相册共用）
 */
public class SelectedImages {
	public static ArrayList selectedItems = new ArrayList();
	public static int count = 0;
}
