/*
 * Reads one named attribute from the app's "dev_stuff" XML resource by scanning every item
 * element. Parse errors are logged and the value found so far is returned; with no item element
 * the result is the empty string.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class DevUtil {

    public static final String DEV_XML = "dev_stuff";
    public static final String devImagUrl = "devImagUrl";


    public static String getItem(Context context, String attrName) {
        String imagUrl = "";
        int countriesReId = context.getResources().getIdentifier(DEV_XML, "xml", context.getPackageName());
        XmlResourceParser xmlParser = context.getResources().getXml(countriesReId);

        try {
            int next;

            while ((next = xmlParser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (next == XmlResourceParser.START_TAG && ("item".equals(xmlParser.getName()))) {
                    // Each item overwrites the result, so the last item wins, even when it lacks
                    // the attribute and yields null.
                    imagUrl = xmlParser.getAttributeValue(null, attrName);
                }
            }
        } catch (XmlPullParserException xppe) {
            LogUtil.e("DevUtil:", xppe.getMessage());

        } catch (IOException ioe) {
            LogUtil.e("DevUtil:", ioe.getMessage());
        } catch (Exception e) {
            LogUtil.e("DevUtil:", e.getMessage());
        } finally {
            if (xmlParser != null) {
                xmlParser.close();
            }
        }
        return imagUrl;
    }
}
