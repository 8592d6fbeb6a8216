/*
 * Stores a single multi-line string constant and returns it unchanged through a class-level
 * getter.
 */
package com.alvero.mobile.anbook.plato.book1;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book1Part2 extends BookFile{

    /**
     * Seven segments are joined by six "\r\n" breaks, and the last segment, 24 characters long,
     * has no trailing break, so splitting on "\r\n" gives exactly seven pieces.
     */
    private static String encodedContent= "qHvLiKrMexZOPdd7grSuOLC13UVUviVgHPWsGbQ7cnLnWjFWeX3+=tdWRPSuvf2dxx4xg9r7z6YA\r\n"
            + "NkflHEzR0OAX5aVz4fG8tY9d3r4gTBOcXTDos=USjXuHubtrHptAgdM4wNG=D/jieUUzSXT+i=V5\r\n"
            + "i4OTU5jue0oEHLXiwUr6FoD5aukwFMFA=j5TappoWq5=NFjg+37FMQaicFQLy=oVBTvKn/lnMOOg\r\n"
            + "+FLFQFQ+zxz5EBWQB19rBBFYj3ikfPfqPmVP7su=SWkYq5MfGE0QvrLzWfkCzHE6i8fZ3A1AkQv9\r\n"
            + "Dmq9+MTNk3/nq1M8Qf=S7NQwgt=tmppM1DHvxFMG2CekKmqwJR3OwwFUe5fvhSyaoh1EUk+fLCpQ\r\n"
            + "fDKFhw4bUqwJ2==ut9k1jcXdRqmb=u8suK=ZNDXS48WSXWOfN=dDq2PYTov=ulvU8tReoHTv7WXC\r\n"
            + "HKsUP9R2T333GpQtPh+dtASJ";

    /**
     * Strings are immutable, so handing out the shared reference cannot let a caller change this
     * text.
     */
    public static String getContent(){
        return encodedContent;
    }

}
