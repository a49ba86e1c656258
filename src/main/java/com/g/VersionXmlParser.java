/*
 * Walks the pull-parser events to the end of the document and copies the text of each known start
 * tag into a VersionInfo. Tag names must match exactly, e.g. version_name, and unknown tags are
 * ignored. If a tag is repeated, the later value overwrites the earlier one.
 */
package com.g;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VersionXmlParser {
	/**
	 * InputStream读取xml
	 */
	public static VersionInfo parse(InputStream inputStream)
			throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "utf-8");
		int type = parser.getEventType();
		VersionInfo info = new VersionInfo();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				// nextText reads the element's text and stops on its end tag, so the following
				// next() resumes after that element.
				if ("version".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("version_name".equals(parser.getName())) {
					info.setVersionName(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {            
					info.setDescription(parser.nextText());
				} else if ("dangerous".equals(parser.getName())) {            
					info.setDangerous(parser.nextText());
				} else if ("level".equals(parser.getName())) {            
					info.setLevel(parser.nextText());
				}
				break;
			}
			type = parser.next();
		}
		return info;
	}
}
