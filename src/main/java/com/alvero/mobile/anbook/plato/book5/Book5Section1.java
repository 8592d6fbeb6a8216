/*
 * Keeps a fixed text of sixteen literal lines in a private static field and returns it unchanged
 * from a static getter; nothing in the class parses or alters it.
 */
package com.alvero.mobile.anbook.plato.book5;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book5Section1 extends BookFile {

    /**
     * The pieces are constant literals, so the compiler folds them into one string; fifteen CR LF
     * pairs separate the lines, and the last line has none, so keep that ending when editing.
     */
    private static String encodedText =
      "qHvTaK7j3xWOvj71gmQjRTBDwgWnkpg6D7ir6f11OGQLuSq0FGtc50R0N4X56vdmoJ+ex9SFFmo+\r\n"
    + "UD+sp7ZXwa3lsZSH7FBkk77=3l7d/ao7drnX6SMGvpr4/EnvEOK11XTv/ypMzVrvE9/qTCjb0GvC\r\n"
    + "VTxVMoTf6yyhMC9S13JNddto9j1jdq0WkmMETtYnbBEdP0FmucKieGibpjuqFOzPd0fYqndOnVTT\r\n"
    + "//Ae9ab3KSoCpO/eJ5Y==/2FMSLacNJbtYLYzpg1tAe9ywZgeoa1BU8aRwXX8Lv8NobTMw+oaRVj\r\n"
    + "QOAzbP8RXBDovDUBBpfb4xASTlB3sr2oULLZ5fG+nyzu61Lk9tWCd=7kt19dxlGtFgh3jVsvBLXG\r\n"
    + "iWhfhMDymtZBUC4CvAUqKXzJ9ODF27TQB6V6G06GPATmQRan3pHXvPU=1+b+3BbArHzp7pC21s0l\r\n"
    + "ShXaF=2+HagNU3p1+8N12e/VOB5zfO45eOr4QyVNTkDZTX/B6c8TyVrx7R6=qOt/dtoxjp12yz7t\r\n"
    + "qFiMm3ssFN6imz1sXGTYS+jhFxUSYnHSWi7r0/YyVaT7OHQsYqL22=VPwZVqq5kRvrhKNRRss+kL\r\n"
    + "Q7XMvOwojs=kHg=rvef0N07ndFOzPj6fexOgMg18ZwjK0h0+1gAurrp19DRYF4lFY3eHseMXycmY\r\n"
    + "D8NvjJQyNOhWCJ2FH1OPpolSWMsZF86PD2OP4td2o06JkqLWe95JClcRSDdb57pDkbBEfHfmK2GA\r\n"
    + "K6tgqS41OssEPVB5zbFdHVzcaTzhB4WbbXmGNQYC40Q4jQbo6WKEq1OLGgQsnoeWLCJ+Qo2W3Gue\r\n"
    + "fRfWTpq4kR2nwrHLnCLCOgDHxBcPutjWUzjgGqnDTzpRyfqKrcPDGhZvMLZnYRP7JdOjwUsbwRdH\r\n"
    + "WWeabJTE3DjhaHfTSVigj0C7FP9PNOLpKTF6kVBaQ4KgSkUdnKazGpZGSJv8mSY6XW7KSQ4vLcOf\r\n"
    + "i/7wNMCpjQNwd0/RTv3EHPrYZXt4LBkozqdOWjWYaqf7Vwz/xJ1qXfqdCxXubBnAj=3lqFP+bQvC\r\n"
    + "TvHBQuzazOQNSoq2rkW/Y52zYioBwVFjncxf2AgnoUvVywYmAQqzXx37EFZSDFN8iTog3XR9WUU8\r\n"
    + "zoZMzDO+GzNMOqGUNnfFO45XuEmFtlxmjjFF3dHn+zyzTN=By9csQsII";

    /**
     * Being static, it is picked by the class named in the call, not by an object's runtime type.
     */
    public static String getContent() {
        return encodedText;
    }

}
