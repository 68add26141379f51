// Stand-in for the object-storage SDK's TransferConfig (not served by any registry). Uploads are
// always sent whole, so it holds no settings.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
