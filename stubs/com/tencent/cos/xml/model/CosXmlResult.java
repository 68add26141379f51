// Stand-in for the object-storage SDK's CosXmlResult (not served by any registry): accessUrl is
// where the uploaded object is served.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
