/*
 * Builds a small PNG cover thumbnail for a book from an image resource in the book's folder.
 * createCoverThumb looks up the cover name under cover<id> in the config text. getCoverImageFile
 * turns an HTML or XML page into the image its first img tag points to, and writeCoverThumb
 * decodes, scales, center-crops and saves that image. When no cover is named or any step fails, an
 * empty file is written at the target path instead.
 */
package com.alvero.mobile.anbook.plato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BookLoad {

    /**
     * Returns true only after the PNG is written; a missing resource or a null decode returns
     * false, and failures inside the decode are logged rather than thrown.
     */
    private static boolean writeCoverThumb(String coverName, String imageFileName)
            throws Exception {

        boolean result = false;
        String coverFile = getCoverImageFile(coverName);

        InputStream is = AppUtils.class.getResourceAsStream(coverFile);
        if (is != null) {

            int thumbHeight = 0;
            int thumbWidth = 0;
            // Below high density the thumb is 52x64; otherwise it is 96 high and 96*52/64 = 78
            // wide, which keeps the same shape.
            if (MyApp.densityDpi < DisplayMetrics.DENSITY_HIGH) {
                thumbHeight = 64;
                thumbWidth = 52;
            } else {
                thumbHeight = 96;
                thumbWidth = (int) (96 * 52f / 64);
            }

            try {

                //read the bounds only
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                // The first decode only reads the size, but it consumes the stream, so the stream
                // is reopened before the real decode.
                BitmapFactory.decodeStream(is, null, opt);

                //scale
                int scaleRatio = (int) ((float) opt.outHeight / thumbHeight);
                int scale = 8;
                if (scaleRatio < 3) {
                    scale = 1;
                } else if (scaleRatio < 6) {
                    scale = 2;
                } else if (scaleRatio < 12) {
                    scale = 4;
                } else {
                    scale = 8;
                }

                //decode
                is.close();
                is = AppUtils.class.getResourceAsStream(coverFile);

                opt.inSampleSize = scale;
                opt.inDither = false;
                opt.inJustDecodeBounds = false;

                Bitmap b = BitmapFactory.decodeStream(is, null, opt);
                if (b == null) {
                    return result;
                }

                //scale
                Matrix matrix = new Matrix();
                float scaleX = (float) thumbWidth / b.getWidth();
                float scaleY = (float) thumbHeight / b.getHeight();
                // The larger factor makes both sides reach the target, so the crop below leaves no
                // gap. A 128x160 decode for a 52x64 thumb gives 0.406, which scales it to 52x65.
                float coverScale = Math.max(scaleX, scaleY);
                matrix.setScale(coverScale, coverScale);

                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                //crop
                int destWidth = Math.min(b2.getWidth(), thumbWidth);
                int destHeight = Math.min(b2.getHeight(), thumbHeight);
                int xOffset = Math.max(0, b2.getWidth() - thumbWidth);
                int yOffset = Math.max(0, b2.getHeight() - thumbHeight);

                // Half the overflow is trimmed from each side; for 52x65 the y offset is 1/2 = 0
                // and 64 rows are kept.
                Bitmap b3 = Bitmap.createBitmap(b2, xOffset / 2, yOffset / 2, destWidth, destHeight);

                //save as png
                BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(imageFileName));
                try {
                    // PNG is lossless, so the quality value has no effect.
                    b3.compress(Bitmap.CompressFormat.PNG, 100, bo);
                    bo.flush();
                } finally {
                    bo.close();

                    // createBitmap can hand back its source unchanged, so each bitmap is recycled
                    // only if it is a distinct object; this keeps one bitmap from being recycled
                    // twice.
                    if (b3 != b2) {
                        b3.recycle();
                    }
                    if (b2 != b) {
                        b2.recycle();
                    }
                    b.recycle();
                }
                result = true;

            } catch (Exception ex) {
                AppUtils.logError("createCoverThumb:" + ex.toString(), ex);
            } finally {
                is.close();
                is = null;
            }

        }

        return result;
    }

    public static void createCoverThumb(String currentId, String imageFileName) {

        String bookRoot = "book" + currentId;
        String config = BookInfo.getConfig();
        String imageName = null;
        if (config != null) {
            imageName = AppUtils.getParamValue(config, "cover" + currentId);
        }

        boolean found = false;
        if (imageName != null && imageName.length() > 0) {
            try {
                found = writeCoverThumb(bookRoot + "/" + imageName, imageFileName);
            } catch (Exception ex) {
                //ignore
            }
        }

        //nothing?
        if (!found) {
            // Writing an empty file means the target path exists even when no thumbnail could be
            // made.
            createEmptyThumb(imageFileName);
        }

    }

    /**
     * Creates the file or truncates it to zero bytes; any error is ignored.
     */
    public static void createEmptyThumb(String imageFileName) {

        try {
            FileOutputStream os = new FileOutputStream(imageFileName);
            try {
                os.flush();
            } finally {
                os.close();
            }

        } catch (Exception ex) {
            //ignore
        }

    }

    public static String getCoverImageFile(String coverFile) throws Exception {

        String mark = "<img ";
        String lcCoverFile = coverFile.toLowerCase();
        // Only page files are parsed; any other path is returned unchanged.
        if (lcCoverFile.endsWith(".html") || lcCoverFile.endsWith(".htm") || lcCoverFile.endsWith(".xml") || lcCoverFile.endsWith(".xhtml")) {

            //get directory
            int lastInd = coverFile.lastIndexOf('/');
            // The path must contain a '/', which the book<id>/ prefix from createCoverThumb
            // provides.
            String curDir = coverFile.substring(0, lastInd);

            //Read content
            String content = AppUtils.readTextFile(coverFile);
            if (content != null) {

                // The tag and its src are found in the lowercased page; the path is taken from
                // the page as written, so it keeps its case.
                String lcContent = content.toLowerCase();
                int beginIndex = lcContent.indexOf(mark);
                // A page book2/cover.html holding <img src="images/c.jpg"/> resolves to
                // book2/images/c.jpg.
                if (beginIndex > 0) {

                    int endIndex = lcContent.indexOf(">", beginIndex);
                    if (endIndex > beginIndex) {

                        String imgTag = content.substring(beginIndex, endIndex + 1);

                        //look for the src attribute
                        mark = "src=";
                        beginIndex = imgTag.toLowerCase().indexOf(mark);
                        // Quotes are turned into spaces and the result is trimmed, so
                        // "images/c.jpg"/> becomes images/c.jpg /> and the first space ends the
                        // path.
                        if (beginIndex > 0) {

                            //get the src value, not exactly the file name
                            imgTag = imgTag.substring(beginIndex + mark.length()).replace("\"", " ").replace("'", " ").trim();

                            //what is the ending mark
                            endIndex = imgTag.indexOf(" ");
                            // An unquoted value has no space, so /> or > ends it instead;
                            // src=c.jpg> gives c.jpg.
                            if (endIndex < 0) {
                                endIndex = imgTag.indexOf("/>");
                                if (endIndex < 0) {
                                    endIndex = imgTag.indexOf(">");
                                }
                            }

                            coverFile = curDir + "/" + imgTag.substring(0, endIndex);
                        }

                    }

                }

            }

        }

        return coverFile;
    }

}
