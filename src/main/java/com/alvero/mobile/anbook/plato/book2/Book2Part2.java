/*
 * Stores a fixed string constant and exposes it through a static accessor that needs no instance.
 */
package com.alvero.mobile.anbook.plato.book2;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book2Part2 extends BookFile {
    /**
     * Seven segments are joined by six "\r\n" breaks, and the last one, "gnF4Y=jmmHZI", is 12
     * characters long with no break after it.
     */
    private static String encodedContent = "qHvrJQrNs5ZOttKpvii=SbgUVgwtHrGzRzm6fiW7ykQAS6DYSZt=q8bAjykllcl8lSZ7TCEcPbtH\r\n"
            + "EmVmMsuQmbG1iwmN=XZ=6tcG1=gwsntLE2v=9ybOiSyuBe+927sC=7Yk9SKXK9XHLtB2aAxueFTc\r\n"
            + "vpztqZJJPG8FEL/8Rp751hXlwRuyhHBpSry=bxA05HfbNFOw4WV/iL8TzhTP5GC=injeOfioODZG\r\n"
            + "liVSMUYHnWhgEtcA6BPc7nJsBiyVDh+/=fvgVCuUgjviyZPCMi5f=oWnXcnH86ywj7L6NoODyxrY\r\n"
            + "3U+b7FkW5OxW9SoSW26LDwcGKlkShuXUfQfgGHjVKacqnDndrB35NYd6uPV=6+WltdSZax5dMv=l\r\n"
            + "tazOTO2bk3Wm0e8jESpoMG80JENHXLcxxgzDiFaYFpgAvz5NDP/uVkXJVYcG9HoA1EYR=BkunRtm\r\n"
            + "gnF4Y=jmmHZI";

    /**
     * Returns the shared reference, which callers cannot change because Strings are immutable.
     */
    public static String getContent(){
        return encodedContent;
    }

}
