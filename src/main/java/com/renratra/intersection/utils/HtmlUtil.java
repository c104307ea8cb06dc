package com.renratra.intersection.utils;

/**
 * Wraps an HTML fragment in a full page for a WebView.
 */
public class HtmlUtil {

    /**
     * A page with a mobile viewport, the given background color, the css in a style block, the
     * bodyStyle on the body, and images no wider than the screen.
     */
    public static String wrapHtml(String content, int bgColor, String css, String bodyStyle) {
        // The alpha byte is dropped: 0xFFF5F5F5 becomes #F5F5F5, since the six-digit CSS form has
        // no alpha.
        String background = String.format("#%06X", 0xFFFFFF & bgColor);
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">")
                .append("<style>img{max-width:100%;height:auto;} ")
                .append(css == null ? "" : css)
                .append("</style></head><body style=\"margin:0;padding:12px;word-wrap:break-word;background-color:")
                .append(background).append(";")
                .append(bodyStyle == null ? "" : bodyStyle)
                .append("\">")
                .append(content == null ? "" : content)
                .append("</body></html>");
        return builder.toString();
    }
}
