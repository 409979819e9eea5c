// Stand-in for com.switfpass.pay.utils.XmlUtils (SwiftPass pay SDK): a flat <xml><key>value</key>...</xml> to and from a map.
package com.switfpass.pay.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlUtils {

    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>", Pattern.DOTALL);

    public static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    public static Map<String, String> parse(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = ELEMENT.matcher(xml.replaceAll("</?xml>", ""));
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }
}
