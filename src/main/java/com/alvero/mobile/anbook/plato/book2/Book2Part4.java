/*
 * Keeps one multi-line string constant and exposes it through a static getter, with no other
 * state.
 */
package com.alvero.mobile.anbook.plato.book2;

import com.alvero.mobile.anbook.plato.BookFile;

public final class Book2Part4 extends BookFile {
    /**
     * Seven segments are separated by six "\r\n" breaks; the first is 76 characters, and the last
     * is 28 characters with no trailing break.
     */
    private static String encodedContent = "qHvLiQ7NexZKvq/9DHXNGLgwBnhmzBzHGcUYUJhuhiAprPDnJfAt89clEWds2KP2=dt2DWrBz6YF\r\n"
            + "NkflHEzhKOAX5aVz4f08tYlq36G+0YoMugg4OEAB8K6Q6M/8m/8LwNazXFkqg5NUWYALhQo/wEA1\r\n"
            + "Uzo0nUTEWDTAQkjw2YJ9h4Z1w6PXBtYatVoDrz1MuFQqlh8P3/uRVCOwkLxYUtkwsca3lD7qOwCC\r\n"
            + "N8cQQqqxXiNxbJMebS4lgZlqRBOnPN=w0Gw6V+BHUZv=LYOzGiXmNS5iagSGTki9gscQNlWPi+lZ\r\n"
            + "3lOVt/vn=wD7y/TM3pHFF11h+N=gojjKAfVFNNrGpkGgB4Z6wsbg6Jb1SglM5Vw11ffAnVbOSfTg\r\n"
            + "eokB22zjHFy0=5qER6+lJ/xTnL3n8evM+/RZO6T5yEbOPfhwBxf/gx0WDH=+Ez25TPkCH16Ko9cJ\r\n"
            + "Gi0EO0ANt8AkQOa+NtsYJ41v1ZII";

    /**
     * Returns the stored reference directly; no code in this class reassigns it, so the result is
     * the same on every call.
     */
    public static String getContent(){
        return encodedContent;
    }

}
